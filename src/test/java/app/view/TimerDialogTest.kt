/*
 * Drives TimerDialog under Robolectric in both of its input modes: typed minutes and seconds, and
 * number pickers reached through the settings icon. Each test shows the dialog with a starting
 * time, sets fields by view id, presses the positive button and reads the seconds handed to the
 * callback. The main looper is idled after showing and after each press, so posted dialog work has
 * run before the assertions.
 */
package app.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.res.StyleIds
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The duration dialog: text fields (minutes, seconds) or pickers, 0 to 10800 seconds; rejected
 * input shows the hint and keeps the dialog open.
 */
@RunWith(RobolectricTestRunner::class)
class TimerDialogTest {

    private lateinit var activity: Activity
    /**
     * Stays null until the dialog's callback fires, so assertNull shows that OK was refused.
     */
    private var picked: Int? = null

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }

    private fun show(seconds: Int): AlertDialog {
        TimerDialog(activity).setTime(seconds).showDialog { picked = it }
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.pressOk() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AlertDialog.text(id: Int, value: String) = findViewById<EditText>(id)!!.setText(value)

    @Test
    fun textFieldsGiveMinutesAndSeconds() {
        val dialog = show(0)
        dialog.text(ViewIds.nameInput, "2")
        dialog.text(ViewIds.valueInput, "90")
        dialog.pressOk()

        // Seconds need not stay below 60: 2 minutes and 90 seconds sum to 2*60+90 = 210.
        assertEquals(210, picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun outOfRangeTextShowsTheHintAndKeepsTheDialogOpen() {
        val dialog = show(0)
        // 181 minutes is 10860 seconds, past the 10800 limit, so the hint label becomes visible.
        dialog.text(ViewIds.nameInput, "181")
        dialog.text(ViewIds.valueInput, "0")
        dialog.pressOk()

        assertNull(picked)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(ViewIds.unitLabel)!!.visibility)

        // Three hours exactly is still allowed.
        dialog.text(ViewIds.nameInput, "180")
        dialog.pressOk()
        assertEquals(10800, picked)
    }

    @Test
    fun theIconSwitchesToThePickersAndKeepsTheTime() {
        val dialog = show(3725)
        // 3725 seconds shows 62 in the minutes field (62*60 = 3720, plus 5). After the icon click
        // the hour picker reads 1 (1 h 2 min 5 s), and the timer-mode preference holds 0; the
        // read's default is 1, so the click wrote it.
        assertEquals("62", dialog.findViewById<EditText>(ViewIds.nameInput)!!.text.toString())

        dialog.findViewById<ImageView>(ViewIds.settingsIcon)!!.performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(0, prefs.getInt(activity.getString(StyleIds.timerModeKey), 1))
        assertEquals(1, dialog.findViewById<NumberPicker>(ViewIds.hourPicker)!!.value)

        dialog.findViewById<NumberPicker>(ViewIds.secondPicker)!!.value = 6
        // Raising the seconds picker from 5 to 6 gives 3726.
        dialog.pressOk()
        assertEquals(3726, picked)
    }
}
