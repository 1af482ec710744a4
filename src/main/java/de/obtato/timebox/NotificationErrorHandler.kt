/*
 * Coroutine context element registered under the CoroutineExceptionHandler key that only logs any
 * uncaught coroutine exception it receives.
 */
package de.obtato.timebox

import app.log.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NotificationErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.e(exception, "Error in update service occurred")
    }
}
