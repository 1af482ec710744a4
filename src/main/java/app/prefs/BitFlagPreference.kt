/*
 * Stores feature flags as bits of one long preference. Each FeatureFlag supplies its bit mask:
 * setFlag ORs that bit into the stored value, and hasFlag tests it. A missing preference reads as
 * 0, so no flags are set.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.res.StyleIds

/**
 * Manages flags stored as the bits of a single long preference.
 */
class BitFlagPreference(context: Context, private val preferences: SharedPreferences) {
    private val key: String = context.getString(StyleIds.prefKeyFlags)

    private fun readBits(): Long {
        return preferences.getLong(key, 0L)
    }

    private fun writeBits(bits: Long) {
        preferences.edit().putLong(key, bits).apply()
    }

    /**
     * Synchronized so that two concurrent updates through this instance cannot both read the old
     * bits and lose one change.
     */
    @Synchronized
    private fun updateFlags(flag: FeatureFlag, shouldSet: Boolean) {
        val flags = readBits()
        val flagBit = flag.getBit()
        val updatedFlags = if (shouldSet) flags or flagBit else flags and flagBit.inv()
        writeBits(updatedFlags)
    }

    fun setFlag(flag: FeatureFlag) {
        updateFlags(flag, true)
    }

    fun hasFlag(flag: FeatureFlag): Boolean {
        val flags = readBits()
        return flags and flag.getBit() != 0L
    }
}
