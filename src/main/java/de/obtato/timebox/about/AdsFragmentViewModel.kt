package de.obtato.timebox.about

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.AndroidViewModel
import de.obtato.timebox.preferences.PersonalizedAdsPreference
import app.log.Logger as AppLog

class AdsFragmentViewModel @ViewModelInject constructor(
    application: Application,
    private val preferences: PersonalizedAdsPreference
) : AndroidViewModel(application) {

    /**
     * Runs only when the fragment is finally destroyed, not on configuration changes, so the
     * preference is set once the screen has really been left.
     */
    override fun onCleared() {
        AppLog.info("Privacy fragment was shown")
        preferences.set(true)
    }
}
