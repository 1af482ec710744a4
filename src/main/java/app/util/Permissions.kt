/*
 * Picks the runtime permission needed to read audio files on the device's API level. PERMISSION is
 * a property form of the same call and is worked out again on each read.
 */
package app.util

import android.Manifest
import android.os.Build

object Permissions {
  /**
   * Reading a chosen ringtone needs the audio permission from API 33, storage before.
   */
  @JvmStatic
  fun mediaPermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
    else Manifest.permission.READ_EXTERNAL_STORAGE

  @JvmStatic
  val PERMISSION: String
    get() = mediaPermission()
}
