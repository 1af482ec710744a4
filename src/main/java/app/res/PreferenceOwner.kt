/*
 * Implementers must supply volumeUp and volumeDown; keyPressed and toggleMute default to doing
 * nothing.
 */
package app.res

/**
 * A screen that takes the volume keys while it is registered as the activity's volume controller
 * (setVolumeController / setButtonHandler).
 */
interface PreferenceOwner {
    /** A volume key went down. */
    fun keyPressed() {}

    fun volumeUp()

    fun volumeDown()

    fun toggleMute() {}
}
