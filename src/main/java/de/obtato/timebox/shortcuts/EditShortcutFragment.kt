/*
 * Edits one shortcut. It loads the shortcut by the id in its arguments from a view model shared
 * with the activity, and shows the duration on a watch face and the label in an edit text added to
 * the app bar. Dragging the face, the duration dialog, theme changes and selection events from the
 * view model write straight into the held ShortcutSpec. Each new spec from the view model goes
 * through the shortcut setter, which refreshes the label, duration text, face colours and menu.
 * Saving copies the title into the spec, stores it and finishes the activity, and is enabled only
 * while seconds is above zero.
 */
package de.obtato.timebox.shortcuts

import app.binding.WatchFaceScreenBinding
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
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.core.view.MenuProvider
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager
import com.google.android.material.shape.CornerFamily
import de.obtato.timebox.shortcuts.ShortcutArgs.createArgs

/**
 * Shows a shortcut to the user and allows configuring the shortcut details.
 */
class EditShortcutFragment : EditShortcutFragmentBase(), WatchFaceView.TimeUpdateListener, MenuProvider {

    private lateinit var title: EditText

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    private val viewModel: ShortcutListViewModel by activityViewModels()

    private lateinit var themeModel: ThemeViewModel

    /**
     * Missing arguments or a missing key both give -1.
     */
    private val shortcutId: Int
        get() = arguments?.getInt("arg:id", -1) ?: -1

    private var _binding: WatchFaceScreenBinding? = null
    /**
     * Valid only between the inflation in onCreateView and onDestroyView, which nulls it. Access
     * outside that window fails in checkNotNull.
     */
    private val binding: WatchFaceScreenBinding get() = checkNotNull(_binding)

    /**
     * Derived from the loaded spec, so until one arrives these read 0, -1 and false.
     */
    private val seconds: Int
        get() = shortcut?.autoStartSeconds ?: 0

    private val themeId: Int
        get() = shortcut?.styleId ?: -1

    private val isFullscreen: Boolean
        get() = shortcut?.isFullscreen ?: false

    /**
     * Must be assigned before onCreateView, because updateColors reads it there; earlier access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var watchFacePreference: CityPreference

    lateinit var themeManager: ThemeManager

    /**
     * Set from the observer registered in onCreateView. LiveData delivers only once the view
     * lifecycle is started, so title and binding already exist when this runs.
     */
    private var shortcut: ShortcutSpec? = null
        set(value) {
            Logger.d("New shortcut: %s", value)

            field = value

            if (value != null) {
                title.setText(value.label)
                // Shows minutes and seconds, e.g. 90 seconds becomes "01:30".
                binding.title.text = DateUtils.formatElapsedTime(value.autoStartSeconds.toLong())
                binding.watchFace.setSecondsLeft(value.autoStartSeconds)

            } else {
                title.setText("")
                binding.title.text = DateUtils.formatElapsedTime(0)
                binding.watchFace.setSecondsLeft(0)
            }

            updateColors()

            activity?.invalidateOptionsMenu()
        }

