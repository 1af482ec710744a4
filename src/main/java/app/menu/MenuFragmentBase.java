/*
 * Hooks MenuFragment into InjectedFragmentBase's injection: the component the base passes in is
 * cast to FeatureFragmentInjector and given this fragment.
 */
package app.menu;

import app.base.InjectedFragmentBase;
import dagger.hilt.internal.UnsafeCasts;

import de.obtato.timebox.menu.MenuFragment;

import feature.FeatureFragmentInjector;

/**
 * Base for MenuFragment: injected through FeatureFragmentInjector.
 */
public abstract class MenuFragmentBase extends InjectedFragmentBase {

    /**
     * A component of any other type makes the first cast throw ClassCastException.
     */
    @Override
    protected void injectInto(Object component) {
        // The unwrapped instance must be a MenuFragment, or this cast throws ClassCastException.
        ((FeatureFragmentInjector) component).inject((MenuFragment) UnsafeCasts.unsafeCast(this));
    }
}
