package com.nd.hy.android.hermes.assist.base;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.http.log.AdaptiveHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * The REST interfaces of the app's servers, at the base url of the app's config, with JSON
 * bodies, each exchange logged to the log cache; an error handler, when given, turns failed calls
 * into the app's exceptions.
 */
public final class RestAdapters {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RestAdapters() {
    }

    public static <T> T create(Class<T> api, ErrorHandler errorHandler) {
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(AppConfig.baseUrl)
                .setClient(new AdaptiveHttpClient(AppContextHolder.getContext()))
                .setConverter(new JacksonConverter(MAPPER));
        if (errorHandler != null) {
            builder.setErrorHandler(errorHandler);
        }
        return builder.build().create(api);
    }
}
