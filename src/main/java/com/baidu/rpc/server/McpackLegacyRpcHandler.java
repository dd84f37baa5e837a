/*
 * Carries JSON-RPC calls in the legacy mcpack wire format, converting bytes through a shared
 * McpackLegacyProcessor; the factory also returns it for unknown types.
 */
package com.baidu.rpc.server;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.McpackLegacyProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class McpackLegacyRpcHandler extends JsonRpcHandlerBase {

    final static Processor processor = new McpackLegacyProcessor();
    
    @Override
    protected JsonElement deserialize(String encoding, byte[] data) throws ParseErrorException {
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(String encoding, JsonElement obj) throws ParseErrorException {
        return processor.serialize(encoding, obj);
    }
}
