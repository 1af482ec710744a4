/*
 * Gives view models one injected coroutine scope under three names. It is not viewModelScope, so
 * clearing the view model does not cancel work started in it.
 */
package app.util

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Runs background work in the given scope, which outlives the view model.
 */
open class BaseViewModel(application: Application, val backgroundScope: CoroutineScope) : AndroidViewModel(application) {
  val coroutineScope: CoroutineScope get() = backgroundScope
  val scope: CoroutineScope get() = backgroundScope
}
