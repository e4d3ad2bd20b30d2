package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Plus person: B() id, x() name, F() has an image, D() the image; hasId(),
 * hasName().
 */
public interface Person
{
	String B();

	String x();

	boolean F();

	Image D();

	boolean hasId();

	boolean hasName();

	/** A person's image: f() its URL, i() whether it has one. */
	final class Image
	{
		private final String url;

		public Image(String url)
		{
			this.url = url;
		}

		public String f()
		{
			return url;
		}

		public boolean i()
		{
			return url != null;
		}
	}
}
