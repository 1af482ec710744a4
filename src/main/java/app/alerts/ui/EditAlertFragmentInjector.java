/*
 * Static setters that each write one dependency straight into a field of EditAlertFragment, with
 * no checks, so a null is stored as given. The field names do not follow the types: text2Speech
 * receives a VibrationController and volumePreference receives AlertControls. These fields are
 * written from another package, so they must stay public.
 */
package app.alerts.ui;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alarm.AlertControls;

import app.prefs.IntPreference;
import app.prefs.ThemeManager;

import app.res.VibrationController;

import de.obtato.timebox.alerts.EditAlertFragment;

public abstract class EditAlertFragmentInjector {
  public static void injectAudioAlarm(EditAlertFragment editAlertFragment, AlarmPlayer alarmPlayer) {
    editAlertFragment.audioAlarm = alarmPlayer;
  }

  public static void injectLastNonMuteVolume(EditAlertFragment editAlertFragment, IntPreference intPreference) {
    editAlertFragment.lastNonMuteVolume = intPreference;
  }

  public static void injectText2Speech(EditAlertFragment editAlertFragment, VibrationController vibrationController) {
    editAlertFragment.text2Speech = vibrationController;
  }

  public static void injectTheme(EditAlertFragment editAlertFragment, ThemeManager themeManager) {
    editAlertFragment.theme = themeManager;
  }

  public static void injectVibrator(EditAlertFragment editAlertFragment, AlarmVibrator alarmVibrator) {
    editAlertFragment.vibrator = alarmVibrator;
  }

  public static void injectVolumePreference(EditAlertFragment editAlertFragment, AlertControls alertControls) {
    editAlertFragment.volumePreference = alertControls;
  }
}
