/*
 * Serializable record of a plugin id, an expand id and visible/enabled flags.
 */
package com.nd.hy.android.plugin.frame.core.model;

import java.io.Serializable;

public class ExpandElement implements Serializable {


    public String pluginId;
    public int expandId;
    public boolean visible;
    public boolean enable;
}
