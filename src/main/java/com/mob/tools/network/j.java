/*
 * Like i, but it never throws on status: it always stores the status under "status", then puts
 * under "resp" either the UTF-8 body or, for other codes, the f.a result of an error map.
 */
package com.mob.tools.network;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class j implements d {
	final h b;
	final HashMap a;

	j(h request, HashMap values) {
		b = request;
		a = values;
	}

	public void a(HttpResponse resp) throws Throwable {
		int status = resp.getStatusLine().getStatusCode();
		a.put("status", status);
			
		if (status != 200 && status != 201) {
			String msg = EntityUtils.toString(resp.getEntity(), "utf-8");
			HashMap<String, Object> hashm = new HashMap<String, Object>();
			hashm.put("error", msg);
			hashm.put("status", status);
			
			com.mob.tools.a.f fjson = new com.mob.tools.a.f();
			a.put("resp", fjson.a(hashm));
		} else {
			String entity = EntityUtils.toString(resp.getEntity(), "utf-8");
			a.put("resp", entity);
		}
	}

}
