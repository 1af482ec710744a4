/*
 * Implements AlertConfig by reading each setting from its preference wrapper on every call,
 * without caching, so a changed preference shows up on the next query. The alarm duration is
 * parsed from a string preference. The remind minutes and the expiration behavior both come from
 * one ExpirationBehavior object. The AlertControls instance is returned as it was passed in.
 */
package app.prefs;

import app.alarm.AlarmBehavior;
import app.alarm.AlertConfig;
import app.alarm.AlertControls;
import app.alarm.VibrationPattern;

public final class SettingsProvider implements AlertConfig {

    private final BooleanPreference playDefaultRingtonePref;
    private final StringPreference alarmRepeatPref;
    private final AlertControls controls;
    private final StringPreference ringtoneUriPref;
    private final VibratorPreference vibratorPref;
    private final StringIntPreference flashSecondsPref;
    private final ExpirationBehavior expirationBehavior;

    /**
     * The two StringPreference parameters share a type, so passing the repeat and ringtone
     * preferences in swapped order compiles but exchanges them.
     */
    public SettingsProvider(BooleanPreference playDefaultRingtonePref, StringPreference alarmRepeatPref, AlertControls controls, StringPreference ringtoneUriPref, VibratorPreference vibratorPref, StringIntPreference flashSecondsPref, ExpirationBehavior expirationBehavior) {
        this.playDefaultRingtonePref = playDefaultRingtonePref;
        this.alarmRepeatPref = alarmRepeatPref;
        this.controls = controls;
        this.ringtoneUriPref = ringtoneUriPref;
        this.vibratorPref = vibratorPref;
        this.flashSecondsPref = flashSecondsPref;
        this.expirationBehavior = expirationBehavior;
    }

    @Override
    public int getAlarmDurationMillis() {
        String pref = alarmRepeatPref.getValue();
        Integer r;
        int i;
        // toIntOrNull does not trim, so "30" gives 30 seconds, while " 30", "abc" or null give 0.
        if (pref != null && (r = kotlin.text.StringsKt.toIntOrNull(pref)) != null) {
            i = r;
        } else {
            i = 0;
        }
        // Seconds become milliseconds in int arithmetic: 30 becomes 30000, and anything above
        // 2147483 seconds wraps around.
        return i * 1000;
    }

    @Override
    public int getFlashSeconds() {
        return flashSecondsPref.getValue();
    }

    @Override
    public String getRingtoneUri() {
        return ringtoneUriPref.getValue();
    }

    @Override
    public AlarmBehavior getExpirationBehavior() {
        return expirationBehavior.getBehavior();
    }

    @Override
    public AlertControls getControls() {
        return controls;
    }

    @Override
    public boolean isDefaultToneEnabled() {
        return playDefaultRingtonePref.getValue();
    }

    @Override
    public VibrationPattern getVibrationPattern() {
        return vibratorPref.getVibrateMode();
    }

    @Override
    public int getRemindMinutes() {
        return expirationBehavior.getMinutes();
    }
}
