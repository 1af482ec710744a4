/*
 * Declares the single inject method that fills in MenuFragment's dependencies.
 */
package feature;

import de.obtato.timebox.menu.MenuFragment;

/**
 * The injector interface MenuFragment's component is cast to.
 */
public interface FeatureFragmentInjector {
    void inject(MenuFragment menuFragment);
}
