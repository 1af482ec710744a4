/*
 * Shows an about screen whose list starts with a header (app version, an optional purchase date,
 * website and privacy links), followed by one row per license name. onCreate builds the adapter
 * and loads the stored purchase before onCreateView attaches the adapter, so the header can read
 * both the injected app state and that purchase when it is bound. Adapter position 0 is the
 * header, and every later position maps to index position-1 in the two string arrays. Link taps go
 * through UrlSpan to openUrl, which prefers a handler from another package before starting the
 * view intent.
 */
package de.obtato.timebox.about

import app.base.BaseActivity
import app.about.AboutFragmentBase
import app.log.Logger
import app.prefs.AppState
import de.obtato.timebox.R
import billing.AppStateHandler
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import javax.inject.Inject

internal class AboutFragment : AboutFragmentBase() {

    private lateinit var licenseAdapter: LicenseAdapter
    /**
     * Loaded once in onCreate; when the handler returns none it stays null, and the header then
     * hides the purchase date.
     */
    var purchase: Purchase? = null
        private set

    @Inject
    lateinit var appState: AppState

    @Inject
    lateinit var appStateHandler: AppStateHandler

    override fun onStart() {
        super.onStart()

        (requireActivity() as BaseActivity).setToolbarLifted(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = requireContext()

        licenseAdapter = LicenseAdapter(ctx)
        // appStateHandler is lateinit, so it must already be injected at this point or this access
        // throws.
        purchase = appStateHandler.loadPurchase()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_about, container, false)

        val list = v.findViewById<RecyclerView>(R.id.licenses)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = licenseAdapter
        list.setHasFixedSize(true)
        list.clipToPadding = false

        return v
    }

    inner class LicenseAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val titles: Array<String> = ctx.resources.getStringArray(R.array.license_names)
        private val descriptions: Array<String> = ctx.resources.getStringArray(R.array.license_descriptions)
        private val inflater: LayoutInflater = LayoutInflater.from(ctx)

        /**
         * Position 0 is the header, so position 1 reads titles[0]; calling this with 0 throws an
         * index error.
         */
        fun getTitle(position: Int): String {
            return titles[position - 1]
        }

        /**
         * descriptions needs at least as many entries as titles, or the last rows throw when
         * bound.
         */
        fun getDescription(position: Int): String {
            return descriptions[position - 1]
        }

        override fun getItemCount(): Int {
            // One extra slot for the header: three license names give four rows, at positions 0 to
            // 3.
            return titles.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // onCreateViewHolder accepts only these two companion constants and throws on any
            // other type.
            return if (position == 0) HDR else ITEM
        }

        override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                (vh as HeaderHolder).bind()
            } else {
                (vh as ItemHolder).bind(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                HDR -> {
                    val v = inflater.inflate(R.layout.header_about, parent, false)
                    HeaderHolder(v)
                }

                ITEM -> {
                    val v = inflater.inflate(R.layout.item_license, parent, false)
                    ItemHolder(v)
                }

                else -> {
                    throw IllegalArgumentException("Unknown type: $viewType")
                }
            }
        }

        inner class HeaderHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val versionText: TextView = v.findViewById(R.id.version)
            private val purchaseDateText: TextView = v.findViewById(R.id.purchase_date)

            fun bind() {
                // The version is passed as a literal into the app_version format string.
                val version = versionText.resources.getString(R.string.app_version, "8.1.2")
                versionText.text = version

                // The date shows only for a full version with a loaded purchase whose purchaseTime
                // is positive; every other case hides the view, which also resets a recycled
                // holder.
                if (appState.isFullVersion && purchase != null && purchase!!.purchaseTime > 0) {
                    // purchaseTime is in epoch milliseconds and is formatted here as a date that
                    // includes the year.
                    val date = DateUtils.formatDateTime(
                        activity,
                        purchase!!.purchaseTime,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    )
                    purchaseDateText.isVisible = true
                    purchaseDateText.text = getString(R.string.purchase_date, date)
                } else {
                    purchaseDateText.isVisible = false
                }
            }

            /**
             * The links are built once per holder rather than in bind, because they depend on
             * neither position nor state.
             */
            init {
                val websiteTxt = getString(R.string.website)
                val privacyTxt = getString(R.string.privacy_short)

                val websiteSpan = UrlSpan(getString(R.string.website_url))
                val privacySpan = UrlSpan(getString(R.string.privacy_url))

                val sb = SpannableStringBuilder()
                sb.append(websiteTxt).append('\n').append(privacyTxt)
                // The website span covers 0 until websiteTxt.length, and the privacy span starts
                // one further to skip the newline; for example, a 7-character website text puts
                // the privacy span at 8 until the end.
                sb.setSpan(websiteSpan, 0, websiteTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(privacySpan, websiteTxt.length + 1, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val urlText = v.findViewById<TextView>(R.id.urlText)
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpans.
                urlText.movementMethod = LinkMovementMethod.getInstance()
                urlText.setText(sb, TextView.BufferType.SPANNABLE)
            }
        }

        inner class ItemHolder(v: View) : RecyclerView.ViewHolder(v) {
            private var titleText: TextView = v.findViewById(R.id.license_name)
            private var descriptionText: TextView = v.findViewById(R.id.license_description)

            fun bind(position: Int) {
                titleText.text = getTitle(position)
                descriptionText.text = getDescription(position)
            }
        }
    }

    fun openUrl(url: String) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { ctx ->
            try {
                val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))

                // Query available activities to be able to find out the package to call
                val activities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above take ResolveInfoFlags; older levels use the deprecated
                    // int-flag overload.
                    ctx.packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
                } else {
                    @Suppress("DEPRECATION")
                    ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                }

                // This pins the first handler whose package is not null and not this app's. If
                // none is left, the intent stays implicit and the system chooses.
                val packageName = activities.map { it.activityInfo.packageName }
                    .firstOrNull { it != null && it != ctx.packageName }
                packageName?.let {
                    Logger.instance.info("Launching URL with package <%s>", it)
                    intent.setPackage(it)
                }

                // When no activity matches, startActivity throws ActivityNotFoundException, a
                // RuntimeException, so the failure is only logged below.
                ctx.startActivity(intent)
            } catch (e: RuntimeException) {
                Logger.instance.error(e, "Error opening <%s> in browser", url)
            }
        }
    }

    inner class UrlSpan(private val url: String) : ClickableSpan() {
        /**
         * The span holds no context of its own; openUrl uses whatever activity the fragment has at
         * tap time.
         */
        override fun onClick(view: View) {
            openUrl(url)
        }
    }

    private companion object {
        /**
         * View type ids that are compared only inside this adapter, so any two distinct ints work.
         */
        const val HDR = 2
        const val ITEM = 3
    }
}
