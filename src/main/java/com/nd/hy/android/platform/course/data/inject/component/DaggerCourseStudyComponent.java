/*
 * Wires a CourseStudyDataClientModule into a CourseStudyView. The Builder takes the module,
 * initialize chains one cached provider per dependency, and inject hands the view to a members
 * injector fed by the service and log providers. The object mapper feeds the converter, and the
 * log, converter, interceptor, error handler and client all feed the service. Those providers must
 * therefore exist before the service provider. Each provider is wrapped in ScopedProvider, so a
 * module method runs at most once per component and later requests reuse that first value.
 */
package com.nd.hy.android.platform.course.data.inject.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.data.inject.module.ClientFactory;
import com.nd.hy.android.platform.course.data.inject.module.CourseStudyDataClientModule;
import com.nd.hy.android.platform.course.data.inject.module.ConverterFactory;
import com.nd.hy.android.platform.course.data.inject.module.ErrorHandlerFactory;
import com.nd.hy.android.platform.course.data.inject.module.LogFactory;
import com.nd.hy.android.platform.course.data.inject.module.ObjectMapperFactory;
import com.nd.hy.android.platform.course.data.inject.module.RequestInterceptorFactory;
import com.nd.hy.android.platform.course.data.inject.module.ServiceFactory;
import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.hy.android.platform.course.data.service.impl.CourseStudyMembersInjector;
import com.nd.hy.android.platform.course.data.service.impl.CourseStudyView;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerCourseStudyComponent implements CourseStudyComponent {
    private javax.inject.Provider<RestAdapter.Log> logProvider;

    private javax.inject.Provider<ObjectMapper> objectMapperProvider;

    private javax.inject.Provider<Converter> converterProvider;

    private javax.inject.Provider<RequestInterceptor> interceptorProvider;

    private javax.inject.Provider<ErrorHandler> errorHandlerProvider;

    private javax.inject.Provider<Client> clientProvider;

    private javax.inject.Provider<CourseStudyApi> serviceProvider;

    private dagger.MembersInjector<CourseStudyView> membersInjector;

    /**
     * Reachable only through Builder.build, which has already rejected a missing module; the
     * assert runs only when assertions are enabled.
     */
    private DaggerCourseStudyComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // ScopedProvider keeps the first value the factory returns, so every consumer in this
        // component shares one logger.
        this.logProvider = dagger.internal.ScopedProvider.create(LogFactory.create(builder.module));

        this.objectMapperProvider = dagger.internal.ScopedProvider.create(ObjectMapperFactory.create(builder.module));

        // Takes objectMapperProvider, so that field must be assigned before this line, or the
        // factory would be handed null.
        this.converterProvider = dagger.internal.ScopedProvider.create(ConverterFactory
                .create(builder.module, objectMapperProvider));

        this.interceptorProvider = dagger.internal.ScopedProvider.create(RequestInterceptorFactory.create(builder.module));

        this.errorHandlerProvider = dagger.internal.ScopedProvider.create(ErrorHandlerFactory.create(builder.module));

        this.clientProvider = dagger.internal.ScopedProvider.create(ClientFactory.create(builder.module));

        // Assigned last because it holds all five providers; its first get triggers the module
        // call for each dependency and then builds the API proxy.
        this.serviceProvider =
                dagger.internal.ScopedProvider.create(ServiceFactory.create(builder.module, logProvider,
                        converterProvider,
                        interceptorProvider,
                        errorHandlerProvider,
                        clientProvider));

        // The members injector is created once here and reused by every inject call.
        this.membersInjector = CourseStudyMembersInjector.create(serviceProvider, logProvider);
    }

    @Override
    public void inject(CourseStudyView courseStudyView) {
        membersInjector.injectMembers(courseStudyView);
    }

    public static final class Builder {
        private CourseStudyDataClientModule module;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException when setModule was never called, so no component exists
         * without a module.
         */
        public CourseStudyComponent build() {
            if (module == null) {
                throw new IllegalStateException("courseStudyDataClientModule must be set");
            }
            return new DaggerCourseStudyComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException. Calling it again replaces the module,
         * and returning this allows chaining before build.
         */
        public Builder setModule(CourseStudyDataClientModule module) {
            if (module == null) {
                throw new NullPointerException("courseStudyDataClientModule");
            }
            this.module = module;
            return this;
        }
    }
}
