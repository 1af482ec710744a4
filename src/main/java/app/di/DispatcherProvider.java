package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.RatingPrompter;
import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import app.prefs.LongPreference;
import kotlinx.coroutines.CoroutineScope;

public abstract class DispatcherProvider implements Factory
{
	/**
	 * Returns provideRatingPrompter as a RatingPrompter. The six arguments keep their order, and
	 * each has a distinct type.
	 */
	public static RatingPrompter provideRatingPrompter(Context context, CoroutineScope scope, de.obtato.timebox.Timer timer, IntPreference alarmCountPreference, LongPreference ratingPromptTimePreference, BooleanPreference ratingDonePreference)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideRatingPrompter(context, scope, timer, alarmCountPreference, ratingPromptTimePreference, ratingDonePreference));
	}
}
