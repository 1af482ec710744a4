/*
 * Shows the list of shortcuts in a one-column or multi-column list and forwards selection,
 * editing, deletion and reordering to an activity-scoped view model. A LiveData observer replaces
 * the local items list and fully refreshes the adapter. Deletions come back as events that show an
 * undo snackbar. In single-column layouts, dragging reorders items in place step by step. When the
 * gesture ends, the new positions are written into each changed item's sortOrder and sent to the
 * view model. Swiping deletes an item, but only while the custom sort order is active.
 */
package de.obtato.timebox.shortcuts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.base.BaseActivity
import app.base.setupToolbar
import app.shortcuts.PomodoroShortcutViewModel
import app.shortcuts.ShortcutListViewModel
import app.shortcuts.ShortcutSpec
import app.shortcuts.ShortcutsFragmentBase
import app.shortcuts.SortOrder
import app.binding.CardListBinding
import de.obtato.timebox.shortcuts.ShortcutsAdapter.OnItemListener
import de.obtato.timebox.shortcuts.ShortcutsAdapter.OnShortcutClickListener
import app.view.DialogBuilder
import app.view.DialogStyle
import app.view.showDialog
import app.log.Logger
import app.prefs.ThemeManager
import app.prefs.ThemeViewModel
import res.ColumnsRes
import app.res.IntegerRes
import res.MenuRes
import app.res.StyleIds
import app.res.ViewIds
import app.util.navigateTo
import app.util.shortDelay
import java.util.Collections

class ShortcutsFragment : ShortcutsFragmentBase(), OnShortcutClickListener, OnItemListener, MenuProvider {

    /**
     * Scoped to the activity, so this view model outlives the fragment's view.
     */
    private val viewModel by activityViewModels<PomodoroShortcutViewModel>()

    /**
     * This list object is shared with the adapter; it is only ever cleared and refilled, never
     * replaced.
     */
    private val items = ArrayList<ShortcutSpec>(10 * 1 + 1)

    private var _binding: CardListBinding? = null

    /**
     * Throws if used outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private var selectionMode = false

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Must be assigned before onCreateView runs, because that method passes it straight to the
     * adapter.
     */
    lateinit var theme: ThemeManager

    private lateinit var adapter: ShortcutsAdapter

    /**
     * Also controls dragging: long-press drag is turned on only when this value is 1.
     */
    private var columns = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key leave selection mode off.
        selectionMode = arguments?.getBoolean("isSelectionMode") == true
        Logger.d("selection mode=%b", selectionMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardListBinding.inflate(inflater, container, false)
        val context = requireActivity()

        columns = resources.getInteger(ColumnsRes.count)

        adapter = ShortcutsAdapter(items, context, theme, this, this)
        binding.list.apply {
            this.adapter = this@ShortcutsFragment.adapter
            layoutManager = if (columns == 1) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
            }
            setHasFixedSize(true)
        }

        val helper = ItemTouchHelper(DragCallback())
        helper.attachToRecyclerView(binding.list)
        itemTouchHelper = helper

        with(viewModel) {
            // Both observers are tied to the view lifecycle, so they stop when onDestroyView
            // clears the binding.
            getShortcutsLive().observe(viewLifecycleOwner) {
                updateList(it)
            }
            getDeletedEvents().observe(viewLifecycleOwner) {
                showUndoSnackbar(it)
            }
        }
        binding.button.setOnClickListener { hideHint() }
        binding.fab.setOnClickListener { navigateToNewShortcut() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu shows only while the fragment is resumed and is removed along with the view
        // lifecycle.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun navigateToNewShortcut() {
        // The add button goes through the same navigation path as editing, with -1 as the id.
        navigateToShortcut(-1)
    }

    override fun onEditShortcut(item: ShortcutSpec) {
        navigateToShortcut(item.shortcutId)
    }

