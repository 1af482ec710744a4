/*
 * Dialog fragment that edits the ExpirationBehavior preference: three radio options pick REMIND,
 * CONTINUE or NOTHING, and a text field holds the reminder minutes. The view opens with the
 * current minutes filled in and the option matching the stored behavior checked. Choosing an
 * option saves the behavior and the typed minutes at once, then closes the dialog shortly after.
 * Save writes only the minutes, and Cancel closes without writing anything further.
 */
package app.prefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alarm.AlarmBehavior
import app.binding.RadioGroupBinding
import app.log.Logger
import javax.inject.Inject

/**
 * Sets the remind time and which behaviour to choose.
 *
 * Remind times range is [1;180].
 */
class ExpirationFragment : InjectableFragment() {

    @Inject
    lateinit var expirationBehavior: ExpirationBehavior
    private var _binding: RadioGroupBinding? = null
    /**
     * Non-null view access; throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private val choiceListener: ChoiceListener = ChoiceListener()

    private fun saveMinutes() {
        val minutes = binding.editText.text.toString()
        try {
            val result = minutes.toInt()
            // Values outside 1..180 are ignored without a log, so 0 or 200 leaves the stored
            // minutes unchanged. Non-numeric text, such as an empty field, is logged as an error
            // instead.
            if (result > 0 && result <= 180) {
                expirationBehavior.setMinutes(result)
                Logger.debug("Updated expiration reminder time to %dminutes", result)
            }
        } catch (exception: NumberFormatException) {
            Logger.error(exception, "Error converting '%s' to minutes", minutes)
        }
    }

    private fun updateChoices() {
        val behavior = expirationBehavior.getBehavior()
        binding.optionThree.isChecked = (behavior == AlarmBehavior.REMIND)
        binding.optionOne.isChecked = (behavior == AlarmBehavior.CONTINUE)
        binding.optionTwo.isChecked = (behavior == AlarmBehavior.NOTHING)
    }

    private fun onCancelClicked(clicked: View) {
        dismiss()
    }

    private fun onSaveClicked(clicked: View) {
        saveMinutes()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = RadioGroupBinding.inflate(inflater, container, false)

        binding.confirmButton.setOnClickListener(this::onSaveClicked)
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
        binding.optionThree.setOnClickListener(choiceListener)
        binding.optionOne.setOnClickListener(choiceListener)
        binding.optionTwo.setOnClickListener(choiceListener)
        binding.editText.setText(expirationBehavior.getMinutes().toString())
        updateChoices()

        return binding.root
    }

    /**
     * Handles the selection of one of the options in the dialog.
     */
    inner class ChoiceListener : View.OnClickListener {
        override fun onClick(clicked: View) {
            when (clicked) {
                binding.optionThree -> expirationBehavior.setBehavior(AlarmBehavior.REMIND)
                binding.optionOne -> expirationBehavior.setBehavior(AlarmBehavior.CONTINUE)
                binding.optionTwo -> expirationBehavior.setBehavior(AlarmBehavior.NOTHING)
            }
            // The minutes typed so far are saved along with the choice, because the dialog closes
            // after this click without going through onSaveClicked.
            saveMinutes()
            updateChoices()
            (binding.root).postDelayed({ dismiss() }, 200L)
        }
    }
}
