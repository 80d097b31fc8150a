/*
 * Callback handed an InputStream to consume; it may throw any Throwable.
 */
package com.mob.tools.network;

import java.io.InputStream;

public interface l {

	void a(InputStream in) throws Throwable;

}
