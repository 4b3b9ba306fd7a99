/*
 * Converts between JSON text or trees and Java objects through one shared, preconfigured Jackson
 * mapper. Any read or write failure is rethrown as an unchecked IllegalArgumentException naming
 * the class involved, with Jackson's exception kept as the cause.
 */
package com.melsaro.mobilepoker.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one JSON mapper of the app (docs/protocol.md): objects are read and written by their fields.
 */
public final class JsonUtil {

    /**
     * Getters, setters and creators are switched off and every field, private ones included,
     * becomes a property. Null fields are left out of the written JSON, and names with no matching
     * field are skipped instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            // Rethrowing the checked exception as an unchecked one spares callers a try block, but
            // a malformed message still ends the call.
            throw new IllegalArgumentException("Can't read " + type.getSimpleName(), e);
        }
    }

    public static <T> T fromJson(JsonNode json, Class<T> type) {
        try {
            return MAPPER.treeToValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Can't read " + type.getSimpleName(), e);
        }
    }

    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Can't write " + object.getClass().getSimpleName(), e);
        }
    }
}
