/*
 * Lets the user edit the settings of one shortcut: lockscreen, fullscreen, ringtone and which
 * group it belongs to. onCreateView builds the option rows and observes the activity-scoped
 * ShortcutListViewModel. Its emissions arrive through setShortcut and setShortcuts, and updateUi
 * copies the stored spec into the switches, the ringtone label and the group list. Clicks change
 * the stored ShortcutSpec directly through the delegating properties at the end of the class and
 * then call updateUi again. The ringtone is chosen through an activity-result launcher, which must
 * be registered in onCreate before any click can launch it.
 */
package de.obtato.timebox.shortcuts

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.net.toUri
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmPlayer
import app.alarm.AlertControls
import app.log.Logger
import com.google.android.material.color.MaterialColors
import app.base.createRingtoneIntent
import app.base.launchIntent
import app.shortcuts.PomodoroShortcutViewModel
import app.shortcuts.ShortcutListViewModel
import app.shortcuts.ShortcutSpec
import com.google.android.material.transition.MaterialContainerTransform
import androidx.transition.ArcMotion
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton
import dagger.hilt.android.AndroidEntryPoint
import de.obtato.timebox.R
import javax.inject.Inject

/**
 * Edits the spec in place rather than keeping a copy, so every toggle changes the object that the
 * view model handed over.
 */
@AndroidEntryPoint
class EditShortcutDetailsFragment : HiltEditShortcutDetailsFragment(), View.OnClickListener {

    private val viewModel by activityViewModels<ShortcutListViewModel>()

    @Inject
    lateinit var volume: AlertControls

    /**
     * Backs ShortcutAdapter; the edited shortcut comes first and adapter position 0 is reserved
     * for the "no group" row.
     */
    private val shortcuts = mutableListOf<ShortcutSpec>()

    private val adapter = ShortcutAdapter()

    @Inject
    lateinit var audioAlarm: AlarmPlayer

    private lateinit var fullscreenSwitch: SwitchCompat

    private lateinit var lockscreenSwitch: SwitchCompat

    private lateinit var ringtoneSwitch: SwitchCompat

    private lateinit var ringtoneText: TextView

    private lateinit var ringtonePicker: ActivityResultLauncher<Intent>

