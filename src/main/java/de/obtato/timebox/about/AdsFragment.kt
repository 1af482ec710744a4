/*
 * Shows the ad privacy settings: a text with a link that navigates to the ad providers list, a
 * switch that stores whether ads are personalized, and a button that asks the hosting BaseActivity
 * to show the consent form. The view binding exists only between onCreateView and onDestroyView,
 * and every access goes through safeBinding.
 */
package de.obtato.timebox.about

import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import databinding.FragmentAdsBinding
import app.base.BaseActivity
import de.obtato.timebox.preferences.PersonalizedAdsPreference
import de.obtato.timebox.R
import javax.inject.Inject
import app.log.Logger
import app.util.create
import app.util.navigateSafely

class AdsFragment : BaseFragment() {

    private var binding: FragmentAdsBinding? = null

    /**
     * Throws if used outside that window, when binding is null.
     */
    private val safeBinding get() = binding!!

    @Inject
    lateinit var personalizedAdsPreference: PersonalizedAdsPreference


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only created so that it gets cleared together with this fragment
        ViewModelProvider(this).get(AdsFragmentViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdsBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onStart() {
        super.onStart()

        (requireActivity() as BaseActivity).setNavigationEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinkMovementMethod is needed for the clickable span in this text to react to taps; the
        // lambda below is the span's click action.
        safeBinding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        safeBinding.privacyText.setText((getText(R.string.privacy_header_2) as SpannedString).create {
            Logger.info("Ad providers link clicked")
            findNavController().navigateSafely(R.id.nav_open_ad_providers)
        }, TextView.BufferType.SPANNABLE)

        // The switch is set from the preference before the listener is attached, so this initial
        // value triggers no listener; the next call then writes the same value back and sets the
        // status text.
        safeBinding.personalizedSwitch.isChecked = personalizedAdsPreference.get()
        updatePersonalizedSwitch(safeBinding.personalizedSwitch.isChecked)
        safeBinding.personalizedSwitch.setOnCheckedChangeListener { _, isChecked ->
            updatePersonalizedSwitch(isChecked)
        }

        safeBinding.privacyButton.setOnClickListener {
            (activity as BaseActivity).showConsentForm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Runs on every switch change, so the preference always follows the switch.
     */
    private fun updatePersonalizedSwitch(checked: Boolean) {
        personalizedAdsPreference.set(checked)
        safeBinding.personalizedStatus.text =
            if (checked) getString(R.string.privacy_personalized_switch_on)
            else getString(R.string.privacy_personalized_switch_off)
    }
}
