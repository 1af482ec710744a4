/*
 * Each setter writes one BaseActivity field directly; note that the billing setter fills
 * billingFacade and the theme setter fills themePreference, so renaming a field means changing its
 * setter.
 */
package app.base;

import app.alarm.RatingPrompter;
import app.prefs.ThemeManager;

import billing.AppStateHandler;

/**
 * Static setters for the fields every BaseActivity receives, one field each.
 */
public abstract class BaseActivityInjector {
    public static void injectThemeManager(BaseActivity instance, ThemeManager themeManager) {
        instance.themePreference = themeManager;
    }

    public static void injectBillingFacade(BaseActivity instance, AppStateHandler billingFacade) {
        instance.billingFacade = billingFacade;
    }

    public static void injectRating(BaseActivity instance, RatingPrompter rating) {
        instance.rating = rating;
    }
}
