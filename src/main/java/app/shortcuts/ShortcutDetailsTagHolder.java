/*
 * Holds a public static TAG string that is not final, so any code may reassign it.
 */
package app.shortcuts;

public abstract class ShortcutDetailsTagHolder {

    public static String TAG = "app.shortcuts.PomodoroShortcutViewModel";
}
