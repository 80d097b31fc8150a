package com.nd.hy.android.platform.course.data.protocol;

/**
 * What the host app hands the course platform: the client settings of its course study server.
 */
public interface CourseDataProvider {

    ClientConfig getClientConfig();
}
