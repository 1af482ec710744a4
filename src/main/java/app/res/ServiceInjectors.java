package app.res;

import components.ServiceLevel;

import generated.ComponentMarker;

/**
 * Implements both service injectors, so either base service's cast succeeds here.
 */
public abstract class ServiceInjectors implements ServiceLevel, ComponentMarker, AlarmServiceInjector, NotificationServiceInjector {
}
