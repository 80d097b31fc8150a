/*
 * Supplies the RequestInterceptor straight from the config through provideRequestInterceptor, with
 * no default. When the config returns null, get throws NullPointerException, and that error
 * reaches ServiceFactory.get through the interceptor provider.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import retrofit.RequestInterceptor;

public final class RequestInterceptorFactory implements dagger.internal.Factory<RequestInterceptor> {
  private final CourseStudyDataClientModule module;

  public RequestInterceptorFactory(CourseStudyDataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public RequestInterceptor get() {  
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<RequestInterceptor> create(CourseStudyDataClientModule module) {  
    return new RequestInterceptorFactory(module);
  }
}
