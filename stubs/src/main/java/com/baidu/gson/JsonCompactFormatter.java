/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

import java.io.IOException;

/**
 * Writes JSON with no white space between its tokens.
 */
public class JsonCompactFormatter implements JsonFormatter {

    private final boolean escapeHtmlChars;

    public JsonCompactFormatter(boolean escapeHtmlChars) {
        this.escapeHtmlChars = escapeHtmlChars;
    }

    public void format(JsonElement root, Appendable writer, boolean serializeNulls) throws IOException {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        if (!escapeHtmlChars) {
            builder.disableHtmlEscaping();
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        builder.create().toJson(root.element, writer);
    }
}
