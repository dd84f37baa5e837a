/*
 * Carries JSON-RPC calls in the mcpack wire format, converting bytes in both directions through
 * one shared McpackProcessor.
 */
package com.baidu.rpc.server;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.McpackProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class McpackRpcHandler extends JsonRpcHandlerBase {

    final static Processor processor = new McpackProcessor();
    
    @Override
    protected JsonElement deserialize(String encoding, byte[] data) throws ParseErrorException {
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(String encoding, JsonElement obj) throws ParseErrorException {
        return processor.serialize(encoding, obj);
    }
}
