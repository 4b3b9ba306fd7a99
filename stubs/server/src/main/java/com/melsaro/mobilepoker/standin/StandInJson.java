// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.util.JsonUtil;

import java.util.Collection;

/**
 * A plain stand-in for the game server, not a rebuilt server: JSON helpers. Every answer is built as a tree, read
 * as the app's own class (a misspelt field fails here) and written back from that object, so the wire format is
 * the app's classes.
 */
final class StandInJson {

    static final ObjectMapper MAPPER = JsonUtil.getMapper();
    private static final ObjectMapper STRICT = MAPPER.copy()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);

    private StandInJson() {
    }

    /** An object from name/value pairs; a null value is left out. */
    static ObjectNode obj(Object... namesAndValues) {
        ObjectNode node = MAPPER.createObjectNode();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                node.set((String) namesAndValues[i], MAPPER.valueToTree(namesAndValues[i + 1]));
            }
        }
        return node;
    }

    static ArrayNode arr(Collection<? extends JsonNode> items) {
        ArrayNode array = MAPPER.createArrayNode();
        array.addAll(items);
        return array;
    }

    /** The node as the app's class reads it and writes it again. */
    static ObjectNode as(Class<?> type, JsonNode node) {
        try {
            return MAPPER.valueToTree(STRICT.treeToValue(node, type));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + node, e);
        }
    }

    /** A socket frame: {"type": the ResponseType value, "data": data}. */
    static String frame(ResponseType type, JsonNode data) {
        return JsonUtil.toJson(obj("type", type.getValue(), "data", data));
    }

    static JsonNode read(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Not JSON: " + json, e);
        }
    }
}
