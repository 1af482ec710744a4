/*
 * Declares the single inject method that fills in AboutFragment's dependencies.
 */
package extra;

import de.obtato.timebox.about.AboutFragment;

/**
 * The injector interface AboutFragment's component is cast to.
 */
public interface ExtraFragmentInjector {
    void inject(AboutFragment aboutFragment);
}
