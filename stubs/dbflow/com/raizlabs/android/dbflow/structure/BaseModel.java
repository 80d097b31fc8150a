/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A row of its class's table. */
public abstract class BaseModel {

    public void save() {
        FlowManager.getTable(getClass()).save(this);
    }

    public void delete() {
        FlowManager.getTable(getClass()).delete(this);
    }
}