    /**
     * Updates the toolbar buttons if the time changed from zero to non-zero or the other way round.
     */
    private fun updateMenuState(seconds: Int) {
        // The save button depends only on seconds > 0, so the menu is rebuilt only when the value
        // crosses zero. This compares against the stored value, so callers must run it before
        // setShortcutSeconds, or no crossing is ever seen.
        if (this.seconds == 0 && seconds > 0 || this.seconds > 0 && seconds == 0) {
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Updates displayed elapsed time on the fragment.
     */
    private fun updateElapsedLabel() {
        binding.title.text = DateUtils.formatElapsedTime(seconds.toLong())
    }

    private fun updateColors() {
        // With no shortcut, or one without a style, styleId stays 0 and both colours come from the
        // app's current theme.
        val styleId = shortcut?.takeIf { it.hasStyle() }?.let {
            ThemeManager.codec.toResId(it.styleId)
        } ?: 0

        val primaryColor = if (styleId == 0) themeManager.getColorFor(themeManager.themeResId, 0) else themeManager.getColorFor(styleId, 0)
        val textColor = if (styleId == 0) themeManager.getColorFor(themeManager.themeResId, 1) else themeManager.getColorFor(styleId, 1)

        binding.watchFace.setColors(primaryColor, textColor)
    }

    /**
     * Called while the face is dragged. The menu check runs before the value is stored, because it
     * compares against the stored value.
     */
    override fun onSecondsChanged(seconds: Int) {
        updateMenuState(seconds)
        setShortcutSeconds(seconds)
        updateElapsedLabel()
    }

    /**
     * Stores the final value without the zero-crossing check that onSecondsChanged does.
     */
    override fun onDragEnd(seconds: Int) {
        setShortcutSeconds(seconds)
        updateElapsedLabel()
    }

    override fun onDragStart() = hideKeyboard()

    override fun onPause() {
        super.onPause()
        // Keeps the typed label in the spec even when the screen is left without saving.
        saveTitle()
    }

    override fun onResume() {
        super.onResume()
        binding.title.requestFocus()

        (requireActivity() as BaseActivity).setToolbarLifted(false)
    }

    override fun onStart() {
        super.onStart()

        // Read on every start, so a watch-face change made elsewhere applies on return.
        val city = watchFacePreference.city
        binding.watchFace.type = city
        // The duration label is shown only for watch faces that do not draw the remaining time.
        binding.title.visibility = if (city.hasRemainingTimeOnFace()) View.GONE else View.VISIBLE
    }

    override fun onStop() {
        super.onStop()

        // Reset the soft input mode to unspecified
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarIcon(this, R.drawable.toolbar_icon)
        // The menu callbacks are active only while the view is resumed, and they are removed with
        // the view lifecycle.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WatchFaceScreenBinding.inflate(inflater, container, false)

        // Theme viewModel is related to the activity, not this fragment!
        themeModel = ViewModelProvider(requireActivity()).get("shortcuts", ThemeViewModel::class.java)
        // Passes the argument id, or -1, before the view model's streams are observed below.
        viewModel.setShortcutId(shortcutId)

        viewModel.getShortcutLive().observe(viewLifecycleOwner) { shortcut = it }

        // Throws ClassCastException if an event value is not an Int.
        viewModel.getSelectedEvent().observe(viewLifecycleOwner) { handleMenuItem(it as Int) }

        binding.title.setOnClickListener { showDurationPicker() }
        binding.watchFace.timeUpdateListener = this
        binding.fab.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(
                CornerFamily.ROUNDED, requireContext().dpToPxFloat(16)).build())
        binding.fab.setOnClickListener { onEditDetailsClick(it) }
        // The shortcut is normally not loaded yet, so this first paints the app theme colours.
        updateColors()

        // The colour picker result arrives through the activity-scoped model stored under the key
        // "shortcuts".
        themeModel.getTheme().observe(viewLifecycleOwner) {
            applyThemeSelection(it)
        }

        // The title field lives in the app bar, not in binding.root, so onDestroyView must remove
        // it. Otherwise each new view adds another one.
        title = inflater.inflate(R.layout.edit_text, container, false) as EditText
        title.hint = getString(R.string.shortcut_title)

        val transition = androidx.transition.ChangeBounds()
        transition.resizeClip = true
        // Animates the app bar's size change as the title field is added.
        TransitionManager.beginDelayedTransition(appBarLayout, transition)

        appBarLayout.addView(title)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later access fail in checkNotNull instead of touching a dead
        // view.
        _binding = null
        appBarLayout.removeView(title)
    }

    override fun onDetach() {
        super.onDetach()
        hideKeyboard()
    }


    private fun applyThemeSelection(newTheme: Int?) {
        // Null or 0 is ignored, and so is a theme that arrives before a shortcut is loaded. The
        // resource id is stored as a codec code.
        if (newTheme != null && newTheme != 0) {

            shortcut?.let {
                it.styleId = ThemeManager.codec.toCode(newTheme)
                updateColors()
            }
        }
    }

    /**
     * Saves the title, stores the shortcut and finishes the activity.
     */
    private fun saveAndClose() {
        // Runs first so the saved spec carries the current label.
        saveTitle()

        shortcut?.let {
            viewModel.saveShortcut(it)
        }

        // Finishes even when no shortcut was loaded and nothing was saved.
        requireActivity().finish()
    }

    private fun saveTitle() {
        shortcut?.let {
            // A null text stores an empty label.
            it.label = title.text?.toString() ?: ""
        }
    }

    private fun showDurationPicker() {
        this.activity?.let { activity ->
            // determine the new displayed duration:
            TimerDialog(activity).setTime(seconds).showDialog { duration ->
                updateMenuState(duration)
                setShortcutSeconds(duration)

                // Animates the face to the picked value instead of jumping there.
                binding.watchFace.animateToSeconds(duration, null)
                updateElapsedLabel()
            }
        }
    }

    private fun setFullscreen(enabled: Boolean) {
        shortcut?.isFullscreen = enabled
    }

    private fun setShortcutSeconds(seconds: Int) {
        shortcut?.autoStartSeconds = seconds
    }

    fun onEditDetailsClick(view: View) {
        hideKeyboard()

        val extras = androidx.navigation.fragment.FragmentNavigatorExtras(binding.fab to getString(R.string.transition_edit_shortcut))

        // Passes the same id so the details dialog works on this shortcut.
        showNavigationDialog(this, { createDetailsFragment() }, R.id.edit_shortcut_options_dialog, createArgs(shortcutId), extras)
    }

    private fun createDetailsFragment(): DialogFragment {
        return EditShortcutDetailsFragment()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_shortcut, menu)

        val customView = menu.findItem(R.id.shortcut_cancel_save).actionView
        customView?.let {
            // The button in the action view saves directly, bypassing onMenuItemSelected.
            val button = it.findViewById<Button>(R.id.create_shortcut)
            button?.setOnClickListener { saveAndClose() }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        updateCancelSaveActionItem(menu)
    }

    private fun updateCancelSaveActionItem(menu: Menu) {
        val actionItem = menu.findItem(R.id.shortcut_cancel_save)
        val customView = actionItem.actionView
        customView?.let {
            val button = it.findViewById<View>(R.id.create_shortcut)
            // Recomputed on every menu invalidation, e.g. a duration of 0 disables saving.
            button?.isEnabled = seconds > 0
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // The save button in the item's action view takes the clicks; a click dispatched to the
        // item itself saves alike, while the button would be enabled.
        if (item.itemId == R.id.shortcut_cancel_save && seconds > 0) {
            saveAndClose()
            return true
        }
        return false
    }

    /**
     * Handles selection events coming from the view model, not from this fragment's own menu.
     */
    private fun handleMenuItem(itemId: Int) {
        when (itemId) {
            R.id.shortcut_duration -> showDurationPicker()
            // The details screen's duration and colour rows publish their own ids.
            R.id.row_headline -> handleMenuItem(R.id.shortcut_duration)
            R.id.row_alert_text -> handleMenuItem(R.id.theme_chooser)
            // Only flips the flag. It is persisted when the spec is next saved.
            R.id.shortcut_flags -> setFullscreen(!isFullscreen)
            R.id.theme_chooser -> {
                val styleId = themeId
                // -1 means the shortcut has no style, so the picker is preset to the app theme.
                // Otherwise the stored code is decoded back to a resource id.
                if (styleId == -1) {
                    themeModel.setTheme(themeManager.themeResId)

                } else {
                    themeModel.setTheme(ThemeManager.codec.toResId(styleId))
                }

                // ORIGIN matches the key of the shared ThemeViewModel that applyThemeSelection
                // listens on.
                showColorPicker(this, { ColorPickerFragment() }, R.id.shortcut_style_dialog, ORIGIN)
            }
        }
    }

    private companion object {

        const val ORIGIN = "shortcuts"
    }
}
