/*
 * Answers one RPC call whose wire format is chosen by a subclass, dispatching a JSON-RPC 2.0
 * request to a public method by reflection. service decodes the bytes with the subclass's
 * deserialize, parse checks the version and extracts method, params and id, invoke matches the
 * method by name and converts arguments and result with the shared Gson, and make_res wraps either
 * a result or an error. Error responses also set statusCode on the same RpcRequest. The encoded
 * reply is stored in its response field.
 */
package com.baidu.rpc.server;

import com.baidu.gson.Gson;
import com.baidu.gson.GsonBuilder;
import com.baidu.gson.JsonArray;
import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonNull;
import com.baidu.gson.JsonObject;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.InternalErrorException;
import com.baidu.rpc.exception.InvalidParamException;
import com.baidu.rpc.exception.InvalidRequestException;
import com.baidu.rpc.exception.JsonRpcException;
import com.baidu.rpc.exception.MethodNotFoundException;
import com.baidu.rpc.exception.ParseErrorException;
import com.baidu.rpc.exception.ServerErrorException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract public class JsonRpcHandlerBase implements RpcHandler {
    /**
     * Obtained per runtime class, so each concrete handler logs under its own name.
     */
    protected final Log log = LogFactory.getLog(this.getClass());

    /**
     * Shared by every handler; it keeps null fields, leaves HTML characters unescaped and permits
     * NaN and Infinity.
     */
    final static Gson gson = new GsonBuilder().serializeNulls()
         .disableHtmlEscaping()
        .serializeSpecialFloatingPointValues()
        .create();
    /**
     * Turns a JsonRpcException into the JSON value placed under "error".
     */
    final static ExceptionHandler exp = new ExceptionHandler();
    
    protected JsonElement invoke(Class<?> objClass, Object obj, String methodname, JsonArray args)
    throws JsonRpcException {

        // The first public method whose name matches is used, including inherited ones; getMethods
        // has no defined order, so overloads are not told apart.
        for (Method ms : objClass.getMethods()) {
            if (ms.getName().equals(methodname)) {
                Type[] argtype = ms.getGenericParameterTypes();
                // Arity is checked only against that first match; for example two params sent to a
                // one-argument method fail here without trying other overloads.
                if (argtype.length != args.size())
                    throw new InvalidParamException();
                Object[] arg_obj = new Object[args.size()];
                Iterator<JsonElement> e = args.iterator();
                // The iterator advances in step with i, so element i is converted to the declared
                // generic type of parameter i.
                for (int i = 0; i < args.size(); i++)
                    arg_obj[i] = gson.fromJson(e.next(), argtype[i]);
                Object res;
                try {
                    res = ms.invoke(obj, arg_obj);
                } catch (IllegalArgumentException e1) {
                    // The reflective argument rejection is reported as invalid params.
                    throw new InvalidParamException(e1);
                } catch (IllegalAccessException e1) {
                    throw new InvalidRequestException(e1);
                } catch (InvocationTargetException e1) {
                    // Exceptions thrown inside the target method arrive wrapped; an RPC exception
                    // is rethrown so its own code survives, anything else becomes a server error.
                    Throwable e2 = e1.getTargetException();
                    if (e2 instanceof JsonRpcException)
                        throw (JsonRpcException) e2;
                    throw new ServerErrorException(e2);
                }
                // A void method yields null here rather than a JSON value.
                if (ms.getReturnType() == void.class){return null;}
                return gson.toJsonElement(res, ms.getGenericReturnType());
            }
        }
        // Reached only when no public method has the requested name.
        throw new MethodNotFoundException();
    }
    
    abstract protected JsonElement deserialize(String encoding, byte[] data) throws ParseErrorException;
    abstract protected byte[] serialize(String encoding, JsonElement obj) throws ParseErrorException;
    
    @Override
    public void service(RpcRequest parameterObject) throws JsonRpcException{

        JsonElement jreq;
        try {
            // A decoding failure still produces a reply, built with a null id, and skips parsing.
            jreq = deserialize(parameterObject.encoding, parameterObject.request);     
        } catch (ParseErrorException e) {
            parameterObject.response = serialize(parameterObject.encoding, make_res(parameterObject, null, e, null));
            return;
        }

        JsonElement res = parse(parameterObject, jreq);

        parameterObject.response = serialize(parameterObject.encoding, res);
    }
    
    protected JsonElement parse(RpcRequest parameterObject, JsonElement json) {
        Class<?> objClass = parameterObject.service;
        Object obj = parameterObject.actor;

        try {
            JsonObject request = json.getAsJsonObject();
            // A missing "jsonrpc" member makes get return null, and the resulting exception is
            // caught below as an invalid request.
            if (!request.get("jsonrpc").getAsString().equals("2.0"))
                    throw new InvalidRequestException();   
            
            String method = request.get("method").getAsString();
            // Params must be an array; a named-parameter object fails the cast and becomes an
            // invalid request.
            JsonArray params = request.get("params").getAsJsonArray();
            // May be null when the request has no id.
            JsonElement id = request.get("id");

            try {
                JsonElement result = invoke(objClass, obj, method, params);
                return make_res(parameterObject, result, null, id);
            } catch (JsonRpcException e) {
                log.warn(e);
                // Errors from invoke are answered with a null id, not the request's id.
                return make_res(parameterObject, null, e, null);
            }
            
        } catch (Exception e) {
            log.warn(e);
            // Any other failure, such as a non-object request or a Gson conversion error during
            // argument binding, is reported as an invalid request.
            return make_res(parameterObject, null, new InvalidRequestException(), null);
        }
    }
    
    protected JsonElement make_res(RpcRequest parameterObject, JsonElement result, JsonRpcException error, JsonElement id){

        // A success needs a result and an id; any other mix, for example a result with a null id,
        // falls to the last branch.
        if (result != null && error == null && id != null) {
            JsonObject res = new JsonObject();
            res.addProperty("jsonrpc", "2.0");
            res.add("result", result);
            res.add("id", id);
            return res;                
        } else if (result == null && error != null && id == null) {
            JsonObject res = new JsonObject();
            res.addProperty("jsonrpc", "2.0");
            res.add("error", exp.serialize(error));
            res.add("id", new JsonNull());
            // map JSON-RPC error codes to HTTP status codes
            int code = error.errorCode();
            // Invalid request gives 400, method not found gives 404, and every other code, parse
            // errors included, gives 500; successes leave statusCode untouched.
            if (code == -32600) parameterObject.statusCode = 400;
            else if (code == -32601) parameterObject.statusCode = 404;
            else parameterObject.statusCode = 500;
            return res;
        } else {
            // The recursive call has only an error set, so it takes the error branch and stops
            // after one level.
            return make_res(parameterObject, null, new InternalErrorException(), null);
        }
    }
}
