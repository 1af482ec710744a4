/*
 * Checks BackPressedHint against the default preferences, with a BitFlagPreference over them. It
 * keeps two separate states: whether the hint dialog still shows, which ends for good with
 * hideHint, and whether the hint setting is off, which starts off and changes with enableHint and
 * disableHint.
 */
package app.prefs

import android.content.Context
import androidx.preference.PreferenceManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackPressedHintTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun hintDialogShowsUntilHiddenOnceAndForAll() {
        val hint = BackPressedHint(context, prefs, BitFlagPreference(context, prefs))
        assertTrue(hint.shouldShowHint())

        hint.hideHint()

        assertFalse(hint.shouldShowHint())
        // A new instance reads the hidden state from the preferences, so hiding outlives the
        // object.
        assertFalse(BackPressedHint(context, prefs, BitFlagPreference(context, prefs)).shouldShowHint())
    }

    @Test
    fun hintSettingIsOffUntilEnabled() {
        val hint = BackPressedHint(context, prefs, BitFlagPreference(context, prefs))
        // The setting starts off even while the dialog still shows, so the two states are
        // separate.
        assertTrue(hint.isHintOff)

        hint.enableHint()
        assertFalse(hint.isHintOff)

        hint.disableHint()
        assertTrue(hint.isHintOff)
    }
}
