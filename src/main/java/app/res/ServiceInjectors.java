/*
 * Hilt service component that also injects AlarmService and NotificationService.
 */
package app.res;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceInjectors implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent, AlarmServiceInjector, NotificationServiceInjector {
}
