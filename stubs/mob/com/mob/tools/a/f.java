/*
 * Stand-in for MobTools' JSON helper com.mob.tools.a.f (the library is not served): a map as JSON
 * text.
 */
package com.mob.tools.a;

import org.json.JSONObject;

import java.util.HashMap;

public class f {

    public String a(HashMap map) {
        return new JSONObject(map).toString();
    }
}
