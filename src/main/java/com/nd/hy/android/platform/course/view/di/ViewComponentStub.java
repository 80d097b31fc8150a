/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.nd.hy.android.platform.course.view.di;

class ViewComponentStub {
}
