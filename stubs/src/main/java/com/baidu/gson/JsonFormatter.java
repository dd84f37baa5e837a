/*
 * Stand-in for com.baidu.gson, a fork of Gson that no registry serves: each element holds a Google
 * Gson element, and Google Gson does the real work.
 */
package com.baidu.gson;

import java.io.IOException;

/**
 * Writes an element as JSON text; null members of objects are left out unless serializeNulls.
 */
public interface JsonFormatter {

    public void format(JsonElement root, Appendable writer, boolean serializeNulls) throws IOException;
}