    /**
     * Stays null until the first getShortcutLive emission; until then the property getters below
     * read false or null and their setters do nothing.
     */
    private var shortcut: ShortcutSpec? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration has to happen here because the result API rejects launchers registered
        // after the fragment is created, and pickRingtone may run on any later click.
        ringtonePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRingtonePicked)

        // The shared-element container transform matches the view whose transition name is
        // transition_shortcut_details and fills its containers with the theme background colour,
        // falling back to 0.
        MaterialContainerTransform().run {
            setTransitionDirection(MaterialContainerTransform.TRANSITION_DIRECTION_ENTER)

            setPathMotion(ArcMotion())

            setAllContainerColors(MaterialColors.getColor(requireContext(), android.R.attr.colorBackground, 0))

            addTarget(getString(R.string.transition_shortcut_details))

            sharedElementEnterTransition = this
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Only rows made by addOptionRow use this listener, so the else branch covers the two info
        // rows: they close the screen and pass their row id to publishShortcut.
        when (v.id) {
            R.id.row_fullscreen -> {
                // The toggle writes straight into the spec, and updateUi re-reads it to move the
                // switch.
                isFullscreen = !isFullscreen
                updateUi()
            }
            R.id.row_lockscreen -> {
                isLockscreen = !isLockscreen
                updateUi()
            }
            R.id.row_ringtone -> pickRingtone()
            else -> {
                navigateBack()
                viewModel.publishShortcut(v.id)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.shortcut_details, container, false) as ViewGroup

        val container = root.findViewById<LinearLayout>(R.id.container)

        // addOptionRow inserts each row at index 0, so the rows appear in reverse of call order:
        // ringtone, alert text, fullscreen, lockscreen, headline.
        addOptionRow(
            inflater, container, R.layout.option_info,
            R.id.row_headline, R.string.shortcut_details_info, R.drawable.ic_info
        )

        val lockscreenRow = addOptionRow(
            inflater, container, R.layout.option_item,
            R.id.row_lockscreen, R.string.lockscreen_title, R.drawable.ic_lockscreen
        )

        val fullscreenRow = addOptionRow(
            inflater, container, R.layout.option_item,
            R.id.row_fullscreen, R.string.fullscreen_title, R.drawable.ic_fullscreen
        )

        addOptionRow(
            inflater, container, R.layout.option_info,
            R.id.row_alert_text, R.string.alert_text_title, R.drawable.ic_alert_text
        )

        val ringtoneRow = addOptionRow(
            inflater, container, R.layout.option_group,
            R.id.row_ringtone, R.string.ringtone_title, R.drawable.ic_ringtone
        )

        // The option_group layout also contains a switch with the option_item_switch id, so all
        // three switches are looked up the same way.
        ringtoneSwitch = ringtoneRow.findViewById(R.id.option_item_switch)

        ringtoneText = ringtoneRow.findViewById(R.id.option_group_text)

        fullscreenSwitch = fullscreenRow.findViewById(R.id.option_item_switch)

        lockscreenSwitch = lockscreenRow.findViewById(R.id.option_item_switch)

        // The ringtone switch has its own handler because turning it on may first require picking
        // a tone.
        ringtoneSwitch.setOnClickListener { onRingtoneSwitchClicked(it) }

        val done = root.findViewById<Button>(R.id.done)
        // An id of -1 means no shortcut id was passed in the arguments, so there is nothing to
        // delete and the button is hidden.
        if (shortcutId != -1) {
            done.setOnClickListener { deleteShortcut(it) }
        } else {
            done.visibility = View.GONE
        }

        val toolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onNavigateUpClicked(it) }

        val shortcuts = root.findViewById<RecyclerView>(R.id.shortcuts)
        shortcuts.layoutManager = LinearLayoutManager(context)
        shortcuts.adapter = adapter

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onCreateView.
        with(viewModel) {
            getShortcutLive().observe(viewLifecycleOwner) { setShortcut(it) }
            getShortcutListLive().observe(viewLifecycleOwner) { setShortcuts(it) }
        }

        return root
    }

    private fun onNavigateUpClicked(v: View) {
        navigateBack()
    }

    private fun deleteShortcut(v: View) {
        // Deletion goes through a separate activity-scoped view model; a missing spec is only
        // logged and the screen still closes.
        if (shortcut != null) {
            ViewModelProvider(requireActivity()).get(PomodoroShortcutViewModel::class.java).deleteShortcut(shortcut)
        } else {
            Logger.e(IllegalStateException(), "Trying to delete non existent shortcut")
        }

        if (showsDialog) {
            dismiss()
        }

        // Finishes the whole activity even after the dialog has been dismissed.
        requireActivity().finish()
    }

    private fun onRingtoneSwitchClicked(v: View) {
        isRingtoneEnabled = !isRingtoneEnabled

        // If the ringtone is enabled the first time we need to also pick one
        if (isRingtoneEnabled && !hasPickedRingtone()) {
            pickRingtone()
        } else {
            updateUi()
        }
    }

    private fun onRingtonePicked(result: ActivityResult) {
        // If the picker is cancelled and no URI was ever stored, the switch that
        // onRingtoneSwitchClicked just turned on is reverted to off.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            // From API 33 the typed getParcelableExtra overload is used, and older releases fall
            // back to the deprecated untyped one.
            val ringtone = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            }

            Logger.d("Picked ringtone: %s", ringtone)

            if (ringtone != null) {
                isRingtoneEnabled = true
                ringtoneUri = ringtone.toString()

                // If an alarm is sounding right now, it switches to the newly picked tone.
                if (volume.isPlaying) {
                    // Let the alarm play the new selected ringtone instead
                    audioAlarm.playRingtone(ringtone)
                }
            }
        } else if (ringtoneUri == null) {
            isRingtoneEnabled = false
        }

        updateUi()
    }

    /**
     * Shown as a dialog, the fragment dismisses itself; embedded in navigation, it pops back
     * instead.
     */
    private fun navigateBack() {
        if (showsDialog) {
            dismiss()
        } else {
            findNavController().navigateUp()
        }
    }

    private fun pickRingtone() {
        // Passes the currently stored URI, which may be null, so the picker can start from the
        // existing choice.
        val intent = createRingtoneIntent(ringtoneUri)

        ringtonePicker.launchIntent(intent)
    }

    private fun updateUi() {
        fullscreenSwitch.isChecked = isFullscreen

        lockscreenSwitch.isChecked = isLockscreen

        ringtoneSwitch.isChecked = isRingtoneEnabled

        // With no stored URI the label reads "none". A stored URI with the ringtone disabled reads
        // "disabled". Otherwise the label shows the tone's title, or "none" if RingtoneManager
        // cannot resolve the URI.
        ringtoneText.text = ringtoneUri?.let {
            if (isRingtoneEnabled) {
                RingtoneManager
                    .getRingtone(requireContext(), it.toUri())
                    ?.getTitle(requireContext())
                    ?: getString(R.string.ringtone_none)
            } else {
                getString(R.string.ringtone_disabled)
            }
        } ?: getString(R.string.ringtone_none)

        // Rebinds the group list so the radio buttons follow the spec's current groupId.
        adapter.notifyDataSetChanged()
    }

    private fun addOptionRow(
        inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layout: Int, @IdRes id: Int,
        @StringRes label: Int, @DrawableRes icon: Int
    ): ViewGroup {
        val row = inflater.inflate(layout, parent, false)
        // onClick dispatches on this id, so each row must carry its own id.
        row.id = id
        row.setOnClickListener(this)
        row.findViewById<ImageView>(R.id.option_icon).setImageResource(icon)

        val title = row.findViewById<TextView>(R.id.option_title)
        title.setText(label)
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_Material3_BodyLarge)

        // Inserting at index 0 is what reverses the visual order of the rows.
        parent.addView(row, 0)
        return row as ViewGroup
    }

    private fun setShortcut(shortcut: ShortcutSpec) {
        Logger.d("New shortcut: %s", shortcut)

        // Only the spec is replaced here; the group list is rebuilt on the next setShortcuts call.
        this.shortcut = shortcut

        updateUi()
    }

    private fun setShortcuts(shortcuts: List<ShortcutSpec>?) {
        this.shortcuts.clear()

        // The edited shortcut is always listed first, and its id is filtered from the rest so it
        // appears only once. If either value is null, the list stays empty and only the "no group"
        // row shows. setShortcut does not rebuild this list, so it fills on the next shortcutListLive
        // emission.
        val current = shortcut
        if (shortcuts != null && current != null) {
            this.shortcuts += current

            this.shortcuts += shortcuts.filter { it.shortcutId != current.shortcutId }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Falls back to -1 both when there are no arguments and when "arg:id" is absent.
     */
    private val shortcutId
        get() = arguments?.getInt("arg:id", -1) ?: -1

    /**
     * Reports false while no spec has arrived yet.
     */
    private fun hasPickedRingtone() = shortcut?.hasRingtoneUri == true

    /**
     * Each of these properties reads from and writes to the current spec; writes are silently
     * dropped while shortcut is null.
     */
    private var ringtoneUri: String?
        get() = shortcut?.ringtoneUri
        set(value) {
            shortcut?.ringtoneUri = value
        }

    private var isRingtoneEnabled: Boolean
        get() = shortcut?.isRingtoneEnabled == true
        set(value) {
            shortcut?.isRingtoneEnabled = value
        }

    private var isFullscreen: Boolean
        get() = shortcut?.isFullscreen == true
        set(value) {
            shortcut?.isFullscreen = value
        }

    private var isLockscreen: Boolean
        get() = shortcut?.isLockscreen == true
        set(value) {
            shortcut?.isLockscreen = value
        }


    /**
     * Lists group choices as radio buttons: first the "no group" entry, then each entry of the
     * fragment's shortcuts list.
     */
    inner class ShortcutAdapter : RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>() {

        // Position 0 is the "no group" entry, so list entries are shifted by one
        private val Int.shortcut: ShortcutSpec
            get() = shortcuts[this - 1]

        /**
         * An empty list still yields one row, the "no group" entry.
         */
        override fun getItemCount() = shortcuts.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
            return ShortcutViewHolder(inflater.inflate(R.layout.shortcut_item, parent, false))
        }

        override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
            holder.bind(position)
        }

        fun onItemClicked(position: Int) {
            selectItem(position)
        }

        private fun selectItem(position: Int) {
            // Position 0 clears the group; any other position adopts the id of that entry, so
            // position 2 gives shortcuts[1].shortcutId.
            shortcut?.groupId = if (position == 0) null else position.shortcut.shortcutId

            notifyDataSetChanged()
        }

        private fun ShortcutViewHolder.bind(position: Int) {
            if (position == 0) {
                button.setText(R.string.no_group)

                // Explicitly qualified to read the fragment's spec, so that "no group" is checked
                // exactly when groupId is null.
                button.isChecked = this@EditShortcutDetailsFragment.shortcut?.groupId == null
            } else {
                val spec = position.shortcut

                // The entry is labelled "this shortcut" when its id matches the argument id, or
                // when no id was passed (-1) and the entry's id is 0. For example, with argument
                // 5, an entry with id 5 gets the fixed label.
                if (shortcutId != spec.shortcutId && (shortcutId != -1 || spec.shortcutId != 0)) {
                    button.text = spec.label
                } else {
                    button.setText(R.string.this_shortcut)
                }

                // The checked state comes from the spec's isSameGroup test and is false while no
                // spec is loaded.
                button.isChecked = shortcut?.isSameGroup(spec) == true
            }
        }

        /**
         * Created on the first onCreateViewHolder call from the fragment's context, which exists
         * only while the fragment is attached.
         */
        private val inflater by lazy { LayoutInflater.from(context) }


        inner class ShortcutViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val button = view as MaterialRadioButton

            init {
                // Clicks use the holder's current adapter position, so they stay correct after
                // rebinds.
                view.setOnClickListener { onItemClicked(bindingAdapterPosition) }
            }
        }
    }
}
