/*
 * Collects two strings and an nq handler through chained setters that each return this builder.
 * The package-private static getters let other classes in app.factory read the values back, and
 * any field never set stays null.
 */
package app.factory;

import com.google.android.gms.internal.ads.nq;

public final class RequestBuilder
{
	private String primary;
	private String secondary = null;
	private nq handler;

	static nq getHandler(RequestBuilder builder)
	{
		return builder.handler;
	}

	static String getPrimary(RequestBuilder builder)
	{
		return builder.primary;
	}

	static String getSecondary(RequestBuilder builder)
	{
		return builder.secondary;
	}

	public final RequestBuilder setPrimary(String primary)
	{
		this.primary = primary;
		return this;
	}

	public final RequestBuilder setSecondary(String secondary)
	{
		this.secondary = secondary;
		return this;
	}

	public final RequestBuilder setHandler(nq handler)
	{
		this.handler = handler;
		return this;
	}
}
