package app.res;

import app.about.AboutFragmentInjections;
import app.about.AdsFeature;
import app.about.AdsFeatureKey;
import app.about.AdsManager;
import app.about.AdsManagerKey;

import app.alarm.AlarmNotifier2;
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
import app.alerts.ui.AlertsViewModel;
import app.alerts.ui.EditAlertFragmentInjector;
import app.alerts.ui.FeatureToggles;
import app.alerts.ui.PlatformCapabilities;

import app.base.BaseActivityInjector;

import app.di.AlarmManagerProvider;
import app.di.AlarmNotifierProvider;
import app.di.AlarmPlayerProvider;
import app.di.AlarmVibratorProvider;
import app.di.AlertConfigProvider;
import app.di.AlertControlsProvider;
import app.di.AlertPlayerProvider;
import app.di.AlertSourceProvider;
import app.di.AlertsEnabledProvider;
import app.di.AlertsRepositoryProvider;
import app.di.AppStateHandlerProvider;
import app.di.AppStateProvider;
import app.di.AutoRepeatControllerProvider;
import app.di.BackPressedHintProvider;
import app.di.BackupPreferenceProvider;
import app.di.BitFlagPreferenceProvider;
import app.di.CityPreferenceProvider;
import app.di.ClockProvider;
import app.di.EntryDaoProvider;
import app.di.ExpirationBehaviorProvider;
import app.di.FirstFlagProvider;
import app.di.FlashAlarmControllerProvider;
import app.di.FourthFlagProvider;
import app.di.HistoryIntPreferenceProvider;
import app.di.IntPreferenceProvider;
import app.di.LongPreferenceProvider;
import app.di.NotificationHelperProvider;
import app.di.PreferenceDataStoreProvider;
import app.di.PreferencesMigratorProvider;
import app.di.RatingFlagProvider;
import app.di.RatingIntPreferenceProvider;
import app.di.RatingPrompterProvider;
import app.di.ReportProvider;
import app.di.SecondFlagProvider;
import app.di.SharedPreferencesProvider;
import app.di.ShortcutProvider;
import app.di.ShortcutSyncManagerProvider;
import app.di.ShortcutsFlagProvider;
import app.di.SoundHapticDescriptionProvider;
import app.di.StringIntPreferenceProvider;
import app.di.StringPreferenceProvider;
import app.di.SystemServicesProvider;
import app.di.ThemeManagerProvider;
import app.di.ThemeRepositoryProvider;
import app.di.ThirdFlagProvider;
import app.di.TimerProvider;
import app.di.VibratorPreferenceProvider;

import app.history.FeatureFlag;
import app.history.FeatureKey;
import app.history.HistoryFragmentInjections;
import app.history.HistoryViewModelKey;
import app.history.Report;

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

import app.time.Clock;

import app.util.SystemServices;
import app.util.ThemeRepository;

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

import java.util.Map;
import java.util.Set;

// Generated dependency graph of the application and its Android components.
public abstract class AppComponent2 {

