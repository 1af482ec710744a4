package de.obtato.timebox.menu

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.google.android.material.divider.MaterialDivider

import ads.AdsManager
import app.alarm.AlertControls
import app.menu.MenuFragmentBase
import app.binding.ScrollFormBinding
import app.log.Logger
import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.ThemeManager
import app.res.DrawableResources
import app.res.LayoutIds
import app.res.StyleIds
import app.res.ViewIds
import theme.TextAppearances
import app.base.setupToolbar
import app.util.dpToPxInt
import app.util.getBroadcastPendingIntent
import app.util.openPlayStore
import app.view.DialogBuilder
import app.view.TimerInputController
import de.obtato.timebox.MainActivity
import de.obtato.timebox.R
import de.obtato.timebox.preferences.SettingsActivity

import java.util.Locale
import javax.inject.Inject

/**
 * Settings menu built in code: switch rows for mute, auto start and auto repeat, a divider, action
 * rows for premium, share, options, settings and history, then a spacer, all above a timer picker.
 */
class MenuFragment : MenuFragmentBase() {

    /**
     * The [AdsManager] view model, shared with the activity.
     */
    private val viewModel by activityViewModels<AdsManager>()

    /**
     * The [IntPreference] to remember the timer time.
     */
    private lateinit var seconds: IntPreference

    /**
     * The picker to ask for the timer time.
     */
    private lateinit var timePicker: TimerInputController

    /**
     * The [ScrollFormBinding] that holds the views.
     */
    private var binding: ScrollFormBinding? = null

    /**
     * Injectable property to control the volume.
     */
    @Inject
    lateinit var volume: AlertControls

    /**
     * Injectable theme preference.
     */
    @Inject
    lateinit var themePreference: ThemeManager

    /**
     * Injectable property to hold the last non mute volume level.
     */
    @Inject
    lateinit var lastNonMuteVolume: IntPreference

    /**
     * Injectable property that indicates if the timer should start automatically.
     */
    @Inject
    lateinit var isAutoStart: BooleanPreference

    /**
     * Injectable property that indicates if the timer should start again automatically after it expired.
     */
    @Inject
    lateinit var isAutoRepeat: BooleanPreference

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollFormBinding.inflate(inflater, parent, false)

        // Rows are appended to the container, so the order of these calls is the order shown on
        // screen.
        addMenuItem(inflater, LayoutIds.switchRow, ViewIds.muteRow, StyleIds.menuMute, DrawableResources.muteIcon) { onMuteToggled(it) }
        addMenuItem(inflater, LayoutIds.switchRow, ViewIds.autoStartRow, StyleIds.menuAutoStart, DrawableResources.autoStartIcon) { onAutoStartToggled(it) }
        addMenuItem(inflater, LayoutIds.switchRow, ViewIds.autoRepeatRow, StyleIds.menuAutoRepeat, DrawableResources.autoRepeatIcon) { onAutoRepeatToggled(it) }

        addDivider()

        addMenuItem(inflater, LayoutIds.actionRow, ViewIds.premiumRow, StyleIds.menuPremium, DrawableResources.premiumIcon) { onPremiumClicked() }
        addMenuItem(inflater, LayoutIds.actionRow, ViewIds.shareRow, StyleIds.menuShare, DrawableResources.shareIcon) { onShareClicked() }
        addMenuItem(inflater, LayoutIds.actionRow, ViewIds.optionsRow, StyleIds.menuOptions, DrawableResources.optionsIcon) { showOptionsDialog() }
        addMenuItem(inflater, LayoutIds.actionRow, ViewIds.settingsRow, StyleIds.menuSettings, DrawableResources.settingsIcon) {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        addMenuItem(inflater, LayoutIds.actionRow, ViewIds.historyRow, StyleIds.menuHistory, DrawableResources.historyIcon) {
            findNavController().navigate(R.id.HistoryFragment)
        }

        addSpacerRow(inflater)

        // Registered after the rows exist so the first delivered edition can find the premium row;
        // tied to the view lifecycle so it stops when the view is destroyed.
        viewModel.getEdition().observe(viewLifecycleOwner) { onVersionChanged(it) }

        // Defaults to 3600 seconds, one hour, when no time has been stored yet.
        seconds = IntPreference(
            PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext),
            getString(StyleIds.prefKeySeconds),
            3_600
        )

        // Needs the binding inflated above; the picker starts at the stored time.
        timePicker = TimerInputController(requireContext(), binding!!.header)
        timePicker.setTime(seconds.value)

        binding!!.button.setOnClickListener { onTimePickerClicked(it) }

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        // Switches are set on every resume so they match settings changed while this screen was
        // not showing.
        refreshSwitches()

