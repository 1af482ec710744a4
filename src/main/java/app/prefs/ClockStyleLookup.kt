package app.prefs

/**
 * Maps a name to its [CityZone], falling back to [CityZone.BERLIN].
 */
object ClockStyleLookup {
    /**
     * Null and unknown names fall through to BERLIN, and so does BERLIN's own code.
     */
    fun fromName(name: String?): CityZone =
        when (name) {
            CityZone.GENEVA.code -> CityZone.GENEVA
            CityZone.MEMPHIS.code -> CityZone.MEMPHIS
            CityZone.ORLANDO.code -> CityZone.ORLANDO
            CityZone.OSLO.code -> CityZone.OSLO
            CityZone.PARIS.code -> CityZone.PARIS
            CityZone.ZURICH.code -> CityZone.ZURICH
            else -> CityZone.BERLIN
        }
}
