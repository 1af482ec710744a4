/*
 * Hooks HistoryFragment into InjectedFragmentBase's injection: the component the base passes in is
 * cast to HistoryFragmentInjector and given this fragment.
 */
package app.history;

import app.base.InjectedFragmentBase;
import dagger.hilt.internal.UnsafeCasts;

import de.obtato.timebox.history.HistoryFragment;

import history.HistoryFragmentInjector;

/**
 * Base for HistoryFragment: injected through HistoryFragmentInjector.
 */
public abstract class HistoryFragmentBase extends InjectedFragmentBase {

    /**
     * A component of any other type makes the first cast throw ClassCastException.
     */
    @Override
    protected void injectInto(Object component) {
        // The unwrapped instance must be a HistoryFragment, or this cast throws ClassCastException.
        ((HistoryFragmentInjector) component).inject((HistoryFragment) UnsafeCasts.unsafeCast(this));
    }
}
