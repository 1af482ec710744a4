/*
 * Checks how IntentKinds.kindOf sorts view intents by their URI. A shortcut path with an id gives
 * 1, and a timer path with a whole number of seconds gives 2. Everything else gives 0: a null
 * intent, an intent with no data, an unknown path, a non-numeric value or a shortcut path without
 * an id.
 */
package app.util

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentKindsTest {

    private fun intentFor(uri: String?) = Intent(Intent.ACTION_VIEW, uri?.let { Uri.parse(it) })

    @Test
    fun shortcutUriIsKindOne() {
        assertEquals(1, IntentKinds.kindOf(intentFor("https://shortcuts.example/shortcut/12")))
    }

    @Test
    fun timerSecondsUriIsKindTwo() {
        assertEquals(2, IntentKinds.kindOf(intentFor("https://shortcuts.example/timer/300")))
    }

    @Test
    fun otherIntentsAreKindZero() {
        assertEquals(0, IntentKinds.kindOf(null))
        assertEquals(0, IntentKinds.kindOf(Intent(Intent.ACTION_MAIN)))
        assertEquals(0, IntentKinds.kindOf(intentFor("https://shortcuts.example/other/3")))
        assertEquals(0, IntentKinds.kindOf(intentFor("https://shortcuts.example/timer/abc")))
        assertEquals(0, IntentKinds.kindOf(intentFor("https://shortcuts.example/shortcut")))
    }
}
