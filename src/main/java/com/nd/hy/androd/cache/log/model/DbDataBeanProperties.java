package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * The columns of DbDataBean that queries name.
 */
public final class DbDataBeanProperties {

    public static final LongProperty logTime = new LongProperty(DbDataBean.class, "logTime");

    private DbDataBeanProperties() {
    }
}