    private fun navigateToShortcut(shortcutId: Int) {
        val context = requireActivity()

        // Both activity-scoped view models are reset before navigating, so these calls act on the
        // instances kept by the activity.
        ViewModelProvider(context).get("shortcuts", ThemeViewModel::class.java).resetTheme()

        // Reset the sort order of the shortcut list
        ViewModelProvider(context).get(ShortcutListViewModel::class.java).clearShortcutId()

        NavHostFragment.findNavController(this)
            .navigateTo(ViewIds.editShortcut, ShortcutArgs.createArgs(shortcutId))
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(MenuRes.shortcuts, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == ViewIds.clear) {
            showClearShortcutsDialog()
        } else if (menuItem.itemId == ViewIds.sort) {
            showSortShortcutsDialog()
        } else {
            // Returning false lets other menu providers or the activity handle ids this fragment
            // doesn't know.
            return false
        }

        return true
    }

    /** Shows a confirmation dialog for clearing all shortcuts. */
    private fun showClearShortcutsDialog() {
        DialogBuilder(requireActivity())
            .setStyle(DialogStyle.SIDE_BY_SIDE)
            .setTitle(StyleIds.clearTitle)
            .setMessage(StyleIds.clearMessage)
            .addButton(android.R.string.cancel, null)
            .addButton(StyleIds.clearConfirm) { viewModel.initShortcuts() }
            .show()
    }

