/*
 * Checks that CityPreference stores the picked zone as a lowercase code string under cityKey, that
 * a new instance reads it back with its localized name, and that a missing or unknown code falls
 * back to BERLIN.
 */
package app.prefs

import android.content.Context
import androidx.preference.PreferenceManager
import app.res.StyleIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CityPreferenceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val key = context.getString(StyleIds.cityKey)

    @Test
    fun pickedWatchFaceIsStoredByItsCodeWithBerlinAsFallback() {
        val preference = CityPreference(context, prefs)
        assertEquals(CityZone.BERLIN, preference.city)

        preference.setCity(CityZone.ZURICH)

        assertEquals("zurich", prefs.getString(key, null))
        val reread = CityPreference(context, prefs)
        assertEquals(CityZone.ZURICH, reread.city)
        assertEquals(context.getString(StyleIds.cityNameZurich), reread.cityName)

        // An unknown code such as atlantis is not an error: it reads as BERLIN.
        prefs.edit().putString(key, "atlantis").commit()
        assertEquals(CityZone.BERLIN, CityPreference(context, prefs).city)
    }
}
