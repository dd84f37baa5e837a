/*
 * Stand-in for the mcpack library, which no registry serves. Its packing is a small one of its own,
 * not the real mcpack layout: each value starts with a type tag; names, strings and numbers follow
 * as a length and their bytes in the given encoding; arrays and objects as a count and their values.
 */
package com.baidu.mcpack;

import com.baidu.gson.JsonCompactFormatter;
import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;

public class Mcpack {

    static final int NULL = 'N', TRUE = 'T', FALSE = 'F', NUMBER = 'D', STRING = 'S', ARRAY = 'A', OBJECT = 'O';

    public byte[] toMcpack(String encoding, JsonElement json) throws McpackException {
        try {
            StringBuilder text = new StringBuilder();
            new JsonCompactFormatter(false).format(json, text, true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(new DataOutputStream(bytes), Charset.forName(encoding),
                    com.google.gson.JsonParser.parseString(text.toString()));
            return bytes.toByteArray();
        } catch (IOException | IllegalArgumentException e) {
            throw new McpackException(e);
        }
    }

    /**
     * The bytes must hold one whole pack and nothing after it.
     */
    public JsonElement toJsonElement(String encoding, byte[] data) throws McpackException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            com.google.gson.JsonElement json = read(in, Charset.forName(encoding));
            if (in.available() > 0) {
                throw new McpackException("bytes after the pack");
            }
            return new JsonParser().parse(json.toString());
        } catch (IOException | IllegalArgumentException e) {
            throw new McpackException(e);
        }
    }

    static void write(DataOutputStream out, Charset charset, com.google.gson.JsonElement value) throws IOException {
        if (value.isJsonObject()) {
            out.writeByte(OBJECT);
            out.writeInt(value.getAsJsonObject().size());
            for (Map.Entry<String, com.google.gson.JsonElement> member : value.getAsJsonObject().entrySet()) {
                writeString(out, charset, member.getKey());
                write(out, charset, member.getValue());
            }
        } else if (value.isJsonArray()) {
            out.writeByte(ARRAY);
            out.writeInt(value.getAsJsonArray().size());
            for (com.google.gson.JsonElement item : value.getAsJsonArray()) {
                write(out, charset, item);
            }
        } else if (value.isJsonNull()) {
            out.writeByte(NULL);
        } else if (value.getAsJsonPrimitive().isBoolean()) {
            out.writeByte(value.getAsBoolean() ? TRUE : FALSE);
        } else {
            out.writeByte(value.getAsJsonPrimitive().isNumber() ? NUMBER : STRING);
            writeString(out, charset, value.getAsString());
        }
    }

    static void writeString(DataOutputStream out, Charset charset, String value) throws IOException {
        byte[] bytes = value.getBytes(charset);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    static com.google.gson.JsonElement read(DataInputStream in, Charset charset) throws IOException, McpackException {
        int tag = in.readByte();
        switch (tag) {
        case NULL:
            return JsonNull.INSTANCE;
        case TRUE:
        case FALSE:
            return new JsonPrimitive(tag == TRUE);
        case NUMBER:
            return new JsonPrimitive(new LazilyParsedNumber(readString(in, charset)));
        case STRING:
            return new JsonPrimitive(readString(in, charset));
        case ARRAY:
            JsonArray array = new JsonArray();
            for (int n = in.readInt(); n > 0; n--) {
                array.add(read(in, charset));
            }
            return array;
        case OBJECT:
            JsonObject object = new JsonObject();
            for (int n = in.readInt(); n > 0; n--) {
                object.add(readString(in, charset), read(in, charset));
            }
            return object;
        default:
            throw new McpackException("unknown type tag " + tag);
        }
    }

    static String readString(DataInputStream in, Charset charset) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new EOFException();
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, charset);
    }
}
