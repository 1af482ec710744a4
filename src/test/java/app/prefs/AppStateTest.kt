/*
 * Checks AppState, which keeps a level in SharedPreferences and tells listeners about it. It
 * starts at -1, where neither the ad nor the full version applies. It accepts levels 1 and 2,
 * calls its listeners only when the level changes, refuses any other level and rewrites an invalid
 * stored level to -1. Several tests build a second AppState on the same file to show that the
 * level outlives the instance.
 */
package app.prefs

import android.content.Context
import app.res.StyleIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStateTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("app-state-test", Context.MODE_PRIVATE)

    @Test
    fun startsUnpaidAndUnknown() {
        val state = AppState(preferences, context)
        // A -1 level counts as unknown, so both isAdVersion and isFullVersion are false.
        assertEquals(-1, state.value)
        assertFalse(state.isAdVersion)
        assertFalse(state.isFullVersion)
        assertEquals(null, state.override)
    }

    @Test
    fun levelIsStoredAndListenersHearOnlyChanges() {
        val state = AppState(preferences, context)
        val heard = mutableListOf<Int>()
        val listener = AppStateListener { heard.add(it.value) }
        state.addListener(listener)

        // Setting 1 twice reaches the listener only once, so heard becomes [1, 2] and not [1, 1,
        // 2].
        state.setLevel(1)
        state.setLevel(1)
        state.setLevel(2)
        assertEquals(listOf(1, 2), heard)
        // A new instance reads 2 from the store and reports the full version.
        assertTrue(AppState(preferences, context).isFullVersion)

        state.removeListener(listener)
        // Once removed, the listener misses this change, but the level is still stored: 1 reads as
        // the ad version.
        state.setLevel(1)
        assertEquals(listOf(1, 2), heard)
        assertTrue(state.isAdVersion)
    }

    @Test
    fun unknownLevelsAreRefused() {
        val state = AppState(preferences, context)
        state.setLevel(1)
        try {
            // Level 3 throws IllegalArgumentException and leaves the earlier level 1 in place.
            state.setLevel(3)
            fail("level 3 accepted")
        } catch (expected: IllegalArgumentException) {
        }
        assertTrue(state.isAdVersion)
    }

    @Test
    fun invalidStoredLevelReadsAsUnknown() {
        // commit writes at once, so the constructor on the next line reads the invalid 7.
        preferences.edit().putInt(context.getString(StyleIds.pref_key_app_state), 7).commit()
        val state = AppState(preferences, context)
        assertEquals(-1, state.value)
        assertFalse(state.isFullVersion)
        // Reading 7 writes -1 back under the same key, so the store itself is repaired, not just
        // the value in memory.
        assertEquals(-1, preferences.getInt(context.getString(StyleIds.pref_key_app_state), 0))
    }
}
