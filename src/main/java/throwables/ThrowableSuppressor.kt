/*
 * Base that attaches suppressed exceptions without calling addSuppressed directly. It looks the
 * method up once by reflection when ThrowableMethods is first used and invokes it if found.
 * createSink supplies the default sink, and subclasses may override either method.
 */
package throwables

import java.lang.reflect.Method
import sinks.DefaultThrowableSink
import sinks.ThrowableSink

internal abstract class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, the safe call does nothing and the exception is not
        // attached.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createSink(): ThrowableSink {
        return DefaultThrowableSink()
    }

    private object ThrowableMethods {
        /**
         * Class.methods lists public methods, inherited ones included; the filter keeps the
         * overload whose only parameter is a Throwable.
         */
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.single() == Throwable::class.java
        }
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
