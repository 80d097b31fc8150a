/*
 * Unchecked exception type that CourseBizException extends. As a RuntimeException it needs no
 * throws clause, and its four constructors hand the message and cause straight to the parent.
 */
package com.nd.hy.android.platform.course.data.exception;

public class CourseStudyException extends RuntimeException {
    public CourseStudyException() {
    }

    public CourseStudyException(String detailMessage) {
        super(detailMessage);
    }

    public CourseStudyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CourseStudyException(Throwable throwable) {
        super(throwable);
    }
}
