/*
 * Names six flags, each owning a distinct single bit, so any set of them fits in one long mask
 * built with bitwise OR; FIRST_RUN_EXPERIENCE with SHORTCUTS_HINT gives 0x5.
 */
package app.prefs;

public enum FeatureFlag {
    FIRST_RUN_EXPERIENCE(0x1),
    START_STOP_HINT(0x2),
    SHORTCUTS_HINT(0x4),
    NIGHT_THEME_DEFAULT_COLOR(0x8),
    BACK_PRESSED_QUERY(0x10),
    SCREEN_LOCKED(0x20);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final long bit;

    FeatureFlag(long bit) {
        this.bit = bit;
    }

    public final long getBit() {
        return bit;
    }
}
