/*
 * Supplies the ErrorHandler by calling provideErrorHandler on each get, which builds a new
 * DefaultErrorHandler. It throws NullPointerException if the module returns null, and the
 * component caches the first result.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import retrofit.ErrorHandler;

public final class ErrorHandlerFactory implements dagger.internal.Factory<ErrorHandler> {
  private final CourseStudyDataClientModule module;

  public ErrorHandlerFactory(CourseStudyDataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ErrorHandler> create(CourseStudyDataClientModule module) {  
    return new ErrorHandlerFactory(module);
  }
}
