/*
 * Plays alarm sounds, either a ringtone through MediaPlayer or a repeating beep pattern through
 * ToneGenerator, behind the AlarmNotifier hooks onAlarm, cancel and isActive. startPlaying checks
 * the volume setting, stops any current sound, resolves and checks the ringtone through
 * validateRingtone, then builds one Playback subclass and calls begin. Each Playback holds a wake
 * lock, requests transient alarm audio focus, sets the target volume and may schedule a coroutine
 * that stops it after a timeout. Its stop undoes focus, volume and wake lock. currentPlayer and
 * ringtoneData are shared mutable fields, and most public entry points are @Synchronized on this
 * player.
 */
package app.alarm

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.Uri
import android.provider.Settings
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.log.Logger
import app.util.WakeLockHolder
import app.util.hasMediaPermission
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.FileNotFoundException

class AlarmPlayer(
    private val context: Context,
    private val preferences: AlertConfig,
    private val scope: CoroutineScope,
) : AlarmNotifier() {
    /**
     * Read on every start: a value of 0 or below skips the alarm, and each Playback calls
     * setTargetVolume before sounding and reset in stop.
     */
    private val volume: AlertControls = preferences.controls

    /**
     * The Playback last started; cancel stops it but does not clear it, so isActive goes on
     * reading its isStarted flag.
     */
    private var currentPlayer: Playback? = null

    /**
     * uri is the one requested, not the one played: when the lookup falls back to the default
     * notification sound, uri stays null or stays the unresolvable requested uri.
     */
    private data class RingtoneData(val ringtone: Ringtone, val uri: Uri?)
    /**
     * Overwritten by every resolveRingtone call, including the one made by getRingtone.
     */
    private var ringtoneData: RingtoneData? = null

    fun getContext(): Context {
        return context
    }

    /**
     * Re-resolves from preferences on every call, replacing any ringtoneData set by an earlier
     * validateRingtone.
     */
    fun getRingtone(): Ringtone? {
        resolveRingtone(null)
        return this.ringtoneData?.ringtone
    }

    /**
     * An explicit ringtone string wins over preferences.ringtoneUri; null or empty yields a null
     * uri, so createRingtoneData goes straight to the default sound. Returns true when any
     * ringtone was found.
     */
    private fun resolveRingtone(ringtone: String?): Boolean {
        val str = ringtone ?: preferences.ringtoneUri
        this.ringtoneData =
            createRingtoneData(if (!str.isNullOrEmpty()) Uri.parse(str) else null)
        return this.ringtoneData != null
    }

    /**
     * Lookup order: the given uri first, then getDefaultUri; returns null only when both give no
     * Ringtone.
     */
    private fun createRingtoneData(uri: Uri?): RingtoneData? {
        var ringtone: Ringtone? = null
        if (uri != null) {
            ringtone = RingtoneManager.getRingtone(this.context, uri)
        }
        Logger.info("Ringtone for [%s]=%s", uri, ringtone)
        if (ringtone == null) {
            val defaultUri = getDefaultUri(this.context)
            if (defaultUri != null) {
                ringtone = RingtoneManager.getRingtone(this.context, defaultUri)
                Logger.info("Ringtone for default uri [%s]=%s", defaultUri, ringtone)
            }
        }
        return ringtone?.let { RingtoneData(it, uri) }
    }

    private fun isDefaultToneRequest(ringtone: String?): Boolean {
        // The default tone applies only when no ringtone is named explicitly.
        return preferences.isDefaultToneEnabled && ringtone == null
    }

    @Synchronized
    fun startPlaying(maxPlayTime: Int, ringtone: String? = null) {
        if (this.volume.value > 0) {
            Logger.info(
                "Playing alarm with volume %d, timeout=%d",
                this.volume.value,
                maxPlayTime
            )
            // A sound still playing is stopped first, so it can't go on unreachable by cancel.
            cancel()
            // validateRingtone refreshes ringtoneData, so it must run before ringtoneData is read.
            // Past the default-tone check it returns 0 only when ringtoneData holds a non-null uri,
            // which keeps both !! here from throwing.
            this.currentPlayer = if (!isDefaultToneRequest(ringtone) && validateRingtone(ringtone) == 0) {
                RingtonePlayback(this.volume, ringtoneData!!.uri!!, maxPlayTime)
            } else {
                // Used for a default-tone request and whenever validation returns 11 or 13, so an
                // unplayable ringtone still produces an audible alarm.
                ToneGeneratorPlayback(this.volume, maxPlayTime)
            }
            this.currentPlayer!!.begin()
        } else {
            Logger.info("Skipping alarm due to user selection")
        }
    }

    @Synchronized
    fun restartAlarm() {
        cancel()
        // maxPlayTime 0 means no timeout: a ringtone plays through once and the tone pattern runs
        // one pass.
        startPlaying(0)
    }

    /**
     * Skips validateRingtone and the default-tone check and plays the given uri once with no time
     * limit.
     */
    fun playRingtone(ringtone: Uri) {
        if (this.volume.value > 0) {
            cancel()
            this.currentPlayer = RingtonePlayback(this.volume, ringtone, 0)
            this.currentPlayer!!.begin()
        }
    }

    // 0 = playable, 11 = missing or unreadable, 13 = permission problem
    fun validateRingtone(ringtone: String?): Int {
        // A default-tone request is reported as playable because startPlaying then uses the tone
        // generator.
        if (isDefaultToneRequest(ringtone)) return 0
        // Resolution replaces ringtoneData, which startPlaying reads right after this returns.
        if (!resolveRingtone(ringtone)) return 11
        if (!context.hasMediaPermission()) return 13

        // Only a non-null requested uri is opened; when the ringtone came from the default
        // fallback with no requested uri, the method falls through to 11.
        this.ringtoneData?.uri?.let { uri ->
            val stream = try {
                context.contentResolver.openInputStream(uri)
            } catch (e: FileNotFoundException) {
                Logger.warn(e, "File not found [%s]", uri)
                return 11
            } catch (e: SecurityException) {
                Logger.warn(e, "Security exception opening [%s]", uri)
                return 13
            } catch (e2: RuntimeException) {
                Logger.error(e2, "Error opening input stream for: %s", uri)
                return 11
            }
            // The stream is opened only to prove the uri is readable and is closed at once; a null
            // stream still counts as playable.
            stream?.close()
            return 0
        }
        return 11
    }

    @Synchronized
    override fun cancel() {
        this.currentPlayer?.stop()
    }

    @Synchronized
    override fun onAlarm(alarm: AlarmModifier) {
        // The alarm's description is passed as the ringtone string, and alarmDurationMillis
        // becomes the timeout.
        startPlaying(preferences.alarmDurationMillis, alarm.description)
    }

    @Synchronized
    override fun isActive(): Boolean {
        return this.currentPlayer?.isStarted == true
    }

    /**
     * Base for one sound session: it owns the wake lock, the audio focus request and the timeout
     * job, and subclasses only add how the sound is produced.
     */
    abstract inner class Playback(
        protected val volume: AlertControls,
        tag: String,
        protected val maxPlayTime: Int
    ) :
        WakeLockHolder(context, tag) {
        /**
         * Volatile because it is written from coroutines and MediaPlayer callbacks and read by
         * isActive and the tone loop.
         */
        @Volatile
        var isStarted = false
            protected set
        private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        private var job: Job? = null

        init {
            // 0 is allowed and means no timeout; negative values fail here, before begin runs.
            require(this.maxPlayTime >= 0) { "Max playing time must be non negative: " + this.maxPlayTime }
        }

        abstract fun begin()

        fun hasMaxPlayTime(): Boolean {
            return this.maxPlayTime > 0
        }

        private fun onAudioFocusChange(focusChange: Int) {
            Logger.info("onAudioFocusChange: %d", focusChange)
        }

        private fun describeFocusResult(result: Int): String {
            return when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "AUDIOFOCUS_REQUEST_FAILED"
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> "AUDIOFOCUS_REQUEST_GRANTED"
                else -> "UNKNOWN ($result)"
            }
        }

        /**
         * Built once per Playback so abandonFocus releases exactly the request that
         * requestAudioFocus made.
         */
        private val focusRequest = AudioFocusRequestCompat
            .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_ALARM)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .setOnAudioFocusChangeListener(this::onAudioFocusChange)
            .build()

        private fun abandonFocus() {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
        }

        protected fun requestAudioFocus() {
            val result = AudioManagerCompat.requestAudioFocus(
                audioManager,
                focusRequest
            )
            Logger.info("Request audio focus result: %s", describeFocusResult(result))
        }

        override fun toString(): String {
            return javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(this))
        }

        @Synchronized
        override fun acquire() {
            // With a timeout, the wake lock expires by itself after maxPlayTime ms, e.g. 30000 ms,
            // even if stop never runs; with 0 it is held until release.
            if (hasMaxPlayTime()) {
                super.acquireForMillis(maxPlayTime)
            } else super.acquire()
        }

        /**
         * Can run more than once for one Playback, since cancel, the timeout job and the tone
         * coroutine's finally block all call it.
         */
        open fun stop() {
            isStarted = false
            job?.cancel()
            abandonFocus()
            this.volume.reset()
            release()
        }

        protected fun scheduleStop(delay: Int) {
            // A delay of 0 or below schedules nothing, so the sound then ends only through cancel,
            // completion or the tone loop.
            if (delay > 0) {
                Logger.info("Stopping alarm in %dms", delay)
                job = scope.launch {
                    delay(delay.toLong())
                    // Cleared before stop so that stop's job?.cancel() does not cancel the
                    // coroutine that is running it.
                    job = null
                    this@Playback.stop()
                }
            }
        }
    }

    private inner class RingtonePlayback(
        volume: AlertControls,
        private val uri: Uri,
        maxPlayTime: Int
    ) :
        Playback(volume, "ringtone", maxPlayTime), MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
        /**
         * Set to null after release so a later stop skips the player calls.
         */
        private var mediaPlayer: MediaPlayer? = MediaPlayer()

        override fun begin() {
            prepareAndPlay()
        }

        fun prepareAndPlay() {
            // When the alarm volume cannot be set, nothing is acquired, isStarted stays false and
            // stop() releases the player and hands the volume back.
            if (this.volume.setTargetVolume()) {
                acquire()
                try {
                    mediaPlayer?.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setLegacyStreamType(AudioManager.STREAM_ALARM)
                            .build()
                    )
                    mediaPlayer?.let {
                        it.setDataSource(context, uri)
                        it.setOnPreparedListener(this)
                        it.prepareAsync()
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Error playing back alarm for [%s]", uri)
                    stop()
                }
                return
            }
            this.isStarted = false
            stop()
        }

        /**
         * Focus, volume and wake lock are released before the player is stopped.
         */
        override fun stop() {
            super.stop()
            if (mediaPlayer != null) {
                try {
                    mediaPlayer!!.stop()
                    mediaPlayer!!.release()
                } catch (_: IllegalStateException) {
                }
                notifyListeners()
                mediaPlayer = null
            }
        }

        /**
         * Fires only when not looping, i.e. when maxPlayTime is 0.
         */
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            Logger.info("MediaPlayer completed (%s)", uri)
            stop()
            notifyListeners()
        }

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            Logger.info("MediaPlayer prepared (%s)", this.uri)
            this.isStarted = true
            requestAudioFocus()
            // With a timeout the sound loops until scheduleStop ends it; with 0 it plays once.
            mediaPlayer.isLooping = hasMaxPlayTime()
            mediaPlayer.setVolume(1.0f, 1.0f)
            mediaPlayer.setOnCompletionListener(this)
            mediaPlayer.start()
            notifyListeners()
            if (maxPlayTime > 0) {
                scheduleStop(maxPlayTime)
            } else {
                // duration is -1 when unknown, so no stop is scheduled and onCompletion ends
                // playback.
                val duration = mediaPlayer.duration
                if (duration > 0) {
                    scheduleStop(duration)
                }
            }
        }
    }

    private inner class ToneGeneratorPlayback(volume: AlertControls, maxPlayTime: Int) :
        Playback(volume, "audio alarm", maxPlayTime) {
        private var toneJob: Job? = null
        /**
         * Pause lengths in ms after each beep; each beep also gets its own 600 ms in the delay
         * below.
         */
        private val pattern = intArrayOf(800, 800, 800)

        override fun begin() {
            playPattern()
        }

        fun playPattern() {
            // Set before the coroutine is launched because the loop condition in playTones reads
            // it.
            isStarted = true
            acquire()
            requestAudioFocus()
            this.toneJob = scope.launch {
                playTones(this)
            }
            // The timeout job runs alongside the tone job; with maxPlayTime 0 none is scheduled.
            scheduleStop(maxPlayTime)

            notifyListeners()
        }

        suspend fun playTones(scope: CoroutineScope) {
            var toneGenerator: ToneGenerator? = null
            try {
                // Returning here still runs the finally block, which stops and releases.
                if (!volume.setTargetVolume()) {
                    return
                }
                toneGenerator = ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME)
                do {
                    for (i in pattern) {
                        if (!scope.isActive) break
                        toneGenerator?.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 600)
                        // Each step waits 800 + 600 = 1400 ms, so one pass of the three-entry
                        // pattern lasts 4200 ms.
                        delay(i + 600L)
                    }
                    // Without a timeout the loop stops after one pass; with one, it repeats until
                    // stop clears isStarted or the job is cancelled.
                    if (maxPlayTime <= 0) isStarted = false
                } while (isStarted && scope.isActive)
            } catch (e1: CancellationException) {
                // Rethrown so cancellation reaches the coroutine machinery, while the finally
                // block below still releases the generator.
                throw e1
            } catch (e2: RuntimeException) {
                Logger.error(e2, "Failed to initialize ToneGenerator")
            } finally {
                toneGenerator?.release()
                // Cleared before stop() so that stop's toneJob?.cancel() does not target this running
                // coroutine.
                toneJob = null
                stop()
                notifyListeners()
            }
        }

        override fun stop() {
            super.stop()
            // super.stop has already cleared isStarted, so the loop would also end on its next
            // check; cancelling interrupts the current delay.
            this.toneJob?.cancel()
        }
    }

    companion object {
        /**
         * Returns the user's notification sound; if reading it throws SecurityException, falls
         * back to the system default notification uri.
         */
        fun getDefaultUri(context: Context): Uri? {
            val defaultUri: Uri? = try {
                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)
            } catch (ignored: SecurityException) {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    ?: Settings.System.DEFAULT_NOTIFICATION_URI
            }
            Logger.info("Default notification Uri is: %s", defaultUri)
            return defaultUri
        }
    }
}
