/*
 * Holds one alert's settings, keyed by its position in seconds. Sound and color each pair a value
 * with a type code, and the setters check those codes. Sorting compares position alone. Vibration
 * is stored as a pattern code and read back as a VibrationPattern through VibrateModeUtils.
 */
package app.alerts.ui;

import android.media.RingtoneManager;

import app.alarm.VibrationPattern;

import app.prefs.VibrateModeUtils;

import app.log.Logger;

/**
 * This class provides a bean holding alert data.
 */
public final class Alert implements Comparable {
  private String label;
  private String description;
  private String soundUri;
  private String vibrationPattern;
  private boolean tts;
  private boolean soundEnabled;
  private boolean colorEnabled;
  private int colorType;
  private int color;
  private long timestamp;
  private boolean vibrate;
  private final int durationMillis;
  private int position;
  private int soundType;

  /**
   * Constructor.
   */
  public Alert(int seconds) {
    // durationMillis is derived here once and is final, so a later setPosition does not change it;
    // for example, Alert(90) gives 90000.
    position = seconds;
    soundType = 2;
    colorType = 11;
    vibrationPattern = VibrationPattern.DEFAULT.getCode();
    durationMillis = position * 1000;
    // The default is the system notification sound. Any RuntimeException leaves soundUri null, and
    // the alert is still built.
    try {
      soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
    } catch (RuntimeException e) {
      soundUri = null;
      Logger.debug(e, "Error initializing alert");
    }
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  /**
   * Switches the type to 2 first, so getActiveSoundUri returns this uri; setSoundUri alone keeps
   * the current type.
   */
  public final void setCustomSoundUri(String uri) {
    setSoundType(2);
    soundUri = uri;
  }

  public final void setSoundEnabled(boolean enabled) {
    soundEnabled = enabled;
  }

  public final void setSoundUri(String uri) {
    soundUri = uri;
  }

  public final void setSoundType(int type) {
    if (type == 1 || type == 2) {
      this.soundType = type;
      return;
    }
    // Only types 1 and 2 are accepted; any other value throws and leaves soundType unchanged.
    throw new IllegalArgumentException("Unknown sound type: " + type);
  }

  public final void setTts(boolean enabled) {
    tts = enabled;
  }

  public final void setDescription(String text) {
    description = text;
  }

  public final void setVibrationPattern(String code) {
    if (VibrateModeUtils.INSTANCE.isValidCode(code)) {
      vibrationPattern = code;
      return;
    }
    throw new IllegalArgumentException("Unknown vibration pattern: " + code);
  }

  public final void setVibrate(boolean enabled) {
    vibrate = enabled;
  }

  public final void setVibrationPatternType(VibrationPattern pattern) {
    setVibrationPattern(pattern.getCode());
  }

  /**
   * Orders by position only. Two alerts at the same position compare as 0 even if all their other
   * settings differ.
   */
  public int comparePosition(Alert alert) {
    int i = position;
    int i2 = alert.position;
    if (i < i2) {
      return -1;
    }
    return i == i2 ? 0 : 1;
  }

  @Override
  public int compareTo(Object obj) {
    // A non-Alert argument throws ClassCastException.
    return comparePosition((Alert) obj);
  }

  public final int getColor() {
    return color;
  }

  public final int getColorType() {
    return colorType;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final int getPosition() {
    return position;
  }

  public final int getDurationMillis() {
    return durationMillis;
  }

  public final String getLabel() {
    return label;
  }

  /**
   * Returns null whenever soundType is 1, even if a uri is stored.
   */
  public final String getActiveSoundUri() {
    if (soundType == 2) {
      return soundUri;
    }
    return null;
  }

  public final String getSoundUri() {
    return soundUri;
  }

  public final int getSoundType() {
    return soundType;
  }

  public final String getDescription() {
    return description;
  }

  public final String getVibrationPattern() {
    return vibrationPattern;
  }

  public final VibrationPattern getVibrationPatternType() {
    return VibrateModeUtils.INSTANCE.vibrateModeFromCode(vibrationPattern);
  }

  public final boolean isColorEnabled() {
    return colorEnabled;
  }

  public final boolean isSoundEnabled() {
    return soundEnabled;
  }

  public final boolean isTts() {
    return tts;
  }

  @Override
  public String toString() {
    return "Alert [" + position + ", tts=" + tts + ", vibrate=" + vibrate + ", sound=" + soundEnabled + ", color=" + colorEnabled + "]";
  }

  public final boolean isVibrate() {
    return vibrate;
  }

  /**
   * Setting a color always switches colorType from the default 11 to 12.
   */
  public final void setColor(int color) {
    this.color = color;
    setColorType(12);
  }

  public final void setColorEnabled(boolean enabled) {
    colorEnabled = enabled;
  }

  public final void setColorType(int type) {
    if (type == 11 || type == 12) {
      this.colorType = type;
      return;
    }
    throw new IllegalArgumentException("Unknown color type: " + type);
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final void setPosition(int position) {
    this.position = position;
  }
}
