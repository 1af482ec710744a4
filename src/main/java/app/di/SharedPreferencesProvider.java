/*
 * Supplies the SharedPreferences that PreferencesProvider.getDefaultPreferences returns for the
 * context, and throws NullPointerException instead of returning null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPreferencesProvider implements Factory
{
	public static SharedPreferences provideSharedPreferences(Context context)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesProvider.INSTANCE.getDefaultPreferences(context));
	}
}
