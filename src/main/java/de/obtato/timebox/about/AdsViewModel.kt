/*
 * Tracks whether ads may be shown by combining the full-version state, the ads-accepted flag, the
 * consent SDK's location and status, and the personalized ads preference into one ConsentState
 * LiveData. A consent info request answers through onConsentInfoUpdated, which publishes the ad
 * providers, initializes MobileAds if ads were not yet accepted, and then recomputes the state;
 * failures retry with a growing delay. The view model listens to AppState from init until
 * onCleared and recomputes the state on each change.
 */
package de.obtato.timebox.about

import android.app.Application
import javax.inject.Inject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.ads.consent.AdProvider
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds
import app.common.AdsConfig
import app.prefs.AppStateListener
import de.obtato.timebox.preferences.ConsentPreferences
import app.prefs.AppState
import de.obtato.timebox.preferences.PersonalizedAdsPreference
import de.obtato.timebox.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger

class AdsViewModel @Inject constructor(
    application: Application,
    private val scope: CoroutineScope,
    private val personalizedAdsPreference: PersonalizedAdsPreference,
    private val consentPreferences: ConsentPreferences,
    private val fullVersionStore: AppState,
) : AndroidViewModel(application), ConsentInfoUpdateListener, AppStateListener {

    private val providersLiveData = MutableLiveData<List<AdProvider>>()
    private val stateLiveData = MutableLiveData<ConsentState>()

    private val consentInformation = ConsentInformation.getInstance(application)

    /**
     * Wait before the next retry; doubled after each wait, so retries come after 10, 20, 40
     * seconds and so on.
     */
    private var retryDelayMillis: Long = 10000L

    init {
        fullVersionStore.addListener(this)

        // Here ads acceptance is checked before consent; only when ads were never accepted is the
        // state PENDING and a consent update requested.
        when {
            fullVersionStore.isFullVersion() -> {
                stateLiveData.value = ConsentState.FULL_VERSION
            }

            AdsConfig.adsAccepted().get() -> {
                if (isConsentRequired()) {
                    stateLiveData.value = ConsentState.SHOW_CONSENT

                } else {
                    stateLiveData.value = ConsentState.SHOW_AD
                }
            }

            else -> {
                stateLiveData.value = ConsentState.PENDING
                requestConsentUpdate()
            }
        }
    }

    /**
     * Unlike init, consent is checked before ads acceptance, so a store that needs consent gives
     * SHOW_CONSENT even if ads were never accepted. postValue lets this run from SDK or coroutine
     * callbacks on any thread.
     */
    override fun onAppStateChanged(store: AppState) {
        Logger.info("%s changed", store)

        if (store.isFullVersion()) {
            stateLiveData.postValue(ConsentState.FULL_VERSION)

        } else if (isConsentRequired()) {
            stateLiveData.postValue(ConsentState.SHOW_CONSENT)

        } else if (AdsConfig.adsAccepted().get()) {
            stateLiveData.postValue(ConsentState.SHOW_AD)

        } else {
            stateLiveData.postValue(ConsentState.PENDING)
        }
    }

    override fun onConsentInfoUpdated(status: ConsentStatus) {
        Logger.info("Consent info updated: %s", status)
        getAdProviders().postValue(consentInformation.adProviders)

        if (!AdsConfig.adsAccepted().get()) {
            val application = getApplication<Application>()
            // The flag is set and the state recomputed only once MobileAds reports its
            // initialization complete.
            scope.launch {
                MobileAds.initialize(application) {
                    AdsConfig.adsAccepted().set(true)
                    onAppStateChanged(fullVersionStore)
                }
            }

        } else {
            onAppStateChanged(fullVersionStore)
        }
    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
        Logger.warning("Failed to update consent info: %s", errorDescription)

        // Retry update
        viewModelScope.launch {
            delay(retryDelayMillis)
            retryDelayMillis *= 2

            requestConsentUpdate()
        }
    }

    override fun onCleared() {
        fullVersionStore.removeListener(this)
    }

    fun refreshConsent() {
        if (AdsConfig.adsAccepted().get()) {
            onAppStateChanged(fullVersionStore)

        } else {
            requestConsentUpdate()
        }
    }

    fun getAdProviders(): MutableLiveData<List<AdProvider>> {
        val list = providersLiveData.value
        // Reading the providers with none known yet triggers a fresh consent request, whose answer
        // fills this LiveData.
        if (list.isNullOrEmpty()) {
            requestConsentUpdate()
        }

        return providersLiveData
    }

    fun getState(): MutableLiveData<ConsentState> {
        return stateLiveData
    }

    fun requestConsentUpdate() {
        Logger.info("Requesting consent info update...")

        val publisherIds = arrayOf(getApplication<Application>().getString(R.string.admob_publisher_id))
        consentInformation.requestConsentInfoUpdate(publisherIds, this)
    }

    fun isConsentRequired(): Boolean {
        // True only when the request location is in the EEA or unknown, personalized ads are off,
        // and the last consent update plus the validity period is still later than now; for
        // example update at 1000, validity 500 and now 1200 give 1500 > 1200, so true.
        return consentInformation.isRequestLocationInEeaOrUnknown
                && !personalizedAdsPreference.get()
                && (consentPreferences.lastUpdateMillis() + AdsConfig.consentValidMillis() > System.currentTimeMillis())
    }

    enum class ConsentState {
        PENDING,
        FULL_VERSION,
        SHOW_CONSENT,
        SHOW_AD
    }
}
