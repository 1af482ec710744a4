/*
 * Must change together with AdsManager's package or name, since it spells that name out.
 */
package app.about;

public abstract class AdsManagerKey {

    /**
     * The view-model map key of AdsManager: its class name. Holds the same value as
     * AdsFeatureKey.KEY.
     */
    public static String KEY = "ads.AdsManager";
}
