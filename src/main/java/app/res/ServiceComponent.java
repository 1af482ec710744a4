/*
 * Implements Hilt's activity-retained component together with entry points for building activity
 * components and for the activity-retained lifecycle, so one object answers each of these casts.
 */
package app.res;

import dagger.hilt.android.components.ActivityRetainedComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

public abstract class ServiceComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
