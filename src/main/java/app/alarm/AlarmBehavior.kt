/*
 * Maps a stored numeric code to its AlarmBehavior, so fromValue(2) gives CONTINUE and unknown
 * codes such as 7 give REMIND.
 */
package app.alarm

enum class AlarmBehavior(val value: Long) {
    REMIND(0),
    NOTHING(1),
    CONTINUE(2);

    companion object {
        fun fromValue(value: Long): AlarmBehavior {
            for (entry in entries) {
                if (entry.value == value) {
                    return entry
                }
            }
            return REMIND
        }
    }
}
