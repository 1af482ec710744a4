/*
 * Static setters that place a NotificationHelper in the notifications field and a Timer in the
 * timer field of a NotificationService, overwriting what was there.
 */
package app.res;

import de.obtato.timebox.NotificationHelper;
import de.obtato.timebox.NotificationService;
import de.obtato.timebox.Timer;

public abstract class NotificationServiceFieldInjectors {
    public static void injectNotifications(NotificationService notificationService, NotificationHelper notificationHelper) {
        notificationService.notifications = notificationHelper;
    }

    public static void injectTimer(NotificationService notificationService, Timer timer) {
        notificationService.timer = timer;
    }
}
