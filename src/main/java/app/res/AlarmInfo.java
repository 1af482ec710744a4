package app.res;

import app.alarm.AlarmModifier;

import de.obtato.timebox.Timer;

/**
 * Exposes the name and ringtone of a timer as label and description.
 */
public final class AlarmInfo extends AlarmModifier {

    private final String title;
    private final String message;

    /**
     * Name and ringtone are read once here.
     */
    public AlarmInfo(Timer timer) {
        title = timer.getName();
        message = timer.getRingtone();
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public String getDescription() {
        return message;
    }
}
