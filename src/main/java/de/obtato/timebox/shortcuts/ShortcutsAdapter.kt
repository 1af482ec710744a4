/*
 * Binds a list of shortcut specs to clock-face cards in a RecyclerView and sends taps back through
 * two listener interfaces. The adapter keeps the list it is given and reads it again at bind time
 * and click time, so its owner must change the list and then notify the adapter. Each holder sets
 * up its click handlers once, when it is created, and finds the item from its current adapter
 * position at the moment of the click. Outside code can highlight a holder; the first time it
 * does, the holder saves the card's own background so it can restore it later.
 */
package de.obtato.timebox.shortcuts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.ShortcutSpec
import app.binding.ClockFaceBinding
import app.prefs.ThemeManager
import app.res.StyleIds

class ShortcutsAdapter(
    private val items: List<ShortcutSpec>,
    private val context: Context,
    private val theme: ThemeManager,
    private val selectionListener: OnShortcutClickListener,
    private val itemListener: OnItemListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    init {
        // Item ids come from shortcutId (see getItemId), so each shortcut in the list needs a
        // distinct id.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].shortcutId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only one view type exists, so onBindViewHolder can cast every holder to ShortcutHolder.
        return ShortcutHolder(ClockFaceBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShortcutHolder).bind(items[position])
    }

    interface OnShortcutClickListener {
        fun onShortcutSelected(shortcut: ShortcutSpec)
    }

    interface OnItemListener {

        fun onEditShortcut(shortcut: ShortcutSpec)

        fun onMenuClick(shortcut: ShortcutSpec, anchor: View)
    }

    /**
     * Searches the same list for the shortcut whose id equals this item's groupId. It returns null
     * when groupId is null or when no item matches.
     */
    private fun findGroupTarget(item: ShortcutSpec): ShortcutSpec? {
        val groupId = item.groupId ?: return null

        return items.firstOrNull { it.shortcutId == groupId }
    }

    internal inner class ShortcutHolder(private val binding: ClockFaceBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var originalBackground: Drawable? = null

        init {
            // With a null itemListener, the card only supports selection: the face view and menu
            // button are hidden, not given click handlers.
            if (itemListener != null) {
                binding.faceView.setOnClickListener {
                    // The item is looked up when the click happens, not when the handler is set
                    // up, so a recycled holder always acts on the item it currently shows.
                    itemListener.onEditShortcut(items[bindingAdapterPosition])
                }
                // menuButton is nullable in the binding, so it is wired only when the layout has
                // one.
                binding.menuButton?.setOnClickListener {
                    itemListener.onMenuClick(items[bindingAdapterPosition], binding.menuButton!!)
                }
            } else {
                binding.faceView.visibility = View.GONE
                binding.menuButton?.visibility = View.GONE
            }
            itemView.setOnClickListener(this)
        }

        private val backgroundColor: Int
            get() {
                // Reads the theme's colorBackground again on every access. 0xffffff is returned
                // only if the attribute is missing.
                val arr = context.theme.obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.colorBackground
                    )
                )
                val color = arr.getColor(0, 0xffffff)
                // The TypedArray must be recycled after use; the color was already read into a
                // local.
                arr.recycle()

                return color
            }

        override fun onClick(view: View) {
            selectionListener.onShortcutSelected(items[bindingAdapterPosition])
        }

        fun bind(item: ShortcutSpec) {
            binding.timeView.text = item.label
            // The seconds are shown as elapsed time, e.g. 125 becomes "02:05".
            binding.dateView.text = DateUtils.formatElapsedTime(item.autoStartSeconds.toLong())

            // When the group target can't be found, the status line names the unnamed string
            // instead.
            val target = findGroupTarget(item)?.label ?: context.getString(StyleIds.unnamed)
            binding.statusView.text = context.getString(StyleIds.shortcutTarget, target)

            // isVisible = false sets GONE, but the lock-screen icon uses INVISIBLE, so it keeps
            // its space in the layout.
            binding.handImage.isVisible = item.isFullscreen
            binding.iconImage.visibility = if (item.isLockscreen) View.VISIBLE else View.INVISIBLE

            item.applyTint(binding.icon, theme)
        }

        /**
         * Darkens or lightens the background to signal selection.
         *
         * @param highlight Whether or not to highlight the item.
         */
        fun setHighlighted(highlight: Boolean) {
            if (highlight) {
                // Highlighting twice in a row must not save the highlight drawable as the
                // original.
                if (originalBackground == null) { // only set once
                    originalBackground = itemView.background
                }

                val baseColor = backgroundColor
                // Light backgrounds are darkened 10% toward black; dark ones are lightened 20%
                // toward white. E.g. a white background (luminance 1.0) becomes a blend that is
                // 90% white and 10% black.
                val highlightedColor =
                    if (ColorUtils.calculateLuminance(baseColor) > 0.5) ColorUtils.blendARGB(baseColor, Color.BLACK, 0.1F) else ColorUtils.blendARGB(
                        baseColor,
                        Color.WHITE,
                        0.2F
                    )

                itemView.background = ColorDrawable(highlightedColor)
            } else {
                // If the holder was never highlighted, nothing was saved, and the background stays
                // as it is.
                originalBackground?.let { itemView.background = it }
            }
        }
    }
}