    /** Shows a dialog to let the user select a sort order. */
    private fun showSortShortcutsDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(StyleIds.sortTitle)
            .setSingleChoiceItems(
                IntegerRes.sortOptions,
                sortModeIndex,
                ::onSortOptionSelected
            )
            .show()
    }

    /**
     * Maps the current sort order to its position in the options array. The order must match the
     * cases in onSortOptionSelected, or the wrong option appears checked.
     */
    private val sortModeIndex: Int
        get() = when (viewModel.sortOrder) {
            SortOrder.TIME -> 0
            SortOrder.NAME -> 1
            SortOrder.CUSTOM -> 2
        }

    private fun onSortOptionSelected(dialog: DialogInterface, which: Int) {
        // The dialog closes on any choice, even one this method ignores.
        dialog.dismiss()
        when (which) {
            0 -> viewModel.sortOrder = SortOrder.TIME
            1 -> viewModel.sortOrder = SortOrder.NAME
            2 -> {
                viewModel.sortOrder = SortOrder.CUSTOM

                val context = requireActivity()
                // Only the custom order shows an extra hint dialog.
                showDialog(context, null, StyleIds.customOrderHint)
            }
        }
    }

    override fun onMenuClick(item: ShortcutSpec, anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            // Every entry in this popup deletes the item; the listener returns true, so the click
            // counts as handled.
            setOnMenuItemClickListener {
                deleteItem(item)
            }
            inflate(MenuRes.shortcutItem)
            show()
        }
    }

    /**
     * Only asks the view model to delete. The visible list changes when the LiveData update
     * arrives, and the undo snackbar comes from the deletion event.
     */
    fun deleteItem(item: ShortcutSpec): Boolean {
        Logger.d("Deleting item: %s", item)
        viewModel.deleteShortcut(item)
        return true
    }

    private fun updateList(shortcuts: List<ShortcutSpec>?) {
        // A null list is treated the same as an empty one.
        val isEmpty = shortcuts.isNullOrEmpty()

        // Show the hint card only if the list is not empty and there is a hint to show
        val hintStringRes = viewModel.shortcutHintRes

        // A hint resource of 0 means there is no hint to show.
        if (hintStringRes != 0 && !isEmpty) {
            binding.subtitle.setText(hintStringRes)
            binding.card.visibility = View.VISIBLE
        } else {
            binding.card.visibility = View.GONE
        }

        if (isEmpty) {
            // INVISIBLE keeps the list's layout space while the empty-state title is shown.
            binding.list.visibility = View.INVISIBLE
            binding.title.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.title.visibility = View.INVISIBLE
        }

        items.clear()
        if (!isEmpty) {
            items.addAll(shortcuts!!)
        }
        // The contents are fully replaced, so the whole adapter is refreshed rather than single
        // rows.
        adapter.notifyDataSetChanged()
    }

    private fun showUndoSnackbar(item: ShortcutSpec?) {
        // The event can arrive after the view is gone; the snackbar needs a live list to attach
        // to.
        if (item == null || _binding?.list == null) {
            return
        }
        // Duration is given in milliseconds: 7000 shows the snackbar for seven seconds. It is
        // anchored to the FAB so it appears above the button.
        Snackbar.make(binding.list, StyleIds.itemDeleted, 7000)
            .setAction(StyleIds.undo) { viewModel.restoreDeletedShortcut() }
            .setAnchorView(binding.fab)
            .show()
    }

    private fun hideHint() {
        // The view model is told right away; the card is hidden only after a short delay.
        viewModel.dismissShortcutsHint()

        val card = binding.card
        val duration = shortDelay(resources)
        card.postDelayed({ card.visibility = View.GONE }, duration)
    }

    override fun onResume() {
        super.onResume()
        // Assumes the host activity is a BaseActivity; the cast throws otherwise.
        val context = requireActivity() as BaseActivity
        context.setToolbar(binding.header.toolbar)

        if (selectionMode) {
            binding.header.collapsingToolbar.title = getString(StyleIds.selectionTitle)
        } else {
            // The usual toolbar setup runs only outside selection mode.
            setupToolbar(this)
            binding.header.collapsingToolbar.title = getString(StyleIds.shortcutsTitle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and the helper lets the destroyed views be released while the
        // fragment itself stays alive.
        _binding = null
        itemTouchHelper = null
    }

    override fun onShortcutSelected(item: ShortcutSpec) {
        (activity as OnShortcutClickListener?)?.onShortcutSelected(item)
    }

    fun moveItem(oldPosition: Int, newPosition: Int) {
        Logger.d("onItemMove: from=%d, to=%d", oldPosition, newPosition)
        // -1 is RecyclerView.NO_POSITION, which is reported for holders that no longer have an
        // adapter position.
        if (oldPosition == -1 || newPosition == -1) {
            return
        }

        // Moves one item by swapping neighbours one step at a time. E.g. moving from 1 to 3 swaps
        // (1,2) then (2,3): the item ends at index 3, and the items that were at 2 and 3 shift up
        // to 1 and 2.
        if (oldPosition < newPosition) {
            for (i in oldPosition until newPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in oldPosition downTo newPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        adapter.notifyItemMoved(oldPosition, newPosition)
    }

    /** Make the current order of the items in the list persistent. */
    fun persistOrder() {
        // Writes each item's list index into its sortOrder, changing the items in place.
        Logger.d("Items moved: %s", items)

        val persisted = ArrayList<ShortcutSpec>()
        items.forEachIndexed { index, item ->
            if (item.sortOrder != index) {
                item.sortOrder = index
                persisted += item
            }
        }
        viewModel.updateShortcuts(persisted)
    }

    internal inner class DragCallback : ItemTouchHelper.Callback() {

        /**
         * Set by onMove and reset in clearView, so the order is saved once per gesture and only if
         * something moved.
         */
        private var moved = false

        override fun isLongPressDragEnabled() = columns == 1

        /**
         * Swipe-to-delete is available only in custom sort order.
         */
        override fun isItemViewSwipeEnabled() = viewModel.sortOrder == SortOrder.CUSTOM

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // These flags allow both directions; whether drag or swipe actually starts depends on
            // the two enabled checks above.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The swiped row stays until the view model's update refreshes the list.
            deleteItem(items[viewHolder.bindingAdapterPosition])
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            moved = true
            moveItem(source.bindingAdapterPosition, target.bindingAdapterPosition)
            // Returning true accepts every step; onMove is called again for each position the item
            // passes.
            return true
        }

        // In the callbacks below we visually indicate an active drag operation by changing the background
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only a drag highlights the card; a swipe does not.
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val holder = viewHolder as ShortcutsAdapter.ShortcutHolder
                holder.setHighlighted(true)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // The highlight goes with every finished gesture, also a drag that did not move.
            val holder = viewHolder as ShortcutsAdapter.ShortcutHolder
            holder.setHighlighted(false)

            // A drag that never moved skips persisting, so a plain long press writes nothing.
            if (moved) {
                moved = false

                persistOrder()
            }
        }
    }
}
