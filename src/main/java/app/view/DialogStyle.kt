/*
 * The two button layouts that DialogBuilder can choose between.
 */
package app.view

/**
 * How DialogBuilder lays out its buttons: one under the other, or in a row.
 */
enum class DialogStyle {
    STACKED,
    SIDE_BY_SIDE
}
