/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

public class JsonNull extends JsonElement {

    public JsonNull() {
        super(com.google.gson.JsonNull.INSTANCE);
    }
}
