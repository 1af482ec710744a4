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
  /**
   * Fixed at construction from the starting position, for example 5 gives 5000. setPosition later
   * leaves it unchanged.
   */
  private final int durationMillis;
  private int position;
  private int soundType;

  /**
   * Constructor.
   */
  public Alert(int minute) {
    position = minute;
    // Defaults are sound type 2 and color type 11, values their setters also accept.
    soundType = 2;
    colorType = 11;
    vibrationPattern = VibrationPattern.DEFAULT.getCode();
    durationMillis = position * 1000;
    try {
      // If the default notification lookup throws, the URI stays null and construction still
      // completes.
      soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
    } catch (RuntimeException e) {
      soundUri = null;
      Logger.debug(e, "Error initializing alert");
    }
  }

  public final void setLabel(String str) {
    label = str;
  }

  public final void setCustomSoundUri(String str) {
    // Switches to type 2, so getActiveSoundUri returns this URI.
    setSoundType(2);
    soundUri = str;
  }

  public final void setSoundEnabled(boolean z) {
    soundEnabled = z;
  }

  public final void setSoundUri(String str) {
    soundUri = str;
  }

  /**
   * Only 1 and 2 are accepted. Any other value throws and leaves the current type in place.
   */
  public final void setSoundType(int i) {
    if (i == 1 || i == 2) {
      this.soundType = i;
      return;
    }
    throw new IllegalArgumentException("Unknown sound type: " + i);
  }

  public final void setTts(boolean z) {
    tts = z;
  }

  public final void setDescription(String str) {
    description = str;
  }

  public final void setVibrationPattern(String str) {
    // Unknown codes throw before anything is stored, so the previous pattern stays.
    if (VibrateModeUtils.INSTANCE.isValidCode(str)) {
      vibrationPattern = str;
      return;
    }
    throw new IllegalArgumentException("Unknown vibration pattern: " + str);
  }

  public final void setVibrate(boolean z) {
    vibrate = z;
  }

  public final void setVibrationPatternType(VibrationPattern vibrationPattern2) {
    setVibrationPattern(vibrationPattern2.getCode());
  }

  /**
   * Orders by position only, so alerts at equal positions compare as 0 whatever their other
   * fields.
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
    // This is a raw Comparable, so a non-Alert argument throws ClassCastException.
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

  public final String getActiveSoundUri() {
    // Only type 2 exposes the URI. Type 1 returns null but keeps soundUri stored.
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

  public final void setColor(int i) {
    color = i;
    // Setting a color also switches the color type to 12.
    setColorType(12);
  }

  public final void setColorEnabled(boolean z) {
    colorEnabled = z;
  }

  public final void setColorType(int i) {
    // Only 11 and 12 are accepted; any other value throws.
    if (i == 11 || i == 12) {
      this.colorType = i;
      return;
    }
    throw new IllegalArgumentException("Unknown color type: " + i);
  }

  public final void setTimestamp(long j) {
    timestamp = j;
  }

  public final void setPosition(int i) {
    position = i;
  }
}
