/*
 * playAlert checks the switch on the caller's thread, looks up the alert by interval inside scope,
 * and then moves to the main dispatcher for play. play treats each output independently, so an
 * alert with several flags on speaks, sounds, vibrates and recolours at the same time.
 */
package app.alerts.ui

import android.net.Uri
import app.alarm.AlarmPlayer
import app.alarm.AlarmVibrator
import app.log.Logger
import app.prefs.BooleanPreference
import app.prefs.ThemeManager
import app.res.BaseEntryDao
import app.res.VibrationController
import de.obtato.timebox.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays an interval alert while a countdown runs (AlarmService calls it at the alert's moment):
 * speaks the time left or the alert's text, plays its sound, vibrates its pattern and changes the
 * timer's colour, as far as the alert has each of them on. Nothing plays while interval alerts
 * are turned off ([alertsEnabled]).
 */
class AlertPlayer(
    private val alertsEnabled: BooleanPreference,
    private val dao: BaseEntryDao,
    private val vibrator: AlarmVibrator,
    private val speaker: VibrationController,
    private val alarmPlayer: AlarmPlayer,
    private val timer: Timer,
    private val scope: CoroutineScope,
) {

    /**
     * Plays the alert whose interval is [seconds].
     */
    fun playAlert(seconds: Int) {
        // Read once per call, so turning alerts off later does not stop a lookup that has already
        // launched.
        if (!alertsEnabled.value) {
            Logger.info("Interval alerts are off, not playing %d", seconds)
            return
        }
        scope.launch {
            val alert = dao.findAlertByInterval(seconds)
            if (alert == null) {
                Logger.warn("No alert for interval %d", seconds)
                return@launch
            }
            // The lookup stays in scope's context; only play moves to Main, where the speaker,
            // player, vibrator and timer are driven.
            withContext(Dispatchers.Main) { play(alert) }
        }
    }

    private fun play(alert: Alert) {
        Logger.info("Playing %s", alert)
        if (alert.isTts) {
            val text = alert.description
            // A null or empty description makes the alert speak its position instead of a text.
            if (text.isNullOrEmpty()) speaker.speak(alert.position) else speaker.speak(text)
        }
        if (alert.isSoundEnabled) {
            // A missing sound URI plays nothing, even with sound turned on.
            alert.activeSoundUri?.let { alarmPlayer.playRingtone(Uri.parse(it)) }
        }
        if (alert.isVibrate) {
            vibrator.startVibration(alert.vibrationPatternType)
        }
        if (alert.isColorEnabled) {
            // Type 12 is the colour the alert names (a theme code); the default type 11 changes
            // to any other colour.
            timer.styleId = if (alert.colorType == 12) alert.color else ThemeManager.randomOther(timer.styleId)
        }
    }
}
