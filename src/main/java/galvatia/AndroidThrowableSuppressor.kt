/*
 * Attaches suppressed exceptions on Android. It calls Throwable.addSuppressed directly when the
 * SDK level read by reflection is 19 or higher, or when no level can be read, and otherwise uses
 * the reflective base implementation.
 */
package galvatia

import throwables.ThrowableSuppressor

internal abstract class AndroidThrowableSuppressor : ThrowableSuppressor() {

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // A null level, meaning the Build class is absent or holds no positive value, counts as
        // new enough.
        return sdkInt == null || sdkInt >= sdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            // SDK 19+
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        val sdkInt = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
