package de.obtato.timebox.shortcuts

import app.binding.WatchFaceBinding2
import app.log.Logger
import app.prefs.CityPreference
import app.prefs.ThemeManager
import app.prefs.ThemeViewModel
import de.obtato.timebox.R
import app.shortcuts.EditShortcutFragmentBase
import app.shortcuts.ShortcutListViewModel
import app.shortcuts.ShortcutSpec
import app.util.dpToPxFloat
import app.view.TimerDialog
import app.base.BaseActivity
import app.base.setToolbarIcon
import app.base.showColorPicker
import app.base.showNavigationDialog
import de.obtato.timebox.preferences.ColorPickerFragment
import de.obtato.timebox.view.WatchFaceView
import K2.k_2
import O.C_2
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.n_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.m_2
import androidx.transition.y_2
import com.google.android.material.shape.CornerFamily

/**
 * Shows a shortcut to the user and allows configuring the shortcut details.
 */
class EditShortcutFragment : EditShortcutFragmentBase(), WatchFaceView.TimeUpdateListener, C_2 {

    private lateinit var title: EditText

    private val viewModel: ShortcutListViewModel by activityViewModels()

    private lateinit var themeModel: ThemeViewModel

    /**
     * Falls back to -1 when there is no argument bundle or no "arg:id" entry.
     */
    private val shortcutId: Int
        get() = k0()?.getInt("arg:id", -1) ?: -1

    private var _binding: WatchFaceBinding2? = null
    /**
     * Valid only between the inflation in r1 and u1, which nulls it. Access outside that window
     * fails in checkNotNull.
     */
    private val binding: WatchFaceBinding2 get() = checkNotNull(_binding)

    /**
     * Zero when no shortcut is loaded, which keeps the save button disabled.
     */
    private val seconds: Int
        get() = shortcut?.autoStartSeconds ?: 0

    private val themeId: Int
        get() = shortcut?.styleId ?: -1

    private val isFlagSet: Boolean
        get() = shortcut?.isFullscreen ?: false

    lateinit var watchFacePreference: CityPreference

    lateinit var currentTheme: ThemeManager

    /**
     * The setter writes to title and binding, so it must only run once both exist.
     */
    private var shortcut: ShortcutSpec? = null
        set(value) {
            Logger.d("New shortcut: %s", value)

            field = value

            if (value != null) {
                title.setText(value.label)
                binding.title.text = DateUtils.formatElapsedTime(value.autoStartSeconds.toLong())
                binding.watchFace.setSecondsLeft(value.autoStartSeconds)

            } else {
                title.setText("")
                binding.title.text = DateUtils.formatElapsedTime(0)
                binding.watchFace.setSecondsLeft(0)
            }

            updateColors()

            // Rebuilding the menu re-evaluates whether the save button is enabled for the new
            // duration.
            g0()?.invalidateOptionsMenu()
        }

    /**
     * Updates the toolbar buttons if the time changed from zero to non-zero or the other way round.
     */
    private fun updateMenuState(seconds: Int) {
        // The save button depends only on seconds > 0, so the menu is rebuilt only when the value
        // crosses zero. This compares against the stored value, so callers must run it before
        // setShortcutIndex, or no crossing is ever seen.
        if (this.seconds == 0 && seconds > 0 || this.seconds > 0 && seconds == 0) {
            g0()?.invalidateOptionsMenu()
        }
    }

    /**
     * Updates displayed elapsed time on the fragment.
     */
    private fun updateElapsedLabel() {
        binding.title.text = DateUtils.formatElapsedTime(seconds.toLong())
    }

    private fun updateColors() {
        // A styleId of 0 means "no own style", and both colors then come from the current theme.
        val styleId = shortcut?.takeIf { it.hasStyle() }?.let {
            ThemeManager.codec.toResId(it.styleId)
        } ?: 0

        // Color index 0 is used as the primary color and index 1 as the text color.
        val primaryColor = if (styleId == 0) currentTheme.getColorFor(currentTheme.themeResId, 0) else currentTheme.getColorFor(styleId, 0)
        val textColor = if (styleId == 0) currentTheme.getColorFor(currentTheme.themeResId, 1) else currentTheme.getColorFor(styleId, 1)

        binding.watchFace.setColors(primaryColor, textColor)
    }

    override fun onSecondsChanged(seconds: Int) {
        updateMenuState(seconds)
        setShortcutIndex(seconds)
        updateElapsedLabel()
    }

    override fun onDragEnd(seconds: Int) {
        setShortcutIndex(seconds)
        updateElapsedLabel()
    }

    override fun onDragStart() = hideKeyboard()

    override fun D1() {
        super.D1()
        saveTitle()
    }

    override fun I1() {
        super.I1()
        binding.title.requestFocus()

        (p2() as BaseActivity).setToolbarLifted(false)
    }

    override fun K1() {
        super.K1()

        val city = watchFacePreference.city
        binding.watchFace.setType(city)
        // The duration label is shown only for cities without an offset rule.
        binding.title.visibility = if (city.hasOffsetRule()) View.GONE else View.VISIBLE
    }

