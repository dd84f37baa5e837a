/*
 * Picks the protocol handler for a request's content type from three shared instances. A lookup
 * miss, including a null type since HashMap accepts null keys, returns the legacy mcpack handler,
 * so every call gets a handler.
 */
package com.baidu.rpc.server;

import java.util.HashMap;
import java.util.Map;

public class HandlerFactory {
    
    final static RpcHandler json = new JsonRpcHandler();
    final static RpcHandler mcpack = new McpackRpcHandler();
    final static RpcHandler mcpackLegacy = new McpackLegacyRpcHandler();
    /**
     * Filled once in the static block and only read afterwards.
     */
    final static Map<String, RpcHandler> handlerMap = new HashMap<String, RpcHandler>();
    static {
        handlerMap.put("application/baidu.json-rpc", json);
        handlerMap.put("application/baidu.mcpacklegacy-rpc", mcpackLegacy);
        handlerMap.put("application/baidu.mcpack-rpc", mcpack);
    }
    
    public RpcHandler getProtocolHandler(String type) {
        RpcHandler handler = handlerMap.get(type);
        if(handler != null) return handler;
        // unknown content types fall back to the legacy mcpack handler
        return mcpackLegacy;
    }
}
