/*
 * Maps each drawable the code uses to a static int field holding its R.drawable id, so callers
 * name drawables through this class. The fields are not final, so their values are read when this
 * class is initialized rather than copied into callers at compile time.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Drawable ids, each the R drawable of the snake_case name.
 */
public abstract class DrawableResources {
    public static int alarmNotificationIcon = R.drawable.alarm_notification_icon;
    public static int autoRepeatIcon = R.drawable.auto_repeat_icon;
    public static int autoStartIcon = R.drawable.auto_start_icon;
    public static int cancelActionIcon = R.drawable.cancel_action_icon;
    public static int clockMode = R.drawable.clock_mode;
    /**
     * The one field that keeps the resource's own name unchanged.
     */
    public static int ic_baseline_close_24 = R.drawable.ic_baseline_close_24;
    public static int muteIcon = R.drawable.mute_icon;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int optionsIcon = R.drawable.options_icon;
    public static int pauseIcon = R.drawable.pause_icon;
    public static int premiumIcon = R.drawable.premium_icon;
    public static int settingsIcon = R.drawable.settings_icon;
    public static int historyIcon = R.drawable.history_icon;
    public static int shareIcon = R.drawable.share_icon;
    public static int shortcutIcon = R.drawable.shortcut_icon;
    public static int snoozeActionIcon = R.drawable.snooze_action_icon;
    public static int stopIcon = R.drawable.stop_icon;
    public static int timerMode = R.drawable.timer_mode;
    public static int toolbarIcon = R.drawable.toolbar_icon;
}
