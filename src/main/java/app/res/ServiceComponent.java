package app.res;

import components.RetainedLevel;

import generated.ComponentMarker;

import managers.ActivityComponentHolder;
import managers.RetainedComponentHolder;

/**
 * A member-free type that exists only for the interfaces it implements.
 */
public abstract class ServiceComponent implements RetainedLevel, ActivityComponentHolder.ActivityBuilderEntry, RetainedComponentHolder.RetainedComponentEntry, ComponentMarker {
}
