/*
 * Shows the timer history as a paged list in which entries are grouped under day separators, and
 * lets the user delete everything or a single day. Paged data flows from the view model into
 * HistoryAdapter, while a separate count decides whether the list or the empty title is visible.
 * The delete-all menu item and each separator's delete button open a confirmation dialog;
 * confirming hands the removal to the DAO on the injected scope, and the paged data then delivers
 * the change. The adapter chooses a holder from each item's view type, and the holders use the
 * fragment's formatter, its today value and the theme colours.
 */
package de.obtato.timebox.history

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuProvider
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryFragmentBase
import app.history.TimerHistory
import app.binding.ButtonTextBinding
import app.binding.AppBarListBinding
import app.binding.TextImageBinding
import app.prefs.ThemeManager
import app.res.BaseEntryDao
import app.res.MenuIds
import app.res.StyleIds
import app.res.ViewIds
import app.base.setupToolbar
import app.view.DialogBuilder
import app.view.DialogStyle
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryFragment : HistoryFragmentBase(), MenuProvider {

    /**
     * Must be assigned before any delete is confirmed, otherwise the lateinit access throws
     * UninitializedPropertyAccessException; it is used only to run DAO deletions.
     */
    lateinit var scope: CoroutineScope

    lateinit var dao: BaseEntryDao

    lateinit var themePreference: ThemeManager

    private var binding: AppBarListBinding? = null

    private lateinit var adapter: HistoryAdapter

    private val viewModel: HistoryViewModel by viewModels()

    private val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

    /**
     * The epoch-day number is read once, when the fragment instance is created, and every
     * separator is labelled against that value.
     */
    private val today = LocalDate.now().getLong(ChronoField.EPOCH_DAY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AppBarListBinding.inflate(inflater, container, false)

        adapter = HistoryAdapter(HistoryItemCallback)

        binding!!.list.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            // Every row is one of two fixed layouts, so the list's own size is treated as
            // independent of adapter changes.
            it.setHasFixedSize(true)
        }

        viewModel.historyCount.observe(viewLifecycleOwner) { historyCount ->
            // A count of 0 shows the empty view instead of the list
            if (historyCount == null || historyCount != 0) {
                binding!!.list.visibility = View.VISIBLE
                binding!!.title.visibility = View.INVISIBLE
            } else {
                binding!!.list.visibility = View.INVISIBLE
                binding!!.title.visibility = View.VISIBLE
            }
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed, and
        // collectLatest cancels an unfinished submitData as soon as a newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagedHistory.collectLatest {
                adapter.submitData(it)
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the provider to the view lifecycle at RESUMED shows the menu only while the view
        // is resumed and removes it when the view goes away.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.HISTORY, menu)
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onMenuClosed(menu: Menu) = Unit

    /**
     * Returning false for other ids lets the activity or other providers handle them.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.actionDeleteAll -> {
                confirmDeleteAll()
                true
            }

            else -> false
        }
    }

    override fun onStart() {
        super.onStart()

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding!!.header.toolbar)

        setupToolbar(this)

        binding!!.header.collapsingToolbar.title = getString(StyleIds.historyTitle)
    }

    private fun confirmDeleteAll() {
        DialogBuilder(requireActivity())
            .setTitle(StyleIds.deleteAllTitle)
            .setMessage(StyleIds.deleteAllMessage)
            .setStyle(DialogStyle.SIDE_BY_SIDE)
            .addButton(android.R.string.cancel, null)
            .addButton(StyleIds.deleteButton) { deleteAll() }
            .show()
    }

    private fun deleteAll() {
        // The deletion does not touch the adapter directly; the list and the count update once the
        // paged source and historyCount observe the changed table.
        scope.launch {
            dao.deleteAll()
        }
    }

    private fun confirmDeleteDay(position: Int) {
        // This is only reached from a separator's delete button. An unloaded placeholder row (null)
        // has that button too, and asks nothing.
        val entry = adapter.historyItemAt(position) as? HistoryItem.Separator ?: return

        // Separator dates are stored as epoch-day numbers, so they are turned back into a
        // LocalDate only to format the message.
        val date = LocalDate.ofEpochDay(entry.date)

        DialogBuilder(requireActivity())
            .setMessage(getString(StyleIds.deleteDayMessage, date.format(dateFormatter)))
            .setStyle(DialogStyle.SIDE_BY_SIDE)
            .addButton(android.R.string.cancel, null)
            .addButton(StyleIds.deleteButton) { deleteDay(entry.date) }
            .show()
    }

    private fun deleteDay(day: Long) {
        scope.launch {
            dao.deleteDay(day)
        }
    }

    object HistoryItemCallback : DiffUtil.ItemCallback<HistoryItem>() {

        override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
            // Entries match on their history id and separators on their date; an entry is never
            // the same item as a separator, so a type change always counts as a remove and an
            // insert.
            return ((oldItem is HistoryItem.Entry && newItem is HistoryItem.Entry) && oldItem.history.id == newItem.history.id) ||
                ((oldItem is HistoryItem.Separator && newItem is HistoryItem.Separator) && oldItem.date == newItem.date)
        }

        /**
         * Relies on HistoryItem equality, so any changed field of an entry or separator triggers a
         * rebind.
         */
        override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean = oldItem == newItem
    }

    // View type 1 is a history entry, view type 2 a day separator
    inner class HistoryAdapter(diffCallback: DiffUtil.ItemCallback<HistoryItem>) :
        PagingDataAdapter<HistoryItem, RecyclerView.ViewHolder>(diffCallback) {
        private val inflater = LayoutInflater.from(requireContext())

        /**
         * Exposes the adapter's protected getItem to the fragment; it returns null for a position
         * whose page is not yet loaded.
         */
        fun historyItemAt(position: Int): HistoryItem? = super.getItem(position)

        override fun getItemViewType(position: Int): Int {
            // A null placeholder gets type 2, so unloaded rows are laid out as separators until
            // their data arrives.
            return getItem(position)?.viewType() ?: 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> HistoryViewHolder(TextImageBinding.inflate(inflater, parent, false))

                2 -> SeparatorViewHolder(ButtonTextBinding.inflate(inflater, parent, false))

                else -> throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholders are left unbound; the row is bound again once its item loads and the
            // diff reports the change.
            val historyItem = getItem(position) ?: return

            when (holder.itemViewType) {
                1 -> (holder as HistoryViewHolder).bind((historyItem as HistoryItem.Entry).history)

                2 -> (holder as SeparatorViewHolder).bindSeparator((historyItem as HistoryItem.Separator).date)
            }
        }
    }

    inner class HistoryViewHolder(private val binding: TextImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(history: TimerHistory) {
            // The duration is passed as seconds, so 3725 is shown as 1:02:05.
            binding.titleView.text = DateUtils.formatElapsedTime(history.duration.toLong())

            val title = history.name ?: getString(StyleIds.defaultTitle)
            val from = DateUtils.formatDateTime(requireContext(), history.startTime, DateUtils.FORMAT_SHOW_TIME)
            val to = DateUtils.formatDateTime(requireContext(), history.endTime, DateUtils.FORMAT_SHOW_TIME)

            binding.subtitleView.text = title
            binding.valueView.text = getString(StyleIds.timeRange, from, to)

            // The style id is mapped to a theme colour, with 0 as the fallback. The alpha is then
            // forced to 0xff so the icon tint is always fully opaque.
            val colorForTheme = themePreference.getColorForCode(history.styleId, 0)
            val colorWithAlpha = ColorUtils.setAlphaComponent(colorForTheme, 0xff)
            ImageViewCompat.setImageTintList(binding.iconView, ColorStateList.valueOf(colorWithAlpha))
        }
    }

    inner class SeparatorViewHolder(private val binding: ButtonTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private val todayLabel: String
        private val yesterdayLabel: String

        init {
            binding.actionButton.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or
                // rebound, and a click in that window is ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    confirmDeleteDay(pos)
                }
            }

            // The labels are read once per holder because they do not change between binds.
            todayLabel = getString(StyleIds.today)
            yesterdayLabel = getString(StyleIds.yesterday)
        }

        fun bindSeparator(date: Long) {
            val localDate = LocalDate.ofEpochDay(date)
            val formatted = localDate.format(dateFormatter)

            // With today at epoch day 100, a separator for day 100 reads as today plus the
            // formatted date, day 99 reads as yesterday plus the formatted date, and day 98 shows
            // only the formatted date.
            when (date) {
                today ->
                    binding.labelView.text = getString(StyleIds.dayLabel, todayLabel, formatted)

                today - 1 ->
                    binding.labelView.text = getString(StyleIds.dayLabel, yesterdayLabel, formatted)

                else ->
                    binding.labelView.text = formatted
            }
        }
    }
}
