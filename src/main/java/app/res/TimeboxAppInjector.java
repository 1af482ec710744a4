/*
 * BaseTimeboxApplication.inject casts its generated component to this type.
 */
package app.res;

import de.obtato.timebox.TimeboxApplication;

public interface TimeboxAppInjector {
    void inject(TimeboxApplication timeboxApplication);
}
