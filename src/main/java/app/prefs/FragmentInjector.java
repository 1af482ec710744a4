/*
 * Single-method contract for supplying dependencies to an ExpirationFragment.
 */
package app.prefs;

public interface FragmentInjector {
    void inject(ExpirationFragment fragment);
}
