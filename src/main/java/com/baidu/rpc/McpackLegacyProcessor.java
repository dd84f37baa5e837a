package com.baidu.rpc;

import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonParser;
import com.baidu.mcpacklegacy.McpackJsonFormatter;
import com.baidu.mcpacklegacy.McpackUtil;
import com.baidu.rpc.exception.ParseErrorException;

import java.io.IOException;

/**
 * McpackLegacyProcessor is a stateless Processor of mcpack serialization and deserialization.
 * 
 */
public class McpackLegacyProcessor implements Processor {

    /**
     * Serialization of json contents to mcpack byte array.
     * 
     * @param encoding character encoding of the byte array
     * @param data element to serialize
     * @return byte array used by clients
     * @throws ParseErrorException
     */
    public byte[] serialize(String encoding, JsonElement data)
            throws ParseErrorException {
        try {
            StringBuilder builder = new StringBuilder();
            // The element is first rendered as text by the mcpack-aware formatter, then converted
            // to bytes from that text.
            formatter.format(data, builder, true);
            return McpackUtil.json2bytes(encoding, builder.toString());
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
            // Bytes become json text first and are then parsed, so decoding and parsing failures
            // surface as separate exceptions.
            json = McpackUtil.bytes2json(encoding, data);
        } catch (IOException ex) {
            throw new ParseErrorException(ex.toString());
        }
        return parser.parse(json);
    }
    
    /**
     * Static and shared across instances; the processor keeps no state of its own.
     */
    static final JsonParser parser = new JsonParser();
    static final McpackJsonFormatter formatter = new McpackJsonFormatter();
}
