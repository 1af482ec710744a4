package de.obtato.timebox.preferences

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.prefs.ThemeManager
import app.prefs.ThemeViewModel
import app.res.LayoutIds
import app.res.ViewIds
import app.util.AnimationDurations
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.base.BaseActivity
import app.view.ColorAdapter
import javax.inject.Inject

/**
 * Base class for a fragment that lets the user select a color theme.
 *
 * The picker is either shown as a dialog or as a full screen fragment.
 */
open class ColorPickerFragment : HiltPreferencesFragment() {

    /**
     * Read in onCreate, where the adapter is built from it.
     */
    @Inject
    lateinit var themes: ThemeManager

    /**
     * Shared with the activity and assigned in onCreate.
     */
    protected lateinit var model: ThemeViewModel

    /**
     * Created once in onCreate and kept across view recreation. setupRecyclerView attaches it to
     * each new list.
     */
    protected lateinit var adapter: ColorAdapter

    /** Is set to `true` when a onetime animation for scrolling to the selected theme was scheduled */
    private var scrollScheduled: Boolean = false

    /**
     * Set by setupRecyclerView and cleared in onDestroyView. Posted actions read it when they run,
     * so a scroll after the view is gone does nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * In dialog mode the dialog is dismissed. In full screen mode the navigation stack is popped
     * instead.
     */
    private fun closeDialog() {
        if (showsDialog) {
            dismiss()
        } else {
            findNavController().navigateUp()
        }
    }

    /** One pending close: a later pick replaces it, and a gone view drops it. */
    private val closeAction = Runnable { closeDialog() }
    private val closeHandler = Handler(Looper.getMainLooper())

    private fun colorSelected(colorInfo: ColorAdapter.ColorInfo) {
        model.setTheme(colorInfo.themeId)

        // Close color picker with a small delay
        val delay = AnimationDurations.getDuration(resources) + 20L
        // The close runs 20 ms after the selection animation ends, so that animation stays
        // visible. For example, a 300 ms duration closes after 320 ms.
        closeHandler.removeCallbacks(closeAction)
        closeHandler.postDelayed(closeAction, delay)
    }

    /**
     * Schedules a scrolling action that should only be executed the first time the theme was
     * notified.
     */
    private fun scrollToSelected() {
        // A negative value means no theme is selected yet. The flag stays false, so a later
        // notification can still schedule the scroll.
        val position = adapter.selectedIndex
        if (position < 0) {
            return
        }

        // Set before posting, so further theme notifications never schedule a second scroll.
        scrollScheduled = true

        val delay = AnimationDurations.getDuration(resources)
        recyclerView?.postDelayed({ recyclerView?.scrollToPosition(position) }, delay)
    }

    private fun onThemeSelected(id: Int?) {
        Logger.debug("Theme changed: %s", id)

        // A null theme id is ignored and does not count as the first notification.
        id?.let {
            adapter.selectColor(id)

            if (!scrollScheduled) {
                scrollToSelected()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Only the full screen variant has the activity toolbar above it. A dialog floats over it.
        if (!showsDialog) {
            (requireActivity() as BaseActivity).setToolbarLifted(hasBackNavigation())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dialog mode builds its content here, and onCreateView returns null.
        val view = inflateLayout(layoutInflater, null)
            .let { setupRecyclerView(it) }

        return MaterialAlertDialogBuilder(requireActivity())
            .setView(view)
            .create()
    }

    /**
     * Overrides must call super, because it assigns recyclerView.
     */
    protected open fun setupRecyclerView(view: View): View {
        view.findViewById<RecyclerView>(ViewIds.colorList)
            .apply {
                clipToPadding = false
                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                // Inside apply a bare `adapter` is the RecyclerView's property, so the fragment's
                // adapter is qualified. The animator is installed before the adapter is set.
                this@ColorPickerFragment.adapter.installAnimator(this)
                adapter = this@ColorPickerFragment.adapter

                recyclerView = this
            }

        return view
    }

    protected open fun inflateLayout(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(LayoutIds.colorPicker, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is shared with the activity and looked up by the key passed in the arguments
        val tag = requireArguments().getString("arg:model")
        Logger.debug("View model key is <%s>", tag)
        // The argument must be present, or `!!` throws. Fragments using the same key get the same
        // instance from the activity.
        model = ViewModelProvider(requireActivity()).get(tag!!, ThemeViewModel::class.java)

        // Registered before the adapter exists. Values arrive only once the fragment is started,
        // which is after onCreate has built the adapter.
        model.theme.observe(this, ObserverAdapter { onThemeSelected(it as Int?) })

        adapter = ColorAdapter(requireActivity()).apply {
            loadThemes(themes)
            selectionListener = this@ColorPickerFragment::colorSelected
        }
    }

    protected open fun hasBackNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (showsDialog) {
            null    // Only use onCreateDialog() in case of a dialog fragment
        } else {
            inflateLayout(inflater, container)
                .let { setupRecyclerView(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        closeHandler.removeCallbacks(closeAction)
        recyclerView = null
    }
}
