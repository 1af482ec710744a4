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
	 * Returns ServiceModule.provideVolumeController as a VibrationController for the given scope
	 * and alert controls.
	 */
	public static VibrationController providePermission(Context context, CoroutineScope CoroutineScope, AlertControls AlarmSet)
	{
		return (VibrationController) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideVolumeController(context, CoroutineScope, AlarmSet));
	}
}