        // Only some layouts have a footer; without one the toolbar is left as it is.
        binding!!.footer?.let { footer ->
            (requireActivity() as AppCompatActivity).setSupportActionBar(footer.toolbar)
            setupToolbar(this)
            // Cleared after setupToolbar so the toolbar shows no title.
            footer.toolbar.title = ""
        }
    }

    /*
     * Handlers
     */

    /**
     * Event handler when the mute switch has been clicked.
     *
     * @param container The [ViewGroup] that contains the switch.
     */
    private fun onMuteToggled(container: View) {
        // The click listener sits on the whole row, so the switch state is flipped here by hand.
        val toggle: SwitchCompat = container.findViewById(ViewIds.toggle)
        toggle.isChecked = !toggle.isChecked

        // Checked means muted, level 0; unchecking restores the last stored non-zero level.
        if (toggle.isChecked) {
            // The level heard last is kept, so unmuting goes back to it.
            if (volume.value > 0) lastNonMuteVolume.setLevel(volume.value)
            volume.setLevel(0)
        } else {
            volume.setLevel(lastNonMuteVolume.value)
        }
    }

    /**
     * Event handler when the auto start switch has been clicked.
     *
     * @param container The [ViewGroup] that contains the switch.
     */
    private fun onAutoStartToggled(container: View) {
        val toggle: SwitchCompat = container.findViewById(ViewIds.toggle)
        toggle.isChecked = !toggle.isChecked
        isAutoStart.value = toggle.isChecked
    }

    /**
     * Event handler when the auto repeat switch has been clicked.
     *
     * @param container The [ViewGroup] that contains the switch.
     */
    private fun onAutoRepeatToggled(container: View) {
        val toggle: SwitchCompat = container.findViewById(ViewIds.toggle)
        toggle.isChecked = !toggle.isChecked
        isAutoRepeat.value = toggle.isChecked
    }

    /**
     * Event handler for the menu item that is hidden in the full version.
     */
    private fun onPremiumClicked() {
        (requireActivity() as MainActivity).launchBilling()
    }

    /**
     * Event handler when the share menu item has been selected.
     */
    private fun onShareClicked() {
        shareInvite()
    }

    /**
     * Event handler when the button has been clicked.
     *
     * @param v The clicked view.
     */
    private fun onTimePickerClicked(v: View) {
        val sec = timePicker.seconds

        // A time above zero hides the error label, is stored and restarts the timer; zero only shows
        // the error label.
        if (sec > 0) {
            timePicker.setErrorVisible(false)
            seconds.setLevel(sec)

            (requireActivity() as MainActivity).restartTimer(sec)
        } else {
            timePicker.setErrorVisible(true)
        }
    }

    /**
     * Event handler when the edition has changed.
     */
    private fun onVersionChanged(edition: AdsManager.Edition) {
        // Any edition other than FULL_VERSION shows the premium row.
        if (edition == AdsManager.Edition.FULL_VERSION) {
            setPremiumVisibility(View.GONE)
        } else {
            setPremiumVisibility(View.VISIBLE)
        }
    }

    /*
     * Internal implementation
     */

    private fun getBinding() = binding!!

    /**
     * Returns the [SwitchCompat] in the row with the given identifier [id].
     *
     * @param id The identifier of the row.
     * @return The switch of that row.
     */
    private fun findSwitch(id: Int): SwitchCompat {
        // The row must already have been added by addMenuItem with this id.
        val row: ViewGroup = getBinding().container.findViewById(id)
        return row.findViewById(ViewIds.toggle)
    }

    /**
     * Receiver whose [PendingIntent] is handed to the share chooser.
     */
    class ShareReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info("Invite shared with %s", intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT))
        }
    }

    /**
     * Display a share dialog that lets share the invite text.
     */
    private fun shareInvite() {
        val shareIntent = Intent()
            .setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, getString(StyleIds.shareText))
            .setType("text/plain")

        try {
            // The chooser overload taking an IntentSender, which reports the chosen target to
            // ShareReceiver, exists only from API 22.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val receiverIntent = Intent(requireContext(), ShareReceiver::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
                // extras.
                val sender = requireContext().getBroadcastPendingIntent(0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                startActivity(Intent.createChooser(shareIntent, getString(StyleIds.shareChooserTitle), sender.intentSender))
            } else {
                startActivity(Intent.createChooser(shareIntent, getString(StyleIds.shareChooserTitle)))
            }
        } catch (e: ActivityNotFoundException) {
            // No app can handle the share; the error is only logged and the user sees nothing.
            Logger.error(e, "Unable to send invite")
        }
    }

    /**
     * Show a dialog with some options.
     */
    private fun showOptionsDialog() {
        DialogBuilder(requireActivity())
            .setMessage(StyleIds.optionsMessage)
            .addButton(StyleIds.optionsPlayStore) {
                openPlayStore(requireActivity())
            }
            .addButton(StyleIds.optionsShare) {
                shareInvite()
            }
            .addButton(StyleIds.optionsFeedback) {
                sendFeedbackEmail()
            }
            .show()
    }

    /**
     * Opens the email app with the support email.
     */
    private fun sendFeedbackEmail() {
        val address = getString(StyleIds.feedbackAddress)
        val title = getString(StyleIds.feedbackSubject)
        val metrics = resources.displayMetrics
        // Body arguments: version string, OS release, device model, screen as height x width, e.g.
        // "1920x1080", and the default locale.
        val details =
            getString(StyleIds.feedbackBody, "8.1.2 (8010200)", Build.VERSION.RELEASE, Build.MODEL, "${metrics.heightPixels}x${metrics.widthPixels}", Locale.getDefault())

        try {
            // A mailto ACTION_SENDTO offers only apps that handle email.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, details)

            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(e, "Unable to send email via ACTION_SENDTO, trying ACTION_SEND")

            // Fallback: a plain text send chooser with the address in EXTRA_EMAIL, for devices
            // where no app takes the mailto intent.
            val emailIntent = Intent
                .createChooser(
                    Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, details)
                        .setType("text/plain"), null
                )
            startActivity(emailIntent)
        }
    }

    /**
     * Sets the premium row to the given [visibility].
     *
     * @param visibility One of [View.VISIBLE], [View.INVISIBLE], or [View.GONE].
     */
    private fun setPremiumVisibility(visibility: Int) {
        // Does nothing when the view is gone or the row is not in the container.
        binding?.container?.findViewById<ViewGroup>(ViewIds.premiumRow)?.visibility = visibility
    }

    /**
     * Sets all [SwitchCompat] states from the current settings.
     */
    private fun refreshSwitches() {
        findSwitch(ViewIds.autoStartRow).isChecked = isAutoStart.value
        // Mute is shown as on exactly when the volume level is 0.
        findSwitch(ViewIds.muteRow).isChecked = volume.value == 0
        findSwitch(ViewIds.autoRepeatRow).isChecked = isAutoRepeat.value
    }

    /**
     * Inserts a [MaterialDivider] into the container.
     */
    private fun addDivider() {
        val divider = MaterialDivider(requireContext())
        getBinding().container.addView(divider)

        // Set after addView, because the container assigns the layout params that are cast and
        // changed here; 8 dp on every side.
        val margin = requireContext().dpToPxInt(8f)
        divider.layoutParams.let {
            (it as ViewGroup.MarginLayoutParams).setMargins(margin, margin, margin, margin)
        }
    }

    /**
     * Adds a spacer row to the container.
     */
    private fun addSpacerRow(inflater: LayoutInflater) {
        // Inflated with the container as parent so its layout params apply, but attached
        // explicitly on the next line.
        val spacer: View = inflater.inflate(LayoutIds.spacer, getBinding().container, false)
        getBinding().container.addView(spacer)
    }

    /**
     * Inflates a menu row and adds it to the container.
     *
     * @param inflater The [LayoutInflater] to use for inflation.
     * @param layoutStyle The resource of the layout to inflate.
     * @param rowId The resource identifier to assign to the row view.
     * @param text The resource identifier of the text for the row.
     * @param icon The resource identifier of the icon for the row, or -1 for none.
     * @param action The [View.OnClickListener] to invoke when the row has been clicked.
     */
    private fun addMenuItem(
        inflater: LayoutInflater,
        @LayoutRes layoutStyle: Int,
        @IdRes rowId: Int,
        @StringRes text: Int,
        @DrawableRes icon: Int,
        action: View.OnClickListener
    ) {
        val row = inflater.inflate(layoutStyle, getBinding().container, false)
        // The id lets findSwitch and setPremiumVisibility find this row later.
        row.id = rowId
        row.setOnClickListener(action)

        // -1 means no icon; the image view keeps what the layout gives it.
        if (icon != -1) {
            row.findViewById<ImageView>(ViewIds.icon).setImageResource(icon)
        }

        val label = row.findViewById<TextView>(ViewIds.label)
        label.setText(text)
        // Applied after the text so every row label uses the same menu appearance.
        TextViewCompat.setTextAppearance(label, TextAppearances.menuItem)

        getBinding().container.addView(row)
    }
}
