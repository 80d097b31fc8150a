/*
 * A c body whose bytes and length come from a file; a(String) must set the path before c() runs,
 * since both a() and b() use it.
 */
package com.mob.tools.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class b extends c {
	private File a;

	protected InputStream a() throws Throwable {
		return new FileInputStream(a);
	}

	public void a(String path) {
		a = new File(path);
	}

	protected long b() throws Throwable {
		return a.length();
	}

	public String toString() {
		return a.toString();
	}

}
