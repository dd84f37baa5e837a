/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

import java.lang.reflect.Type;

public class Gson {

    final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) {
        return gson.fromJson(JsonElement.unwrap(json), typeOfT);
    }

    /**
     * A null object gives null, not JsonNull.
     */
    public JsonElement toJsonElement(Object src, Type typeOfSrc) {
        return src == null ? null : JsonElement.wrap(gson.toJsonTree(src, typeOfSrc));
    }
}
