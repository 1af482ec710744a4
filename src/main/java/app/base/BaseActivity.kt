/*
 * Base for the app's activities: it exposes Hilt's component and view-model factory, applies the
 * stored theme, and turns billing events into dialogs. onCreate connects the billing facade,
 * registers this activity as its listener and applies the theme id read from themePreference.
 * onResume refreshes billing and re-reads the theme, recreating the activity when the id differs
 * from the one applied. onDestroy unregisters the listener. Fragments reach the toolbar, title and
 * volumeController through this class.
 */
package app.base

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import app.alarm.RatingPrompter
import app.prefs.ThemeManager
import app.res.StyleIds
import app.res.ViewIds
import app.res.PreferenceOwner
import app.util.dpToPxFloat
import app.view.DialogBuilder
import app.view.DialogUtils
import billing.AppStateHandler
import billing.BillingListener
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.log.Logger
import app.consent.UserMessagingPlatform

abstract class BaseActivity : AppCompatActivity(), BillingListener, GeneratedComponentManagerHolder {

    /**
     * Hilt's activity component manager, created on first use; the *Base activities inject
     * through generatedComponent().
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Overridden by the *Base activities, which inject this activity once a context is available.
     */
    protected open fun inject() {}

    /**
     * Wraps the default factory in Hilt's activity factory so view models can receive injected
     * dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * themePreference and billingFacade are read in onCreate right after super.onCreate, so they
     * must be assigned by then or access throws.
     */
    lateinit var themePreference: ThemeManager
    lateinit var billingFacade: AppStateHandler
    lateinit var rating: RatingPrompter

    /**
     * Set while a fragment wants volume keys; shouldHandleVolumeKey answers true only while this
     * is non-null.
     */
    var volumeController: PreferenceOwner? = null

    protected val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (!destination.label.isNullOrBlank()) {
            supportActionBar?.title = destination.label
        }
    }

    /**
     * The theme applied in onCreate; -1 until then.
     */
    private var themeResId = -1

    private fun attachBillingListener() {
        billingFacade.attach(this)
    }

    private fun isThemeChanged() = themePreference.themeResId != themeResId

    fun launchBilling() {
        val name = billingFacade.productName
        // Both conditions must hold. A launchable facade with a null productName still takes the
        // error branch.
        if (billingFacade.canLaunch() && name != null) {
            DialogBuilder(this)
                .setTitle(StyleIds.twin_product_billing_dialog_title)
                .setMessage(getString(StyleIds.twin_product_billing_dialog_message, name))
                .addButton(android.R.string.ok) { attachBillingListener() }
                .show()
        } else {
            Logger.warn("Failed to launch billing flow: %s", billingFacade)
            DialogUtils.showErrorDialog(this, null, StyleIds.twin_product_billing_failed)
        }
    }

    fun setToolbarLifted(lifted: Boolean) {
        (findViewById<AppBarLayout>(ViewIds.appBar))?.run {
            // Lifted means flat at rest and lifting on scroll; not lifted means a fixed 4dp shadow
            // with scroll lifting off.
            setLiftOnScroll(lifted)
            if (lifted) {
                setLiftable(true)
                elevation = 0F
            } else {
                setLiftable(false)
                elevation = dpToPxFloat(this@BaseActivity, 4)
            }
        }
    }

    protected fun shouldHandleVolumeKey(keyCode: Int): Boolean {
        return volumeController != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        billingFacade.connect()
        billingFacade.setListener(this)

        themeResId = themePreference.themeResId
        setTheme(themeResId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener set in onCreate so the facade no longer calls back into this
        // destroyed activity.
        billingFacade.setListener(null)
    }

    override fun onResume() {
        super.onResume()

        billingFacade.refresh()

        themePreference.refreshIfFollowingSystem()
        // Example: onCreate applied theme A; the user switches to B while away, so the ids differ
        // on resume and the activity is recreated with B.
        if (isThemeChanged()) {
            Logger.info("Theme has changed, restarting activity")
            runOnUiThread { recreate() }
        }
    }

    override fun onUpgradeRequested() {
        // A user who has already rated only gets an error; otherwise the upgrade button opens the
        // rating store and the later button does nothing.
        if (rating.isRatingDone()) {
            DialogUtils.showErrorDialog(this, StyleIds.twin_product_trial_ended_title, StyleIds.twin_product_already_rated)
        } else {
            DialogBuilder(this)
                .setMessage(StyleIds.twin_product_trial_ended)
                .addButton(StyleIds.twin_product_request_upgrade) { rating.openRatingStore(this) }
                .addButton(StyleIds.twin_product_request_later, null)
                .show()
        }
    }

    override fun setTitle(titleId: Int) {
        // Skips super, so only the action bar title changes; without an action bar the call has no
        // effect.
        supportActionBar?.setTitle(titleId)
    }

    fun setNavigationEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    /**
     * Shows the ads consent form (when consent is required).
     */
    fun showConsentForm() {
        // Only a non-null error is acted on, and only by logging.
        UserMessagingPlatform.loadConsentForm(this) { error ->
            error?.let { Logger.warn("Consent form failed: %s", it) }
        }
    }
}
