package com.baidu.rpc.server;

/**
 * One call as the caller's HTTP code hands it to an RpcHandler: the body in, the reply out.
 */
public class RpcRequest {

    /** The charset of the request body; the reply is written in it too. */
    public String encoding;
    public byte[] request;
    public byte[] response;
    /** 200, or 400, 404 or 500 when the reply is an error. */
    public int statusCode = 200;
    /** The interface whose methods may be called, and the object that serves it. */
    public Class<?> service;
    public Object actor;
}
