/*
 * Builds and holds the app's dependency graph with Dagger and Hilt. One application-level
 * component creates 46 objects on demand and caches each after its first request. A chain of
 * smaller components hands those same objects to the application, an alarm receiver, services,
 * activities, fragments, a watch face view and view models. Builder makes AppComponentImpl from an
 * ApplicationContextModule; from it, builders create a retained component per activity scope, then
 * activity, fragment, view and view-with-fragment components, each keeping references to its
 * parents. View models come from a separate component built through the activity's factory and are
 * constructed anew on each request. Apart from the retained lifecycle, nested components cache
 * nothing of their own; they read the app component's provider fields, so every reader of a given
 * field receives the same instance.
 */
package app.res;

import app.about.AboutFragmentInjections;
import app.about.AdsFeature;
import app.about.AdsFeatureKey;
import ads.AdsManager;
import app.about.AdsManagerKey;

import app.alarm.AlarmNotification;
import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alarm.AlertConfig;
import app.alarm.AlertControls;
import app.alarm.AlertSource;
import app.alarm.FlashAlarmController;
import app.alarm.RatingPrompter;

import app.alerts.ui.AlertDataStoreNames;
import app.alerts.ui.AlertPlayer;
import app.alerts.ui.AlertPrefNames;
import app.alerts.ui.AlertSettingsNames;
import app.alerts.ui.AlertStoreNames;
import app.alerts.ui.AlertsFragmentInjections;
import app.alerts.ui.EditAlertFragmentInjector;
import app.alerts.ui.FeatureToggles;
import app.alerts.ui.PlatformCapabilities;

import app.base.BaseActivityInjector;

import app.di.AlarmManagerProvider;
import app.di.ProcessorProvider;
import app.di.TimerServiceProvider;
import app.di.NotificationChannelProvider;
import app.di.TimerStateProvider;
import app.di.ReminderListProvider;
import app.di.WorkerFactoryProvider;
import app.di.ControllerProvider;
import app.di.TimeboxPreferencesProvider;
import app.di.PermissionProvider;
import app.di.WidgetProvider;
import app.di.ConfigStoreProvider;
import app.di.TimeboxServiceProvider;
import app.di.ExtraPreferencesProvider;
import app.di.SettingsStoreProvider;
import app.di.RuleSetProvider;
import app.di.PlanStoreProvider;
import app.di.ClockProvider;
import app.di.DaoProvider;
import app.di.ProfileStoreProvider;
import app.di.DisplayPreferencesProvider;
import app.di.ScheduleProvider;
import app.di.NotificationPreferencesProvider;
import app.di.ReminderRepositoryProvider;
import app.di.ReminderStoreProvider;
import app.di.TimeSourceProvider;
import app.di.ReceiverProvider;
import app.di.PreferenceDataStoreProvider;
import app.di.SessionStoreProvider;
import app.di.BackupPreferencesProvider;
import app.di.StoragePreferencesProvider;
import app.di.DispatcherProvider;
import app.di.ReportProvider;
import app.di.PreferenceStoreProvider;
import app.di.SharedPreferencesProvider;
import app.di.EventStoreProvider;
import app.di.ViewStateProvider;
import app.di.ExportStoreProvider;
import app.di.SyncStateProvider;
import app.di.ClockStoreProvider;
import app.di.LegacySettingsProvider;
import app.di.NotifierProvider;
import app.di.TimerStoreProvider;
import app.di.ClientProvider;
import app.di.CachedPreferencesProvider;
import app.di.AppSchedulerProvider;
import app.di.HistoryStoreProvider;

import app.history.FeatureFlag;
import app.history.FeatureKey;
import app.history.HistoryFragmentInjections;
import app.history.HistoryViewModelKey;

import app.menu.MenuFragmentInjections;

import app.prefs.AppState;
import app.prefs.BackPressedHint;
import app.prefs.BitFlagPreference;
import app.prefs.BooleanPreference;
import app.prefs.CityPreference;
import app.prefs.ColorPickerFragmentInjections;
import app.prefs.ExpirationBehavior;
import app.prefs.ExpirationFragment;
import app.prefs.FragmentInjections;
import app.prefs.IntPreference;
import app.prefs.LongPreference;
import app.prefs.PreferencesMigrator;
import app.prefs.SettingsFragmentInjections;
import app.prefs.SoundHapticDescription;
import app.prefs.StringIntPreference;
import app.prefs.StringPreference;
import app.prefs.ThemeManager;
import app.prefs.ThemePickerFragmentInjections;
import app.prefs.VibratorPreference;
import app.prefs.WatchFaceTypeFragmentInjections;

import app.shortcuts.DetailsSupport;
import app.shortcuts.DetailsTagHolder;
import app.shortcuts.EditShortcutDetailsFieldInjector;
import app.shortcuts.EditShortcutFragmentFieldInjector;
import app.shortcuts.EditShortcutTagHolder;
import app.shortcuts.PomodoroShortcutViewModel;
import app.shortcuts.ShortcutDetailsTagHolder;
import app.shortcuts.ShortcutListViewModel;
import app.shortcuts.ShortcutSupport;
import app.shortcuts.ShortcutSyncManager;
import app.shortcuts.ShortcutTagHolder;
import app.shortcuts.ShortcutsFragmentFieldInjector;

import app.scheduler.Scheduler;

import app.util.AdErrorCounter;
import app.util.AppForegroundObserver;

import app.view.WatchFaceViewInjector;

import billing.AppStateHandler;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.obtato.timebox.AlarmActivity;
import de.obtato.timebox.AlarmService;
import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.MainActivity;
import de.obtato.timebox.NotificationHelper;
import de.obtato.timebox.NotificationService;
import de.obtato.timebox.Timer;
import de.obtato.timebox.TimeboxApplication;
import de.obtato.timebox.TimerFragment;
import de.obtato.timebox.about.AboutFragment;
import de.obtato.timebox.alerts.AlertViewModel;
import app.alerts.ui.AlertsViewModel;
import de.obtato.timebox.alerts.AlertsFragment;
import de.obtato.timebox.alerts.EditAlertFragment;
import de.obtato.timebox.history.HistoryFragment;
import de.obtato.timebox.history.HistoryViewModel;
import de.obtato.timebox.menu.MenuFragment;
import de.obtato.timebox.preferences.ColorPickerFragment;
import de.obtato.timebox.preferences.SettingsActivity;
import de.obtato.timebox.preferences.SettingsFragment;
import de.obtato.timebox.preferences.ThemePickerFragment;
import de.obtato.timebox.preferences.WatchFaceTypeFragment;
import de.obtato.timebox.shortcuts.EditShortcutActivity;
import de.obtato.timebox.shortcuts.EditShortcutDetailsFragment;
import de.obtato.timebox.shortcuts.EditShortcutFragment;
import de.obtato.timebox.shortcuts.SelectShortcutActivity;
import de.obtato.timebox.shortcuts.ShortcutsFragment;
import de.obtato.timebox.view.WatchFaceView;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;
import java.util.Set;

