/*
 * BaseAlarmReceiver casts its receiver component to this type to inject an AlarmReceiver.
 */
package app.res;

public interface ActivityInjector {
    void inject(AlarmReceiver alarmReceiver);
}
