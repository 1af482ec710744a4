/*
 * Holds the debug settings of a consent request: a test-device flag decided once in Builder.build
 * and a debug geography code copied from the builder, so later builder changes don't alter options
 * already built.
 */
package app.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.consentcore.DebugDeviceCheck;
import app.consentcore.DeviceHashes;

public class ConsentRequestOptions {

    private final boolean testDevice;

    private final int debugGeography;

    ConsentRequestOptions(boolean testDevice, Builder builder) {
        this.testDevice = testDevice;
        this.debugGeography = Builder.getDebugGeography(builder);
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public static class Builder {

        private final Context appContext;

        private final List testDeviceHashes = new ArrayList();

        private int debugGeography = 0;

        private boolean forceTestDevice;

        public Builder(Context context) {
            // Keeps the application context rather than the passed one, so the builder doesn't
            // hold on to an activity.
            appContext = context.getApplicationContext();
        }

        public ConsentRequestOptions build() {
            // Any one of three checks marks a test device: the debug-device check, this device's
            // hash being in testDeviceHashes, or forceTestDevice. The checks short-circuit from
            // left to right, so the hash is computed only when the first check is false.
            boolean isTestDevice = DebugDeviceCheck.isDebugDevice(true) || testDeviceHashes.contains(DeviceHashes.forContext(appContext)) || forceTestDevice;
            return new ConsentRequestOptions(isTestDevice, this);
        }

        static int getDebugGeography(Builder builder) {
            return builder.debugGeography;
        }
    }
}
