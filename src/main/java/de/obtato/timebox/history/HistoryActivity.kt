/*
 * Shows the stored history as a paged list of records grouped under day headers, backed by
 * HistoryViewModel. onCreate sets the theme, wires the RecyclerView to HistoryAdapter, collects
 * the view model's paging data into it and watches the record count to swap the list for an empty
 * hint. Each header row's delete button opens a confirmation dialog that deletes that day. The
 * menu's clear item confirms, then deletes everything. Both deletes run on the application's
 * executor, off the main thread.
 */
package de.obtato.timebox.history

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import de.obtato.timebox.TimeboxApplication
import de.obtato.timebox.history.HistoryItem.Header
import de.obtato.timebox.history.HistoryItem.Record
import de.obtato.timebox.ui.BaseActivity
import de.obtato.timebox.preferences.ThemeSettings
import de.obtato.timebox.view.ConfirmDialogBuilder
import de.obtato.timebox.view.DialogStyle
import de.obtato.timebox.databinding.ActivityHistoryBinding
import de.obtato.timebox.databinding.ItemHistoryBinding
import de.obtato.timebox.databinding.ItemHistorySeparatorBinding
import de.obtato.timer.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity that shows the complete history.
 */
class HistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityHistoryBinding

    private lateinit var theme: ThemeSettings

    private lateinit var adapter: HistoryAdapter

    private val viewModel: HistoryViewModel by viewModels()

    /**
     * Used both for the header labels and for the date in the delete-day dialog, so both show the
     * same localized long form.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

    /**
     * Taken once when the activity is built, so the "today" and "yesterday" labels compare against
     * the day the screen opened, not the current clock.
     */
    private val todayEpochDay = LocalDate.now().getLong(ChronoField.EPOCH_DAY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = applicationContext as TimeboxApplication
        // Must come before inflation so the inflated layout resolves attributes from the chosen
        // theme.
        setTheme(app.themeSettings.themeResId)

        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // HistoryViewHolder.bind reads this field, so it is set before the adapter is attached and
        // any row can bind.
        this.theme = app.themeSettings
        this.adapter = HistoryAdapter(HistoryDiffCallback)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.setHasFixedSize(true)

        // Only an exact count of 0 shows the hint. A null count, for example before the first
        // value arrives, keeps the list visible.
        viewModel.recordCount.observe(this) { count ->
            if (count != null && count == 0) {
                binding.recycler.visibility = View.INVISIBLE
                binding.hintMissing.visibility = View.VISIBLE
            } else {
                binding.recycler.visibility = View.VISIBLE
                binding.hintMissing.visibility = View.INVISIBLE
            }
        }

        // collectLatest cancels a still-running submitData when a newer PagingData arrives,
        // because submitData suspends for as long as its generation is in use.
        lifecycleScope.launch {
            viewModel.pagingData.collectLatest { pagingData -> adapter.submitData(pagingData) }
        }
    }

    /**
     * Removes every entry of the given epoch day through deleteDay. The call runs on the
     * application's executor, so the click never blocks the main thread.
     */
    private fun deleteRecord(epochDay: Long) {
        val app = application as TimeboxApplication
        app.executor.submit { app.historyDao.deleteDay(epochDay) }
    }

    private fun confirmDeleteDay(position: Int) {
        // Only SeparatorViewHolder calls this. An unloaded placeholder row (null) has its button
        // too, and asks nothing.
        val header = adapter.getItemAt(position) as? Header ?: return
        // Used only as the readable date inside the dialog text. The deletion itself uses the raw
        // epochDay.
        val date = LocalDate.ofEpochDay(header.epochDay).format(dateFormatter)

        ConfirmDialogBuilder(this).apply {
            setMessage(getString(R.string.history_confirm_clear_day_history, date))
            setStyle(DialogStyle.SIDE_BY_SIDE)
            addButton(android.R.string.cancel, null)
            // Captures the header's epochDay rather than the row position, so the day shown in the
            // dialog is the one deleted even if the list shifts before the tap.
            addButton(R.string.menu_item_delete) { deleteRecord(header.epochDay) }
            show()
        }
    }

    private fun clearHistory() {
        val app = application as TimeboxApplication
        app.executor.submit { app.historyDao.deleteAll() }
    }

    private fun confirmClearHistory() {
        ConfirmDialogBuilder(this).apply {
            setTitle(R.string.history_confirm_clear_history_title)
            setMessage(R.string.history_confirm_clear_history)
            setStyle(DialogStyle.SIDE_BY_SIDE)
            addButton(android.R.string.cancel, null)
            addButton(R.string.menu_item_delete) { clearHistory() }
            show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_history, menu)
        return true
    }

    /**
     * Only the clear-history item is consumed here; every other id returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.clear_history -> {
            confirmClearHistory()
            true
        }
        else -> false
    }

    /**
     * Records are matched by id and headers by epochDay, so a record and a header are never
     * treated as the same item. Content equality uses HistoryItem's equals.
     */
    object HistoryDiffCallback : DiffUtil.ItemCallback<HistoryItem>() {

        override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
            return (oldItem is Record && newItem is Record && oldItem.record.id == newItem.record.id)
                    || (oldItem is Header && newItem is Header && oldItem.epochDay == newItem.epochDay)
        }

        override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
            return oldItem == newItem
        }
    }

    // View types: 1 = record, 2 = day header
    inner class HistoryAdapter(diffCallback: DiffUtil.ItemCallback<HistoryItem>)
        : PagingDataAdapter<HistoryItem, ViewHolder>(diffCallback) {

        /**
         * Inflating through the activity's context means the rows pick up the theme set in
         * onCreate.
         */
        private val inflater = LayoutInflater.from(this@HistoryActivity)

        fun getItemAt(position: Int) = getItem(position)

        /**
         * A not-yet-loaded placeholder (null) gets type 2, so it gets a separator holder.
         * onBindViewHolder then skips it and leaves the holder as it was.
         */
        override fun getItemViewType(position: Int) = getItem(position)?.viewType ?: 2

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItemAt(position)
            if (item != null) {
                when (holder.itemViewType) {
                    // These casts assume the viewType reported by each HistoryItem matches its
                    // subtype: 1 for Record, 2 for Header.
                    1 -> (holder as HistoryViewHolder).bind((item as Record).record)
                    2 -> (holder as SeparatorViewHolder).bind((item as Header).epochDay)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                1 -> HistoryViewHolder(ItemHistoryBinding.inflate(inflater, parent, false))
                2 -> SeparatorViewHolder(ItemHistorySeparatorBinding.inflate(inflater, parent, false))
                else -> throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    inner class HistoryViewHolder(private val binding: ItemHistoryBinding) : ViewHolder(binding.root) {

        fun bind(record: HistoryRecord) {
            // formatElapsedTime takes seconds, so a duration of 3725 shows as 1:02:05.
            binding.duration.text = DateUtils.formatElapsedTime(record.duration)
            binding.name.text = record.name ?: getString(R.string.history_default_name)

            // start and end are passed to formatDateTime as epoch milliseconds, and only the time
            // of day is shown.
            val from = DateUtils.formatDateTime(this@HistoryActivity, record.start, DateUtils.FORMAT_SHOW_TIME)
            val to = DateUtils.formatDateTime(this@HistoryActivity, record.end, DateUtils.FORMAT_SHOW_TIME)
            binding.start.text = getString(R.string.history_from_until, from, to)

            val color = theme.getColor(record.colorIndex, Color.TRANSPARENT)
            // The alpha is forced to 255, so the tint is always opaque. The transparent fallback
            // (0) therefore becomes 0xFF000000, which is black.
            ImageViewCompat.setImageTintList(binding.color, ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 255)))
        }
    }

    inner class SeparatorViewHolder(private val binding: ItemHistorySeparatorBinding) : ViewHolder(binding.root) {

        /**
         * Resolved once per holder and reused on every rebind instead of being looked up per bind.
         */
        private val today = getString(R.string.today)

        private val yesterday = getString(R.string.yesterday)

        init {
            // The listener is attached once per holder and reads bindingAdapterPosition at click
            // time, so a recycled holder acts on the row it currently shows. A row being removed
            // has no position and the click is ignored.
            binding.delete.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) confirmDeleteDay(bindingAdapterPosition)
            }
        }

        fun bind(epochDay: Long) {
            val date = LocalDate.ofEpochDay(epochDay).format(dateFormatter)
            // Today's and yesterday's headers combine the word with the date through
            // history_day_with_date. If todayEpochDay is 19000, a header for 18999 is labeled with
            // "yesterday". Every other day shows just the date.
            when {
                epochDay == todayEpochDay -> binding.header.text = getString(R.string.history_day_with_date, today, date)
                epochDay == todayEpochDay - 1 -> binding.header.text = getString(R.string.history_day_with_date, yesterday, date)
                else -> binding.header.text = date
            }
        }
    }

}
