/*
 * Wraps another InputStream, forwards every call to it, and counts the bytes actually read,
 * passing the running total to the k listener after each successful read; c uses it to report
 * progress while an HTTP entity's body is consumed.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;

public class a_2 extends InputStream {
	private InputStream a;
	private k c;
	/**
	 * Running total of bytes read; skip never adds to it, and reset sets it back to zero rather
	 * than to its value when mark was called.
	 */
	private long b;

	public a_2(InputStream stream) {
		this.a = stream;
	}

	public void a(k l) {
		c = l;
	}

	public int available() throws IOException {
		return a.available();
	}

	public void close() throws IOException {
		a.close();
	}

	public void mark(int readlimit) {
		a.mark(readlimit);
	}

	public boolean markSupported() {
		return a.markSupported();
	}

	public int read() throws IOException {
		int n = a.read();
		if (n >= 0) {
			b++;
			if (c != null) {
				c.a(b);
			}
		}
		return n;
	}

	/**
	 * A return of 0 or -1 leaves the count unchanged; e.g. three single-byte reads followed by a
	 * 5-byte read report 1, 2, 3 and then 8.
	 */
	public int read(byte[] buffer, int offset, int len) throws IOException {
		int n = a.read(buffer, offset, len);
		if (n > 0) {
			b += n;
			if (c != null) {
				c.a(b);
			}
		}
		return n;
	}

	public synchronized void reset() throws IOException {
		a.reset();
		b = 0;
	}

	public long skip(long count) throws IOException {
		return a.skip(count);
	}

}