    /**
     * Returns a builder for the application component.
     */
    public static Builder builder() {
        // Each call returns a new, empty builder. Every component it builds is independent of any
        // earlier one and owns its own set of singletons.
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule module;

        /**
         * Sets the application context module.
         */
        public Builder module(ApplicationContextModule module) {
            // A null module is rejected here with a NullPointerException. Calling the setter again
            // replaces the earlier module, and build() uses whichever was set last.
            this.module = (ApplicationContextModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds the application component.
         */
        public AppComponentBase build() {
            // If module(...) was never called, build() fails here with an IllegalStateException
            // instead of creating a component whose providers would later need the application
            // context.
            Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
            return new AppComponentImpl(module);
        }

        private Builder() {
        }
    }

    /**
     * Root of the graph. One instance holds every app-scoped binding. Each child component keeps a
     * reference to it and reads its provider fields directly, so a child never holds its own copy
     * of an app singleton.
     */
    private static final class AppComponentImpl extends AppComponentBase {
        /**
         * Each Provider field is bound to one SwitchingProvider id in initialize or initialize2.
         * The id alone decides what get() returns; the field name does not. For example,
         * notificationManagerProvider holds id 3, which is TimerProvider, and it is cast to Timer
         * wherever it is read. Readers cast get() to the type they expect, so pairing a field with
         * the wrong id only shows up as a ClassCastException at the first injection, not when the
         * component is built.
         */
        Provider alarmsProvider;
        Provider timerProvider;
        Provider shortcutRepositoryProvider;
        Provider timeboxProvider;
        Provider preferencesProvider2;
        Provider fragmentFactoryProvider;
        Provider ratingIntPreferenceProvider;
        Provider vibratorPreferenceProvider;
        Provider ratingFlagProvider;
        Provider sharedPrefsProvider;
        Provider shortcutProvider3;
        Provider themeProvider;
        Provider settingsRepositoryProvider;
        Provider historyProvider4;
        Provider alarmRepositoryProvider;
        Provider historyProvider;
        Provider notificationProvider2;
        Provider alertsEnabledProvider;
        Provider alertsRepositoryProvider;
        Provider descriptionProvider;
        Provider wakeupProvider;
        Provider notificationChannelProvider;
        Provider systemServicesProvider;
        Provider timerRepositoryProvider;
        Provider alarmManagerProvider;
        Provider notificationManagerProvider;
        Provider sharedPreferencesProvider;
        Provider shortcutsProvider;
        Provider stringPreferenceProvider;
        Provider alarmsProvider2;
        Provider preferenceProvider;
        Provider stringIntPreferenceProvider;
        Provider longPreferenceProvider;
        Provider themeStoreProvider;
        Provider alertConfigProvider;
        Provider timeboxConnectionProvider;
        Provider watchFaceProvider2;
        Provider settingsProvider2;
        Provider preferencesMigratorProvider;
        Provider clockProvider;
        Provider reportProvider;
        Provider intPreferenceProvider;
        Provider shortcutProvider;
        Provider fourthFlagProvider;
        Provider alarmStoreProvider;
        Provider alarmDataProvider;
        /**
         * The nested builders and SwitchingProviders are handed this reference explicitly. The
         * child components follow the same pattern with their own self fields.
         */
        private final AppComponentImpl appComponent = this;
        private final ApplicationContextModule appModule;

        /**
         * The module is stored before initialize runs, because SwitchingProvider cases read
         * appModule for the application context. Both initialize steps finish inside the
         * constructor, so no caller can reach a provider before all 46 fields are set.
         */
        AppComponentImpl(ApplicationContextModule appModuleParam) {
            this.appModule = appModuleParam;
            initialize(appModuleParam);
            initialize2(appModuleParam);
        }

        private void initialize(ApplicationContextModule appModuleParam) {
            // Every field here is wrapped in DoubleCheck. The SwitchingProvider behind each one
            // therefore runs at most once per AppComponentImpl, and every later get() returns that
            // same instance on any thread. Assignment order does not follow dependency order: id 2
            // is assigned first, while id 0, which needs ids 1, 8, 12, 15 and 16, is assigned near
            // the end. This works because no get() runs here. A SwitchingProvider reads the other
            // fields only when its own get() is first called.
            this.systemServicesProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 2));
            this.timerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 4));
            this.alarmManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 5));
            this.notificationManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 3));
            this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 8));
            this.shortcutsProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 7));
            this.stringPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 9));
            this.alarmsProvider2 = DoubleCheck.provider(new SwitchingProvider(appComponent, 10));
            this.preferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 11));
            this.stringIntPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 12));
            this.longPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 13));
            this.themeStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 14));
            this.alertConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 6));
            this.timeboxConnectionProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 1));
            this.watchFaceProvider2 = DoubleCheck.provider(new SwitchingProvider(appComponent, 15));
            this.settingsProvider2 = DoubleCheck.provider(new SwitchingProvider(appComponent, 16));
            this.preferencesMigratorProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 0));
            this.clockProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 18));
            this.reportProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 17));
            this.intPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 20));
            this.shortcutProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 19));
            this.fourthFlagProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 22));
            this.alarmStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 23));
            this.alarmDataProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 21));
            this.alarmsProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 25));
        }

        /**
         * Continues initialize. The split imposes no ordering rule beyond both methods running
         * before any get(). Id 24 below reads id 25, which was set in initialize, and also ids 26
         * and 27, which are set later in this method. Id 28 reads id 29, also set later. All of
         * this is fine because the reads happen at get() time, not at assignment.
         */
        private void initialize2(ApplicationContextModule appModuleParam) {
            this.timerProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 26));
            this.shortcutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 27));
            this.timeboxProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 24));
            this.preferencesProvider2 = DoubleCheck.provider(new SwitchingProvider(appComponent, 29));
            this.fragmentFactoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 28));
            this.ratingIntPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 31));
            this.vibratorPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 32));
            this.ratingFlagProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 33));
            this.sharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 30));
            this.shortcutProvider3 = DoubleCheck.provider(new SwitchingProvider(appComponent, 34));
            this.themeProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 35));
            this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 36));
            this.historyProvider4 = DoubleCheck.provider(new SwitchingProvider(appComponent, 37));
            this.alarmRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 38));
            this.historyProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 39));
            this.notificationProvider2 = DoubleCheck.provider(new SwitchingProvider(appComponent, 40));
            this.alertsEnabledProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 41));
            this.alertsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 42));
            this.descriptionProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 43));
            this.wakeupProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 44));
            this.notificationChannelProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, 45));
        }

        /**
         * Fills the application's fields from the app-scoped singletons. The notifier passed here
         * is the same instance MainService receives, because both read timeboxConnectionProvider
         * (id 1).
         */
        private TimeboxApplication injectTimeboxApplication(TimeboxApplication instance) {
            TimeboxApplication_MembersInjector.injectPreferencesMigrator(instance, (PreferencesMigrator) preferencesMigratorProvider.get());
            // Terminator is created with new on every call and is not shared. Every other value
            // injected here comes from a cached provider.
            TimeboxApplication_MembersInjector.injectTerminator(instance, new Terminator());
            TimeboxApplication_MembersInjector.injectNotifier(instance, (AlarmNotifier2) timeboxConnectionProvider.get());
            TimeboxApplication_MembersInjector.injectReport(instance, (Report) reportProvider.get());
            TimeboxApplication_MembersInjector.injectShortcutSync(instance, (ShortcutSyncManager) shortcutProvider.get());
            return instance;
        }

        /**
         * MainService receives the same Timer, AutoRepeatController, AlarmNotifier2, AlertSource
         * and ExpirationBehavior objects as the activities and fragments, because all of them read
         * the same DoubleCheck fields.
         */
        private MainService injectMainComponents(MainService instance) {
            ServiceFieldInjectors.injectTimer(instance, (Timer) notificationManagerProvider.get());
            ServiceFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) alarmDataProvider.get());
            ServiceFieldInjectors.injectNotifier(instance, (AlarmNotifier2) timeboxConnectionProvider.get());
            ServiceFieldInjectors.injectAlertSource(instance, (AlertSource) timeboxProvider.get());
            ServiceFieldInjectors.injectExpiration(instance, (ExpirationBehavior) themeStoreProvider.get());
            return instance;
        }

        @Override
        public app.res.ServiceComponentBuilder newServiceComponentBuilder() {
            return new ServiceComponentBuilder(appComponent);
        }

        @Override
        public void inject(TimeboxApplication application) {
            injectTimeboxApplication(application);
        }

        /**
         * No modules are excluded from this graph, so an empty immutable set is returned on every
         * call.
         */
        @Override
        public Set getExcludedModules() {
            return ImmutableSet.of();
        }

        @Override
        public void injectMain(MainService service) {
            injectMainComponents(service);
        }

        @Override
        public app.res.ActivityRetainedComponentBuilder newActivityRetainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(appComponent);
        }

        /**
         * The result is not kept in a field. Each call therefore runs providePreferenceDataStore
         * again over the single SharedPreferences of id 8, and SettingsFragment makes that call
         * once per injection.
         */
        androidx.preference.f_2 getPreferenceManager() {
            return PreferenceDataStoreProvider.providePreferenceDataStore((SharedPreferences) sharedPreferencesProvider.get());
        }

        // Creates the singleton binding with the given id.
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appComponent;
            private final int id;

            /**
             * Holds the component rather than the dependencies, so nothing is resolved until
             * get(). The id selects the case.
             */
            SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Dispatches on the fixed id given in the constructor. Each case calls get() on
                // other fields, so building one binding can build its whole dependency chain. The
                // ids must stay unique, and each must match exactly one field assignment. The
                // dependencies among cases must also stay free of cycles: a case that reached its
                // own field would re-enter that field's get() while it is still being built.
                switch (id) {
                    case 0:
                        // The migrator's first get() pulls in ids 1 through 16 through the fields
                        // it reads. The notifier (id 1) alone needs the system services, the timer
                        // with its entry dao and alarm manager, and the alert config with all of
                        // its preference bindings.
                        return PreferencesMigratorProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AlarmNotifier2) appComponent.timeboxConnectionProvider.get(), (SharedPreferences) appComponent.sharedPreferencesProvider.get(),
                                (StringIntPreference) appComponent.stringIntPreferenceProvider.get(), (BitFlagPreference) appComponent.watchFaceProvider2.get(), (ThemeManager) appComponent.settingsProvider2.get());
                    case 1:
                        return AlarmNotifierProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SystemServices) appComponent.systemServicesProvider.get(), (Timer) appComponent.notificationManagerProvider.get(),
                                (AlertConfig) appComponent.alertConfigProvider.get());
                    case 2:
                        return SystemServicesProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 3:
                        // Needs ids 4, 2 and 5. The Timer returned here is the object cast from
                        // notificationManagerProvider throughout the file.
                        return TimerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (SystemServices) appComponent.systemServicesProvider.get(), (AlarmManager) appComponent.alarmManagerProvider.get());
                    case 4:
                        return EntryDaoProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 5:
                        return AlarmManagerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 6:
                        // Reads seven preference bindings (ids 7 and 9 to 14), each of which in
                        // turn reads the SharedPreferences of id 8. The first request for the
                        // alert config therefore builds all of them.
                        return AlertConfigProvider.provide((BooleanPreference) appComponent.shortcutsProvider.get(), (StringPreference) appComponent.stringPreferenceProvider.get(), (AlertControls) appComponent.alarmsProvider2.get(), (StringPreference) appComponent.preferenceProvider.get(),
                                (StringIntPreference) appComponent.stringIntPreferenceProvider.get(), (LongPreference) appComponent.longPreferenceProvider.get(), (ExpirationBehavior) appComponent.themeStoreProvider.get());
                    case 7:
                        return ShortcutsFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 8:
                        return SharedPreferencesProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    case 9:
                        return StringPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 10:
                        return AlertControlsProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 11:
                        return BackupPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 12:
                        return StringIntPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 13:
                        return LongPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 14:
                        return ExpirationBehaviorProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 15:
                        return BitFlagPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 16:
                        return ThemeManagerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 17:
                        return ReportProvider.provide((Timer) appComponent.notificationManagerProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (Clock) appComponent.clockProvider.get(),
                                (ThemeManager) appComponent.settingsProvider2.get());
                    case 18:
                        return ClockProvider.provide();
                    case 19:
                        return ShortcutSyncManagerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (ThemeManager) appComponent.settingsProvider2.get(),
                                (IntPreference) appComponent.intPreferenceProvider.get());
                    case 20:
                        return IntPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 21:
                        // Reads two BooleanPreference bindings, ids 22 and 23. They share a type,
                        // so only the field chosen decides which flag the controller gets.
                        // Swapping them would compile and run without error.
                        return AutoRepeatControllerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (Timer) appComponent.notificationManagerProvider.get(),
                                (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (ExpirationBehavior) appComponent.themeStoreProvider.get(), (BooleanPreference) appComponent.fourthFlagProvider.get(), (BooleanPreference) appComponent.alarmStoreProvider.get());
                    case 22:
                        return FourthFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 23:
                        return FirstFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 24:
                        // Combines three singletons (ids 25, 26 and 27) that are each built from
                        // the same clock, alert config and timer. Because those are cached, the
                        // AlertSource and any direct injection of AlarmPlayer, AlarmVibrator or
                        // FlashAlarmController refer to the same objects.
                        return AlertSourceProvider.provide((AlarmPlayer) appComponent.alarmsProvider.get(), (AlarmVibrator) appComponent.timerProvider.get(), (FlashAlarmController) appComponent.shortcutRepositoryProvider.get());
                    case 25:
                        return AlarmPlayerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (Timer) appComponent.notificationManagerProvider.get(),
                                (AlertConfig) appComponent.alertConfigProvider.get());
                    case 26:
                        return AlarmVibratorProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (AlertConfig) appComponent.alertConfigProvider.get(),
                                (Timer) appComponent.notificationManagerProvider.get());
                    case 27:
                        return FlashAlarmControllerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (AlertConfig) appComponent.alertConfigProvider.get(),
                                (Timer) appComponent.notificationManagerProvider.get());
                    case 28:
                        // The AppStateHandler built here is injected as the billing facade into
                        // every activity and into AboutFragment. It shares the AppState of id 29
                        // with AdsManager, MainActivity and SettingsFragment.
                        return AppStateHandlerProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AppState) appComponent.preferencesProvider2.get(), (Clock) appComponent.clockProvider.get());
                    case 29:
                        return AppStateProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 30:
                        // The IntPreference here is id 31. That is a different binding from id 20,
                        // which ShortcutSyncManager and the view models read, and from id 39,
                        // which several fragments read. All three are cast to IntPreference, so a
                        // wrong field goes unnoticed by the compiler and at run time.
                        return RatingPrompterProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (Timer) appComponent.notificationManagerProvider.get(),
                                (IntPreference) appComponent.ratingIntPreferenceProvider.get(), (VibratorPreference) appComponent.vibratorPreferenceProvider.get(), (BooleanPreference) appComponent.ratingFlagProvider.get());
                    case 31:
                        return RatingIntPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 32:
                        return VibratorPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 33:
                        return RatingFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 34:
                        return CityPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 35:
                        return ThemeRepositoryProvider.provide();
                    case 36:
                        return SecondFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 37:
                        return BackPressedHintProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get(), (BitFlagPreference) appComponent.watchFaceProvider2.get());
                    case 38:
                        return ThirdFlagProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 39:
                        return HistoryIntPreferenceProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get(), (AlertControls) appComponent.alarmsProvider2.get());
                    case 40:
                        return ShortcutProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (AlertControls) appComponent.alarmsProvider2.get(), (StringIntPreference) appComponent.stringIntPreferenceProvider.get());
                    case 41:
                        return AlertsEnabledProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 42:
                        return AlertsRepositoryProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (AlertControls) appComponent.alarmsProvider2.get());
                    case 43:
                        return SoundHapticDescriptionProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), (SharedPreferences) appComponent.sharedPreferencesProvider.get());
                    case 44:
                        // This case has the most inputs, seven fields, including id 25, which
                        // itself reads ids 18, 3 and 6. The first AlarmService injection can
                        // therefore build most of the alert chain if nothing has requested it yet.
                        return AlertPlayerProvider.provide((BooleanPreference) appComponent.alertsEnabledProvider.get(), (Clock) appComponent.clockProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (FlashAlarmController) appComponent.shortcutRepositoryProvider.get(),
                                (AlertsRepository) appComponent.alertsRepositoryProvider.get(), (AlarmPlayer) appComponent.alarmsProvider.get(), (Timer) appComponent.notificationManagerProvider.get());
                    case 45:
                        return NotificationHelperProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    default:
                        // Reached only when a SwitchingProvider is given an id without a case.
                        // Every id passed in initialize and initialize2, 0 to 45, has one.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component for one service. It has no providers of its own, so AlarmService and
     * NotificationService share the Timer and every other object they receive with the rest of the
     * app.
     */
    private static final class ServiceComponentImpl extends ServiceComponentBase {
        private final ServiceComponentImpl serviceComponent = this;

        private final AppComponentImpl appComponent;

        ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
            this.appComponent = appComponent;
        }

        private AlarmService injectAlarmService(AlarmService instance) {
            AlarmService_MembersInjector.injectAlertPlayer(instance, (AlertPlayer) appComponent.wakeupProvider.get());
            AlarmService_MembersInjector.injectTimer(instance, (Timer) appComponent.notificationManagerProvider.get());
            AlarmService_MembersInjector.injectExpiration(instance, (ExpirationBehavior) appComponent.themeStoreProvider.get());
            return instance;
        }

        private NotificationService injectNotificationService(NotificationService instance) {
            NotificationService_MembersInjector.injectTimer(instance, (Timer) appComponent.notificationManagerProvider.get());
            NotificationService_MembersInjector.injectNotificationHelper(instance, (NotificationHelper) appComponent.notificationChannelProvider.get());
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
     * Component that outlives individual activity instances. Its only own binding is the
     * lifecycle; all other values come from the app component.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        Provider lifecycleProvider;

        private final ActivityRetainedComponentImpl activityRetainedComponent = this;

        private final AppComponentImpl appComponent;

        ActivityRetainedComponentImpl(AppComponentImpl appComponent,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.appComponent = appComponent;
            initialize(savedStateHandleHolderParam);
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
            // DoubleCheck keeps one ActivityRetainedLifecycle per retained component, and every
            // activity component created from it sees that same lifecycle.
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, activityRetainedComponent, 0));
        }

        @Override
        public app.res.ActivityComponentBuilder activityComponentBuilder() {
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
                // Id 0 is the only one in this component. Any other id is a wiring error and fails
                // at once.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Component for one view model owner. The SavedStateHandle and ViewModelLifecycle are required
     * builder inputs. The view models created here take their arguments from the app component
     * only.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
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
            // Unlike the app-level fields, these are not wrapped in DoubleCheck, so every get()
            // constructs a new view model. Any reuse across calls depends on whoever stores the
            // returned object. The app singletons the view models receive are still shared.
            this.adsManagerProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 0);
            this.alertsViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 1);
            this.alertViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 2);
            this.shortcutListViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 3);
            this.historyViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 4);
            this.pomodoroShortcutViewModelProvider = new SwitchingProvider(appComponent, activityRetainedComponent, viewModelComponent, 5);
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // No assisted view models are bound, so this map is always empty.
            return ImmutableMap.of();
        }

        @Override
        public Map getHiltViewModelMap() {
            // The map is built anew on every call, but the providers it holds are the fields set
            // in initialize. The six keys are strings taken from the holder classes, which
            // LazyClassKeyMap looks up as class names. Two entries with the same key would make
            // the ImmutableMap builder throw in build(). The expected size of 6 matches the six
            // put calls.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(6).put(AdsManagerKey.KEY, adsManagerProvider).put(AlertDataStoreNames.PREFS_NAME, alertsViewModelProvider).put(AlertPrefNames.PREFS_NAME, alertViewModelProvider).put(ShortcutTagHolder.TAG, shortcutListViewModelProvider).put(HistoryViewModelKey.KEY, historyViewModelProvider)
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
                switch (id) {
                    case 0:
                        // AdsManager and MainActivity are handed the same AppState object (id 29).
                        return new AdsManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (AppState) appComponent.preferencesProvider2.get());
                    case 1:
                        return new AlertsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get());
                    case 2:
                        return new AlertViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (Clock) appComponent.clockProvider.get(),
                                (BaseEntryDao) appComponent.timerRepositoryProvider.get());
                    case 3:
                        return new ShortcutListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get(), (IntPreference) appComponent.intPreferenceProvider.get());
                    case 4:
                        // This view model needs only the entry dao and, unlike the others, is not
                        // given the application.
                        return new HistoryViewModel((BaseEntryDao) appComponent.timerRepositoryProvider.get());
                    case 5:
                        return new PomodoroShortcutViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), (Clock) appComponent.clockProvider.get(), (BaseEntryDao) appComponent.timerRepositoryProvider.get(),
                                (BitFlagPreference) appComponent.watchFaceProvider2.get(), (IntPreference) appComponent.intPreferenceProvider.get());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component for one activity. It stores its parents so that fragment, view and view model
     * components can be chained beneath it.
     */
    private static final class ActivityComponentImpl extends ActivityComponentBase {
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
         * Each activity first gets the three base fields through BaseActivityInjector, then its
         * own fields. All of these are app-scoped, so an AlarmActivity and a MainActivity alive at
         * the same time share the same Timer, AlarmPlayer and AutoRepeatController.
         */
        private AlarmActivity injectAlarmActivity(AlarmActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.sharedPrefsProvider.get());
            AlarmActivity_MembersInjector.injectAlarmPlayer(instance, (AlarmPlayer) appComponent.alarmsProvider.get());
            AlarmActivity_MembersInjector.injectCity(instance, (CityPreference) appComponent.shortcutProvider3.get());
            AlarmActivity_MembersInjector.injectExpiration(instance, (ExpirationBehavior) appComponent.themeStoreProvider.get());
            AlarmActivity_MembersInjector.injectAutoRepeat(instance, (AutoRepeatController) appComponent.alarmDataProvider.get());
            AlarmActivity_MembersInjector.injectTimer(instance, (Timer) appComponent.notificationManagerProvider.get());
            return instance;
        }

        private EditShortcutActivity injectEditShortcutActivity(EditShortcutActivity instance) {
            // This activity needs only the three fields that every activity receives.
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.sharedPrefsProvider.get());
            return instance;
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.sharedPrefsProvider.get());
            MainActivity_MembersInjector.injectTimer(instance, (Timer) appComponent.notificationManagerProvider.get());
            MainActivity_MembersInjector.injectAlarmPlayer(instance, (AlarmPlayer) appComponent.alarmsProvider.get());
            MainActivity_MembersInjector.injectAppState(instance, (AppState) appComponent.preferencesProvider2.get());
            MainActivity_MembersInjector.injectAutoRepeat(instance, (AutoRepeatController) appComponent.alarmDataProvider.get());
            MainActivity_MembersInjector.injectThemeRepository(instance, (ThemeRepository) appComponent.themeProvider.get());
            MainActivity_MembersInjector.injectFirstFlag(instance, (BooleanPreference) appComponent.alarmStoreProvider.get());
            MainActivity_MembersInjector.injectSecondFlag(instance, (BooleanPreference) appComponent.settingsRepositoryProvider.get());
            return instance;
        }

        private SelectShortcutActivity injectSelectShortcutActivity(SelectShortcutActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.sharedPrefsProvider.get());
            return instance;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            BaseActivityInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            BaseActivityInjector.injectBillingFacade(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            BaseActivityInjector.injectRating(instance, (RatingPrompter) appComponent.sharedPrefsProvider.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getViewModelBuilder() {
            // Each call makes a new factory with a fresh injector map and a fresh
            // ViewModelComponentBuilder. That builder ties every view model component it makes to
            // this activity's retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getActivityInjectors(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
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
        public app.res.ViewComponentBuilder getViewBuilder() {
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
        public app.res.FragmentComponentBuilder getFragmentBuilder() {
            return new FragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
        }

        public Map getActivityInjectors() {
            // Each value is computed when this method runs. A change in what these methods return
            // therefore affects the next factory built by getViewModelBuilder, not factories
            // already built. As with the view model map, duplicate keys would make build() throw.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(6).put(AdsFeatureKey.KEY, AdsFeature.isEnabled()).put(AlertSettingsNames.PREFS_NAME, FeatureToggles.isEnabled()).put(AlertStoreNames.PREFS_NAME, PlatformCapabilities.isSupported())
                    .put(EditShortcutTagHolder.TAG, ShortcutSupport.isSupported()).put(FeatureKey.KEY, FeatureFlag.isEnabled()).put(DetailsTagHolder.TAG, DetailsSupport.isSupported()).build());
        }
    }

    /**
     * Component for one view. It holds only parent references, and its injection reads app-scoped
     * fields.
     */
    private static final class ViewComponentImpl extends ViewComponentBase {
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
         * WatchFaceView receives the ThemeManager of id 16 and the description of id 43, which are
         * the same objects SettingsFragment gets.
         */
        private WatchFaceView injectWatchFaceView(WatchFaceView instance) {
            WatchFaceViewInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            WatchFaceViewInjector.injectDescription(instance, (SoundHapticDescription) appComponent.descriptionProvider.get());
            return instance;
        }

        @Override
        public void inject(WatchFaceView view) {
            injectWatchFaceView(view);
        }
    }

    /**
     * Component for one fragment. All injected values are app-scoped, so fragments under different
     * activities receive the same objects.
     */
    private static final class FragmentComponentImpl extends FragmentComponentBase {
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

        private AboutFragment injectAboutFragment(AboutFragment instance) {
            AboutFragmentInjections.injectAppState(instance, (AppState) appComponent.preferencesProvider2.get());
            AboutFragmentInjections.injectBilling(instance, (AppStateHandler) appComponent.fragmentFactoryProvider.get());
            return instance;
        }

        private AlertsFragment injectAlertsFragment(AlertsFragment instance) {
            // The BooleanPreference of id 41 is the same object that SettingsFragment receives and
            // that the AlertPlayer of id 44 was built with.
            AlertsFragmentInjections.injectNavigation(instance, (BooleanPreference) appComponent.alertsEnabledProvider.get());
            return instance;
        }

        private ColorPickerFragment injectColorPickerFragment(ColorPickerFragment instance) {
            ColorPickerFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            return instance;
        }

        private EditAlertFragment injectEditAlertFragment(EditAlertFragment instance) {
            EditAlertFragmentInjector.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            EditAlertFragmentInjector.injectAlarmPlayer(instance, (AlarmPlayer) appComponent.alarmsProvider.get());
            EditAlertFragmentInjector.injectFlashController(instance, (FlashAlarmController) appComponent.shortcutRepositoryProvider.get());
            EditAlertFragmentInjector.injectAlertsRepository(instance, (AlertsRepository) appComponent.alertsRepositoryProvider.get());
            EditAlertFragmentInjector.injectAlertControls(instance, (AlertControls) appComponent.alarmsProvider2.get());
            // The IntPreference here is id 39, which MenuFragment, SettingsFragment and
            // TimerFragment also read. It is a different binding from ids 20 and 31 of the same
            // type.
            EditAlertFragmentInjector.injectIntPreference(instance, (IntPreference) appComponent.historyProvider.get());
            return instance;
        }

        private EditShortcutDetailsFragment injectEditShortcutDetailsFragment(
                EditShortcutDetailsFragment instance) {
            EditShortcutDetailsFieldInjector.injectSettings(instance, (AlertControls) appComponent.alarmsProvider2.get());
            EditShortcutDetailsFieldInjector.injectHelper(instance, (AlarmPlayer) appComponent.alarmsProvider.get());
            return instance;
        }

        private EditShortcutFragment injectEditShortcutFragment(EditShortcutFragment instance) {
            EditShortcutFragmentFieldInjector.injectSettings(instance, (CityPreference) appComponent.shortcutProvider3.get());
            EditShortcutFragmentFieldInjector.injectFactory(instance, (ThemeManager) appComponent.settingsProvider2.get());
            return instance;
        }

        private ExpirationFragment injectPreference(ExpirationFragment instance) {
            FragmentInjections.injectExpiration(instance, (ExpirationBehavior) appComponent.themeStoreProvider.get());
            return instance;
        }

        private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
            HistoryFragmentInjections.injectClock(instance, (Clock) appComponent.clockProvider.get());
            HistoryFragmentInjections.injectDao(instance, (BaseEntryDao) appComponent.timerRepositoryProvider.get());
            HistoryFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            return instance;
        }

        private MenuFragment injectMenuFragment(MenuFragment instance) {
            MenuFragmentInjections.injectAlertControls(instance, (AlertControls) appComponent.alarmsProvider2.get());
            MenuFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            MenuFragmentInjections.injectIntPreference(instance, (IntPreference) appComponent.historyProvider.get());
            MenuFragmentInjections.injectFirstFlag(instance, (BooleanPreference) appComponent.alarmStoreProvider.get());
            MenuFragmentInjections.injectFourthFlag(instance, (BooleanPreference) appComponent.fourthFlagProvider.get());
            return instance;
        }

        /**
         * The objects passed are fixed by the field read and the cast, not by the injector names.
         * For example, injectBilling receives the AlarmPlayer of id 25, and injectBillingClient
         * receives the Timer of id 3.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            SettingsFragmentInjections.injectNightMode(instance, (CityPreference) appComponent.shortcutProvider3.get());
            SettingsFragmentInjections.injectBilling(instance, (AlarmPlayer) appComponent.alarmsProvider.get());
            SettingsFragmentInjections.injectTimeZoneSettings(instance, (AlertControls) appComponent.alarmsProvider2.get());
            SettingsFragmentInjections.injectThemeController(instance, (ThemeManager) appComponent.settingsProvider2.get());
            SettingsFragmentInjections.injectEvents(instance, (BackPressedHint) appComponent.historyProvider4.get());
            SettingsFragmentInjections.injectLogger(instance, (AlarmVibrator) appComponent.timerProvider.get());
            SettingsFragmentInjections.injectAppState(instance, (AppState) appComponent.preferencesProvider2.get());
            SettingsFragmentInjections.injectWatchFaceSettings(instance, (FlashAlarmController) appComponent.shortcutRepositoryProvider.get());
            SettingsFragmentInjections.injectBillingClient(instance, (Timer) appComponent.notificationManagerProvider.get());
            // The only value in this fragment that is not read from a cached provider field: each
            // SettingsFragment injection requests a data store anew through getPreferenceManager.
            SettingsFragmentInjections.injectPreferenceManager(instance, appComponent.getPreferenceManager());
            SettingsFragmentInjections.injectAdController(instance, (BooleanPreference) appComponent.alertsEnabledProvider.get());
            SettingsFragmentInjections.injectThemeStore(instance, (BooleanPreference) appComponent.shortcutsProvider.get());
            SettingsFragmentInjections.injectBackup(instance, (StringPreference) appComponent.preferenceProvider.get());
            SettingsFragmentInjections.injectAnalytics(instance, (IntPreference) appComponent.historyProvider.get());
            SettingsFragmentInjections.injectResources(instance, (SoundHapticDescription) appComponent.descriptionProvider.get());
            SettingsFragmentInjections.injectNavigator(instance, (ExpirationBehavior) appComponent.themeStoreProvider.get());
            return instance;
        }

        private ShortcutsFragment injectShortcutsFragment(ShortcutsFragment instance) {
            ShortcutsFragmentFieldInjector.injectFactory(instance, (ThemeManager) appComponent.settingsProvider2.get());
            return instance;
        }

        private ThemePickerFragment injectThemePickerFragment(ThemePickerFragment instance) {
            // Both injectors receive the one ThemeManager of id 16, because the provider is
            // cached. The second call does not create a second instance.
            ColorPickerFragmentInjections.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            ThemePickerFragmentInjections.injectAppTheme(instance, (ThemeManager) appComponent.settingsProvider2.get());
            ThemePickerFragmentInjections.injectSharedState(instance, (BitFlagPreference) appComponent.watchFaceProvider2.get());
            return instance;
        }

        /**
         * Three BooleanPreference bindings (ids 23, 36 and 38) arrive here under one type. The
         * field read decides which is which, and a mix-up would show neither at compile time nor
         * at run time.
         */
        private TimerFragment injectTimerFragment(TimerFragment instance) {
            TimerFieldInjectors.injectDao(instance, (BaseEntryDao) appComponent.timerRepositoryProvider.get());
            TimerFieldInjectors.injectFlags(instance, (BitFlagPreference) appComponent.watchFaceProvider2.get());
            TimerFieldInjectors.injectTimer(instance, (Timer) appComponent.notificationManagerProvider.get());
            TimerFieldInjectors.injectAlertSource(instance, (AlertSource) appComponent.timeboxProvider.get());
            TimerFieldInjectors.injectAutoRepeat(instance, (AutoRepeatController) appComponent.alarmDataProvider.get());
            TimerFieldInjectors.injectExpiration(instance, (ExpirationBehavior) appComponent.themeStoreProvider.get());
            TimerFieldInjectors.injectBackPressedHint(instance, (BackPressedHint) appComponent.historyProvider4.get());
            TimerFieldInjectors.injectFirstFlag(instance, (BooleanPreference) appComponent.alarmStoreProvider.get());
            TimerFieldInjectors.injectThirdFlag(instance, (BooleanPreference) appComponent.alarmRepositoryProvider.get());
            TimerFieldInjectors.injectSecondFlag(instance, (BooleanPreference) appComponent.settingsRepositoryProvider.get());
            TimerFieldInjectors.injectIntPreference(instance, (IntPreference) appComponent.historyProvider.get());
            TimerFieldInjectors.injectCity(instance, (CityPreference) appComponent.shortcutProvider3.get());
            TimerFieldInjectors.injectThemeManager(instance, (ThemeManager) appComponent.settingsProvider2.get());
            TimerFieldInjectors.injectShortcut(instance, (Shortcut) appComponent.notificationProvider2.get());
            TimerFieldInjectors.injectAlertControls(instance, (AlertControls) appComponent.alarmsProvider2.get());
            TimerFieldInjectors.injectAlarmManager(instance, (AlarmManager) appComponent.alarmManagerProvider.get());
            return instance;
        }

        private WatchFaceTypeFragment injectWatchFaceTypeFragment(WatchFaceTypeFragment instance) {
            WatchFaceTypeFragmentInjections.injectWatchFaceSelection(instance, (CityPreference) appComponent.shortcutProvider3.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getViewModelBuilder() {
            // Fragments do not get their own factory. They reuse the activity's keys and retained
            // component, so a view model requested from a fragment draws on the same app
            // singletons as one requested from the activity.
            return activityComponent.getViewModelBuilder();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder getViewWithFragmentBuilder() {
            // Each call creates a builder bound to this fragment and all of its parents.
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
            injectPreference(expirationFragment);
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
     * Holds only the parent references and declares no injection methods.
     */
    private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentComponentBase {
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
     * Each child builder needs its single argument set before build(). A null argument fails
     * immediately in the setter with a NullPointerException, while an argument that was never set
     * fails in build() with an IllegalStateException. Calling the setter twice keeps the last
     * value, and each build() returns a new component.
     */
    private static final class ServiceComponentBuilder implements
            app.res.ServiceComponentBuilder {
        private Service service;

        private final AppComponentImpl appComponent;

        @Override
        public ServiceComponentBase build() {
            // Fails if service(...) was never called. The app component reference is fixed when
            // the builder is created.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponent, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ViewModelComponentBuilder implements
            app.res.ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ViewModelComponentBase build() {
            // Both values must be set before build(), but the order of the two setter calls does
            // not matter.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    private static final class ViewComponentBuilder implements
            app.res.ViewComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        @Override
        public ViewComponentBase build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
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

    private static final class ViewWithFragmentComponentBuilder implements
            dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponent;

        @Override
        public ViewWithFragmentComponentBase build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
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

    private static final class FragmentComponentBuilder implements
            app.res.FragmentComponentBuilder {
        private Fragment fragment;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        @Override
        public FragmentComponentBase build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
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

    private static final class ActivityComponentBuilder implements
            app.res.ActivityComponentBuilder {
        private Activity activity;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
        }

        private ActivityComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    private static final class ActivityRetainedComponentBuilder implements
            app.res.ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;

        private final AppComponentImpl appComponent;

        @Override
        public ActivityRetainedComponentBase build() {
            // Each build() creates a separate retained component with its own lifecycle. Only
            // activities built from the same retained component share that lifecycle.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}
