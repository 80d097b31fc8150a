/*
 * Builds the CourseStudyApi by fetching the log, converter, request interceptor, error handler and
 * client from their providers. It passes them to the module's provideService, which assembles a
 * RestAdapter and creates the proxy. Only providers are held, not values, so nothing is resolved
 * until get runs. A null proxy is rejected with NullPointerException.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ServiceFactory implements dagger.internal.Factory<CourseStudyApi> {
  private final CourseStudyDataClientModule module;
  private final javax.inject.Provider<RestAdapter.Log> logProvider;
  private final javax.inject.Provider<Converter> converterProvider;
  private final javax.inject.Provider<RequestInterceptor> interceptorProvider;
  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;
  private final javax.inject.Provider<Client> clientProvider;

  public ServiceFactory(
      CourseStudyDataClientModule module,
      javax.inject.Provider<RestAdapter.Log> logProvider,
      javax.inject.Provider<Converter> converterProvider,
      javax.inject.Provider<RequestInterceptor> interceptorProvider,
      javax.inject.Provider<ErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Client> clientProvider) {  
    // Each assert guards an argument only when assertions are enabled; otherwise a null provider
    // fails later inside get.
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
    // Arguments are evaluated left to right, so the log is fetched first and the client last, and
    // the converter fetch in turn pulls the object mapper. A NullPointerException from any
    // dependency factory stops the call before provideService runs.
    CourseStudyApi provided = module.provideService(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<CourseStudyApi> create(
      CourseStudyDataClientModule module,
      javax.inject.Provider<RestAdapter.Log> logProvider,
      javax.inject.Provider<Converter> converterProvider,
      javax.inject.Provider<RequestInterceptor> interceptorProvider,
      javax.inject.Provider<ErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Client> clientProvider) {  
    // Static entry used by the component's initialize; it only forwards to the constructor.
    return new ServiceFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
