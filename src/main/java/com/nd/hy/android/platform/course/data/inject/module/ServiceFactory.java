package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Builds the CourseStudyApi from the module, pulling each collaborator from its provider.
 */
public final class ServiceFactory implements dagger.internal.a_2 {
  private final CourseStudyDataClientModule module;
  private final a.a.a_2<RestAdapter.Log> logProvider;
  private final a.a.a_2<Converter> converterProvider;
  private final a.a.a_2<RequestInterceptor> interceptorProvider;
  private final a.a.a_2<ErrorHandler> errorHandlerProvider;
  private final a.a.a_2<Client> clientProvider;

  public ServiceFactory(
      CourseStudyDataClientModule module,
      a.a.a_2<RestAdapter.Log> logProvider,
      a.a.a_2<Converter> converterProvider,
      a.a.a_2<RequestInterceptor> interceptorProvider,
      a.a.a_2<ErrorHandler> errorHandlerProvider,
      a.a.a_2<Client> clientProvider) {  
    // These checks run only with assertions enabled. Without them, a null argument surfaces later,
    // at the first get call.
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public CourseStudyApi get() {  
    // Arguments are passed in the module's parameter order: log, converter, interceptor, error
    // handler, client.
    CourseStudyApi provided = module.provideService(logProvider.b(), converterProvider.b(), interceptorProvider.b(), errorHandlerProvider.b(), clientProvider.b());
    // A null from the module is turned into an immediate NullPointerException instead of being
    // handed to callers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  @Override
  public Object b() {
    // Delegates to get, so both entry points share the null check.
    return get();
  }

  /**
   * Static entry point used by DaggerCourseStudyComponent. It is equivalent to calling the
   * constructor.
   */
  public static dagger.internal.a_2<CourseStudyApi> create(
      CourseStudyDataClientModule module,
      a.a.a_2<RestAdapter.Log> logProvider,
      a.a.a_2<Converter> converterProvider,
      a.a.a_2<RequestInterceptor> interceptorProvider,
      a.a.a_2<ErrorHandler> errorHandlerProvider,
      a.a.a_2<Client> clientProvider) {  
    return new ServiceFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
