package de.obtato.timebox.alerts

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function; equality is based on that function.
private class LiveDataObserver<T>(private val f: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return f
    }

    override fun onChanged(value: T) {
        f(value)
    }

    override fun equals(other: Any?): Boolean {
        // A new wrapper around the same function equals this one, so a LiveData can match and
        // remove it through either wrapper.
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Hashes the delegate so hashCode stays consistent with equals.
        return getFunctionDelegate().hashCode()
    }
}
