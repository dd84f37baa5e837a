package com.baidu.rpc.server;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.JsonProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

/**
 * Serves JSON-RPC over plain JSON bytes; only the wire codec differs from the other handlers.
 */
public class JsonRpcHandler extends JsonRpcHandlerBase {

    final static Processor processor = new JsonProcessor();
    
    /**
     * The first argument is passed straight to the processor as its encoding/length hint.
     */
    @Override
    protected JsonElement deserialize(String len, byte[] data) throws ParseErrorException {
        return processor.deserialize(len, data);
    }

    @Override
    protected byte[] serialize(String len, JsonElement obj) throws ParseErrorException {
        return processor.serialize(len, obj);
    }
}
