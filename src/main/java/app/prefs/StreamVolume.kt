package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import app.alarm.AlertControls
import app.log.Logger
import app.res.StyleIds

/**
 * Provides convenient access to alarm stream volume settings and feedback if it is active or not.
 *
 * @param context Android context.
 * @param preferences default SharedPreferences instance.
 * @param maxStreamVolume the maximum stream volume, also used as the default value.
 */
class StreamVolume(
    context: Context,
    preferences: SharedPreferences,
    private val maxStreamVolume: Int,
) : IntPreference(
    preferences,
    context.getString(StyleIds.streamVolumeKey),
    maxStreamVolume,
),
    AlertControls {

    /**
     * `isPlaying` reads the ring stream, while the volume methods below write the alarm stream.
     */
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE)
                as AudioManager

    private var originalStreamVolume: Int = 0

    private var streamCount: Int = 0

    /**
     * Raises the stored volume by one step unless it is already at the maximum.
     *
     * @return `true` if the volume was raised.
     */
    override fun increaseVolume(): Boolean {
        val alarmVolume = value
        // This raises the stored preference by one step, not the live stream volume. It stops at
        // `maxStreamVolume`.
        if (alarmVolume < getMaxVolume()) {
            setLevel(alarmVolume + 1)
            return true
        }
        return false
    }

    /**
     * Lowers the stored volume by one step unless it is already zero.
     *
     * @return `true` if the volume was lowered.
     */
    override fun decreaseVolume(): Boolean {
        return if (value > 0) {
            setLevel(value - 1)
            true
        } else false
    }

    /**
     * @return the maximum volume.
     */
    override fun getMaxVolume(): Int = maxStreamVolume

    /**
     * Values are clamped to the range 0 to `maxStreamVolume`. With a maximum of 7, 9 is stored as
     * 7 and -2 as 0.
     */
    override fun setLevel(level: Int) {
        when {
            level > maxStreamVolume -> {
                super.setLevel(maxStreamVolume)
            }

            level < 0 -> {
                // Don't allow negative volumes
                super.setLevel(0)
            }

            else -> {
                super.setLevel(level)
            }
        }
    }

    /**
     * Decrements the count of pending volume changes and restores the
     * original stream volume once the count drops to zero.
     */
    @Synchronized
    override fun reset() {
        val logger = Logger.tree
        logger.debug("resetVolume() count=%d", streamCount)
        // Extra `reset()` calls at count 0 are ignored, so the count never goes negative. Only the
        // call that brings it to zero restores the saved volume.
        if (streamCount > 0 && --streamCount == 0) {
            // Last pending change: apply the saved stream
            // volume value to the audio manager.
            logger.debug("Resetting volume to its original value: %d", originalStreamVolume)
            applyStreamVolume(originalStreamVolume)
        }
    }

    /**
     * @return `true` if the stored volume is zero.
     */
    override fun isMuted(): Boolean = value == 0

    /**
     * Checks whether the ring stream is silent.
     *
     * @return `true` if the ring stream volume is zero.
     */
    override fun isPlaying(): Boolean = audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0

    override fun getValue(): Int = super.getValue()

    /**
     * Increases the volume.
     */
    override fun increment(): Int = if (value < getMaxVolume()) super.increment() else value

    /**
     * Saves the original alarm stream volume on the first call and applies the stored volume.
     *
     * @return `true` if volume was changed, false otherwise.
     */
    @Synchronized
    override fun setTargetVolume(): Boolean {
        // The original volume is captured only on the first pending change. Nested calls keep the
        // first saved value.
        if (streamCount == 0) {
            // Save the original volume before the first change
            originalStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            Logger.tree.debug("Initial volume=%d", originalStreamVolume)
        }
        // Note: Each call must be matched by a reset() call; the original
        // volume is only restored once the count drops back to zero
        ++streamCount
        // After too many unmatched calls, the count restarts at 1. The saved original volume is
        // kept, so a single later `reset()` restores it.
        if (streamCount > 4) {
            Logger.tree.error(
                IllegalStateException(),
                "Volume change count too high: %d, resetting value! Failed to call resetVolume()?",
                streamCount
            )
            streamCount = 1
        }
        Logger.tree.debug("setTargetVolume() count=%d", streamCount)
        // The count is incremented even if applying fails, so every call still needs a matching
        // `reset()`.
        return applyStreamVolume(value)
    }

    private fun applyStreamVolume(newStreamVolume: Int): Boolean {
        var volumeChanged = false
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newStreamVolume, 0)
            volumeChanged = true
        } catch (e: SecurityException) {
            Logger.tree.warn(e, "Unable to set audio stream volume")
        }
        return volumeChanged
    }
}
