/*
 * Routes every log call straight to Timber's static methods, so what is printed, and where,
 * depends on the trees planted in Timber. Every member is @JvmStatic, so Java code calls them as
 * static methods on Logger. Several names lead to the same Timber level and differ only in name.
 */
package app.log

import timber.log.Timber

/**
 * The app's one logger: a facade over Timber. Messages are format strings with their arguments;
 * a throwable, when given, comes first. [tree] and [instance] are the same facade under the names
 * that callers use.
 */
object Logger {
    @JvmStatic
    val tree: Logger
        get() = this

    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun debug(t: Throwable, message: String, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(t: Throwable, message: String, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)
    /**
     * Same as warn(message, args) and w below; all three call Timber.w.
     */
    @JvmStatic fun warning(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    /**
     * Short aliases: d and log log at debug like debug, w at warn, and e at error with a
     * throwable.
     */
    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
    /**
     * logMessage logs at info and logException at error, the same as info and error(t, ...).
     */
    @JvmStatic fun logMessage(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun logException(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
