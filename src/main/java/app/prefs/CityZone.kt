/*
 * Enumerates the selectable cities, each with the code that CityPreference stores and reads back,
 * defaulting to BERLIN. The boolean flags default to false, so only BERLIN, GENEVA and ZURICH set
 * any.
 */
package app.prefs

/**
 * Selectable watch-face types, each with its preference code and flags.
 */
enum class CityZone(
    val code: String,
    //=============================
    // Flag properties
    //=============================
    val isEndTimeOnFace: Boolean = false,
    val isEndTimeWithoutName: Boolean = false,
    val showsTypeNote: Boolean = false,
    val isRemainingTimeOnFace: Boolean = false,
) {
    BERLIN("berlin", isEndTimeOnFace = true),

    GENEVA("geneva", isEndTimeWithoutName = true),

    MEMPHIS("memphis"),

    ORLANDO("orlando"),

    OSLO("oslo"),

    PARIS("paris"),

    ZURICH("zurich", isEndTimeWithoutName = true, showsTypeNote = true, isRemainingTimeOnFace = true);

    /**
     * Returns isRemainingTimeOnFace unchanged, which only ZURICH sets to true.
     */
    fun hasRemainingTimeOnFace(): Boolean = isRemainingTimeOnFace
}
