package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.res.StyleIds

/**
 * Provides access to the user-selected city and helpers for mapping codes to localized names.
 *
 * @param context Android context.
 * @param preferences default SharedPreferences instance.
 */
class CityPreference(
    private val context: Context,
    private val preferences: SharedPreferences
) {

    private val cityKey: String = context.getString(StyleIds.cityKey)

    /**
     * @return the selected city.
     */
    val city: CityZone
        get() {
            // A missing key falls back to Berlin's code.
            val code = preferences.getString(cityKey, CityZone.BERLIN.code)
            return ClockStyleLookup.fromName(code)
        }

    val value: CityZone
        get() = city

    /**
     * @return the city name.
     */
    val cityName: String
        get() = cityNameOf(city)

    /**
     * Returns a user friendly localized city name, depending on the current localization.
     *
     * @param id the city identifier.
     * @return the city name of the city for the currently set locale
     */
    fun cityNameOf(id: CityZone): String = when (id) {
        CityZone.BERLIN -> context.getString(StyleIds.cityNameBerlin)
        CityZone.GENEVA -> context.getString(StyleIds.cityNameGeneva)
        CityZone.MEMPHIS -> context.getString(StyleIds.cityNameMemphis)
        CityZone.ORLANDO -> context.getString(StyleIds.cityNameOrlando)
        CityZone.OSLO -> context.getString(StyleIds.cityNameOslo)
        CityZone.PARIS -> context.getString(StyleIds.cityNameParis)
        CityZone.ZURICH -> context.getString(StyleIds.cityNameZurich)
    }

    /**
     * Sets the city.
     *
     * @param city the city to store.
     */
    fun setCity(city: CityZone) {
        // The enum's `code` string is stored, not its ordinal, so reordering CityZone entries
        // keeps saved selections valid.
        preferences.edit().putString(cityKey, city.code).apply()
    }
}
