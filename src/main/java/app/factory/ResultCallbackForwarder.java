/*
 * Relays a dk0 callback to a GG delegate. A failure passes only the throwable's message, which may
 * be null, to r1; a result is cast to N1.N_2 for q1.
 */
package app.factory;

import com.google.android.gms.internal.ads.GG;
import com.google.android.gms.internal.ads.dk0;

final class ResultCallbackForwarder implements dk0
{
	final GG delegate;

	ResultCallbackForwarder(GG delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public final void a(Throwable throwable)
	{
		delegate.r1(throwable.getMessage());
	}

	@Override
	public final void b(Object result)
	{
		delegate.q1((N1.N_2) result);
	}
}
