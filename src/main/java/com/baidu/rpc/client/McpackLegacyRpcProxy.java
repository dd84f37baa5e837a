package com.baidu.rpc.client;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.McpackLegacyProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.ParseErrorException;

/**
 * McpackLegacyRpcProxy is a client proxy class of mcpack. It implements InvocationHandler of Java Dynamic Proxy.
 * 
 */
public class McpackLegacyRpcProxy extends RpcProxyBase implements Cloneable {

    /**
     * Constructor just like jsonrpc
     * 
     * @param uri
     * @param encoding
     * @param exp
     */
    public McpackLegacyRpcProxy(String uri, String encoding, ExceptionHandler exp) {
        super(uri, encoding, exp);
    }

    @Override
    protected String contentType() {
        // Content type for the legacy mcpack format; it must match McpackLegacyProcessor below.
        return "application/baidu.mcpacklegacy-rpc";
    }

    @Override
    protected JsonElement deserialize(byte[] data) throws ParseErrorException {
        // Uses this proxy's own encoding with the shared stateless processor.
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(JsonElement data) throws ParseErrorException {
        return processor.serialize(encoding, data);
    }
    
    /**
     * Static, so every McpackLegacyRpcProxy shares one processor.
     */
    static final Processor processor = new McpackLegacyProcessor();
}
