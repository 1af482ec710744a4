/*
 * Builds the VibrationController from a context, a CoroutineScope and AlertControls;
 * WorkerFactoryProvider takes a VibrationController when building the AlertPlayer.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlertControls;
import app.res.VibrationController;
import kotlinx.coroutines.CoroutineScope;

public abstract class PermissionProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideVibrationController as a VibrationController for the given scope
	 * and alert controls.
	 */
	public static VibrationController provideVibrationController(Context context, CoroutineScope scope, AlertControls controls)
	{
		// A null result raises NullPointerException.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideVibrationController(context, scope, controls));
	}
}
