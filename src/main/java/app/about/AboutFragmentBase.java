/*
 * Supplies InjectedFragmentBase's injectInto for the About screen, so the shared attach flow ends
 * by handing the concrete AboutFragment to ExtraFragmentInjector's inject.
 */
package app.about;

import app.base.InjectedFragmentBase;
import dagger.hilt.internal.UnsafeCasts;

import de.obtato.timebox.about.AboutFragment;

import extra.ExtraFragmentInjector;

/**
 * Base for AboutFragment: injected through ExtraFragmentInjector.
 */
public abstract class AboutFragmentBase extends InjectedFragmentBase {

    @Override
    protected void injectInto(Object component) {
        // The unwrapped instance must be an AboutFragment, or this cast throws ClassCastException.
        ((ExtraFragmentInjector) component).inject((AboutFragment) UnsafeCasts.unsafeCast(this));
    }
}
