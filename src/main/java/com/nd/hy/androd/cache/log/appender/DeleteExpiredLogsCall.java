/*
 * Deletes DbDataBean rows older than the owner's keepDay and refreshes the owner's logItemSize. It
 * is deferred into an Observable by CustomSQLiteAppender at activation, and the single emitted
 * value goes to CleanSuccessAction.
 */
package com.nd.hy.androd.cache.log.appender;

import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBeanProperties;
import com.nd.hy.android.logger.core.LogManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Func0;

class DeleteExpiredLogsCall implements Func0 {
    final CustomSQLiteAppender owner;

    DeleteExpiredLogsCall(CustomSQLiteAppender owner) {
        this.owner = owner;
    }

    public Observable<Void> deleteExpired() {
        // Holds the LogManager class monitor so that the delete and the recount are not
        // interleaved with other code locked on the same monitor.
        synchronized (LogManager.class) {
            (new Delete()).from(DbDataBean.class).where(DbDataBeanProperties.logTime.lessThan(System.currentTimeMillis() - owner.keepDay * 24L * 3600 * 1000)).execute();
            owner.logItemSize = (new Select()).from(DbDataBean.class).queryList().size();
        }
        // Emits one null item, which CleanSuccessAction receives.
        return Observable.just(null);
    }

    @Override
    public Object call() {
        return this.deleteExpired();
    }

}
