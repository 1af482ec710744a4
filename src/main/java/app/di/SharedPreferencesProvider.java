package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPreferencesProvider implements d_2
{
	/**
	 * The preference file used by the other preference providers comes from here.
	 */
	public static SharedPreferences provideSharedPreferences(Context context)
	{
		return (SharedPreferences) c_2.c(PreferencesProvider.INSTANCE.getDefaultPreferences(context));
	}
}
