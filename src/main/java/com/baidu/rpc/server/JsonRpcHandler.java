/*
 * Handles JSON-RPC calls whose wire format is JSON text, delegating byte conversion in both
 * directions to one shared JsonProcessor.
 */
package com.baidu.rpc.server;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.JsonProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class JsonRpcHandler extends JsonRpcHandlerBase {

    /**
     * One static instance serves every call of this handler.
     */
    final static Processor processor = new JsonProcessor();
    
    /**
     * The first argument is passed straight to the processor as its encoding.
     */
    @Override
    protected JsonElement deserialize(String encoding, byte[] data) throws ParseErrorException {
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(String encoding, JsonElement obj) throws ParseErrorException {
        return processor.serialize(encoding, obj);
    }
}
