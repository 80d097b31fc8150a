/*
 * Stand-in for MobTools' network helper com.mob.tools.network.h (the library is not served): it
 * sends a request with Apache's DefaultHttpClient (Android's own Apache client API, which the
 * library was written for) and reads the answer through its handlers, i (an answer other than 200
 * or 201 is thrown) or j (the status is kept beside the answer).
 */
package com.mob.tools.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.HashMap;

public class h {

    private final HttpClient a = new DefaultHttpClient();

    /**
     * The answer's body; an error status is thrown as JSON of its error and status.
     */
    public String a(HttpUriRequest request) throws Throwable {
        HashMap<String, Object> values = new HashMap<String, Object>();
        a(request, new i(this, values));
        return (String) values.get("resp");
    }

    /**
     * The answer's "status" and "resp" (its body, or JSON of its error and status).
     */
    public HashMap<String, Object> b(HttpUriRequest request) throws Throwable {
        HashMap<String, Object> values = new HashMap<String, Object>();
        a(request, new j(this, values));
        return values;
    }

    private void a(HttpUriRequest request, d handler) throws Throwable {
        HttpResponse resp = a.execute(request);
        handler.a(resp);
    }
}
