package com.baidu.rpc.client;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.McpackProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.ParseErrorException;

/**
 * McpackRpcProxy is a client proxy class of mcpack. It implements InvocationHandler of Java Dynamic Proxy.
 * 
 */
public class McpackRpcProxy extends RpcProxyBase implements Cloneable {

    /**
     * Constructor just like jsonrpc
     * 
     * @param uri
     * @param encoding
     * @param exp
     */
    public McpackRpcProxy(String uri, String encoding, ExceptionHandler exp) {
        super(uri, encoding, exp);
    }

    @Override
    protected String contentType() {
        // Content type for the mcpack format; it must stay paired with McpackProcessor below.
        return "application/baidu.mcpack-rpc";
    }

    @Override
    protected JsonElement deserialize(byte[] data) throws ParseErrorException {
        // Mcpack failures arrive as McpackParseErrorException, a subtype of ParseErrorException.
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(JsonElement data) throws ParseErrorException {
        return processor.serialize(encoding, data);
    }
    
    /**
     * One stateless processor shared across all instances.
     */
    static final Processor processor = new McpackProcessor();
}
