/*
 * Builds an N1.w_2 from twelve stored uy0 providers plus one value from the static q80.c(). Each
 * b() call queries every provider again in field order and casts each value to the type the N1.w_2
 * constructor expects. It then passes all thirteen values in that same order, so nothing is kept
 * between calls.
 */
package app.factory;

import android.content.Context;

import com.google.android.gms.internal.ads.Fu;
import com.google.android.gms.internal.ads.N9;
import com.google.android.gms.internal.ads.NN;
import com.google.android.gms.internal.ads.Of;
import com.google.android.gms.internal.ads.Pf;
import com.google.android.gms.internal.ads.Tu;
import com.google.android.gms.internal.ads.U60;
import com.google.android.gms.internal.ads.ey0;
import com.google.android.gms.internal.ads.na0;
import com.google.android.gms.internal.ads.p70;
import com.google.android.gms.internal.ads.q80;
import com.google.android.gms.internal.ads.sk0;
import com.google.android.gms.internal.ads.uy0;
import com.google.android.gms.internal.ads.xu;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements ey0
{
	/**
	 * Each field is set from the constructor argument in the same position, skipping the fifth,
	 * and is read only in b().
	 */
	private final uy0 coreProvider;
	private final uy0 contextProvider;
	private final uy0 configProvider;
	private final uy0 sessionProvider;
	private final uy0 schedulerProvider;
	private final uy0 dispatcherProvider;
	private final uy0 storageProvider;
	private final uy0 adapterProvider;
	private final uy0 reportProvider;
	private final uy0 analyticsProvider;
	private final uy0 settingsProvider;
	private final uy0 preferencesProvider;

	// The fifth provider is accepted but never stored or used.
	public ComponentFactory(
			uy0 coreProvider, uy0 contextProvider, uy0 configProvider, uy0 sessionProvider,
			uy0 unused, uy0 schedulerProvider, uy0 dispatcherProvider, uy0 storageProvider,
			uy0 adapterProvider, uy0 reportProvider, uy0 analyticsProvider,
			uy0 settingsProvider, uy0 preferencesProvider)
	{
		this.coreProvider = coreProvider;
		this.contextProvider = contextProvider;
		this.configProvider = configProvider;
		this.sessionProvider = sessionProvider;
		this.schedulerProvider = schedulerProvider;
		this.dispatcherProvider = dispatcherProvider;
		this.storageProvider = storageProvider;
		this.adapterProvider = adapterProvider;
		this.reportProvider = reportProvider;
		this.analyticsProvider = analyticsProvider;
		this.settingsProvider = settingsProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public final Object b()
	{
		// Most providers go through b() and a cast. The context, adapter and report providers are
		// first cast to the concrete Fu, Tu and Pf classes, so any other uy0 there fails with
		// ClassCastException here, not at construction.
		xu core = (xu) coreProvider.b();
		Context context = ((Fu) contextProvider).a();
		N9 config = (N9) configProvider.b();
		p70 session = (p70) sessionProvider.b();
		// The scheduler comes from the static q80.c() rather than from any constructor argument.
		sk0 scheduler = q80.c();
		ScheduledExecutorService executor = (ScheduledExecutorService) schedulerProvider.b();
		NN coroutineScope = (NN) dispatcherProvider.b();
		na0 storage = (na0) storageProvider.b();
		I1.a_2 adapter = ((Tu) adapterProvider).a();
		Of report = ((Pf) reportProvider).b();
		U60 analytics = (U60) analyticsProvider.b();
		N1.l0_2 settings = (N1.l0_2) settingsProvider.b();
		N1.c0_2 preferences = (N1.c0_2) preferencesProvider.b();

		// The thirteen values go to the N1.w_2 constructor in the order it declares them, and a
		// new instance is returned on every call.
		return new N1.w_2(core, context, config, session, scheduler, executor,
				coroutineScope, storage, adapter, report, analytics, settings, preferences);
	}
}
