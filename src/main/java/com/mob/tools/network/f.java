/*
 * Joins several c bodies into one, in the order they were added, by putting each child's stream
 * into a g and summing the children's lengths.
 */
package com.mob.tools.network;

import java.io.InputStream;
import java.util.ArrayList;

public class f extends c {
	private ArrayList<c> a;

	public f() {
		a = new ArrayList<c>();
	}

	public f a(c entity) throws Throwable {
		a.add(entity);
		return this;
	}

	protected InputStream a() throws Throwable {
		g stream = new g();
		ArrayList<InputStream> opened = new ArrayList<InputStream>();
		try {
			for (c e : a) {
				InputStream in = e.a();
				opened.add(in);
				stream.a(in);
			}
		} catch (Throwable t) {
			// If a child fails to open, the streams already opened are closed before the error is
			// rethrown, so none of them stays open.
			for (InputStream in : opened) {
				try {
					in.close();
				} catch (Throwable ignored) {
				}
			}
			throw t;
		}
		return stream;
	}

	/**
	 * With no children the length is 0 and the joined stream returns -1 at once.
	 */
	protected long b() throws Throwable {
		long length = 0;
		for (c e : a) {
			length += e.b();
		}
		return length;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (c e : a) {
			sb.append(e.toString());
		}
		return sb.toString();
	}

}