    override fun L1() {
        super.L1()

        // Reset the soft input mode to unspecified
        p2().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    override fun M1(view: View, savedInstanceState: Bundle?) {
        super.M1(view, savedInstanceState)
        setToolbarIcon(this, R.drawable.toolbar_icon)
        p2().G(this, T0(), m_2.b_2.RESUMED)
    }

    override fun r1(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WatchFaceBinding2.inflate(inflater, container, false)

        // Theme viewModel is related to the activity, not this fragment!
        themeModel = d0_2(p2()).b("shortcuts", ThemeViewModel::class.java)
        viewModel.setSortOrder(shortcutId)

        viewModel.select_shortcutsLive.i(T0()) { shortcut = it }

        viewModel.selectedEvent.i(T0()) { handleMenuItem(it) }

        binding.title.setOnClickListener { showDurationPicker() }
        binding.watchFace.setTimeUpdateListener(this)
        binding.fab.setShapeAppearanceModel(k_2.b_2().y(
                CornerFamily.ROUNDED, r2().dpToPxFloat(16)).m())
        binding.fab.setOnClickListener { onEditDetailsClick(it) }
        updateColors()

        themeModel.getTheme().i(T0()) {
            applyThemeSelection(it)
        }

        // The title field lives in the app bar, not in binding.root, so u1 must remove it.
        // Otherwise each new view adds another one.
        title = inflater.inflate(R.layout.edit_text, container, false) as EditText
        title.hint = N0(R.string.shortcut_title)

        // The transition is set up before addView so that adding the title is animated.
        val transition = androidx.transition.c_2()
        transition.t0(true)
        y_2.b(appBarLayout, transition)

        appBarLayout.addView(title)

        return binding.root
    }

    override fun u1() {
        super.u1()
        _binding = null
        appBarLayout.removeView(title)
    }

    override fun v1() {
        super.v1()
        hideKeyboard()
    }


    private fun applyThemeSelection(newTheme: Int?) {
        // Null and 0 are ignored because 0 stands for "no style" in updateColors. Without a
        // shortcut the selection is dropped.
        if (newTheme != null && newTheme != 0) {

            shortcut?.let {
                // Stored as a code and turned back into a resource ID by toResId.
                it.styleId = ThemeManager.codec.toCode(newTheme)
                updateColors()
            }
        }
    }

    /**
     * Saves the title, stores the shortcut and finishes the activity.
     */
    private fun saveAndClose() {
        saveTitle()

        shortcut?.let {
            viewModel.saveShortcut(it)
        }

        // The activity finishes even when there is no shortcut. In that case nothing is saved.
        p2().finish()
    }

    private fun saveTitle() {
        shortcut?.let {
            // A null text is stored as an empty label.
            it.label = title.text?.toString() ?: ""
        }
    }

    private fun showDurationPicker() {
        g0()?.let { activity ->
            // determine the new displayed duration:
            TimerDialog(activity).setTime(seconds).showDialog { duration ->
                updateMenuState(duration)
                setShortcutIndex(duration)

                binding.watchFace.animateToSeconds(duration, null)
                updateElapsedLabel()
            }
        }
    }

    private fun setFlagEnabled(enabled: Boolean) {
        shortcut?.isFullscreen = enabled
    }

    private fun setShortcutIndex(index: Int) {
        shortcut?.autoStartSeconds = index
    }

    fun onEditDetailsClick(view: View) {
        hideKeyboard()

        val extras = androidx.navigation.fragment.c_2.a(binding.fab to N0(R.string.transition_edit_shortcut))

        showNavigationDialog(this, { createDetailsFragment() }, R.id.edit_shortcut_options_dialog, createArgs(shortcutId), extras)
    }

    private fun createDetailsFragment(): n_2 {
        return EditShortcutDetailsFragment()
    }

    override fun K(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_shortcut, menu)

        val customView = menu.findItem(R.id.shortcut_cancel_save).actionView
        customView?.let {
            val button = it.findViewById<Button>(R.id.create_shortcut)
            button?.setOnClickListener { saveAndClose() }
        }
    }

    override fun P(menu: Menu) {
        updateCancelSaveActionItem(menu)
    }

    private fun updateCancelSaveActionItem(menu: Menu) {
        val actionItem = menu.findItem(R.id.shortcut_cancel_save)
        val customView = actionItem.actionView
        customView?.let {
            val button = it.findViewById<View>(R.id.create_shortcut)
            // A shortcut with a zero duration cannot be saved.
            button?.isEnabled = seconds > 0
        }
    }

    override fun A(item: MenuItem): Boolean {
        TODO("Not yet implemented")
    }

    private fun handleMenuItem(itemId: Int) {
        when (itemId) {
            R.id.shortcut_duration -> showDurationPicker()
            R.id.shortcut_flags -> setFlagEnabled(!isFlagSet)
            R.id.theme_chooser -> {
                val styleId = themeId
                // -1 means there is no shortcut, so the picker starts with the current theme.
                if (styleId == -1) {
                    themeModel.setTheme(currentTheme.themeResId)

                } else {
                    themeModel.setTheme(ThemeManager.codec.toResId(styleId))
                }

                showColorPicker(this, { ColorPickerFragment() }, R.id.shortcut_style_dialog, ORIGIN)
            }
        }
    }

    private companion object {

        const val ORIGIN = "shortcuts"
    }
}
