/*
 * Keeps ads state for the whole process: one shared AtomicBoolean, handed out itself so every
 * caller reads and sets the same flag, and a fixed one-day consent span.
 */
package app.common

import android.text.format.DateUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Settings of the ads of this process: whether ads are accepted (set once the ads SDK has started)
 * and how long a consent update stays valid.
 */
object AdsConfig {

    private val adsAccepted = AtomicBoolean(false)

    @JvmStatic
    fun adsAccepted(): AtomicBoolean {
        return adsAccepted
    }

    @JvmStatic
    fun consentValidMillis(): Long {
        return DateUtils.DAY_IN_MILLIS
    }
}
