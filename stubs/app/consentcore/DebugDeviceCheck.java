// Stand-in for the internals of the User Messaging Platform SDK (see ConsentCore): whether this
// device counts as a test device by itself, which the SDK grants to emulators.
package app.consentcore;

import android.os.Build;

public final class DebugDeviceCheck {

    public static boolean isDebugDevice(boolean emulatorIsTestDevice) {
        return emulatorIsTestDevice && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"));
    }
}
