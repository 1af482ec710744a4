package app.res;

/**
 * A SimpleCallback whose run() changes no state, for slots that must not be null.
 */
public final class NoopAction implements SimpleCallback {

    @Override
    public void run() {
        // Do nothing by default
    }
}
