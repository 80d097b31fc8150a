/*
 * Factory that returns the module's resource manager, rejecting null. ViewComponentImpl caches it
 * in a scoped provider and passes it to CourseDataLayerFactory.
 */
package com.nd.hy.android.platform.course.view.di.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.internal.Factory;

public final class ResourceManagerFactory implements Factory<CourseDataLayer.Resources> {
  private final CourseDataModule module;

  public ResourceManagerFactory(CourseDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseDataLayer.Resources get() {  
    // Each call asks the module again, which creates a new ResourceManager. Reuse depends on the
    // wrapping scoped provider.
    CourseDataLayer.Resources provided = module.provideResourceManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CourseDataLayer.Resources> create(CourseDataModule module) {  
    return new ResourceManagerFactory(module);
  }
}
