/*
 * Drives AdsManager with a real AppState on private shared preferences. Coroutines run at once on
 * Dispatchers.Unconfined, and the main looper is idled by hand so that consent dialogs appear and
 * their clicks take effect. AppState level 2 gives the full edition and level 1 the ad edition.
 * Each test sets a level and attaches the manager to an activity. It then reads adStatus, the
 * edition, isActive and consentInfo, and checks the latest AlertDialog that Robolectric recorded.
 */
package ads

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.prefs.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The ad status follows AppState and the consent, here through the UMP and ads stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val appState = AppState(application.getSharedPreferences("ads-manager-test", Context.MODE_PRIVATE), application)
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each call builds a new manager over the same AppState, so a test can check that an earlier
     * manager's consent answer carries over.
     */
    private fun manager() = AdsManager(application, CoroutineScope(Dispatchers.Unconfined), appState)

    /**
     * Runs the main looper's queued tasks, where the consent dialog is shown and its click is
     * handled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun consentDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun fullVersionShowsNoAdsAndAsksNoConsent() {
        appState.setLevel(2)
        val ads = manager()
        ads.attach(activity)
        idle()

        assertEquals(AdsManager.AdStatus.FULL_VERSION, ads.adStatus.value)
        assertEquals(AdsManager.Edition.FULL_VERSION, ads.getEdition().value)
        // isActive follows the status: it is false for the full edition and true once ads show.
        assertFalse(ads.isActive())
        assertNull(consentDialog())
    }

    @Test
    fun adVersionShowsAdsOnceConsentIsAnswered() {
        appState.setLevel(1)
        val ads = manager()
        assertEquals(AdsManager.AdStatus.PENDING, ads.adStatus.value)
        assertEquals(AdsManager.Edition.AD_VERSION, ads.getEdition().value)

        ads.attach(activity)
        // consentInfo is true while the question is open. It turns false once the question is
        // answered, and also when it cannot be asked.
        assertEquals(true, ads.consentInfo().value)
        idle()
        val dialog = consentDialog()
        assertNotNull(dialog)
        assertEquals(AdsManager.AdStatus.PENDING, ads.adStatus.value)

        // Declining still ends in SHOW_AD, so any answer releases the ads, whatever it is.
        dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(false, ads.consentInfo().value)
        assertEquals(AdsManager.AdStatus.SHOW_AD, ads.adStatus.value)
        assertTrue(ads.isActive())
    }

    @Test
    fun answeredConsentIsNotAskedAgain() {
        appState.setLevel(1)
        manager().attach(activity)
        idle()
        consentDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Clears the recorded dialog, so a null latest dialog afterwards means the second manager
        // never asked.
        ShadowAlertDialog.reset()

        val ads = manager()
        ads.attach(activity)
        idle()
        assertNull(consentDialog())
        assertEquals(AdsManager.AdStatus.SHOW_AD, ads.adStatus.value)
    }

    @Test
    fun withoutNetworkTheConsentStaysOpenAndAdsPending() {
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Leaves the device with no active network, so no consent form can be shown.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        appState.setLevel(1)
        val ads = manager()
        ads.attach(activity)
        idle()

        assertNull(consentDialog())
        assertEquals(false, ads.consentInfo().value)
        assertEquals(AdsManager.AdStatus.PENDING, ads.adStatus.value)
    }

    @Test
    fun upgradeHidesAdsAndDowngradeShowsThemAgain() {
        appState.setLevel(1)
        val ads = manager()
        ads.attach(activity)
        idle()
        consentDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // A level change on the same AppState reaches the running manager after idling. Going back
        // to level 1 shows ads without asking again, because consent was already given.
        appState.setLevel(2)
        idle()
        assertEquals(AdsManager.AdStatus.FULL_VERSION, ads.adStatus.value)
        assertEquals(AdsManager.Edition.FULL_VERSION, ads.getEdition().value)
        assertFalse(ads.isActive())

        appState.setLevel(1)
        idle()
        assertEquals(AdsManager.AdStatus.SHOW_AD, ads.adStatus.value)
    }
}
