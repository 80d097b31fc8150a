/*
 * Factory that builds a CourseDataLayer by asking the module to create one around the resource
 * manager its provider returns. ViewComponentImpl wraps it in a scoped provider, so it normally
 * runs once per component.
 */
package com.nd.hy.android.platform.course.view.di.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDataLayerFactory implements Factory<CourseDataLayer> {
  private final CourseDataModule module;
  private final Provider<CourseDataLayer.Resources> resourceManagerProvider;

  public CourseDataLayerFactory(CourseDataModule module, Provider<CourseDataLayer.Resources> resourceManagerProvider) {
    assert module != null;
    this.module = module;
    assert resourceManagerProvider != null;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CourseDataLayer get() {  
    // The resource provider is queried on each call. With the scoped provider from
    // ViewComponentImpl it returns the same ResourceManager.
    CourseDataLayer provided = module.provideCourseDataLayer(resourceManagerProvider.get());
    // A null from the module fails here, at injection time, rather than later inside a view.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CourseDataLayer> create(CourseDataModule module, Provider<CourseDataLayer.Resources> resourceManagerProvider) {  
    return new CourseDataLayerFactory(module, resourceManagerProvider);
  }
}
