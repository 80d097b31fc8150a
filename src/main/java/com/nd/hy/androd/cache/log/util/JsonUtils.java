/*
 * Converts values to and from JSON text with one shared Jackson mapper, and turns each IOException
 * Jackson throws into an unchecked IllegalArgumentException, so callers need no checked handling.
 */
package com.nd.hy.androd.cache.log.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON of the log cache's values.
 */
public final class JsonUtils {

    /**
     * Unknown JSON properties are skipped rather than failing, so text with extra fields still
     * reads into a type that lacks them.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
