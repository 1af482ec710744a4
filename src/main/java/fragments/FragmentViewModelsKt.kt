/*
 * Helpers for ViewModels that a Fragment creates lazily. createViewModelLazy wraps the store,
 * extras and factory producers in a ViewModelLazy, and uses the fragment's default factory when
 * none is given. resolveOwner forces a lazy store owner and returns it.
 */
package fragments

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Returns the owner held by the given lazy value.
 */
fun resolveOwner(owner: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner = ownerValue(owner)

private fun ownerValue(owner: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner = owner.value

@MainThread
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    // The fallback reads defaultViewModelProviderFactory only when the lazy value is first
    // requested, not when the delegate is created.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise, extrasProducer)
}
