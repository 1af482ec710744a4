/*
 * Speaks text aloud. Each request moves onto the main dispatcher, so ready, pending and the engine
 * are only touched on one thread. Requests made before the engine is ready wait in pending, and
 * the first such request creates the engine. onInit then either configures the engine and speaks
 * the waiting texts, or drops them and forgets the engine. The alarm volume is raised around each
 * utterance, and the progress listener, or a failed speak call, restores it.
 */
package app.res

import android.content.Context
import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.alarm.AlertControls
import app.alarm.VibrationPattern
import app.log.Logger
import app.util.splitSeconds
import de.obtato.timebox.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The editor's name for the speech class.
 */
typealias TimeSpeaker = VibrationController

/**
 * Speaks an interval alert: the time left (or the alert's own text) through Android's
 * TextToSpeech, on the alarm stream at the app's alarm volume ([volume]). The engine is started
 * on the first request; what is asked before it is ready is spoken once it is.
 */
class VibrationController(
    private val context: Context,
    private val scope: CoroutineScope,
    private val volume: AlertControls
) : TextToSpeech.OnInitListener {

    companion object {
        // The editor's vibration choices (EditAlertFragment names them here).
        @JvmField val SHORT = VibrationPattern.SHORT
        @JvmField val DEFAULT = VibrationPattern.DEFAULT
        @JvmField val LONG = VibrationPattern.LONG
    }

    /**
     * Null until the first speak request, and again after a failed init, so the next request
     * starts a new engine.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Set only after a successful init; a failed init leaves it false.
     */
    private var ready = false
    /**
     * Texts asked for while the engine starts. onInit empties the list whether init succeeded or
     * not, so texts asked before a failed init are never spoken.
     */
    private val pending = ArrayList<String>()
    /**
     * Counter that makes each utterance id unique within this object: alert0, alert1 and so on.
     */
    private var utterances = 0

    /**
     * Speaks the time [seconds], e.g. 90 as "1 minute 30 seconds".
     */
    fun speak(seconds: Int) = speak(spokenTime(seconds))

    fun speak(text: String) {
        // All state is read and written inside this main-thread block, so concurrent callers need
        // no lock.
        scope.launch(Dispatchers.Main) {
            if (ready) {
                say(text)
            } else {
                pending.add(text)
                // Only the first waiting request builds an engine; later ones just queue while it
                // starts.
                if (textToSpeech == null) {
                    textToSpeech = TextToSpeech(context, this@VibrationController)
                }
            }
        }
    }

    override fun onInit(status: Int) {
        // Switches to main as speak does, so the queue and flags are only touched there.
        scope.launch(Dispatchers.Main) {
            if (status == TextToSpeech.SUCCESS) {
                // Routes speech to the alarm stream, so the alarm volume set in say governs how
                // loud it is.
                textToSpeech?.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                // Lets onDone and onError restore the volume after each utterance.
                textToSpeech?.setOnUtteranceProgressListener(ProgressListener())
                ready = true
                // Spoken in the order asked, each queued behind the last with QUEUE_ADD.
                pending.forEach { say(it) }
            } else {
                // A later request tries a new engine.
                Logger.warn("Text to speech not available: %d", status)
                textToSpeech = null
            }
            pending.clear()
        }
    }

    private fun say(text: String) {
        Logger.debug("Speaking <%s>", text)
        // The alarm stream gets the app's alarm volume while speaking; reset() restores it.
        volume.setTargetVolume()
        // On any result but SUCCESS, including a null engine, no listener callback will come, so
        // the volume is restored here at once.
        if (textToSpeech?.speak(text, TextToSpeech.QUEUE_ADD, null, "alert" + utterances++) != TextToSpeech.SUCCESS) {
            volume.reset()
        }
    }

    /**
     * Builds the phrase from plural resources and leaves out zero units; e.g. 3725 s gives hours
     * 1, minutes 2, seconds 5, three parts joined by spaces, while 3600 gives the hours part
     * alone.
     */
    private fun spokenTime(seconds: Int): String {
        val (h, m, s) = splitSeconds(seconds.toLong())
        val res = context.resources
        val parts = ArrayList<String>()
        if (h > 0) parts.add(res.getQuantityString(R.plurals.spokenHours, h, h))
        if (m > 0) parts.add(res.getQuantityString(R.plurals.spokenMinutes, m, m))
        // Seconds are added when nonzero or when nothing else was, so 0 still gives a seconds
        // phrase with quantity 0.
        if (s > 0 || parts.isEmpty()) parts.add(res.getQuantityString(R.plurals.spokenSeconds, s, s))
        return parts.joinToString(" ")
    }

    /**
     * Being inner, it reaches volume; both end callbacks restore it, so the volume is restored
     * however an utterance ends.
     */
    private inner class ProgressListener : UtteranceProgressListener() {
        /**
         * Nothing to do at start: say raised the volume before speaking.
         */
        override fun onStart(utteranceId: String?) {}

        override fun onDone(utteranceId: String?) {
            volume.reset()
        }

        /**
         * The one-argument onError is abstract in UtteranceProgressListener, so it must be
         * overridden though it is deprecated.
         */
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            volume.reset()
        }
    }
}
