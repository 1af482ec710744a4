package app.res;

import android.app.Activity;

import app.log.Logger;

/**
 * A no-op {@link InterruptionsManager} for when no interruption handling is required.
 */
final class NoopInterruptionsManager extends InterruptionsManager {

    /**
     * Logs a warning each time an instance is created.
     */
    public NoopInterruptionsManager() {
        Logger.INSTANCE.w("NoopInterruptionsManager created, no interruption handling required");
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isPermissionRequired() {
        return false;
    }

    @Override
    public void requestPermission(Activity activity) {
        // Do nothing
    }
}
