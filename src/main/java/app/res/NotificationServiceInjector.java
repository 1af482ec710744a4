/*
 * BaseNotificationService.inject casts its generated component to this type.
 */
package app.res;

import de.obtato.timebox.NotificationService;

public interface NotificationServiceInjector {
    void inject(NotificationService notificationService);
}
