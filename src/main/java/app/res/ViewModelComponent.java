/*
 * Hilt ViewModel component that also exposes the entry point HiltViewModelFactory uses to reach
 * ViewModel factories.
 */
package app.res;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
