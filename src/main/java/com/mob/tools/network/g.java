/*
 * Reads a list of streams back to back: b indexes the current one, and a read that hits its end
 * moves on to the next stream until one yields data or all are done.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class g extends InputStream {
	private ArrayList<InputStream> a;
	private int b;

	g() {
		a = new ArrayList<InputStream>();
	}

	private boolean a() {
		return a == null || a.size() <= 0 || b >= a.size();
	}

	public void a(InputStream stream) throws Throwable {
		a.add(stream);
	}

	public int available() throws IOException {
		if (a()) {
			return 0;
		}
		return a.get(b).available();
	}

	public void close() throws IOException {
		for (InputStream stream : a) {
			stream.close();
		}
	}

	public int read() throws IOException {
		if (!a()) {
			int ret = a.get(b).read();
			while (ret < 0) {
				b++;
				if (b < a.size()) {
					ret = a.get(b).read();
				} else {
					break;
				}
			}
			return ret;
		}
		return -1;
	}

	/**
	 * One call never spans two streams, so it can return fewer bytes than requested even when
	 * later streams still have data.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if (!a()) {
			int ret = a.get(b).read(buffer, offset, length);
			while (ret < 0) {
				b++;
				if (b < a.size()) {
					ret = a.get(b).read(buffer, offset, length);
				} else {
					break;
				}
			}
			return ret;
		}
		return -1;
	}

	/**
	 * Always throws, so c() with an offset above 0 fails when the body is an f.
	 */
	public long skip(long count) throws IOException {
		throw new IOException();
	}

}
