package app.prefs

/**
 * Selectable cities, each with its preference code and flags.
 */
enum class CityZone(
    val code: String,
    //=============================
    // Flag properties
    //=============================
    val isSummerOnly: Boolean = false,
    val isWinterOnly: Boolean = false,
    val dstRule: Boolean = false,
    val offsetRule: Boolean = false,
) {
    /**
     * Each `code` is persisted by CityPreference, so renaming one breaks stored selections. Flags
     * default to false unless named.
     */
    BERLIN("berlin", isSummerOnly = true),

    GENEVA("geneva", isWinterOnly = true),

    MEMPHIS("memphis"),

    ORLANDO("orlando"),

    OSLO("oslo"),

    PARIS("paris"),

    ZURICH("zurich", isWinterOnly = true, dstRule = true, offsetRule = true);

    fun hasOffsetRule(): Boolean = offsetRule
}
