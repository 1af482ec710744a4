/*
 * Stores the personalised ads switch in SharedPreferences under personalized_ads, and gives true
 * when it has never been written.
 */
package de.obtato.timebox.preferences

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Whether ads may be personalised; on until the user switches it off on the ads privacy screen.
 */
class PersonalizedAdsPreference @Inject constructor(private val preferences: SharedPreferences) {

    fun get(): Boolean {
        return preferences.getBoolean("personalized_ads", true)
    }

    fun set(value: Boolean) {
        // apply writes to disk asynchronously, but a get right afterwards already sees the new
        // value in memory.
        preferences.edit().putBoolean("personalized_ads", value).apply()
    }
}
