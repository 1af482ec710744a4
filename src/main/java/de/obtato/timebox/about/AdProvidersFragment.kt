/*
 * Shows the ad providers list from the activity-scoped AdsViewModel in a RecyclerView, with a
 * progress bar in its place while the list is empty. The fragment owns one providers list that
 * updateProviders refills and that both the adapter and the view holder read. Tapping a row opens
 * that provider's privacy policy URL in another activity. Views are looked up in onViewCreated and
 * dropped in onDestroyView, which is why updateProviders reaches them through null-safe calls.
 */
package de.obtato.timebox.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.consent.AdProvider
import app.base.BaseFragment
import app.base.BaseActivity
import de.obtato.timebox.R
import app.log.Logger

class AdProvidersFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the same AdsViewModel instance and its provider LiveData are
     * shared with the activity and any other fragment that uses it.
     */
    private val viewModel by activityViewModels<AdsViewModel>()

    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null

    private lateinit var adapter: ProvidersAdapter

    /**
     * Backing list for the adapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same object.
     */
    private val providers = ArrayList<AdProvider>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ad_providers, container, false)
    }

    override fun onStart() {
        super.onStart()

        (requireActivity() as BaseActivity).setNavigationEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ProvidersAdapter(LayoutInflater.from(context))
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = this@AdProvidersFragment.adapter
            layoutManager = LinearLayoutManager(this@AdProvidersFragment.context)
            // Tells the RecyclerView that adapter changes do not change its own size.
            setHasFixedSize(true)
        }

        progressBar = view.findViewById(R.id.progress)

        // getAdProviders also starts a consent info update when no providers are known yet;
        // updates arrive only while the view lifecycle is active.
        viewModel.getAdProviders().observe(viewLifecycleOwner, Observer {
            updateProviders(it)
        })

        // Puts the screen into its loading state until the observer delivers a non-empty list.
        updateProviders(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        recyclerView = null
        progressBar = null
    }

    /**
     * Needs onViewCreated to have run, since adapter is lateinit. A null or empty list shows the
     * progress bar and leaves the list empty.
     */
    fun updateProviders(list: List<AdProvider>?) {
        Logger.info("Received new list of ad providers: %s", list)

        providers.clear()

        if (list.isNullOrEmpty()) {
            progressBar?.visibility = View.VISIBLE
            recyclerView?.visibility = View.INVISIBLE

        } else {
            providers.addAll(list)

            progressBar?.visibility = View.INVISIBLE
            recyclerView?.visibility = View.VISIBLE
        }

        adapter.notifyDataSetChanged()
    }

    //--------------------------------------------------------------------------------------------
    // Helper classes
    //--------------------------------------------------------------------------------------------

    inner class ProvidersAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<ProviderViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
            val view = inflater.inflate(R.layout.item_ad_provider, parent, false)
            return ProviderViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
            holder.bindProvider(providers[position])
        }

        override fun getItemCount(): Int = providers.size
    }

    inner class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val labelView: TextView = view.findViewById(R.id.text)

        init {
            view.setOnClickListener(this)
        }

        fun bindProvider(provider: AdProvider) {
            labelView.text = provider.name
        }

        override fun onClick(v: View) {
            val url = providers[adapterPosition].privacyPolicyUrlString
            Logger.info("Opening provider url <%s>", url)

            // TextUtils.isEmpty treats null as empty, so a provider without a URL does nothing; a
            // RuntimeException, such as no activity handling the view intent, is logged instead of
            // crashing.
            if(!TextUtils.isEmpty(url)) {
                try {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })

                } catch (e: RuntimeException) {
                    Logger.error(e, "Error opening URL <%s>: %s", url, e.message)
                }
            }
        }
    }
}
