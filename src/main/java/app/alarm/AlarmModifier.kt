/*
 * Holds an optional label and description, null unless overridden; EMPTY overrides neither.
 */
package app.alarm

abstract class AlarmModifier {
    open val label: String? = null
    open val description: String? = null

    companion object {
        @JvmField
        val EMPTY: AlarmModifier = object : AlarmModifier() {}
    }
}
