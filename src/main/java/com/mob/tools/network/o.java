/*
 * A c body built from appended text; both the stream and the length re-encode the text as UTF-8,
 * so all appends must finish before c() is called.
 */
package com.mob.tools.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class o extends c {
	private StringBuilder a;

	public o() {
		a = new StringBuilder();
	}

	public o a(String str) {
		a.append(str);
		return this;
	}

	protected InputStream a() throws Throwable {
		ByteArrayInputStream bais = new ByteArrayInputStream(a.toString().getBytes("utf-8"));
		return bais;
	}

	protected long b() throws Throwable {
		// Length is counted in bytes, not chars: "é" counts as 2.
		return a.toString().getBytes("utf-8").length;
	}

	public String toString() {
		return a.toString();
	}

}
