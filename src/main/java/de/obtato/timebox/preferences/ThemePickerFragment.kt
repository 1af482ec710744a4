/*
 * Adds a night mode control to the color picker, inflated through SpinnerListBinding. From Android
 * Q on, a spinner offers off, on and follow system. Below Q, a toggle switches the mode on or off.
 * Changes to either control are written to themePref through saveNightMode. The binding exists
 * only from inflateLayout until onDestroyView, and the base class calls setupRecyclerView only
 * after inflating, which is where the listeners are attached.
 */
package de.obtato.timebox.preferences

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import app.binding.SpinnerListBinding
import app.prefs.BitFlagPreference
import app.prefs.FeatureFlag
import app.prefs.NightMode
import app.prefs.ThemeManager
import app.res.LayoutIds
import app.res.StyleIds
import app.view.DialogBuilder
import javax.inject.Inject

/**
 * Provides a view that displays all available themes.
 */
class ThemePickerFragment : HiltColorPickerFragment() {

    /**
     * ArrayAdapter shows each item by calling toString, so the spinner displays the mode's label
     * text.
     */
    class NightModeItem(private val context: Context, val mode: NightMode) {

        override fun toString(): String {
            return context.getString(mode.labelRes)
        }
    }

    private var _binding: SpinnerListBinding? = null

    /**
     * The binding is set in inflateLayout and cleared in onDestroyView, and reading it outside
     * that span throws.
     */
    private val binding
        get() = _binding!!

    @Inject
    lateinit var themePref: ThemeManager

    @Inject
    lateinit var hints: BitFlagPreference

    /**
     * Reads whichever control is shown on this API level: the spinner's mode on Q and later,
     * otherwise the toggle mapped to YES or NO.
     */
    private fun saveNightMode() {
        if (isAndroidQ()) {
            val item = binding.spinner.selectedItem as NightModeItem
            themePref.setNightTheme(item.mode)
        } else {
            themePref.setNightTheme(if (binding.toggle.isChecked) NightMode.YES else NightMode.NO)
        }
    }

    /**
     * The order of the adds fixes the positions: 0 is NO, 1 is YES and 2 is FOLLOW_SYSTEM.
     */
    private fun createNightModeAdapter(): ArrayAdapter<NightModeItem> {
        val context = requireContext()

        return ArrayAdapter<NightModeItem>(context, LayoutIds.spinnerItem).apply {
            setDropDownViewResource(LayoutIds.spinnerDropdownItem)
            add(NightModeItem(context, NightMode.NO))
            add(NightModeItem(context, NightMode.YES))
            add(NightModeItem(context, NightMode.FOLLOW_SYSTEM))
        }
    }

    private fun onNightModeToggled() {
        // A click can still arrive after the fragment has been detached, and the code below needs
        // the activity.
        if (context == null) {
            return
        }

        // The question is asked at most once, because the hint flag is set right after the dialog
        // is shown, whatever the user answers. Until the user taps a button, the night mode is not
        // saved on this path.
        if (binding.toggle.isChecked &&
            !hints.hasFlag(FeatureFlag.NIGHT_THEME_DEFAULT_COLOR) &&
            adapter.selectedThemeId != themes.defaultThemeResId &&
            view != null) {

            // Night mode enabled with a non-default theme color: ask the user whether to switch
            // to the default theme color.

            DialogBuilder(requireActivity())
                .setMessage(StyleIds.nightColorMessage)
                .addButton(StyleIds.useDefaultColor) {
                    applyDefaultTheme()
                }
                .addButton(StyleIds.keepCurrentColor) {
                    saveSelection()
                }
                .show()

            hints.setFlag(FeatureFlag.NIGHT_THEME_DEFAULT_COLOR)
        } else {
            saveSelection()
        }
    }

    private fun applyDefaultTheme() {
        // The theme goes through the shared view model, so the color list and any other observer
        // of that model are updated as well.
        model.setTheme(themes.defaultThemeResId)

        saveNightMode()
    }

    private fun saveSelection() {
        saveNightMode()
    }

    private fun isAndroidQ(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            false
        }
    }

    override fun onStart() {
        super.onStart()

        // Shows only the control that fits this API level and sets it from the stored preference.
        // The adapter is created once and kept when the fragment starts again.
        if (isAndroidQ()) {
            binding.apply {
                toggle.visibility = View.INVISIBLE
                label.isVisible = false
                spinner.apply {
                    isVisible = true
                    if (adapter == null) {
                        adapter = createNightModeAdapter()
                    }

                    val items = adapter
                    val night = themePref.nightTheme
                    for (position in 0..items.count) {
                        val item = items.getItem(position) as NightModeItem
                        if (item.mode == night) {
                            // Selects the stored mode without animation, and the return leaves
                            // onStart as soon as a match is found.
                            setSelection(position, false)
                            return
                        }
                    }
                }
            }

        } else {
            binding.apply {
                spinner.visibility = View.INVISIBLE
                toggle.apply {
                    isVisible = true
                    isChecked = themePref.isNightActive
                }
                label.isVisible = true
            }
        }
    }

    override fun setupRecyclerView(view: View): View {
        super.setupRecyclerView(view)

        // A spinner selection is saved at once, while a toggle click goes through
        // onNightModeToggled, which may ask a question first.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                saveNightMode()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        binding.toggle.setOnClickListener {
            onNightModeToggled()
        }

        return view
    }

    override fun inflateLayout(inflater: LayoutInflater, parent: ViewGroup?): View {
        return SpinnerListBinding.inflate(inflater, parent, false).let {
            // Keeps the binding for the other methods and hands its root to the base class, which
            // looks up the color list in it.
            _binding = it
            binding.root
        }
    }

    /**
     * The base onStart passes this to setToolbarLifted when the picker is not a dialog.
     */
    override fun hasBackNavigation(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()

        // The views are gone at this point, so the binding is dropped.
        _binding = null
    }
}
