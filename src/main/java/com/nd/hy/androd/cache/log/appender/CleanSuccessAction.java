/*
 * Success callback for the expired-log cleanup that CustomSQLiteAppender starts. It casts the
 * emitted null to Void and passes it to onCleaned, whose body is empty.
 */
package com.nd.hy.androd.cache.log.appender;

import rx.functions.Action1;

class CleanSuccessAction implements Action1 {
    final CustomSQLiteAppender owner;

    CleanSuccessAction(CustomSQLiteAppender owner) {
        this.owner = owner;
    }


    @Override
    public void call(Object aVoid) {
        onCleaned((Void) aVoid);
    }

    public void onCleaned(Void aVoid) {

    }
}
