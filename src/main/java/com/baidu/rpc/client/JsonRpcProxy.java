/*
 * Binds the shared client proxy base to JSON: requests are labelled with the JSON-RPC content
 * type, and both conversion hooks pass the inherited encoding to one JsonProcessor, so format or
 * charset failures reach callers as ParseErrorException.
 */
package com.baidu.rpc.client;

import com.baidu.gson.JsonElement;
import com.baidu.rpc.JsonProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.ParseErrorException;

/**
 * JsonRpcProxy is a client proxy class of jsonrpc. It implements InvocationHandler of Java Dynamic Proxy.
 * 
 */
public class JsonRpcProxy extends RpcProxyBase implements Cloneable {

    public JsonRpcProxy(String uri, String encoding, ExceptionHandler exp) {
        super(uri, encoding, exp);
    }

    @Override
    protected String contentType() {
        return "application/baidu.json-rpc";
    }

    @Override
    protected JsonElement deserialize(byte[] data) throws ParseErrorException {
        return processor.deserialize(encoding, data);
    }

    @Override
    protected byte[] serialize(JsonElement data) throws ParseErrorException {
        return processor.serialize(encoding, data);
    }
    
    /**
     * Shared by all instances and their clones, since JsonProcessor has no instance fields.
     */
    static final Processor processor = new JsonProcessor();
}
