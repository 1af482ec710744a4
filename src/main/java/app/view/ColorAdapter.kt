/*
 * Lists one selectable color swatch per theme for a RecyclerView, with an item animator that
 * reveals or hides the check mark when the selection moves. loadThemes or insertColor fill the
 * list, selectColor or a tap sets selectedIndex, and the adapter's notify calls drive rebinding.
 * Selection lives only in selectedIndex; CheckedInfo reads it back from the visibility of
 * imageFirst before and after each rebind, so ColorItemAnimator can tell which item gained or lost
 * the check.
 */
package app.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOverlayBinding
import app.log.Logger
import app.prefs.ThemeManager
import app.res.DimenRes
import app.theme.ThemeAttrs
import app.util.getDuration
import app.util.getThemeColor

class ColorAdapter(private val activity: Activity) : RecyclerView.Adapter<ColorAdapter.WatchFaceViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Label color for the selected item; 0 is passed to getThemeColor as the fallback.
     */
    private val accentColor: Int = activity.getThemeColor(ThemeAttrs.colorAccent, 0)
    private val colors = ArrayList<ColorInfo>(15)

    init {
        // Ids are the positions themselves (see getItemId), so an item's id changes whenever
        // insertColor shifts the list.
        setHasStableIds(true)
    }

    /**
     * Index into colors, or NO_POSITION when nothing is selected, in which case selectedThemeId
     * reports 0.
     */
    var selectedIndex: Int = RecyclerView.NO_POSITION
        private set

    val  selectedThemeId: Int
        @StyleRes get() = selectedInfo?.themeId ?: 0

    private val selectedInfo: ColorInfo?
        get() = if (selectedIndex == RecyclerView.NO_POSITION) null else colors[selectedIndex]

    /**
     * Invoked with the tapped ColorInfo as receiver after a tap moves the selection; selectColor
     * and loadThemes do not call it.
     */
    var selectionListener: (ColorInfo.() -> Unit)? = null

    fun insertColor(info: ColorInfo) {
        // Puts the item at index 0, so every existing item's position and position-based id grows
        // by one.
        colors.add(0, info)
    }

    fun installAnimator(view: RecyclerView) {
        // Needed for the reveal animations; without it the default animator handles change events.
        view.itemAnimator = ColorItemAnimator(activity)
    }

    fun loadThemes(themeManager: ThemeManager) {
        // Clears earlier entries and the selection, then reads the color attribute from each theme
        // in ThemeManager order.
        colors.clear()
        selectedIndex = RecyclerView.NO_POSITION
        val theme = activity.theme
        val attrs = intArrayOf(DimenRes.colorAttr)
        themeManager.run {
            for (i in 0 until themeCount) {
                val themeId = getThemeResIdAt(i)
                val resId = getThemeNameRes(ThemeManager.toCode(themeId))
                val array = theme.obtainStyledAttributes(themeId, attrs)
                // Index 0 matches the single attribute requested; the literal is the fallback when
                // the theme doesn't define it, and the array is recycled right after reading.
                val color = array.getColor(0, -1426118616)
                array.recycle()
                colors.add(ColorInfo(resId, themeId, color))
            }
        }
    }

    fun bindItem(holder: WatchFaceViewHolder, position: Int) {
        val info = colors[position]
        holder.bind(info, position)
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchFaceViewHolder {
        return WatchFaceViewHolder(ImageOverlayBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: WatchFaceViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Picks the first item matching by ThemeManager.sameCode. If none matches, the previous
     * selectedIndex stays. The whole list is rebound either way.
     */
    fun selectColor(@StyleRes themeId: Int) {
        for (i in 0 until colors.size) {
            if (ThemeManager.sameCode(colors[i].themeId, themeId)) {
                selectedIndex = i
                break
            }
        }
        notifyDataSetChanged()
    }

    class ColorItemAnimator(context: Context) : DefaultItemAnimator() {
        private val duration = context.resources.getDuration()

        /**
         * Returning true makes RecyclerView pass the same holder as old and new to animateChange,
         * so the animation runs on the views that were just rebound.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true

         override fun recordPreLayoutInformation(
                 state: RecyclerView.State,
                 viewHolder: RecyclerView.ViewHolder,
                 changeFlags: Int,
                 payloads: MutableList<Any>): RecyclerView.ItemAnimator.ItemHolderInfo {
             // Captures whether the check mark was visible before the rebind.
             val info = CheckedInfo()
             info.setFrom(viewHolder)
             return info
         }

        override fun recordPostLayoutInformation(
                state: RecyclerView.State, viewHolder: RecyclerView.ViewHolder
        ): RecyclerView.ItemAnimator.ItemHolderInfo {
            // Same capture after the rebind, when bind has already written the new state.
            val info = CheckedInfo()
            info.setFrom(viewHolder)
            return info
        }

        override fun animateChange(
                oldHolder: RecyclerView.ViewHolder,
                newHolder: RecyclerView.ViewHolder,
                preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
                postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
        ): Boolean {
            Logger.log("animateChange")
            val pre = preInfo as CheckedInfo
            val post = postInfo as CheckedInfo
            val holder = newHolder as WatchFaceViewHolder
            // Only selection flips animate; any other change falls through without starting an
            // animator.
            when {
                // Newly selected: bind has made imageFirst and imageSecond visible, and both grow
                // out from their centers together.
                post.isChecked && !pre.isChecked -> {
                    val checkAnimator = CircularReveal.createShowAnimator(holder.binding.imageFirst)
                    val colorAnimator = CircularReveal.createShowAnimator(holder.binding.imageSecond)
                    AnimatorSet().run {
                        play(checkAnimator).with(colorAnimator)
                        duration = this@ColorItemAnimator.duration
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Tells RecyclerView this change animation is done so it can
                                // finish the item.
                                dispatchAnimationFinished(newHolder)
                            }
                        })
                        start()
                    }
                }
                !post.isChecked && pre.isChecked -> {
                    // Newly deselected: bind already hid imageFirst, so it is shown again for the
                    // shrink and hidden once the shrink ends.
                    CircularReveal.createHideAnimator(holder.binding.imageFirst).apply {
                        duration = this@ColorItemAnimator.duration
                        holder.binding.imageFirst.visibility = View.VISIBLE
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                holder.binding.imageFirst.visibility = View.INVISIBLE
                                dispatchAnimationFinished(newHolder)
                            }
                        })
                        start()
                    }
                }
            }
            return false
        }
    }

    class CheckedInfo : RecyclerView.ItemAnimator.ItemHolderInfo() {

        var isChecked = false
            private set

        override fun setFrom(holder: RecyclerView.ViewHolder): RecyclerView.ItemAnimator.ItemHolderInfo {
            if (holder is WatchFaceViewHolder)
                // The check overlay's visibility is the selection state that bind wrote, so
                // reading it before and after a rebind shows the change.
                isChecked = holder.binding.imageFirst.visibility == View.VISIBLE
            return super.setFrom(holder)
        }
    }

    inner class WatchFaceViewHolder(val binding: ImageOverlayBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so deselected items can go back to the label's original colors after the accent was
         * applied.
         */
        private val defaultTextColors = binding.label.textColors

        init {
            itemView.setOnClickListener(fun(view: View) {
                val position = selectedIndex
                // Acts only when some item is already selected and the tap lands on a different
                // one; both old and new positions are notified so each rebinds and animates.
                if (position != RecyclerView.NO_POSITION && position != adapterPosition) {
                    val info = colors[adapterPosition]
                    selectedIndex = adapterPosition
                    notifyItemChanged(adapterPosition)
                    notifyItemChanged(position)
                    selectionListener?.invoke(info)
                }
            })
        }

        fun bind(info: ColorInfo, position: Int) {
            binding.label.setText(info.nameRes)
            if (position == selectedIndex) {
                // -1 is ColorInfo's default, meaning no swatch color, so both swatch images stay
                // hidden.
                if (info.color == -1) {
                    binding.imageSecond.visibility = View.INVISIBLE
                    binding.imageThird.visibility = View.INVISIBLE
                } else {
                    // Selected items show the color in imageSecond; unselected ones use imageThird
                    // below.
                    binding.imageSecond.apply {
                        visibility = View.VISIBLE
                        binding.imageThird.visibility = View.INVISIBLE
                        setColorFilter(info.color)
                        contentDescription = binding.label.text
                    }
                }
                binding.imageFirst.visibility = View.VISIBLE
                binding.label.setTextColor(accentColor)
            } else {
                if (info.color == -1) {
                    binding.imageSecond.visibility = View.INVISIBLE
                    binding.imageThird.visibility = View.INVISIBLE
                } else {
                    binding.imageThird.apply {
                        visibility = View.VISIBLE
                        binding.imageSecond.visibility = View.INVISIBLE
                        setColorFilter(info.color)
                        contentDescription = binding.label.text
                    }
                }
                binding.imageFirst.visibility = View.INVISIBLE
                binding.label.setTextColor(defaultTextColors)
            }
        }
    }

    /**
     * color defaults to -1, which bind treats as no swatch.
     */
    class ColorInfo(@StringRes val nameRes: Int, @StyleRes val themeId: Int, val color: Int = -1)
}
