/*
 * Reads single fields out of JSON text and maps JSON to typed objects with Gson.
 */
package cn.com.dalberel.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers.
 */
public class JsonUtils {

    /**
     * The value of a top-level field as text: strings and numbers as they are, objects and arrays
     * as JSON. Null when the text is not a JSON object or lacks the field.
     */
    public static String getFieldValue(String json, String key) {
        try {
            // getAsJsonObject throws for arrays and primitives, and the parse throws on bad
            // syntax. The catch turns both into null.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // For example, {"a":"x"} gives x without quotes, {"a":5} gives 5, and {"a":[1]} gives
            // [1].
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns an untyped Object, so the caller casts it to the collection type that type
     * describes. A new Gson is built on every call.
     */
    public static Object parseJsonToList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
