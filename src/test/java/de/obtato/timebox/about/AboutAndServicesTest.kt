/*
 * Tests the about screen and the app's outside services by launching activities through Shortcuts
 * helpers and inspecting the results with Robolectric shadows. settle drains the main looper and
 * joins the child jobs of the graph's coroutine scope, so work started there has finished before
 * assertions and before tearDown resets the database. startWithConsent answers the first consent
 * dialog, which the banner tests need. openSettings and navHost reach fragments inside the
 * settings navigation host. Package manager, connectivity, preference and ads setup is always done
 * before the screen acts, so the code under test reads it at that moment.
 */
package de.obtato.timebox.about

import android.app.AlertDialog
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.di.PreferencesProvider
import app.res.StyleIds
import app.res.ViewIds
import app.res.graphSingleton
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.AppIndexingService
import de.obtato.timebox.MainActivity
import de.obtato.timebox.R
import de.obtato.timebox.preferences.SettingsActivity
import de.obtato.timebox.preferences.SettingsFragment
import de.obtato.timebox.shortcuts.Shortcuts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The about screen and the outside services (ads, consent, billing, app indexing) from the app's
 * own start, over the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class AboutAndServicesTest {
    /**
     * Robolectric's application; tests change its package manager, preferences and system services
     * before launching anything.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Settles first, so no coroutine or posted task is still using the database when
        // resetDatabase runs.
        settle()
        Shortcuts.resetDatabase()
    }

    /** Runs the main looper and waits for the work of the graph's scope (the ads SDK start runs there). */
    private fun settle() {
        Shortcuts.idle()
        val scope = graphSingleton("coroutineScopeProvider") as CoroutineScope
        // Joins only the scope's current children. The 5 s timeout turns a hung job into a failure
        // instead of a blocked run, and the second idle handles work those jobs posted back to the
        // main looper.
        runBlocking { withTimeout(5000) { scope.coroutineContext.job.children.toList().joinAll() } }
        Shortcuts.idle()
    }

    /** MainActivity as first started: the consent form answered. */
    private fun startWithConsent(): MainActivity {
        val activity = Shortcuts.launch().get()
        // On first start the consent dialog is the latest alert dialog, and its positive button
        // gives consent. settle then waits for the work that follows.
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        return activity
    }

    private fun navHost(activity: SettingsActivity) =
        activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment

    private fun openSettings(): SettingsFragment =
        navHost(Shortcuts.openSettings().get()).childFragmentManager.fragments
            .first { it is SettingsFragment } as SettingsFragment

    /**
     * Looks a preference up by the string resource of its key. The !! fails the test if the screen
     * lacks it.
     */
    private fun SettingsFragment.pref(keyId: Int): Preference = findPreference(getString(keyId))!!

    /**
     * A resolve entry for pkg with an activity name built from it. It is used to register handlers
     * for a view intent.
     */
    private fun handler(pkg: String) = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.View" } }

    @Test
    fun aboutShowsVersionAndLicencesAndOpensItsLinksInAnotherApp() {
        // Each URL gets two handlers: this app itself and another package. The assertions below
        // require the link to open in org.example.browser, so the app must pass over itself.
        val urls = listOf(app.getString(R.string.website_url), app.getString(R.string.privacy_url))
        for (url in urls) {
            val view = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            shadowOf(app.packageManager).addResolveInfoForIntent(view, listOf(handler(app.packageName), handler("org.example.browser")))
        }
        val settings = openSettings()
        settings.pref(R.string.pref_key_about).performClick()
        Shortcuts.idle()
        // After the click, the about screen is the host's primary navigation fragment.
        val about = navHost(settings.requireActivity() as SettingsActivity).childFragmentManager.primaryNavigationFragment as AboutFragment

        val list = about.requireView().findViewById<RecyclerView>(R.id.licenses)
        val rows = Shortcuts.rows(list)
        val names = app.resources.getStringArray(R.array.license_names)
        // One header row plus one row per licence name, so rows[0] is the header and rows[1] is
        // the first licence.
        assertEquals(names.size + 1, list.adapter!!.itemCount)
        assertEquals(names[0], rows[1].findViewById<TextView>(R.id.license_name).text.toString())
        assertEquals(app.getString(R.string.app_version, "8.1.2"), rows[0].findViewById<TextView>(R.id.version).text.toString())
        // Unpaid: no purchase date.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.purchase_date).visibility)

        val links = rows[0].findViewById<TextView>(R.id.urlText)
        // Both URLs are clickable spans in the header's urlText. Sorting them by start offset
        // pairs them with urls in order, website first.
        val spans = (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        for ((span, url) in spans.sortedBy { (links.text as Spanned).getSpanStart(it) }.zip(urls)) {
            // Each click must start one ACTION_VIEW activity for its URL, with the package set to
            // the other handler.
            span.onClick(links)
            val opened = shadowOf(about.requireActivity()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(url, opened.dataString)
            assertEquals("org.example.browser", opened.`package`)
        }
    }

    @Test
    fun unpaidAppWithConsentShowsTheBanner() {
        val activity = startWithConsent()
        val frame = activity.findViewById<ViewGroup>(R.id.contentFrame)

        // An unpaid app runs as the ad version. With consent, the content frame shows with an
        // AdView as its first child, and no load error is counted.
        assertTrue(activity.appState.isAdVersion)
        assertEquals(View.VISIBLE, frame.visibility)
        assertTrue(frame.getChildAt(0) is AdView)
        assertEquals(0, activity.adErrorCounter.count())
    }

    @Test
    fun bannerLoadErrorKeepsTheFrameHiddenAndIsCounted() {
        // Set before launch, so the first banner request gets no fill.
        MobileAds.setNoFillForTesting(app, true)
        val activity = startWithConsent()

        // A failed load leaves the frame GONE or INVISIBLE and adds exactly one to adErrorCounter.
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.contentFrame).visibility)
        assertEquals(1, activity.adErrorCounter.count())
    }

    @Test
    fun premiumRowOfTheMenuTabShowsABillingDialogAndTheAppStaysUnpaid() {
        val activity = Shortcuts.launch().get()
        // The premium row is on the MainFragment tab.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.MainFragment
        Shortcuts.idle()

        val premium = activity.findViewById<View>(ViewIds.premiumRow)
        assertEquals(View.VISIBLE, premium.visibility)
        premium.performClick()
        Shortcuts.idle()

        // The billing stand-in answers unpaid: either the purchase dialog or its failure dialog.
        assertNotNull(Shortcuts.dialogWith(app.getString(StyleIds.twin_product_billing_dialog_title))
            ?: Shortcuts.dialogWith(app.getString(StyleIds.twin_product_billing_failed)))
        // Whichever dialog shows, the app must not have become the full version.
        assertFalse(activity.appState.isFullVersion)
    }

    @Test
    fun endedFullVersionOffersTheRatingStoreThenSaysItWasRated() {
        // A full version stored earlier, but the store holds no purchase: the facade ends it.
        PreferencesProvider.getDefaultPreferences(app).edit().putInt(app.getString(StyleIds.pref_key_app_state), 2).commit()
        val activity = Shortcuts.launch().get()
        assertTrue(activity.appState.isAdVersion)

        // The trial-ended dialog offers the upgrade. Its button opens the store's details page for
        // this package through a market: URI.
        val offer = Shortcuts.dialogWith(app.getString(StyleIds.twin_product_trial_ended))!!
        Shortcuts.clickButton(offer, app.getString(StyleIds.twin_product_request_upgrade))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        // Asking again after the store was opened brings the already-rated dialog instead of
        // another store visit.
        activity.onUpgradeRequested()
        Shortcuts.idle()
        assertNotNull(Shortcuts.dialogWith(app.getString(StyleIds.twin_product_already_rated)))
    }

    @Test
    fun privacyOptionsOpenTheConsentForm() {
        startWithConsent()
        // The privacy entry must be visible once consent was answered. reset drops the earlier
        // consent dialog, so the latest dialog after the click is the form.
        val privacy = openSettings().pref(R.string.pref_key_privacy)
        assertTrue(privacy.isVisible)
        ShadowAlertDialog.reset()

        privacy.performClick()
        Shortcuts.idle()

        val form = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(form.isShowing)
        // The form is recognised by its title.
        assertEquals("Ads and your data", shadowOf(form).title)
    }

    @Test
    fun privacyOptionsErrorShowsTheErrorDialog() {
        startWithConsent()
        val privacy = openSettings().pref(R.string.pref_key_privacy)
        // With no active network, the privacy click must end in the app's error dialog.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        privacy.performClick()
        Shortcuts.idle()

        assertNotNull(Shortcuts.dialogWith(app.getString(R.string.msgAppErrorDialog)))
    }

    @Test
    fun indexUpdateBroadcastEnqueuesTheServiceWhichIndexesEveryShortcut() {
        // Two shortcuts are stored, and the index already holds one entry for an id that no stored
        // shortcut has.
        Shortcuts.store("Tea", 180)
        Shortcuts.store("Nap", 1200)
        val index = app.getSharedPreferences("app-index-stand-in", Context.MODE_PRIVATE)
        index.edit().putString("https://shortcuts.example/shortcut/99", "Deleted").commit()

        // The broadcast is addressed to this package and must lead to exactly one pending job, for
        // AppIndexingService.
        app.sendBroadcast(Intent("com.google.firebase.appindexing.UPDATE_INDEX").setPackage(app.packageName))
        Shortcuts.idle()
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(AppIndexingService::class.java.name, job.service.className)

        // The platform runs the job: JobIntentService hands the work to onHandleWork on a worker thread.
        val service = Robolectric.buildService(AppIndexingService::class.java).create().get()
        // onHandleWork is not public, so it is reached by reflection. background runs it off the
        // main thread.
        val work = AppIndexingService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        Shortcuts.background { work.invoke(service, Intent()) }

        val shortcuts = Shortcuts.shortcuts()
        // At least two, since shortcuts other than the two stored here may exist.
        assertTrue(shortcuts.size >= 2)
        // Afterwards the index equals exactly the URL-to-label map of the shortcuts, so the entry
        // for 99 must have been removed.
        assertEquals(shortcuts.associate { it.shortcutUrl to it.label }, index.all)
    }
}
