/*
 * Static helper that assigns an ExpirationBehavior to an ExpirationFragment's expirationBehavior
 * field.
 */
package app.prefs;

public abstract class FragmentInjections {
    public static void injectExpirationBehavior(ExpirationFragment $this, ExpirationBehavior instance) {
        $this.expirationBehavior = instance;
    }
}
