/*
 * Resource ids kept in public static, non-final ints. The id_ fields hold literal numbers, and
 * there are style ids for twelve named themes, one-letter aliases onto those same styles, and
 * string ids under their own names.
 */
package app.res;

import de.obtato.timebox.R;

public abstract class StringIds {
    public static int id_7f150010 = 2132082704;
    public static int id_7f150127 = 2132082983;
    public static int id_7f150128 = 2132082984;
    public static int id_7f15012d = 2132082989;
    public static int id_7f150131 = 2132082993;
    public static int id_7f150132 = 2132082994;
    public static int id_7f150133 = 2132082995;
    public static int id_7f150148 = 2132083016;
    public static int id_7f15014b = 2132083019;
    public static int id_7f150179 = 2132083065;
    public static int id_7f1501ca = 2132083146;
    public static int id_7f1504b3 = 2132083891;

    /**
     * Each theme field copies the R.style id of the same name once, when the class initializes,
     * and reassigning a field later leaves R unchanged.
     */
    public static int themeDefault = R.style.themeDefault;
    public static int themeBlack = R.style.themeBlack;
    public static int themeBlue = R.style.themeBlue;
    public static int themeGreen = R.style.themeGreen;
    public static int themeGray = R.style.themeGray;
    public static int themeZurich = R.style.themeZurich;
    public static int themeParis = R.style.themeParis;
    public static int themeOslo = R.style.themeOslo;
    public static int themeOrlando = R.style.themeOrlando;
    public static int themeMemphis = R.style.themeMemphis;
    public static int themeGeneva = R.style.themeGeneva;
    public static int themeBerlin = R.style.themeBerlin;

    // The picker order of ThemeHelper (a, i, j, g, b, d, k, f, l, h, c, e) follows the theme codes.
    public static int a = R.style.themeDefault;
    /**
     * Each letter holds the same value as one named theme field, so that b equals themeGray and i
     * equals themeBlack, and both spellings refer to the same style.
     */
    public static int b = R.style.themeGray;
    public static int c = R.style.themeGeneva;
    public static int d = R.style.themeZurich;
    public static int e = R.style.themeBerlin;
    public static int f = R.style.themeOslo;
    public static int g = R.style.themeGreen;
    public static int h = R.style.themeMemphis;
    public static int i = R.style.themeBlack;
    public static int j = R.style.themeBlue;
    public static int k = R.style.themeParis;
    public static int l = R.style.themeOrlando;

    /**
     * String ids copied from R.string under matching names, such as undo and shortcuts_hint.
     */
    public static int alert_deleted = R.string.alert_deleted;
    public static int alerts_disabled = R.string.alerts_disabled;
    public static int alerts_enabled = R.string.alerts_enabled;
    public static int pomodoro_pause_label = R.string.pomodoro_pause_label;
    public static int pomodoro_work_label = R.string.pomodoro_work_label;
    public static int shortcuts_hint = R.string.shortcuts_hint;
    public static int shortcuts_hint_limited = R.string.shortcuts_hint_limited;
    public static int timer_shortcut_default_name = R.string.timer_shortcut_default_name;
    public static int undo = R.string.undo;
    public static int watch_face_type_note = R.string.watch_face_type_note;
    public static int watch_face_type_title = R.string.watch_face_type_title;
}
