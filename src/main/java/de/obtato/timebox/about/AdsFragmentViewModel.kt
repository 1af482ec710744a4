package de.obtato.timebox.about

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.obtato.timebox.preferences.PersonalizedAdsPreference
import javax.inject.Inject
import app.log.Logger

class AdsFragmentViewModel @Inject constructor(
    application: Application,
    private val preferences: PersonalizedAdsPreference
) : AndroidViewModel(application) {

    /**
     * Runs only when the fragment is finally destroyed, not on configuration changes, so this is
     * logged once the screen has really been left. The preference keeps the user's switch.
     */
    override fun onCleared() {
        Logger.info("Privacy fragment was shown")
    }
}
