package com.baidu.rpc;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.exception.ParseErrorException;

/**
 * Processor is a stateless class of jsonrpc serialization and deserialization.
 * 
 */
public interface Processor {

    /**
     * Serialization of json contents to jsonrpc byte array.
     * 
     * @param encoding character encoding of the byte array
     * @param data element to serialize
     * @return byte array used by clients
     * @throws ParseErrorException
     */
    public byte[] serialize(String encoding, JsonElement data) throws ParseErrorException;

    /**
     * Deserialization of byte array to JsonElement.
     * 
     * @param encoding character encoding of the byte array
     * @param data byte array
     * @return JsonElement
     * @throws ParseErrorException
     */
    public JsonElement deserialize(String encoding, byte[] data) throws ParseErrorException;
}
