package app.prefs;

import app.alarm.AlarmBehavior;
import app.alarm.AlertConfig;
import app.alarm.AlertControls;
import app.alarm.VibrationPattern;

/**
 * Adapts separate preference wrappers to AlertConfig. Every getter reads the current stored value
 * on each call; nothing is cached here.
 */
public final class SettingsProvider implements AlertConfig {

    private final BooleanPreference enabledPref;
    private final StringPreference intervalPref;
    private final AlertControls stateStore;
    private final StringPreference labelPref;
    private final VibratorPreference modePref;
    private final StringIntPreference countPref;
    private final ExpirationBehavior levelPref;

    public SettingsProvider(BooleanPreference enabledPref, StringPreference intervalPref, AlertControls stateStore, StringPreference labelPref, VibratorPreference modePref, StringIntPreference countPref, ExpirationBehavior levelPref) {
        this.enabledPref = enabledPref;
        this.intervalPref = intervalPref;
        this.stateStore = stateStore;
        this.labelPref = labelPref;
        this.modePref = modePref;
        this.countPref = countPref;
        this.levelPref = levelPref;
    }

    @Override
    public int getRepeatCount() {
        // The setting is stored as a string. A null string, or one the parse helper returns null
        // for, yields 0.
        String pref = intervalPref.getValue();
        Integer r;
        int i;
        if (pref != null && (r = kotlin.text.StringsKt.toIntOrNull(pref)) != null) {
            i = r;
        } else {
            i = 0;
        }
        // Scales by 1000, e.g. "5" returns 5000 and a missing value returns 0.
        return i * 1000;
    }

    @Override
    public int getVolume() {
        return countPref.getValue();
    }

    @Override
    public String getTitle() {
        return labelPref.getValue();
    }

    @Override
    public AlarmBehavior getSound() {
        return levelPref.getBehavior();
    }

    @Override
    public AlertControls getControls() {
        return stateStore;
    }

    @Override
    public boolean isEnabled() {
        return enabledPref.getValue();
    }

    @Override
    public VibrationPattern getVibrationPattern() {
        return modePref.getVibrateMode();
    }

    @Override
    public int getPriority() {
        return levelPref.getMinutes();
    }
}
