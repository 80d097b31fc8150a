/*
 * Stand-in for the live-classroom vendor's data-centre entry (its library is not served), filled by
 * the native core.
 */
package com.gensee.routine;

public class IDCInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
