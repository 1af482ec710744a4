/*
 * BaseAlarmService.inject casts its generated component to this type.
 */
package app.res;

import de.obtato.timebox.AlarmService;

public interface AlarmServiceInjector {
    void inject(AlarmService alarmService);
}
