/*
 * One-method contract through which a component fills a TimerFragment's fields.
 */
package app.res;

import de.obtato.timebox.TimerFragment;

/**
 * BaseTimerFragment casts its component to this type.
 */
public interface TimerFragmentInjector {
    void inject(TimerFragment timerFragment);
}
