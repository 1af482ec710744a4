package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlertControls;
import app.res.VibrationController;

public abstract class PermissionProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideVolumeController as a VibrationController for the given scope
	 * and alert controls.
	 */
	public static VibrationController providePermission(Context context, u4.L_2 CoroutineScope, AlertControls AlarmSet)
	{
		return (VibrationController) c_2.c(ServiceModule.INSTANCE.provideVolumeController(context, CoroutineScope, AlarmSet));
	}
}
