/*
 * Reads the consent update time from SharedPreferences under consent_last_update. This class only
 * reads that value.
 */
package de.obtato.timebox.preferences

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * What is stored about the ads consent: the time of its last update (0 when never updated).
 */
class ConsentPreferences @Inject constructor(private val preferences: SharedPreferences) {

    fun lastUpdateMillis(): Long {
        return preferences.getLong("consent_last_update", 0L)
    }
}
