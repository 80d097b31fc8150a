/*
 * Narrower subtype of CourseStudyException. It is unchecked through that parent, so a catch of
 * CourseStudyException also catches it. Each constructor only forwards the message and cause.
 */
package com.nd.hy.android.platform.course.data.exception;

public class CourseBizException extends CourseStudyException {
    public CourseBizException() {
    }

    public CourseBizException(String detailMessage) {
        super(detailMessage);
    }

    public CourseBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CourseBizException(Throwable throwable) {
        super(throwable);
    }
}
