/*
 * A LiveData that delivers each set value at most once. setValue raises a shared pending flag, and
 * each wrapped observer forwards a value only if it is the one that clears the flag. As a result,
 * an observer that re-subscribes does not get the old value again, and with several observers only
 * the first one is notified.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

  private val pending = AtomicBoolean(false)

  @MainThread
  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    if (hasActiveObservers()) {
      Logger.tree
        .warn("Multiple observers registered but only one will be notified of changes.")
    }

    super.observe(owner, Observer<T> { t ->
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t)
      }
    })
  }

  @MainThread
  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }
}
