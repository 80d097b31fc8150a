package com.nd.hy.android.platform.course.view.di;

/**
 * Component type exposing the ViewInjector overloads, built by ViewComponentImpl.Builder.
 */
public interface ViewComponent extends ViewInjector {
}
