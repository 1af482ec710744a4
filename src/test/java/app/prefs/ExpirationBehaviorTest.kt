/*
 * Checks ExpirationBehavior: with nothing stored it gives REMIND and 10 minutes. After minutes and
 * then the behavior are set, a new instance reads back both and describes the behavior by its
 * text.
 */
package app.prefs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.alarm.AlarmBehavior
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpirationBehaviorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Test
    fun behaviourAndMinutesShareOneStoredValue() {
        val expiration = ExpirationBehavior(context, settings)
        assertEquals(AlarmBehavior.REMIND, expiration.getBehavior())
        assertEquals(10, expiration.getMinutes())

        expiration.setMinutes(45)
        // The behavior is set after the minutes, so this also checks that setting the behavior
        // keeps the 45 minutes.
        expiration.setBehavior(AlarmBehavior.CONTINUE)

        val reread = ExpirationBehavior(context, settings)
        assertEquals(AlarmBehavior.CONTINUE, reread.getBehavior())
        assertEquals(45, reread.getMinutes())
        // The expected English text assumes the test's default locale.
        assertEquals("Keep counting", reread.describeBehavior(context))
    }
}
