/*
 * Callback handed an HttpResponse; it may throw any Throwable.
 */
package com.mob.tools.network;

import org.apache.http.HttpResponse;

public interface d {

	void a(HttpResponse resp) throws Throwable;

}
