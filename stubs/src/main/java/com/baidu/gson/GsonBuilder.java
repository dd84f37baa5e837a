/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

public class GsonBuilder {

    final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder serializeNulls() {
        builder.serializeNulls();
        return this;
    }

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public GsonBuilder serializeSpecialFloatingPointValues() {
        builder.serializeSpecialFloatingPointValues();
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
