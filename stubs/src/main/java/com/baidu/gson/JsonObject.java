/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JsonObject extends JsonElement {

    final com.google.gson.JsonObject object;

    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
        this.object = object;
    }

    public void add(String property, JsonElement value) {
        object.add(property, unwrap(value));
    }

    public void addProperty(String property, String value) {
        object.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object.addProperty(property, value);
    }

    public JsonElement get(String property) {
        return wrap(object.get(property));
    }

    /**
     * The members in the order they were added or parsed.
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        Map<String, JsonElement> members = new LinkedHashMap<String, JsonElement>();
        for (Map.Entry<String, com.google.gson.JsonElement> member : object.entrySet()) {
            members.put(member.getKey(), wrap(member.getValue()));
        }
        return members.entrySet();
    }
}
