/*
 * Stand-in for the legacy mcpack library, which no registry serves: it packs JSON text as the
 * com.baidu.mcpack stand-in packs an element.
 */
package com.baidu.mcpacklegacy;

import com.baidu.gson.JsonParser;
import com.baidu.mcpack.Mcpack;
import com.baidu.mcpack.McpackException;

import java.io.IOException;

public class McpackUtil {

    public static byte[] json2bytes(String encoding, String json) throws IOException {
        try {
            return mcpack.toMcpack(encoding, new JsonParser().parse(json));
        } catch (McpackException e) {
            throw new IOException(e);
        }
    }

    public static String bytes2json(String encoding, byte[] data) throws IOException {
        try {
            StringBuilder json = new StringBuilder();
            new McpackJsonFormatter().format(mcpack.toJsonElement(encoding, data), json, true);
            return json.toString();
        } catch (McpackException e) {
            throw new IOException(e);
        }
    }

    static final Mcpack mcpack = new Mcpack();
}
