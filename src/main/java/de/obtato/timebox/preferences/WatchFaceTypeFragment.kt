/*
 * Shows every CityZone entry in a list, each row previewing a watch face for it, and writes the
 * tapped entry to the CityPreference before closing. The same inflated view serves both hosts:
 * onCreateDialog builds it into an alert dialog when showsDialog is true, otherwise onCreateView
 * returns it. onResume reads the stored city into selectedType, which rows read on bind to show
 * their highlight, and a delayed task posted in onStart scrolls that entry into view. Selection
 * either dismisses the dialog after a short delay or navigates up.
 */
package de.obtato.timebox.preferences

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.WatchFaceItemBinding
import app.base.BaseActivity
import app.prefs.CityPreference
import app.prefs.CityZone
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import app.util.AnimationDurations
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.util.dpToPxInt

class WatchFaceTypeFragment : HiltWatchFaceTypeFragment() {

    /**
     * Must be assigned before onStart, because onResume, selectType and every row bind read it.
     */
    lateinit var preference: CityPreference

    private val watchFaceTypes = CityZone.entries
    private val adapter = TypeAdapter()
    private lateinit var recycler: RecyclerView

    /**
     * Placeholder until onResume replaces it with the stored city.
     */
    private var selectedType = CityZone.BERLIN

    /**
     * Lazy so that context is read only when rows are first created, after the fragment is
     * attached.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    private fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.fragment_watch_face_type, container, false).apply {
            recycler = findViewById(ViewIds.recycler)
            recycler.layoutManager = LinearLayoutManager(activity)
            recycler.adapter = adapter
            recycler.setHasFixedSize(true)
            recycler.clipToPadding = false

            // The divider is inset 16 dp from both edges, turned into whole pixels for the current
            // screen density.
            val spacing = requireContext().dpToPxInt(16f)
            // Vertical divider, inset on both sides
            val divider = MaterialDividerItemDecoration(recycler.context, LinearLayoutManager.VERTICAL)
            divider.setDividerInsetStart(spacing)
            divider.setDividerInsetEnd(spacing)
            recycler.addItemDecoration(divider)
        }
    }

    private fun isSelected(type: CityZone): Boolean =
        type == selectedType


    /**
     * Stores the selected type and closes this screen.
     */
    private fun selectType(type: CityZone) {
        preference.setCity(type)
        if (showsDialog) {
            val duration = AnimationDurations.dismissDelay(requireContext().resources)
            // If the dialog or its list cannot be found, postDelayed is never reached and the
            // elvis branch dismisses at once instead of waiting.
            dialog?.findViewById<View>(ViewIds.recycler)?.postDelayed(::dismiss, duration) ?: run {
                dismiss()
            }
        } else {
            findNavController().navigateUp()
        }
    }


    override fun onStart() {
        super.onStart()

        if (!showsDialog) {
            (requireActivity() as BaseActivity).setToolbarLifted(true)
        }

        // Selected type
        recycler.postDelayed({
            val index = watchFaceTypes.indexOfFirst { it == selectedType }
            val layout = recycler.layoutManager as LinearLayoutManager
            // Scrolls only when the entry lies wholly outside the visible rows, so an entry
            // already on screen leaves the list where it is.
            if (index < layout.findFirstVisibleItemPosition() || index > layout.findLastVisibleItemPosition()) {
                recycler.scrollToPosition(index)
            }
        }, 50)
    }

    override fun onResume() {
        super.onResume()
        if (!showsDialog) {
            requireActivity().setTitle(StringIds.watch_face_type_title)
        }
        // Rows bound from here on highlight the stored city.
        selectedType = preference.city
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val v = createView(layoutInflater, null)
        return MaterialAlertDialogBuilder(requireActivity())
            .setView(v)
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return when {
            // In dialog mode the content view was built into the dialog by onCreateDialog.
            showsDialog -> null // Dialog has already been created
            else -> createView(inflater, container)
        }
    }


    inner class TypeAdapter : RecyclerView.Adapter<TypeViewHolder>() {

        init {
            setHasStableIds(true)
        }

        override fun getItemCount(): Int = watchFaceTypes.size
        /**
         * The enum ordinal is unique per entry, which meets the stable id rule turned on in init.
         */
        override fun getItemId(position: Int): Long = watchFaceTypes[position].ordinal.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
            return TypeViewHolder(WatchFaceItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            holder.bind(watchFaceTypes[position])
        }
    }


    inner class TypeViewHolder(private val binding: WatchFaceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(type: CityZone) {
            binding.timeView.text = preference.cityNameOf(type)

            binding.watchFace.type = type

            if (type.showsTypeNote) {
                binding.dayView.text = getString(StringIds.watch_face_type_note)
                binding.dayView.visibility = View.VISIBLE
            } else {
                binding.dayView.visibility = View.GONE
            }

            if (type.isEndTimeOnFace) {
                // Sample end time for faces that show one: twenty minutes after now, so at 10:00
                // the preview shows about 10:20, formatted as a short time for the device locale.
                val plus20Min = System.currentTimeMillis() + 20 * DateUtils.MINUTE_IN_MILLIS
                binding.watchFace.endTime =
                    DateUtils.formatDateTime(context, plus20Min, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_TIME)
            }

            // INVISIBLE rather than GONE keeps the row's size the same whether or not it is
            // selected.
            binding.backgroundImage.visibility = if (isSelected(type)) View.VISIBLE else View.INVISIBLE
        }

        init {
            itemView.setOnClickListener {
                // Looks the entry up by the holder's current adapter position at click time, not
                // the position it was bound at.
                selectType(watchFaceTypes[bindingAdapterPosition])
            }
        }
    }
}
