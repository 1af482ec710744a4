/*
 * A component object injects an AlarmActivity through this call, and AppComponent implements it.
 */
package app.res;

import de.obtato.timebox.AlarmActivity;

public interface AlarmActivityInjector {
    void inject(AlarmActivity alarmActivity);
}
