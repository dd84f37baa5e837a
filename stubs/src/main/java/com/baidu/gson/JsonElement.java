/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

public abstract class JsonElement {

    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        } else if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            return new JsonArray(element.getAsJsonArray());
        } else if (element.isJsonPrimitive()) {
            return new JsonPrimitive(element.getAsJsonPrimitive());
        }
        return new JsonNull();
    }

    static com.google.gson.JsonElement unwrap(JsonElement element) {
        return element == null ? null : element.element;
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(element.getAsJsonArray());
    }

    public String getAsString() {
        return element.getAsString();
    }

    public int getAsInt() {
        return element.getAsInt();
    }
}
