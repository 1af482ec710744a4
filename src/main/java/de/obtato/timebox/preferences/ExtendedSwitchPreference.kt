package de.obtato.timebox.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.res.ViewIds

/** Preference that handles a boolean setting. */
class ExtendedSwitchPreference : Preference {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs)

    constructor(context: Context) :
            super(context)

    /**
     * Switch of the most recently bound holder. It is null until the first bind.
     */
    private var switchView: SwitchCompat? = null
    /**
     * Kept separately so setChecked works before binding and each rebind restores the state.
     */
    private var checked = false
    private var changeListener: CompoundButton.OnCheckedChangeListener? = null

    /** Sets the checked visual state of this preference. */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        switchView?.isChecked = checked
    }

    /** Sets a listener that is notified when the visual state changed. */
    fun setChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.changeListener = listener
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The bound layout must contain a SwitchCompat with this id, or the cast throws.
        switchView = holder.findViewById(ViewIds.switchWidget) as SwitchCompat

        switchView?.apply {
            // A recycled switch still carries the listener of the preference it showed before.
            setOnCheckedChangeListener(null)
            // State comes from the field, because holders can be rebound to a recycled switch.
            isChecked = this@ExtendedSwitchPreference.checked
            // Forwards to whatever listener is current at click time, so it can be replaced after
            // binding.
            setOnCheckedChangeListener { buttonView, isChecked ->
                changeListener?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
