package com.baidu.rpc;

import com.baidu.gson.JsonCompactFormatter;
import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonFormatter;
import com.baidu.gson.JsonParser;
import com.baidu.rpc.exception.ParseErrorException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * JsonProcessor is a stateless Processor of jsonrpc serialization and deserialization.
 * 
 */
public class JsonProcessor implements Processor {

    /**
     * Serialization of json contents to jsonrpc byte array.
     * 
     * @param encoding character encoding of the byte array
     * @param data element to serialize
     * @return byte array used by clients
     * @throws ParseErrorException
     */
    public byte[] serialize(String encoding, JsonElement data)
            throws ParseErrorException {
        // Both failure kinds are rethrown as ParseErrorException so callers see one checked type;
        // only the exception's toString text is kept, not the cause.
        try {
            StringBuilder builder = new StringBuilder();
            // The compact formatter writes into the builder, so an IOException from the Appendable
            // contract is still declared.
            formatter.format(data, builder, true);
            return builder.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException ex) {
            throw new ParseErrorException(ex.toString());
        } catch (IOException ex) {
            throw new ParseErrorException(ex.toString());
        }
    }

    /**
     * Deserialization of byte array to JsonElement.
     * 
     * @param encoding character encoding of the byte array
     * @param data byte array
     * @return JsonElement
     * @throws ParseErrorException
     */
    public JsonElement deserialize(String encoding, byte[] data)
            throws ParseErrorException {
        String json;
        try {
            // An unknown charset name fails here before any parsing; the decoded text then goes to
            // the shared parser.
            json = new String(data, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new ParseErrorException(e.toString());
        }
        return parser.parse(json);
    }
    
    /**
     * Shared by all callers of every instance, which relies on the parser and formatter holding no
     * per-call state.
     */
    static final JsonParser parser = new JsonParser();
    static final JsonFormatter formatter = new JsonCompactFormatter(false);
}
