/*
 * Keeps the ad status and the edition as LiveData, both drawn from AppState plus a consent step
 * that this class runs itself. The init block seeds both values and registers for AppState
 * changes. onAppStateChanged recomputes them on every change, and onCleared unregisters. attach,
 * called with an activity, requests consent; every outcome ends in onConsentSettled, which starts
 * the ads SDK when ads may be requested, and the SDK's completion sets adsStarted and republishes
 * the status. consentInfo reports while that request runs, and isActive answers from the app-wide
 * consent information without needing attach.
 */
package ads

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent.ConsentInformation
import app.consent.ConsentRequestParameters
import app.consent.UserMessagingPlatform
import app.log.Logger
import app.prefs.AppState
import app.prefs.AppStateListener
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Decides whether the ad banner shows, for the main activity and its fragments: never on the full
 * version; on the other editions once the user's consent (UMP) is settled and the ads SDK has
 * started. Until then the status is PENDING.
 */
class AdsManager(
    application: Application,
    private val scope: CoroutineScope,
    private val appState: AppState
) : AndroidViewModel(application), AppStateListener {

    /**
     * statusOf checks these in a fixed order: FULL_VERSION wins over everything, SHOW_AD needs
     * adsStarted, and anything else is PENDING.
     */
    enum class AdStatus {
        SHOW_AD,
        PENDING,
        FULL_VERSION
    }

    /**
     * The edition after AppState's level: unknown (-1), ad version (1), full version (2).
     */
    enum class Edition {
        UNKNOWN,
        AD_VERSION,
        FULL_VERSION
    }

    /**
     * Set in init before the constructor returns, so observers never see it empty; later values
     * come from onAppStateChanged or the SDK start.
     */
    private val status = MutableLiveData<AdStatus>()

    private val edition = MutableLiveData<Edition>()

    /**
     * True while the consent information is being settled, which may show the consent form.
     */
    private val consentShown = MutableLiveData(false)

    /**
     * Set once the ads SDK has started after consent was settled; from then on ads may be shown.
     */
    @Volatile
    private var adsStarted = false

    val adStatus: LiveData<AdStatus>
        get() = status

    init {
        appState.addListener(this)
        edition.value = editionOf(appState)
        status.value = statusOf(appState)
    }

    /**
     * Settles the consent for ads on the activity: updates the consent information and shows the
     * consent form when consent is required. The full version shows no ads and needs none.
     */
    fun attach(activity: Activity) {
        // Returns before any consent request, so consentShown and adsStarted both stay false on
        // the full version; statusOf reports FULL_VERSION there regardless.
        if (appState.isFullVersion) {
            return
        }

        val information = UserMessagingPlatform.getConsentInformation(activity)
        // consentShown turns true only when consent is neither obtained nor not required; with
        // consent already in place the update still runs but is not flagged.
        if (!canRequestAds(information)) {
            consentShown.value = true
        }
        // Success loads the form and failure skips it, but both paths end in onConsentSettled, so
        // consentShown is reset either way.
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            UserMessagingPlatform.loadConsentForm(activity) { error ->
                if (error != null) {
                    Logger.warn("Consent form failed: %s (%d)", error.message, error.errorCode)
                }
                onConsentSettled(information)
            }
        }, { error ->
            Logger.warn("Consent information not updated: %s (%d)", error.message, error.errorCode)
            onConsentSettled(information)
        })
    }

    fun consentInfo(): LiveData<Boolean> {
        return consentShown
    }

    fun getEdition(): LiveData<Edition> {
        return edition
    }

    /**
     * Whether ads are shown: not on the full version, and consent obtained or not required. Asks the
     * consent information (one per app), so a manager that was never attached, such as the settings
     * screen's, answers as the main screen's does.
     */
    fun isActive(): Boolean {
        return !appState.isFullVersion && canRequestAds(UserMessagingPlatform.getConsentInformation(getApplication()))
    }

    /**
     * postValue lets this run on any thread. Both values are recomputed from the state passed in,
     * so switching to the full version turns the status to FULL_VERSION even after ads have
     * started.
     */
    override fun onAppStateChanged(state: AppState) {
        edition.postValue(editionOf(state))
        status.postValue(statusOf(state))
    }

    override fun onCleared() {
        appState.removeListener(this)
    }

    /**
     * A failed update or form leaves the consent as it was; ads start only with consent obtained
     * or not required.
     */
    private fun onConsentSettled(information: ConsentInformation) {
        consentShown.value = false
        Logger.info("Consent status: %s", information.consentStatus)

        // Guarded by adsStarted, so once an SDK start has completed, a later settle does not start
        // the SDK again.
        if (canRequestAds(information) && !adsStarted) {
            val application = getApplication<Application>()
            scope.launch {
                MobileAds.initialize(application) {
                    // Set before the status is recomputed, so statusOf yields SHOW_AD unless the
                    // app has meanwhile become the full version.
                    adsStarted = true
                    status.value = statusOf(appState)
                }
            }
        }
    }

    /**
     * Any consent status other than these two counts as not allowed.
     */
    private fun canRequestAds(information: ConsentInformation): Boolean {
        val consent = information.consentStatus
        return consent == ConsentInformation.ConsentStatus.OBTAINED || consent == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    private fun statusOf(state: AppState): AdStatus {
        return when {
            state.isFullVersion -> AdStatus.FULL_VERSION
            adsStarted -> AdStatus.SHOW_AD
            else -> AdStatus.PENDING
        }
    }

    /**
     * The full version is checked first, so a state reporting both flags counts as FULL_VERSION; a
     * state with neither flag gives UNKNOWN.
     */
    private fun editionOf(state: AppState): Edition {
        return when {
            state.isFullVersion -> Edition.FULL_VERSION
            state.isAdVersion -> Edition.AD_VERSION
            else -> Edition.UNKNOWN
        }
    }
}
