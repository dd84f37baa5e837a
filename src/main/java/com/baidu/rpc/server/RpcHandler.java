/*
 * Processes one request, writing its reply into the given RpcRequest.
 */
package com.baidu.rpc.server;

import com.baidu.rpc.exception.JsonRpcException;

public interface RpcHandler {
    
    public void service(RpcRequest parameterObject) throws JsonRpcException;
}
