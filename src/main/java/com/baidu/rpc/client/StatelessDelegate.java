/*
 * Lets one configured proxy serve many threads by cloning it on every call and running the call on
 * that fresh copy.
 */
package com.baidu.rpc.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * StatelessDelegate supports thread safe client proxy.
 * 
 */
public class StatelessDelegate implements InvocationHandler {

    public StatelessDelegate(RpcProxyBase proxy) {
        rpcProxy = proxy;
    }

    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        return ((RpcProxyBase)rpcProxy.clone()).invoke(proxy, method, args);
    }

    /**
     * Template only; it is never invoked directly.
     */
    RpcProxyBase rpcProxy;
}