// Dependency graph of the application and its Android components.
public abstract class AppComponent2 {

    /**
     * Returns a builder for the application component.
     */
    public static Builder builder() {
        // Each call returns a new Builder with no module set, so build() on it fails until
        // module(...) has been given a non-null ApplicationContextModule.
        return new Builder();
    }

    /**
     * Collects the one input the graph needs. module(...) may be called more than once, and only
     * the last value is kept. build() may also be called repeatedly; each call creates a separate
     * AppComponentImpl with its own provider fields, so objects cached in one graph are never
     * handed out by another.
     */
    public static final class Builder {
        /**
         * Stays null until module(...) is called; build() checks it before using it.
         */
        private ApplicationContextModule module;

        /**
         * Sets the application context module.
         */
        public Builder module(ApplicationContextModule module) {
            // checkNotNull throws a NullPointerException at once for a null argument, so a null
            // module fails here rather than later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds the application component.
         */
        public ActivityComponent build() {
            // Throws if module(...) was never called, so AppComponentImpl is never constructed
            // with a null module, and none of its bindings can later fail for lack of a context.
            Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
            // The declared result type is ActivityComponent; AppComponentImpl extends it, so
            // callers reach the graph only through that type's abstract methods, such as inject
            // and the builder accessors.
            return new AppComponentImpl(module);
        }

        private Builder() {
        }
    }

    /**
     * Top of the graph. It owns the ApplicationContextModule and one DoubleCheck-wrapped provider
     * for each of the ids 0 to 45, and every nested component stores a reference to this object
     * and reads these fields directly. An object from any of these fields is therefore created at
     * most once per AppComponentImpl, whether an activity, a fragment, a service or the receiver
     * asks for it first.
     */
    private static final class AppComponentImpl extends ActivityComponent {
        /**
         * Each Provider field is bound to one SwitchingProvider id in initialize or initialize2.
         * The id alone decides what get() returns; the field name does not. For example,
         * timerProvider holds id 3, which is AppSchedulerProvider, and it is cast to Timer
         * wherever it is read. Readers cast get() to the type they expect, so pairing a field with
         * the wrong id only shows up as a ClassCastException at the first injection, not when the
         * component is built.
         */
        Provider alarmPlayerProvider;
        Provider alarmVibratorProvider;
        Provider flashAlarmControllerProvider;
        Provider alertSourceProvider;
        Provider appStateProvider;
        /**
         * Bound to id 28, which calls WidgetProvider.provideWidget with the AppState of id 29 and
         * the shared scope; every reader casts the result to AppStateHandler.
         */
        Provider appStateHandlerProvider;
        /**
         * Bound to id 31, produced by provideAlarmCountPreference; it reaches the rating prompter
         * of id 30 as that binding's IntPreference argument.
         */
        Provider ratingIntPreferenceProvider;
        /**
         * Bound to id 32, produced by provideRatingPromptTimePreference and passed to id 30 as its
         * LongPreference argument.
         */
        Provider ratingLongPreferenceProvider;
        Provider ratingFlagProvider;
        Provider ratingPrompterProvider;
        /**
         * Bound to id 34 and read as CityPreference; AlarmActivity, EditShortcutFragment,
         * SettingsFragment, TimerFragment and WatchFaceTypeFragment all receive this one object.
         */
        Provider cityPreferenceProvider;
        Provider adErrorCounterProvider;
        Provider ignoreVolumeKeysProvider;
        Provider backPressedHintProvider;
        Provider keepScreenOnProvider;
        Provider lastVolumeProvider;
        /**
         * Bound to id 40, built from the AlertControls of id 10 and the VibratorPreference of id
         * 12; TimerFragment is its only reader.
         */
        Provider interruptionsManagerProvider;
        Provider alertsEnabledProvider;
        /**
         * Bound to id 42 and read as VibrationController. The AlertPlayer of id 44 receives it,
         * and EditAlertFragment receives it through injectText2Speech.
         */
        Provider vibrationControllerProvider;
        /**
         * Bound to id 43, a SoundHapticDescription built from SharedPreferences; WatchFaceView and
         * SettingsFragment receive this same instance.
         */
        Provider descriptionProvider;
        Provider alertPlayerProvider;
        Provider notificationHelperProvider;
        Provider appForegroundObserverProvider;
        Provider entryDaoProvider;
        Provider alarmManagerProvider;
        Provider timerProvider;
        Provider sharedPreferencesProvider;
        /**
         * Bound to id 7 and read as BooleanPreference, both by the AlertConfig of id 6 and by
         * SettingsFragment through injectIsAlarmDefault.
         */
        Provider playDefaultRingtoneProvider;
        /**
         * Bound to id 9 and read as StringPreference; the AlertConfig of id 6 is its only
         * consumer.
         */
        Provider alarmRepeatProvider;
        /**
         * Bound to id 10. Besides id 6, it feeds ids 39, 40 and 42 and is injected into
         * EditAlertFragment, EditShortcutDetailsFragment, MenuFragment, SettingsFragment and
         * TimerFragment.
         */
        Provider alertControlsProvider;
        Provider ringtoneUriProvider;
        Provider vibratorPreferenceProvider;
        Provider stringIntPreferenceProvider;
        /**
         * Bound to id 14. It feeds ids 6 and 21 and reaches the receiver, AlarmService,
         * AlarmActivity, ExpirationFragment, SettingsFragment and TimerFragment directly.
         */
        Provider expirationBehaviorProvider;
        Provider alertConfigProvider;
        Provider alarmNotifierProvider;
        Provider bitFlagPreferenceProvider;
        Provider themeManagerProvider;
        Provider preferencesMigratorProvider;
        /**
         * Bound to id 18, created by ClockProvider.provideCoroutineScope with no arguments.
         * Because the result is cached, one scope is shared by the scheduler, shortcut sync,
         * auto-repeat, the alarm parts, the view models and HistoryFragment.
         */
        Provider coroutineScopeProvider;
        Provider schedulerProvider;
        /**
         * Bound to id 20, an IntPreference from provideSortOrderPreference; ShortcutSyncManager
         * (id 19), ShortcutListViewModel and PomodoroShortcutViewModel all read this one object.
         */
        Provider sortOrderProvider;
        Provider shortcutSyncManagerProvider;
        /**
         * Bound to id 22, produced by provideAutoRepeatPreference. It is the last
         * BooleanPreference argument of id 21, and MenuFragment receives it through
         * injectAutoRepeat.
         */
        Provider snoozeProvider;
        /**
         * Bound to id 23, from provideAutoStartPreference. Id 21 takes it just before the value of
         * id 22, and MainActivity, MenuFragment and TimerFragment receive it through
         * injectAutoStart.
         */
        Provider autoStartProvider;
        Provider autoRepeatControllerProvider;
        /**
         * Refers to this same object. SwitchingProvider instances are created with it while the
         * constructor runs, and they later read the provider fields and appModule through it.
         */
        private final AppComponentImpl appComponent = this;
        /**
         * Source of the Context and the Application handed to most bindings. It is final and set
         * before initialize runs, and SwitchingProvider reads it only when get() is called.
         */
        private final ApplicationContextModule appModule;

