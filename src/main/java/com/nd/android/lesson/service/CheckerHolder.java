/*
 * Holds a Checker given at construction; its check method maps a string to an RxJava Observable of
 * Boolean.
 */
package com.nd.android.lesson.service;

public class CheckerHolder {
    Checker checker;

    public CheckerHolder(Checker checker) {
        this.checker = checker;
    }

    public Checker getChecker() {
        return checker;
    }

    public interface Checker {
        public rx.Observable<Boolean> check(String s);
    }
}
