/*
 * Fixed integer resource identifiers in three nested constant classes. As compile-time constants,
 * they are copied into any code that reads them.
 */
package com.nd.hy.plugin.res;

public final class PluginResIds {
    public static final class DialogIds {
        public static final int FramePluginDefaultDialog = 2131362028;

    }


    public static final class PluginContextIds {


        public static final int plugin_context = 2130968947;
    }


    // definition of all declared Ids

    public static final class FrameIds {


        public static final int fr_entry = 2131625139;
        public static final int srl_size = 2131625138;
    }
}
