/*
 * Serialises the parts of an UploadErrorMessage into a single JSON object under fixed keys with a
 * shared Jackson ObjectMapper. A LinkedHashMap is used so that the keys are written in insertion
 * order.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.error.log.model.UploadErrorMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error report as it is posted: JSON of its parts.
 */
public final class LogFormatter {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private LogFormatter() {
    }

    public static String format(UploadErrorMessage message) {
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        // Null parts are not skipped: with the mapper's default settings each is written as a JSON
        // null.
        report.put("error", message.errorMessage);
        report.put("deviceState", message.deviceStateMessage);
        report.put("device", message.deviceMessage);
        report.put("app", message.appMessage);
        report.put("resource", message.resourceMessage);
        report.put("request", message.requestMessage);
        try {
            return MAPPER.writeValueAsString(report);
        } catch (JsonProcessingException e) {
            // The failure is rethrown unchecked, so callers handle no checked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
