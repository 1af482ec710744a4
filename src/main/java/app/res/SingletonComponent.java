/*
 * Implements only Hilt's view-with-fragment component plus the generated marker.
 */
package app.res;

import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponent implements ViewWithFragmentComponent, GeneratedComponent {
}
