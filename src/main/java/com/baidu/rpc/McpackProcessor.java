package com.baidu.rpc;

import com.baidu.gson.JsonElement;
import com.baidu.mcpack.Mcpack;
import com.baidu.mcpack.McpackException;
import com.baidu.rpc.exception.McpackParseErrorException;

/**
 * McpackProcessor is a stateless Processor of mcpack serialization and deserialization.
 * 
 */
public class McpackProcessor implements Processor {

    /**
     * Serialization of json contents to mcpack byte array.
     * 
     * @param encoding character encoding of the byte array
     * @param data element to serialize
     * @return byte array used by clients
     * @throws McpackParseErrorException
     */
    public byte[] serialize(String encoding, JsonElement data)
            throws McpackParseErrorException {
        try {
            // Conversion is done directly between the element and bytes, with no intermediate
            // text.
            return mcpack.toMcpack(encoding, data);
        } catch (McpackException ex) {
            // The cause is wrapped whole, so the mcpack error code -32701 reaches the caller.
            throw new McpackParseErrorException(ex);
        }
    }

    /**
     * Deserialization of byte array to JsonElement.
     * 
     * @param encoding character encoding of the byte array
     * @param data byte array
     * @return JsonElement
     * @throws McpackParseErrorException
     */
    public JsonElement deserialize(String encoding, byte[] data)
            throws McpackParseErrorException {
        try {
            return mcpack.toJsonElement(encoding, data);
        } catch (McpackException e) {
            throw new McpackParseErrorException(e);
        }
    }
    
    /**
     * One converter instance is shared by every caller.
     */
    static final Mcpack mcpack = new Mcpack();
}
