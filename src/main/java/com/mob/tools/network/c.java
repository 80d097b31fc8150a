/*
 * Subclasses supply a stream and a total length, and c() turns them into an HTTP entity that
 * reports progress through k and starts at the stored offset.
 */
package com.mob.tools.network;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

public abstract class c {
	private long a;
	private k b;

	protected abstract InputStream a() throws Throwable;

	public void a(long offset) {
		this.a = offset;
	}

	public void a(k l) {
		this.b = l;
	}

	protected abstract long b() throws Throwable;
	
	public InputStreamEntity c() throws Throwable {
		a_2 pis = new a_2(a());
		pis.a(b);
		if (a > 0) {
			pis.skip(a);
		}
		// E.g. a 1000-byte source with offset 400 skips 400 bytes and declares 600; progress then
		// counts from the skip point, because skip adds nothing.
		long length = b() - a;
		return new InputStreamEntity(pis, length);
	}

}
