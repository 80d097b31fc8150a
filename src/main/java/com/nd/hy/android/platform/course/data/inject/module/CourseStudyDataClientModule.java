/*
 * Holds a ClientConfig and turns it into the parts of a Retrofit RestAdapter: client, Jackson
 * converter, request interceptor, logger, object mapper and error handler. provideService
 * assembles these into a CourseStudyApi proxy. When the config supplies no client or mapper, a
 * default is used instead. The factory classes call these methods, and the config is the only
 * state the module keeps.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.platform.course.data.http.DefaultErrorHandler;
import retrofit.converter.JacksonConverter;
import com.nd.hy.android.platform.course.data.protocol.ClientConfig;
import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;

import dagger.Provides;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.Converter;

/**
 * 数据客户端提供者
 * <p/>
 * @see ServiceFactory
 * @see ClientFactory
 * @see ConverterFactory
 * @see RequestInterceptorFactory
 * @see LogFactory
 * @see ObjectMapperFactory
 * @see ErrorHandlerFactory
 */
public class CourseStudyDataClientModule {

    /**
     * Read only when a provide method uses it, so a null config fails at the first call that reads
     * it; provideLog and provideErrorHandler never read it.
     */
    ClientConfig config;

    public CourseStudyDataClientModule(ClientConfig config) {
        this.config = config;
    }

    private String getEndpoint() {
        return config.getEndpoint();
    }

    @Provides
    public CourseStudyApi provideService(RestAdapter.Log log, Converter converter,
                                         RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // Log level NONE means Retrofit writes nothing to the supplied log even though one is
        // attached.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(getEndpoint())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.NONE);
        // A null interceptor is left off the builder rather than passed to it.
        if (interceptor != null) {
            builder.setRequestInterceptor(interceptor);
        }
        return builder.build().create(CourseStudyApi.class);
    }

    @Provides
    public Client provideClient() {
        Client client = config.getClient();
        // Falls back to a new UrlConnectionClient when the config supplies none.
        return client == null ? new UrlConnectionClient() : client;
    }

    @Provides
    public Converter provideConverter(ObjectMapper objectMapper) {
        return new JacksonConverter(objectMapper);
    }

    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return config.getRequestInterceptor();
    }

    @Provides
    public RestAdapter.Log provideLog() {
        return new DataLogger(this);
    }

    @Provides
    public ObjectMapper provideObjectMapper() {
        ObjectMapper objectMapper = config.getObjectMapper();
        // Falls back to the shared ObjectMapperUtils mapper when the config has none.
        return objectMapper == null ? ObjectMapperUtils.getMapperInstance() : objectMapper;
    }

    @Provides
    public ErrorHandler provideErrorHandler() {
        // Builds a new handler on each call; with the component's caching, that means once per
        // component.
        return new DefaultErrorHandler();
    }
}
