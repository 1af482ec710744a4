/*
 * Maps stored preference ints to sort orders; resolve returns TIME for null or any unrecognized
 * value, such as 0.
 */
package app.shortcuts

enum class SortOrder(val value: Int) {
    TIME(1),
    NAME(2),
    CUSTOM(3);

    companion object {
        fun resolve(value: Int?) = when (value) {
            NAME.value   -> NAME
            CUSTOM.value -> CUSTOM
            else         -> TIME
        }

        /** The same as [resolve]. */
        fun fromValue(value: Int?) = resolve(value)
    }
}
