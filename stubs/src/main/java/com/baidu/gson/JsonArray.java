/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonArray extends JsonElement implements Iterable<JsonElement> {

    final com.google.gson.JsonArray array;

    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    JsonArray(com.google.gson.JsonArray array) {
        super(array);
        this.array = array;
    }

    public void add(JsonElement value) {
        array.add(unwrap(value));
    }

    public int size() {
        return array.size();
    }

    public Iterator<JsonElement> iterator() {
        List<JsonElement> values = new ArrayList<JsonElement>();
        for (com.google.gson.JsonElement value : array) {
            values.add(wrap(value));
        }
        return values.iterator();
    }
}
