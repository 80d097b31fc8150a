/*
 * Error callback for the expired-log cleanup that CustomSQLiteAppender starts. It casts the
 * emitted value to Throwable and passes it to onError, whose body is empty.
 */
package com.nd.hy.androd.cache.log.appender;

import rx.functions.Action1;

class CleanErrorAction implements Action1 {
    final CustomSQLiteAppender owner;

    CleanErrorAction(CustomSQLiteAppender owner) {
        this.owner = owner;
    }


    @Override
    public void call(Object throwable) {
        onError((Throwable) throwable);
    }

    public void onError(Throwable throwable) {

    }
}
