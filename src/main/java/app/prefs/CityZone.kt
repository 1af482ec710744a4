package app.prefs

/**
 * Selectable cities, each with its preference code and flags.
 */
internal enum class CityZone(
    val code: String,
    //=============================
    // Flag properties
    //=============================
    val summerOnly: Boolean = false,
    val winterOnly: Boolean = false,
    val dstRule: Boolean = false,
    val offsetRule: Boolean = false,
) {
    /**
     * Each `code` is persisted by CityPreference, so renaming one breaks stored selections. Flags
     * default to false unless named.
     */
    BERLIN("berlin", summerOnly = true),

    GENEVA("geneva", winterOnly = true),

    MEMPHIS("memphis"),

    ORLANDO("orlando"),

    OSLO("oslo"),

    PARIS("paris"),

    ZURICH("zurich", winterOnly = true, dstRule = true, offsetRule = true);
}
