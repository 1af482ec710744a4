/*
 * Reads a timer duration from one of two input modes: number pickers for hours, minutes and
 * seconds, or two text fields for minutes and seconds. The mode is kept in a shared preference
 * with default 1, the text mode, and toggled by the icon, which first converts the current entry
 * so both modes show the same time. parseSeconds returns -1 for rejected input, which callers show
 * through setErrorVisible.
 */
package app.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.preference.PreferenceManager
import app.binding.TimerSettingsBinding
import app.prefs.IntPreference
import app.res.DrawableResources
import app.res.StyleIds

class TimerInputController(
    private val context: Context,
    val binding: TimerSettingsBinding)
{
    private val modePreference =
            IntPreference(
                    context
                            .applicationContext
                            .run(PreferenceManager::getDefaultSharedPreferences),
                    context.getString(StyleIds.timerModeKey),
                    1)

    /**
     * Recomputed on each read from the current mode's views.
     */
    val seconds: Int get() = parseSeconds()

    init {
        binding.iconView.setOnClickListener(::onModeClick)
        with(binding.hourPicker) {
            // The hour range 0 to 2 caps picker mode at 2:59:59, which is 10799 seconds.
            minValue = 0
            maxValue = 2
        }
        with(binding.minutePicker) {
            minValue = 0
            maxValue = 59
        }
        with(binding.secondPicker) {
            minValue = 0
            maxValue = 59
        }
        refreshViews()
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun onModeClick(view: View) {
        val seconds = parseSeconds()
        if (seconds == -1) {
            setErrorVisible(true)
        } else {
            setErrorVisible(false)
            setTime(seconds)
            // Mode toggle: any non-zero value becomes 0, and 0 becomes 1.
            modePreference.setLevel(if (modePreference.value != 0) 0 else 1)
            refreshViews()
        }
    }

    private fun parseSeconds(): Int {
        if (modePreference.value == 0)
            return binding.hourPicker.value * (60 * 60) + binding.minutePicker.value * 60 + binding.secondPicker.value

        var seconds = -1
        try {
            // Text mode: minutes times 60 plus seconds, an empty field counting as 0; for example
            // 90 and 30 give 5430.
            seconds = ((if (TextUtils.isEmpty(
                                binding.nameInput.text)) 0 else (binding.nameInput.text!!.toString().toInt()))*60
                    + (if (TextUtils.isEmpty(binding.valueInput.text)) 0 else binding.valueInput.text!!.toString().toInt()))
            // Results outside 0 to 10800 seconds, three hours, are rejected.
            if (seconds !in 0..10800) seconds = -1
        } catch (ignore: NumberFormatException) {
            // invalid input keeps -1
        }
        return seconds
    }

    private fun refreshViews() {
        if (modePreference.value == 0) {
            binding.groupSecond.visibility = View.VISIBLE
            binding.groupFirst.visibility = View.GONE
            // unitLabel doubles as the error label, so switching modes clears any error shown.
            binding.unitLabel.visibility = View.INVISIBLE
            binding.iconView.setImageResource(DrawableResources.clockMode)

            // Picker mode has no text fields, so the keyboard is hidden.
            hideKeyboard()
        } else {
            binding.groupFirst.visibility = View.VISIBLE
            binding.groupSecond.visibility = View.GONE
            binding.unitLabel.visibility = View.INVISIBLE
            binding.iconView.setImageResource(DrawableResources.timerMode)
        }
    }

    fun setErrorVisible(visible: Boolean) {
        if (visible) {
            binding.unitLabel.visibility = View.VISIBLE
            binding.labelOne.visibility = View.INVISIBLE
            binding.labelTwo.visibility = View.INVISIBLE
        } else {
            binding.unitLabel.visibility = View.INVISIBLE
            binding.labelOne.visibility = View.VISIBLE
            binding.labelTwo.visibility = View.VISIBLE
        }
    }

    fun setTime(seconds: Int) {
        val h: Int
        val m: Int
        val s: Int

        // 5430 seconds gives h = 1 and a remainder of 1830, so m = 30 and s = 30; the text fields
        // then get 90 and 30.
        seconds.rem(3600).also {
            h = seconds / 3600
            m = it / 60
            s = it % 60
        }

        binding.hourPicker.value = h
        binding.minutePicker.value = m
        binding.secondPicker.value = s

        binding.nameInput.setText((h * 60 + m).toString())
        binding.valueInput.setText(s.toString())
    }

    private companion object
}
