package de.obtato.timebox.alerts

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.snackbar.Snackbar
import app.alerts.ui.Alert
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.HiltAlertFragment
import app.base.BaseActivity
import app.binding.ChipCardBinding
import app.binding.ListScreenBinding
import app.log.Logger
import app.prefs.BooleanPreference
import app.prefs.ThemeViewModel
import app.res.IntegerIds
import app.res.MenuIds
import app.res.StringIds
import app.res.ViewIds
import app.util.navigate

/**
 * This fragment shows the list of alerts and lets the user edit, delete and toggle them.
 * This is implemented as a [RecyclerView] with an adapter that provides the different cards.
 */
class AlertsFragment : HiltAlertFragment() {

    lateinit var isAlertsEnabled: BooleanPreference

    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    private val alertsViewModel by activityViewModels<AlertsViewModel>()
    private val themeViewModel get() = ViewModelProvider(requireActivity()).get("alert", ThemeViewModel::class.java)

    private val alerts = ArrayList<Alert>()

    private lateinit var adapter: AlertAdapter

    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseActivity).setToolbarLifted(false)
    }

    /**
     * Ensure, that the layout is initialized only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isAlertsEnabled must already be set here, or the lateinit access throws.
        updateFooter()
        adapter = AlertAdapter(requireContext())

        binding.placeholder.setOnClickListener {
            // The footer does not observe the preference, so it is refreshed by hand after each
            // flip.
            isAlertsEnabled.value = !isAlertsEnabled.value
            updateFooter()
        }

        binding.fab.setOnClickListener {
            themeViewModel.resetTheme()
            navigate(findNavController(), ViewIds.alert_editor, createArgs(-1))
        }

        val columnCount = resources.getInteger(IntegerIds.alert_columns)
        binding.recyclerView.apply {
            // One column gives a plain list; any other count gives a vertical grid with that many
            // columns.
            layoutManager = if (columnCount == 1) LinearLayoutManager(this@AlertsFragment.context) else GridLayoutManager(this@AlertsFragment.context, columnCount, GridLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // Inside apply, a bare adapter would be the RecyclerView's own property, so the
            // fragment's adapter is named explicitly.
            adapter = this@AlertsFragment.adapter
        }

        // Setup for deleting alerts by swiping
        val callback = SwipeCallback()
        ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView)

        // Observe the alerts and update the list
        alertsViewModel.alerts.observe(viewLifecycleOwner) { newAlerts: List<Alert>? -> updateList(newAlerts) }

        alertsViewModel.deletedAlert.observe(viewLifecycleOwner) { alert: Alert? -> showDeletedSnackbar(alert) }
    }

    /**
     * This helper returns the [Alert] at the given index.
     *
     * @param position The index for which the [Alert] will be returned.
     * @return The [Alert] instance
     */
    fun getAlert(position: Int): Alert {
        return alerts[position]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view hierarchy.
        _binding = null
    }

    /**
     * Updates the list of alerts provided by the view model.
     *
     * @param newAlerts The list of [Alert]s to be shown.
     */
    private fun updateList(newAlerts: List<Alert>?) {
        // The list is refilled in place because the adapter reads this same instance; a null
        // update is shown as an empty list.
        alerts.clear()
        if (newAlerts != null) {
            alerts.addAll(newAlerts)
        }
        // Without per-item diffing, every row is rebound.
        adapter.notifyDataSetChanged()

        val hasNoAlerts = alerts.isEmpty()

        // INVISIBLE keeps both views' layout space, so switching between list and empty title does
        // not shift the layout.
        binding.recyclerView.visibility = if (!hasNoAlerts) View.VISIBLE else View.INVISIBLE
        binding.title.visibility = if (hasNoAlerts) View.VISIBLE else View.INVISIBLE
    }

    /**
     * This method shows a snackbar that informs the user, that the [Alert]
     * has been deleted. The notification appears only when
     * the alert is not null.
     *
     * @param alert The [Alert] that has been deleted.
     */
    private fun showDeletedSnackbar(alert: Alert?) {
        if (alert != null) {
            // A custom duration in milliseconds, so the undo action stays available for 7 seconds.
            Snackbar.make(binding.recyclerView, StringIds.alert_deleted, 7000)
                .setAction(StringIds.undo) { alertsViewModel.undo() }
                .show()
        }
    }

    /**
     * Deletes the [Alert] that is shown at the given index.
     *
     * @param index The index for which the [Alert] will be deleted.
     * @return `True`.
     */
    private fun deleteAlert(index: Int): Boolean {
        val alert = alerts[index]
        alertsViewModel.delete(alert)
        // Returning true marks the menu click as handled.
        return true
    }

    /**
     * Opens the alert editor for the alert at the given [index].
     *
     * @param index The alert at this index is edited.
     */
    private fun editAlert(index: Int) {
        val alert = alerts[index]
        Logger.log("Editing %s", alert)
        val action = createArgs(alert.timestamp)
        navigate(findNavController(), ViewIds.alert_editor, action)
    }

    /**
     * Shows the popup menu of the alert at the given [index]; selecting an item deletes the alert.
     */
    private fun showAlertMenu(index: Int, anchor: View) {
        val menu = PopupMenu(requireContext(), anchor)
        menu.setOnMenuItemClickListener { deleteAlert(index) }
        menu.inflate(MenuIds.alert_menu)
        menu.show()
    }

    inner class AlertAdapter(context: Context?) : RecyclerView.Adapter<AlertViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        init {
            setHasStableIds(true) // We are using the timestamp as ID
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
            val binding = ChipCardBinding.inflate(inflater, parent, false)
            return AlertViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
            val alert = alerts[position]
            holder.bind(alert)
        }

        override fun getItemCount(): Int {
            return alerts.size
        }

        /**
         * Item ids are the alert timestamps, so each alert in the list must have a distinct
         * timestamp, otherwise two rows share an id.
         */
        override fun getItemId(position: Int): Long {
            return alerts[position].timestamp
        }
    }

    inner class SwipeCallback : ItemTouchHelper.Callback() {
        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // No drag directions; a swipe either way deletes the alert.
            return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // Reordering is not supported.
            return false
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            deleteAlert(viewHolder.bindingAdapterPosition)
        }
    }

    private fun updateFooter() {
        val enabled = isAlertsEnabled.value
        binding.footerText.setText(if (enabled) StringIds.alerts_enabled else StringIds.alerts_disabled)
        binding.toggle.isChecked = enabled
    }

    inner class AlertViewHolder(private val binding: ChipCardBinding) : ViewHolder(binding.root) {
        init {
            // The position is read when clicked, not when the holder is created, because recycled
            // holders are rebound to other positions.
            binding.actionButton.setOnClickListener { editAlert(bindingAdapterPosition) }
            binding.closeButton.setOnClickListener { showAlertMenu(bindingAdapterPosition, binding.closeButton) }

            // CompoundButton toggles itself before the click listener runs, so isChecked is
            // already the new state that gets stored.
            binding.chipSecond.setOnClickListener { view -> updateAlert { it.soundEnabled = (view as CompoundButton).isChecked } }
            binding.chipFourth.setOnClickListener { view -> updateAlert { it.vibrate = (view as CompoundButton).isChecked } }
            binding.chipThird.setOnClickListener { view -> updateAlert { it.tts = (view as CompoundButton).isChecked } }
            binding.chipFirst.setOnClickListener { view -> updateAlert { it.colorEnabled = (view as CompoundButton).isChecked } }
        }

        private fun updateAlert(action: (Alert) -> Unit) {
            // The alert from the shared list is changed in place and then saved.
            val alert = getAlert(bindingAdapterPosition)
            action(alert)
            alertsViewModel.save(alert)
        }

        fun bind(alert: Alert) {
            // The position is formatted as elapsed seconds, for example 90 becomes "01:30".
            binding.title.text = DateUtils.formatElapsedTime(alert.position.toLong())
            binding.chipSecond.isChecked = alert.soundEnabled
            binding.chipFourth.isChecked = alert.vibrate
            binding.chipThird.isChecked = alert.tts
            binding.chipFirst.isChecked = alert.colorEnabled
        }
    }
}
