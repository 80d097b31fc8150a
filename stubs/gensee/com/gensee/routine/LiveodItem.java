/*
 * Stand-in for the live-classroom vendor's live-on-demand item (its library is not served): a
 * media item the native core plays into the room, filled by the core.
 */
package com.gensee.routine;

public class LiveodItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LiveodItem [id=" + id + ", name=" + name + "]";
    }
}
