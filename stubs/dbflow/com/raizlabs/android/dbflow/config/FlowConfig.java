/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/** What FlowManager opens its databases with: the application's context. */
public final class FlowConfig {

    final Context context;

    FlowConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
