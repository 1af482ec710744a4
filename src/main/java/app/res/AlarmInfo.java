package app.res;

import app.alarm.AlarmModifier;

import de.obtato.timebox.Timer;

/**
 * Exposes the name and ringtone of a timer as label and description.
 */
public final class AlarmInfo extends AlarmModifier {

    private final String name;
    private final String ringtone;

    /**
     * Name and ringtone are read once here.
     */
    public AlarmInfo(Timer timer) {
        name = timer.getName();
        ringtone = timer.getRingtone();
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getDescription() {
        return ringtone;
    }
}
