/*
 * Supplies the RestAdapter.Log by calling the module's provideLog, which makes a new DataLogger on
 * each call. A null return throws NullPointerException, and the component's scoped wrapper keeps
 * the first logger.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import retrofit.RestAdapter;

public final class LogFactory implements dagger.internal.Factory<RestAdapter.Log> {
  private final CourseStudyDataClientModule module;

  public LogFactory(CourseStudyDataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public RestAdapter.Log get() {  
    RestAdapter.Log provided = module.provideLog();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<RestAdapter.Log> create(CourseStudyDataClientModule module) {  
    return new LogFactory(module);
  }
}
