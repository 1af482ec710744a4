/*
 * Packs an alarm expiration setting into one long preference: the low 32 bits hold the
 * AlarmBehavior value and the upper bits hold a reminder time in minutes. Reads go through a cache
 * that is filled lazily, and writes skip unchanged values. The plain getValue/setValue are
 * blocked, so callers must use the behavior and minutes accessors.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.alarm.AlarmBehavior
import app.res.StyleIds

/**
 * The default 0xA00000000L decodes as 10 minutes (0xA after shifting down 32) and behavior value
 * 0.
 */
class ExpirationBehavior(context: Context, preferences: SharedPreferences) :
    LongPreference(preferences, context.getString(StyleIds.prefKeyExpirationBehavior), 0xA00000000L) {
    /**
     * Loaded from the preference on first use only, so later changes to the stored key made
     * elsewhere are not seen by this instance.
     */
    private var cachedBits: Long? = null

    private fun getBits(): Long {
        if (cachedBits == null) {
            cachedBits = super.getValue()
        }

        return cachedBits!!
    }

    private fun setBits(newBits: Long) {
        if (cachedBits == null || newBits != cachedBits) {
            cachedBits = newBits
            super.setValue(newBits)
        }
    }

    override fun getValue(): Long {
        throw IllegalAccessError("Call #getBehavior() instead")
    }

    override fun setValue(value: Long) {
        throw IllegalAccessError("Call #setBehavior() instead")
    }

    fun getBehavior(): AlarmBehavior {
        return AlarmBehavior.fromValue(getBits() and 0xFFFFFFFFL)
    }

    fun getMinutes(): Int {
        return ((getBits() and 0x7FFFFFFF00000000L) shr 32).toInt()
    }

    fun describeBehavior(context: Context): String {
        return when (getBehavior()) {
            AlarmBehavior.CONTINUE -> context.getString(StyleIds.expirationContinue)
            AlarmBehavior.NOTHING -> context.getString(StyleIds.expirationNothing)
            AlarmBehavior.REMIND -> context.getString(StyleIds.expirationRemind, getMinutes())
        }
    }

    fun setBehavior(newBehavior: AlarmBehavior) {
        val bitsValue = getBits()
        val updatedBits = (bitsValue and 0x7FFFFFFF00000000L) or newBehavior.value
        setBits(updatedBits)
    }

    fun setMinutes(minutes: Int) {
        val bitsValue = getBits()
        val lowerBits = bitsValue and 0xFFFFFFFFL
        val upperBits = minutes.toLong() shl 32
        setBits(lowerBits or upperBits)
    }
}
