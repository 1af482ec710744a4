/*
 * Its text spells out AdsManager's package-qualified class name.
 */
package app.about;

public abstract class AdsFeatureKey {

    /**
     * Holds the same value as AdsManagerKey.KEY.
     */
    public static String KEY = "ads.AdsManager";
}
