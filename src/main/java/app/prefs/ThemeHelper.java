/*
 * Holds fixed tables of theme and accent resource ids, and chooses the default night mode from the
 * running API level.
 */
package app.prefs;

import app.res.DimenRes;
import app.res.StringIds;

import android.os.Build;

public abstract class ThemeHelper {
    private static final int[] themeResIds;
    private static final int[] accentResIds;

    public static final NightMode getDefaultNightTheme() {
        return ThemeHelper.resolveDefaultNightTheme();
    }

    public static final int[] getAccentResIds() {
        // Returns the shared array itself, so a caller that writes into it changes the table for
        // every other caller.
        return accentResIds;
    }

    public static final int[] getThemeResIds() {
        return themeResIds;
    }

    private static final NightMode resolveDefaultNightTheme() {
        // API 29 (Q) and newer default to FOLLOW_SYSTEM; older devices get NO.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? NightMode.FOLLOW_SYSTEM : NightMode.NO;
    }

    static {
        themeResIds = new int[]{StringIds.a, StringIds.i, StringIds.j, StringIds.g, StringIds.b, StringIds.d, StringIds.k, StringIds.f, StringIds.l, StringIds.h, StringIds.c, StringIds.e};
        accentResIds = new int[]{DimenRes.c, DimenRes.b};
    }
}
