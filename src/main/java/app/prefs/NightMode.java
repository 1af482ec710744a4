/*
 * Night mode choices, each pairing a stored integer with a label resource id; the constructor
 * takes the value first, then the label.
 */
package app.prefs;

import app.res.StyleIds;

public enum NightMode {
    NO(0, StyleIds.night_mode_no),
    YES(1, StyleIds.night_mode_yes),
    /**
     * The stored value is not the ordinal: FOLLOW_SYSTEM has ordinal 2 but value 100.
     */
    FOLLOW_SYSTEM(100, StyleIds.night_mode_follow_system);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final int labelRes;
    private final int value;

    NightMode(int value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final int getValue() {
        return value;
    }
}