        /**
         * Construction creates no binding: initialize and initialize2 only wrap
         * SwitchingProviders. The first object is built at the first get(), for example during
         * inject(TimeboxApplication).
         */
        AppComponentImpl(ApplicationContextModule appModuleParam) {
            this.appModule = appModuleParam;
            // Both steps must finish before any get(). A SwitchingProvider reads other provider
            // fields of this object when it runs, and a field still null at that moment would
            // cause a NullPointerException.
            initialize(appModuleParam);
            initialize2(appModuleParam);
        }

        /**
         * Within this method, dependencies are assigned before the fields that use them (ids 2, 4
         * and 5 before id 3, for example). SwitchingProvider reads fields only inside get(), so
         * the order would matter only if a get() were called between these assignments.
         */
        private void initialize(ApplicationContextModule appModuleParam) {
            // DoubleCheck.provider runs the wrapped SwitchingProvider once, caches the result, and
            // returns that same object to every later caller, from any thread.
            this.appForegroundObserverProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 2));
            this.entryDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 4));
            this.alarmManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 5));
            // Example: the first timerProvider.get() runs id 3, which requests ids 4, 2 and 5;
            // each of those is created and cached, and then the Timer is built. A second
            // timerProvider.get() returns the cached Timer without touching ids 2, 4 or 5.
            this.timerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 3));
            this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 8));
            this.playDefaultRingtoneProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 7));
            this.alarmRepeatProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 9));
            this.alertControlsProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 10));
            this.ringtoneUriProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 11));
            this.vibratorPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 12));
            this.stringIntPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 13));
            this.expirationBehaviorProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 14));
            // Id 6 draws on seven fields (ids 7 and 9 to 14), all assigned above; each of those
            // seven in turn reads the SharedPreferences of id 8.
            this.alertConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 6));
            this.alarmNotifierProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 1));
            this.bitFlagPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 15));
            this.themeManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 16));
            // Id 0 has the widest reach. Its first get() needs ids 1, 8, 12, 15 and 16, and
            // through id 1 it also needs ids 2 to 14, so one call creates and caches all seventeen
            // objects for ids 0 to 16.
            this.preferencesMigratorProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 0));
            this.coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 18));
            // Id 17 is built from the Timer (id 3), the DAO (id 4), the shared scope (id 18) and
            // the ThemeManager (id 16).
            this.schedulerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 17));
            this.sortOrderProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 20));
            // Id 19 also reads the sort order of id 20, assigned just above.
            this.shortcutSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 19));
            this.snoozeProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 22));
            this.autoStartProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 23));
            // Id 21 depends on six fields: ids 18, 3, 4, 14, 23 and 22.
            this.autoRepeatControllerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 21));
            // Id 25 is set here. The other two alarm parts (ids 26 and 27), and id 24, which
            // combines all three, are set in initialize2.
            this.alarmPlayerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 25));
        }

        /**
         * Splitting the assignments over two methods changes nothing at run time. The constructor
         * calls both before returning, so all 46 fields are set before any component or provider
         * can reach them.
         */
        private void initialize2(ApplicationContextModule appModuleParam) {
            this.alarmVibratorProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 26));
            this.flashAlarmControllerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 27));
            // Id 24 combines the AlarmPlayer (25), the FlashAlarmController (27) and the
            // AlarmVibrator (26). Because each is cached, these are the same objects injected on
            // their own into activities and fragments.
            this.alertSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 24));
            this.appStateProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 29));
            this.appStateHandlerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 28));
            this.ratingIntPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 31));
            this.ratingLongPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 32));
            this.ratingFlagProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 33));
            // Id 30 takes the scope, the Timer and three preferences (ids 31, 32 and 33), all
            // three assigned just above.
            this.ratingPrompterProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 30));
            this.cityPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 34));
            this.adErrorCounterProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 35));
            this.ignoreVolumeKeysProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 36));
            this.backPressedHintProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 37));
            this.keepScreenOnProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 38));
            this.lastVolumeProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 39));
            this.interruptionsManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 40));
            this.alertsEnabledProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 41));
            this.vibrationControllerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 42));
            this.descriptionProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 43));
            // Id 44 has the most dependencies of any binding: ids 41, 18, 4, 26, 42, 25 and 3.
            this.alertPlayerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 44));
            // Id 45 needs only the context.
            this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 45));
        }

        /**
         * Fills the application's fields from the app-scoped singletons. The notifier passed here
         * is the same instance AlarmReceiver receives, because both read alarmNotifierProvider
         * (id 1).
         */
        private TimeboxApplication injectTimeboxApplication(TimeboxApplication instance) {
            // Running first, this get() creates and caches every object for ids 0 to 16. The alarm
            // notifier requested below is therefore already cached, and it is the same object the
            // migrator received.
            TimeboxApplicationFieldInjectors.injectPreferencesMigration(instance, (PreferencesMigrator) preferencesMigratorProvider.get());
            // NoopAction is created with new on every call and is not shared. Every other value
            // injected here comes from a cached provider.
            TimeboxApplicationFieldInjectors.injectTerminator(instance, new NoopAction());
            TimeboxApplicationFieldInjectors.injectAlarmNotifier(instance, (AlarmNotification) alarmNotifierProvider.get());
            // The Scheduler of id 17 is what the history recorder field receives; the injector's
            // name differs from the bound type, and the cast decides what arrives.
            TimeboxApplicationFieldInjectors.injectHistoryRecorder(instance, (Scheduler) schedulerProvider.get());
            // Getting id 19 here also creates the sort order of id 20 if it is not cached yet.
            TimeboxApplicationFieldInjectors.injectShortcutSyncManager(instance, (ShortcutSyncManager) shortcutSyncManagerProvider.get());
            // Every Timer listener is created at app start (the alert parts of id 24, the rating
            // prompter of id 30 and the auto-repeat controller of id 21), so none is missing when
            // the process is started cold by an alarm.
            alertSourceProvider.get();
            ratingPrompterProvider.get();
            autoRepeatControllerProvider.get();
            // Returns the same application object it was given.
            return instance;
        }

        /**
         * AlarmReceiver receives the same Timer, AutoRepeatController, AlarmNotification, AlertSource
         * and ExpirationBehavior objects as the activities and fragments, because all of them read
         * the same DoubleCheck fields.
         */
        private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
            ServiceFieldInjectors.injectTimer(instance, (Timer) timerProvider.get());
            ServiceFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) autoRepeatControllerProvider.get());
            ServiceFieldInjectors.injectAlarmNotifier(instance, (AlarmNotification) alarmNotifierProvider.get());
            ServiceFieldInjectors.injectAlertSource(instance, (AlertSource) alertSourceProvider.get());
            ServiceFieldInjectors.injectExpirationBehavior(instance, (ExpirationBehavior) expirationBehaviorProvider.get());
            return instance;
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Returns a new builder on every call; each builder holds this component, so the
            // services it injects share its cached objects.
            return new ServiceComponentBuilder(appComponent);
        }

        @Override
        public void inject(TimeboxApplication application) {
            // Calling this again would inject the same cached objects once more; the only new
            // object would be another NoopAction for the terminator.
            injectTimeboxApplication(application);
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            // An empty set: no entries are listed here.
            return ImmutableSet.of();
        }

        @Override
        public void inject(AlarmReceiver receiver) {
            injectAlarmReceiver(receiver);
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder tied to this component, so every retained component
            // built from it shares the app-level objects.
            return new ActivityRetainedComponentBuilder(appComponent);
        }

        androidx.preference.PreferenceDataStore getPreferenceDataStore() {
            // Only the SharedPreferences of id 8 comes from a cache here; the
            // PreferenceDataStoreProvider call runs again on every invocation of this method.
            return PreferenceDataStoreProvider.providePreferenceDataStore((SharedPreferences) sharedPreferencesProvider.get());
        }

        // Creates the singleton binding with the given id.
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;
            private final int id;

            /**
             * No range check is made on id here. An id outside 0 to 45 is accepted and fails only
             * when get() reaches the default branch.
             */
            SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each case builds its object by calling get() on other provider fields, which go
                // through DoubleCheck, so a dependency shared by several bindings is built once. A
                // case that reached its own id again, directly or through other cases, would call
                // get() on itself before any value is cached, so new arguments must not close such
                // a loop.
                switch (id) {
                    case 0:
                        // Example of the chain: this case requests id 1 first, and id 1 in turn
                        // requests ids 2, 3 and 6 before anything is returned here.
                        return SessionStoreProvider.providePreferencesMigrator(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AlarmNotification) appComponent.alarmNotifierProvider.get(), (SharedPreferences) appComponent.sharedPreferencesProvider.get(),
                                (VibratorPreference) appComponent.vibratorPreferenceProvider.get(), (BitFlagPreference) appComponent.bitFlagPreferenceProvider.get(), (ThemeManager) appComponent.themeManagerProvider.get());
                    case 1:
                        // The AppForegroundObserver passed here is the same object id 3 receives,
                        // since both read id 2.
                        return ProcessorProvider.provideAlarmNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AppForegroundObserver) appComponent.appForegroundObserverProvider.get(), (Timer) appComponent.timerProvider.get(),
                                (AlertConfig) appComponent.alertConfigProvider.get());
                    case 2:
                        // Needs only the context, so requesting it triggers no other binding.
                        return NotifierProvider.provideAppForegroundObserver(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 3:
                        // Needs ids 4, 2 and 5. The Timer returned here is the object cast from
                        // timerProvider throughout the file.
                        return AppSchedulerProvider.provideTimer(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (BaseEntryDao) appComponent.entryDaoProvider.get(), (AppForegroundObserver) appComponent.appForegroundObserverProvider.get(), (AlarmManager) appComponent.alarmManagerProvider.get());
                    case 4:
                        // Id 4 needs only the context. The resulting DAO, cast to BaseEntryDao, is
                        // shared by the Timer, scheduler, shortcut sync, auto-repeat, AlertPlayer,
                        // view models, HistoryFragment and TimerFragment.
                        return DaoProvider.provideDao(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 5:
                        // Id 5 needs only the context; TimerFragment receives the same
                        // AlarmManager that the Timer of id 3 was built with.
                        return AlarmManagerProvider.provideAlarmManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 6:
                        // Takes no context. Every argument is cast from a cached field, so a field
                        // bound to the wrong id would raise a ClassCastException the first time
                        // this case runs.
                        return TimerStateProvider.provideAlertConfig((BooleanPreference) appComponent.playDefaultRingtoneProvider.get(), (StringPreference) appComponent.alarmRepeatProvider.get(), (AlertControls) appComponent.alertControlsProvider.get(), (StringPreference) appComponent.ringtoneUriProvider.get(),
                                (VibratorPreference) appComponent.vibratorPreferenceProvider.get(), (StringIntPreference) appComponent.stringIntPreferenceProvider.get(), (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
                    case 7:
                        // Ids 7, 9 to 16, 20, 22, 23, 29, 31 to 34, 36, 38, 41 and 43 share this
                        // shape: the context plus the SharedPreferences of id 8.
                        return ExportStoreProvider.providePlayDefaultRingtonePreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 8:
                        // Id 8 is the root of every preference binding; because it is cached, all
                        // of them receive one SharedPreferences object.
                        return SharedPreferencesProvider.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 9:
                        return LegacySettingsProvider.provideAlarmRepeatPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 10:
                        return ReminderListProvider.provideAlertControls(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 11:
                        return SettingsStoreProvider.provideRingtoneUriPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 12:
                        return ClockStoreProvider.provideVibratorPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 13:
                        return TimeSourceProvider.provideStringIntPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 14:
                        return ProfileStoreProvider.provideExpirationBehavior(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 15:
                        return RuleSetProvider.provideBitFlagPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 16:
                        return TimerStoreProvider.provideThemeManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 17:
                        // Id 17 takes no context, only four cached objects.
                        return ReportProvider.provideScheduler((Timer) appComponent.timerProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get(), (CoroutineScope) appComponent.coroutineScopeProvider.get(),
                                (ThemeManager) appComponent.themeManagerProvider.get());
                    case 18:
                        // Takes no arguments, so creating the scope never triggers another
                        // binding.
                        return ClockProvider.provideCoroutineScope();
                    case 19:
                        return ViewStateProvider.provideShortcutSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get(), (ThemeManager) appComponent.themeManagerProvider.get(),
                                (IntPreference) appComponent.sortOrderProvider.get());
                    case 20:
                        return ReminderStoreProvider.provideSortOrderPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 21:
                        // Argument order matters here: the BooleanPreference of id 23 comes before
                        // that of id 22. Swapping the two fields would still compile, since both
                        // are cast to the same type.
                        return TimeboxServiceProvider.provideAutoRepeatController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (Timer) appComponent.timerProvider.get(),
                                (BaseEntryDao) appComponent.entryDaoProvider.get(), (ExpirationBehavior) appComponent.expirationBehaviorProvider.get(), (BooleanPreference) appComponent.autoStartProvider.get(), (BooleanPreference) appComponent.snoozeProvider.get());
                    case 22:
                        return NotificationPreferencesProvider.provideAutoRepeatPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 23:
                        return DisplayPreferencesProvider.provideAutoStartPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 24:
                        // Takes no context; it only combines the three alarm parts, each created
                        // first if it is not yet cached.
                        return ControllerProvider.provideAlertSource((AlarmPlayer) appComponent.alarmPlayerProvider.get(), (FlashAlarmController) appComponent.flashAlarmControllerProvider.get(), (AlarmVibrator) appComponent.alarmVibratorProvider.get());
                    case 25:
                        // Ids 25, 26 and 27 receive the same four inputs. Here the Timer comes
                        // before the AlertConfig, while ids 26 and 27 take the AlertConfig first.
                        return TimerServiceProvider.provideAlarmPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (Timer) appComponent.timerProvider.get(),
                                (AlertConfig) appComponent.alertConfigProvider.get());
                    case 26:
                        return NotificationChannelProvider.provideAlarmVibrator(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (AlertConfig) appComponent.alertConfigProvider.get(),
                                (Timer) appComponent.timerProvider.get());
                    case 27:
                        return ScheduleProvider.provideFlashAlarmController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (AlertConfig) appComponent.alertConfigProvider.get(),
                                (Timer) appComponent.timerProvider.get());
                    case 28:
                        // Needs id 29 first, so requesting id 28 also creates the AppState that
                        // MainActivity, AboutFragment, SettingsFragment and AdsManager receive.
                        return WidgetProvider.provideWidget(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AppState) appComponent.appStateProvider.get(), (CoroutineScope) appComponent.coroutineScopeProvider.get());
                    case 29:
                        return ConfigStoreProvider.provideConfigStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 30:
                        return DispatcherProvider.provideRatingPrompter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (Timer) appComponent.timerProvider.get(),
                                (IntPreference) appComponent.ratingIntPreferenceProvider.get(), (LongPreference) appComponent.ratingLongPreferenceProvider.get(), (BooleanPreference) appComponent.ratingFlagProvider.get());
                    case 31:
                        return StoragePreferencesProvider.provideAlarmCountPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 32:
                        return HistoryStoreProvider.provideRatingPromptTimePreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 33:
                        return BackupPreferencesProvider.provideRatingDonePreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 34:
                        return PlanStoreProvider.provideCityPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 35:
                        // Id 35 takes no arguments; MainActivity is its only reader.
                        return ClientProvider.provideAdErrorCounter();
                    case 36:
                        return PreferenceStoreProvider.provideIgnoreVolumeKeysPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 37:
                        // Id 37 reads the BitFlagPreference of id 15 as well as id 8.
                        return ExtraPreferencesProvider.provideBackPressedHint(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get(), (BitFlagPreference) appComponent.bitFlagPreferenceProvider.get());
                    case 38:
                        return CachedPreferencesProvider.provideKeepScreenOnPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 39:
                        // Id 39 reads the AlertControls of id 10 in addition to id 8.
                        return ReminderRepositoryProvider.provideLastVolumePreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get(), (AlertControls) appComponent.alertControlsProvider.get());
                    case 40:
                        return EventStoreProvider.provideInterruptionsManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AlertControls) appComponent.alertControlsProvider.get(), (VibratorPreference) appComponent.vibratorPreferenceProvider.get());
                    case 41:
                        return TimeboxPreferencesProvider.provideAlertsEnabledPreference(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 42:
                        // Id 42 needs the context, the scope and the AlertControls of id 10.
                        return PermissionProvider.provideVibrationController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (AlertControls) appComponent.alertControlsProvider.get());
                    case 43:
                        return SyncStateProvider.provideSoundHapticDescription(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 44:
                        // A first get() here creates ids 41 and 42 and, unless they are already
                        // cached, ids 3, 4, 18, 25 and 26 along with their own dependencies.
                        return WorkerFactoryProvider.provideAlertPlayer((BooleanPreference) appComponent.alertsEnabledProvider.get(), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get(), (AlarmVibrator) appComponent.alarmVibratorProvider.get(),
                                (VibrationController) appComponent.vibrationControllerProvider.get(), (AlarmPlayer) appComponent.alarmPlayerProvider.get(), (Timer) appComponent.timerProvider.get());
                    case 45:
                        return ReceiverProvider.provideNotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    default:
                        // Reached only for an id outside 0 to 45; the AssertionError carries the
                        // id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Created for one service by ServiceComponentBuilder. It has no providers of its own;
     * everything it injects comes from the app component's cached fields, so a service sees the
     * same Timer and other objects as the activities and the receiver.
     */
    private static final class ServiceComponentImpl extends ServiceInjectors {
        private final ServiceComponentImpl serviceComponent = this;

        private final AppComponentImpl appComponent;

        ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
            this.appComponent = appComponent;
        }

        /**
         * The AlertPlayer of id 44 is requested first. If nothing has built it yet, this call
         * creates it and its dependencies before the Timer and ExpirationBehavior are read.
         */
        private AlarmService injectAlarmService(AlarmService instance) {
            AlarmServiceFieldInjectors.injectAlertPlayer(instance, (AlertPlayer) appComponent.alertPlayerProvider.get());
            AlarmServiceFieldInjectors.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            AlarmServiceFieldInjectors.injectExpirationBehavior(instance, (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
            return instance;
        }

        /**
         * NotificationHelper comes from id 45, which needs only the context.
         */
        private NotificationService injectNotificationService(NotificationService instance) {
            NotificationServiceFieldInjectors.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            NotificationServiceFieldInjectors.injectNotifications(instance, (NotificationHelper) appComponent.notificationHelperProvider.get());
            return instance;
        }

        @Override
        public void inject(NotificationService service) {
            injectNotificationService(service);
        }

        @Override
        public void inject(AlarmService service) {
            injectAlarmService(service);
        }
    }

    /**
     * One per retained activity scope, built by ActivityRetainedComponentBuilder and returned as
     * ServiceComponent. Its only binding is the ActivityRetainedLifecycle. It keeps the app
     * component so that activity components built from it can reach the shared objects.
     */
    private static final class ActivityRetainedComponentImpl extends ServiceComponent {
        Provider lifecycleProvider;

        private final ActivityRetainedComponentImpl activityRetainedComponent = this;

        private final AppComponentImpl appComponent;

        ActivityRetainedComponentImpl(AppComponentImpl appComponent,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.appComponent = appComponent;
            initialize(savedStateHandleHolderParam);
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
            // Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns one lifecycle object
            // for the whole life of this retained component, shared by all activity components
            // built from it.
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, activityRetainedComponent, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // A new builder on every call; the activity components it builds share this retained
            // component and the same lifecycle object.
            return new ActivityComponentBuilder(appComponent, activityRetainedComponent);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only id 0 is valid; any other id fails with an AssertionError carrying it.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // The factory method takes no arguments; the copy cached in lifecycleProvider is
                // what callers see.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Built per request by ViewModelComponentBuilder with a SavedStateHandle and a
     * ViewModelLifecycle. Its providers are not wrapped in DoubleCheck, so each get() constructs a
     * new view model; their dependencies still come from the app component's cached fields.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        Provider adsManagerProvider;

        Provider alertsViewModelProvider;

        Provider alertViewModelProvider;

        Provider shortcutListViewModelProvider;

        Provider historyViewModelProvider;

        Provider pomodoroShortcutViewModelProvider;

        private final ViewModelComponentImpl viewModelComponent = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        ViewModelComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        private void initialize(SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // Plain SwitchingProviders with ids 0 to 5; nothing is cached at this level.
            this.adsManagerProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 0);
            this.alertsViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 1);
            this.alertViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 2);
            this.shortcutListViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 3);
            this.historyViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 4);
            this.pomodoroShortcutViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 5);
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Empty: no view model here is created through the assisted map.
            return ImmutableMap.of();
        }

        @Override
        public Map getHiltViewModelMap() {
            // The values are provider objects, not view models, so building the map creates
            // nothing. A view model is constructed only when its provider's get() is called, and
            // each of the six entries maps one key holder's constant to one provider.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(6).put(AdsManagerKey.KEY, adsManagerProvider).put(AlertDataStoreNames.KEY, alertsViewModelProvider).put(AlertPrefNames.KEY, alertViewModelProvider).put(ShortcutTagHolder.TAG, shortcutListViewModelProvider).put(HistoryViewModelKey.KEY, historyViewModelProvider)
                    .put(ShortcutDetailsTagHolder.TAG, pomodoroShortcutViewModelProvider).build());
        }

        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final ViewModelComponentImpl viewModelComponent;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Ids 0 to 3 and 5 pass the Application from appModule rather than a plain
                // context; id 4 needs only the DAO.
                switch (id) {
                    case 0:
                        return new AdsManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (AppState) appComponent.appStateProvider.get());
                    case 1:
                        return new AlertsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get());
                    case 2:
                        return new AlertViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(),
                                (BaseEntryDao) appComponent.entryDaoProvider.get());
                    case 3:
                        return new ShortcutListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get(), (IntPreference) appComponent.sortOrderProvider.get());
                    case 4:
                        // HistoryViewModel takes only the shared DAO of id 4, so a new instance
                        // costs no further binding.
                        return new HistoryViewModel((BaseEntryDao) appComponent.entryDaoProvider.get());
                    case 5:
                        // Reads the BitFlagPreference of id 15 and the sort order of id 20, the
                        // same cached objects other components receive from those fields.
                        return new PomodoroShortcutViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (CoroutineScope) appComponent.coroutineScopeProvider.get(), (BaseEntryDao) appComponent.entryDaoProvider.get(),
                                (BitFlagPreference) appComponent.bitFlagPreferenceProvider.get(), (IntPreference) appComponent.sortOrderProvider.get());
                    default:
                        // Any id outside 0 to 5 ends here.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Created for one activity by ActivityComponentBuilder and returned as AppComponent. Each of
     * its five activity injectors first sets the three BaseActivityInjector fields (ThemeManager
     * id 16, AppStateHandler id 28, RatingPrompter id 30), then the fields of its own type.
     */
    private static final class ActivityComponentImpl extends AppComponent {
        private final ActivityComponentImpl activityComponent = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        ActivityComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                Activity activityParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * AlarmActivity also gets the AlarmPlayer of id 25, the CityPreference of id 34, the
         * ExpirationBehavior of id 14, the AutoRepeatController of id 21 and the Timer of id 3.
         */
        private AlarmActivity injectAlarmActivity(AlarmActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            // A first request for id 30 also creates the preferences of ids 31, 32 and 33.
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.ratingPrompterProvider.get());
            AlarmActivityFieldInjectors.injectAudioAlarm(instance, (AlarmPlayer) appComponent.alarmPlayerProvider.get());
            AlarmActivityFieldInjectors.injectWatchFacePreference(instance, (CityPreference) appComponent.cityPreferenceProvider.get());
            AlarmActivityFieldInjectors.injectExpirationBehavior(instance, (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
            AlarmActivityFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) appComponent.autoRepeatControllerProvider.get());
            AlarmActivityFieldInjectors.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            return instance;
        }

        /**
         * EditShortcutActivity, SelectShortcutActivity and SettingsActivity receive only the three
         * base fields.
         */
        private EditShortcutActivity injectEditShortcutActivity(EditShortcutActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.ratingPrompterProvider.get());
            return instance;
        }

        /**
         * MainActivity receives the most fields of the five, including the AdErrorCounter of id 35
         * and the ignore-volume-keys preference of id 36.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.ratingPrompterProvider.get());
            MainActivityFieldInjectors.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            MainActivityFieldInjectors.injectAudioAlarm(instance, (AlarmPlayer) appComponent.alarmPlayerProvider.get());
            MainActivityFieldInjectors.injectAppState(instance, (AppState) appComponent.appStateProvider.get());
            MainActivityFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) appComponent.autoRepeatControllerProvider.get());
            MainActivityFieldInjectors.injectAdErrorCounter(instance, (AdErrorCounter) appComponent.adErrorCounterProvider.get());
            MainActivityFieldInjectors.injectAutoStart(instance, (BooleanPreference) appComponent.autoStartProvider.get());
            MainActivityFieldInjectors.injectIgnoreVolumeKeys(instance, (BooleanPreference) appComponent.ignoreVolumeKeysProvider.get());
            return instance;
        }

        private SelectShortcutActivity injectSelectShortcutActivity(SelectShortcutActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.ratingPrompterProvider.get());
            return instance;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.ratingPrompterProvider.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on every call: getViewModelKeys is evaluated again, and a new
            // ViewModelComponentBuilder is bound to this activity's retained component, so view
            // models for activities under one retained component share that retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
        }

        @Override
        public void inject(SelectShortcutActivity activity) {
            injectSelectShortcutActivity(activity);
        }

        @Override
        public void inject(AlarmActivity activity) {
            injectAlarmActivity(activity);
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            // A new builder for each view; it carries this activity component and its parents.
            return new ViewComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(EditShortcutActivity activity) {
            injectEditShortcutActivity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder for each fragment; fragments built through it share this activity
            // component.
            return new FragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
        }

        public Map getViewModelKeys() {
            // Each value is computed when this method runs. A change in what these methods return
            // therefore affects the next factory built by getHiltInternalFactoryFactory, not
            // factories already built. As with the view model map, duplicate keys would make build() throw.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(6).put(AdsFeatureKey.KEY, AdsFeature.isEnabled()).put(AlertSettingsNames.KEY, FeatureToggles.isEnabled()).put(AlertStoreNames.KEY, PlatformCapabilities.isSupported())
                    .put(EditShortcutTagHolder.TAG, ShortcutSupport.isSupported()).put(FeatureKey.KEY, FeatureFlag.isEnabled()).put(DetailsTagHolder.TAG, DetailsSupport.isSupported()).build());
        }
    }

    /**
     * Per-view component, returned as WatchFaceViewComponent; WatchFaceView is its only injection
     * target.
     */
    private static final class ViewComponentImpl extends WatchFaceViewComponent {
        private final ViewComponentImpl viewComponent = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        ViewComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * The view receives the app-wide ThemeManager (id 16) and SoundHapticDescription (id 43).
         */
        private WatchFaceView injectWatchFaceView(WatchFaceView instance) {
            WatchFaceViewInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            WatchFaceViewInjector.injectDescription(instance, (SoundHapticDescription) appComponent.descriptionProvider.get());
            return instance;
        }

        @Override
        public void inject(WatchFaceView view) {
            injectWatchFaceView(view);
        }
    }

    /**
     * Created for one fragment by FragmentComponentBuilder. It holds no objects of its own: each
     * of its fourteen inject overloads copies cached objects from the app component into the
     * fragment, and view model requests are passed to the host activity's component.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final FragmentComponentImpl fragmentComponent = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        FragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, Fragment fragmentParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * AboutFragment receives the AppState of id 29 and, as its billing field, the object of id
         * 28.
         */
        private AboutFragment injectAboutFragment(AboutFragment instance) {
            AboutFragmentInjections.injectAppState(instance, (AppState) appComponent.appStateProvider.get());
            AboutFragmentInjections.injectBilling(instance, (AppStateHandler) appComponent.appStateHandlerProvider.get());
            return instance;
        }

        /**
         * Receives only the alerts-enabled preference of id 41, the same one the AlertPlayer of id
         * 44 was built with.
         */
        private AlertsFragment injectAlertsFragment(AlertsFragment instance) {
            AlertsFragmentInjections.injectIsAlertsEnabled(instance, (BooleanPreference) appComponent.alertsEnabledProvider.get());
            return instance;
        }

        private ColorPickerFragment injectColorPickerFragment(ColorPickerFragment instance) {
            ColorPickerFragmentInjections.injectThemes(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            return instance;
        }

        /**
         * The field read decides what each injector receives: injectText2Speech gets the
         * VibrationController of id 42, and injectVolumePreference the AlertControls of id 10.
         */
        private EditAlertFragment injectEditAlertFragment(EditAlertFragment instance) {
            EditAlertFragmentInjector.injectTheme(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            EditAlertFragmentInjector.injectAudioAlarm(instance, (AlarmPlayer) appComponent.alarmPlayerProvider.get());
            EditAlertFragmentInjector.injectVibrator(instance, (AlarmVibrator) appComponent.alarmVibratorProvider.get());
            EditAlertFragmentInjector.injectText2Speech(instance, (VibrationController) appComponent.vibrationControllerProvider.get());
            EditAlertFragmentInjector.injectVolumePreference(instance, (AlertControls) appComponent.alertControlsProvider.get());
            // The IntPreference of id 39, shared with MenuFragment, SettingsFragment and
            // TimerFragment.
            EditAlertFragmentInjector.injectLastNonMuteVolume(instance, (IntPreference) appComponent.lastVolumeProvider.get());
            return instance;
        }

        private EditShortcutDetailsFragment injectEditShortcutDetailsFragment(
                EditShortcutDetailsFragment instance) {
            EditShortcutDetailsFieldInjector.injectAlertControls(instance, (AlertControls) appComponent.alertControlsProvider.get());
            EditShortcutDetailsFieldInjector.injectAlarmPlayer(instance, (AlarmPlayer) appComponent.alarmPlayerProvider.get());
            return instance;
        }

        private EditShortcutFragment injectEditShortcutFragment(EditShortcutFragment instance) {
            EditShortcutFragmentFieldInjector.injectCityPreference(instance, (CityPreference) appComponent.cityPreferenceProvider.get());
            EditShortcutFragmentFieldInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            return instance;
        }

        private ExpirationFragment injectExpirationFragment(ExpirationFragment instance) {
            FragmentInjections.injectExpirationBehavior(instance, (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
            return instance;
        }

        private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
            HistoryFragmentInjections.injectScope(instance, (CoroutineScope) appComponent.coroutineScopeProvider.get());
            HistoryFragmentInjections.injectDao(instance, (BaseEntryDao) appComponent.entryDaoProvider.get());
            HistoryFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            return instance;
        }

        /**
         * injectAutoRepeat here receives the BooleanPreference of id 22, while injectAutoStart
         * receives that of id 23.
         */
        private MenuFragment injectMenuFragment(MenuFragment instance) {
            MenuFragmentInjections.injectAlertControls(instance, (AlertControls) appComponent.alertControlsProvider.get());
            MenuFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            MenuFragmentInjections.injectLastNonMuteVolume(instance, (IntPreference) appComponent.lastVolumeProvider.get());
            MenuFragmentInjections.injectAutoStart(instance, (BooleanPreference) appComponent.autoStartProvider.get());
            MenuFragmentInjections.injectAutoRepeat(instance, (BooleanPreference) appComponent.snoozeProvider.get());
            return instance;
        }

        /**
         * The objects passed are fixed by the field read and the cast, not by the injector names.
         * For example, injectAudioAlarm receives the AlarmPlayer of id 25, and injectTimer
         * receives the Timer of id 3.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            SettingsFragmentInjections.injectWatchFacePreference(instance, (CityPreference) appComponent.cityPreferenceProvider.get());
            SettingsFragmentInjections.injectAudioAlarm(instance, (AlarmPlayer) appComponent.alarmPlayerProvider.get());
            SettingsFragmentInjections.injectVolume(instance, (AlertControls) appComponent.alertControlsProvider.get());
            SettingsFragmentInjections.injectThemePreference(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            SettingsFragmentInjections.injectBackPressedPreference(instance, (BackPressedHint) appComponent.backPressedHintProvider.get());
            SettingsFragmentInjections.injectFlashLightAlarm(instance, (FlashAlarmController) appComponent.flashAlarmControllerProvider.get());
            SettingsFragmentInjections.injectAppState(instance, (AppState) appComponent.appStateProvider.get());
            SettingsFragmentInjections.injectVibrator(instance, (AlarmVibrator) appComponent.alarmVibratorProvider.get());
            SettingsFragmentInjections.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            // The only value in this fragment that is not read from a cached provider field: each
            // SettingsFragment injection requests a data store anew through getPreferenceDataStore.
            SettingsFragmentInjections.injectCustomDataStore(instance, appComponent.getPreferenceDataStore());
            SettingsFragmentInjections.injectIsAlertsEnabled(instance, (BooleanPreference) appComponent.alertsEnabledProvider.get());
            // injectIsAlarmDefault receives the BooleanPreference of id 7, the one the AlertConfig
            // of id 6 was built with.
            SettingsFragmentInjections.injectIsAlarmDefault(instance, (BooleanPreference) appComponent.playDefaultRingtoneProvider.get());
            SettingsFragmentInjections.injectRingtone(instance, (StringPreference) appComponent.ringtoneUriProvider.get());
            SettingsFragmentInjections.injectLastNonMuteVolume(instance, (IntPreference) appComponent.lastVolumeProvider.get());
            SettingsFragmentInjections.injectFeedbackPreference(instance, (SoundHapticDescription) appComponent.descriptionProvider.get());
            SettingsFragmentInjections.injectExpirationBehavior(instance, (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
            return instance;
        }

        private ShortcutsFragment injectShortcutsFragment(ShortcutsFragment instance) {
            ShortcutsFragmentFieldInjector.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            return instance;
        }

        /**
         * The ThemeManager of id 16 is passed twice, through two injectors; both calls receive the
         * same cached instance.
         */
        private ThemePickerFragment injectThemePickerFragment(ThemePickerFragment instance) {
            ColorPickerFragmentInjections.injectThemes(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            ThemePickerFragmentInjections.injectAppTheme(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            ThemePickerFragmentInjections.injectHints(instance, (BitFlagPreference) appComponent.bitFlagPreferenceProvider.get());
            return instance;
        }

        /**
         * TimerFragment takes sixteen values, all from cached app-level fields, so injecting a
         * second TimerFragment creates nothing new.
         */
        private TimerFragment injectTimerFragment(TimerFragment instance) {
            TimerFieldInjectors.injectDao(instance, (BaseEntryDao) appComponent.entryDaoProvider.get());
            TimerFieldInjectors.injectHints(instance, (BitFlagPreference) appComponent.bitFlagPreferenceProvider.get());
            TimerFieldInjectors.injectTimer(instance, (Timer) appComponent.timerProvider.get());
            TimerFieldInjectors.injectAlertSource(instance, (AlertSource) appComponent.alertSourceProvider.get());
            TimerFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) appComponent.autoRepeatControllerProvider.get());
            TimerFieldInjectors.injectExpirationBehavior(instance, (ExpirationBehavior) appComponent.expirationBehaviorProvider.get());
            TimerFieldInjectors.injectBackPressedHint(instance, (BackPressedHint) appComponent.backPressedHintProvider.get());
            TimerFieldInjectors.injectAutoStart(instance, (BooleanPreference) appComponent.autoStartProvider.get());
            TimerFieldInjectors.injectKeepScreenOn(instance, (BooleanPreference) appComponent.keepScreenOnProvider.get());
            TimerFieldInjectors.injectIgnoreVolumeKeys(instance, (BooleanPreference) appComponent.ignoreVolumeKeysProvider.get());
            TimerFieldInjectors.injectLastNonMuteVolume(instance, (IntPreference) appComponent.lastVolumeProvider.get());
            TimerFieldInjectors.injectWatchFacePreference(instance, (CityPreference) appComponent.cityPreferenceProvider.get());
            TimerFieldInjectors.injectThemeManager(instance, (ThemeManager) appComponent.themeManagerProvider.get());
            TimerFieldInjectors.injectInterruptionsManager(instance, (InterruptionsManager) appComponent.interruptionsManagerProvider.get());
            TimerFieldInjectors.injectAlertControls(instance, (AlertControls) appComponent.alertControlsProvider.get());
            // The AlarmManager of id 5, the same object the Timer of id 3 was built with.
            TimerFieldInjectors.injectAlarmManager(instance, (AlarmManager) appComponent.alarmManagerProvider.get());
            return instance;
        }

        /**
         * Receives the CityPreference of id 34 as its watch face selection.
         */
        private WatchFaceTypeFragment injectWatchFaceTypeFragment(WatchFaceTypeFragment instance) {
            WatchFaceTypeFragmentInjections.injectWatchFaceSelection(instance, (CityPreference) appComponent.cityPreferenceProvider.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the host activity's component, so each call builds a new factory there,
            // with freshly computed view model keys and bound to the same retained component as
            // the activity.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // A new builder per call; the components it builds keep this fragment component and
            // its parents.
            return new ViewWithFragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponent, fragmentComponent);
        }

        @Override
        public void inject(AboutFragment fragment) {
            injectAboutFragment(fragment);
        }

        @Override
        public void inject(AlertsFragment fragment) {
            injectAlertsFragment(fragment);
        }

        @Override
        public void inject(ColorPickerFragment fragment) {
            injectColorPickerFragment(fragment);
        }

        @Override
        public void inject(EditAlertFragment fragment) {
            injectEditAlertFragment(fragment);
        }

        @Override
        public void inject(EditShortcutDetailsFragment fragment) {
            injectEditShortcutDetailsFragment(fragment);
        }

        @Override
        public void inject(EditShortcutFragment fragment) {
            injectEditShortcutFragment(fragment);
        }

        @Override
        public void inject(ExpirationFragment expirationFragment) {
            injectExpirationFragment(expirationFragment);
        }

        @Override
        public void inject(HistoryFragment fragment) {
            injectHistoryFragment(fragment);
        }

        @Override
        public void inject(MenuFragment fragment) {
            injectMenuFragment(fragment);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(ShortcutsFragment fragment) {
            injectShortcutsFragment(fragment);
        }

        @Override
        public void inject(ThemePickerFragment fragment) {
            injectThemePickerFragment(fragment);
        }

        @Override
        public void inject(TimerFragment fragment) {
            injectTimerFragment(fragment);
        }

        @Override
        public void inject(WatchFaceTypeFragment fragment) {
            injectWatchFaceTypeFragment(fragment);
        }
    }

    /**
     * Component for a view inside a fragment, returned as SingletonComponent. It keeps references
     * to the component chain but defines no injection of its own.
     */
    private static final class ViewWithFragmentComponentImpl extends SingletonComponent {
        private final ViewWithFragmentComponentImpl viewWithFragmentComponent = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponent;

        ViewWithFragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent,
                View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Builder for ServiceComponentImpl; each serviceComponentBuilder() call hands out a new one.
     */
    private static final class ServiceComponentBuilder implements
            dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        private Service service;

        private final AppComponentImpl appComponent;

        @Override
        public ServiceInjectors build() {
            // Throws if service(...) was never called, before any component is created.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponent, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // A null service fails here at once with a NullPointerException.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Builder for ViewModelComponentImpl, created by each getHiltInternalFactoryFactory call on an
     * activity component.
     */
    private static final class ViewModelComponentBuilder implements
            dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ViewModelComponent build() {
            // Both the SavedStateHandle and the ViewModelLifecycle must be set; if either is
            // missing, build() throws before the component is created.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for ViewComponentImpl; build() returns the result as WatchFaceViewComponent.
     */
    private static final class ViewComponentBuilder implements
            dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        @Override
        public WatchFaceViewComponent build() {
            // Throws if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Builder for ViewWithFragmentComponentImpl, holding the full chain from the app component
     * down to the fragment component.
     */
    private static final class ViewWithFragmentComponentBuilder implements
            dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponent;

        @Override
        public SingletonComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewWithFragmentComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent,
                FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Builder for FragmentComponentImpl; a fragment must be set before build().
     */
    private static final class FragmentComponentBuilder implements
            dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // Each build() creates a new FragmentComponentImpl that shares the activity, retained
            // and app components passed in.
            return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Builder for ActivityComponentImpl; build() returns the result as AppComponent.
     */
    private static final class ActivityComponentBuilder implements
            dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Calling build() twice gives two activity components over the same retained
            // component.
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
        }

        private ActivityComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builder for ActivityRetainedComponentImpl; build() requires a SavedStateHandleHolder and
     * returns the result as ServiceComponent.
     */
    private static final class ActivityRetainedComponentBuilder implements
            dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;

        private final AppComponentImpl appComponent;

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            // Each build() creates a new retained component with its own cached lifecycle.
            return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}
