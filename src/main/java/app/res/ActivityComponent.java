package app.res;

import contextfix.ContextChecks;

import generated.ComponentMarker;

import managers.RetainedComponentHolder;
import managers.ServiceComponentHolder;

/**
 * Implements TimeboxAppInjector and ActivityInjector, so the application and receiver casts can
 * both succeed.
 */
public abstract class ActivityComponent implements ContextChecks.FixEntry, RetainedComponentHolder.RetainedBuilderEntry, ServiceComponentHolder.ServiceBuilderEntry, ComponentMarker, TimeboxAppInjector, ActivityInjector {
}
