/*
 * Serves a JSON-RPC 2.0 call held in an RpcRequest. Subclasses supply the byte/JSON conversion.
 * service decodes the bytes, then parse validates the envelope and turns named params into
 * positional ones. invoke then calls the matching public method of the service class on the actor
 * via reflection. make_res builds the response object and, on errors, sets the HTTP status on the
 * same RpcRequest, which service then fills with the serialized reply.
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
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class JsonRpcHandlerBase implements RpcHandler {
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Keeps null fields in output and allows NaN and infinities, so any result value can be
	 * written.
	 */
	static final Gson gson = new GsonBuilder().serializeNulls()
			.disableHtmlEscaping().serializeSpecialFloatingPointValues()
			.create();

	static final ExceptionHandler exp = new ExceptionHandler();

	protected JsonElement invoke(final Class<?> objClass, final Object obj,
			String methodname, final JsonArray args) throws JsonRpcException {

		// getMethods includes inherited public methods; the first one whose name matches is used,
		// so an overload with a different arity is never tried.
		for (Method ms : objClass.getMethods()) {

			if (ms.getName().equals(methodname)) {

				Type[] argtype = ms.getGenericParameterTypes();

				// For example, a method taking (int, String) called with params [1] fails here
				// with an invalid-params error.
				if (argtype.length != args.size()) {
					throw new InvalidParamException();
				}
				Object[] arg_obj = new Object[args.size()];
				Iterator<JsonElement> argIt = args.iterator();
				for (int i = 0; i < args.size(); i++) {
					// Uses the generic parameter type, so a List<Foo> argument is built with Foo
					// elements.
					arg_obj[i] = gson.fromJson(argIt.next(), argtype[i]);
				}
				Object res = null;
				try {
					res = ms.invoke(obj, arg_obj);
				} catch (IllegalArgumentException ex) {
					throw new InvalidParamException(ex);
				} catch (IllegalAccessException ex) {
					throw new InvalidRequestException(ex);
				} catch (InvocationTargetException ex) {
					// Exceptions thrown by the service method arrive wrapped; JSON-RPC errors pass
					// through unchanged, anything else becomes a server error.
					Throwable e = ex.getTargetException();
					if (e instanceof JsonRpcException) {
						throw ((JsonRpcException) e);
					}
					throw new ServerErrorException(e);
				}

				if (ms.getReturnType() == void.class) {
					return null;
				} else {
					return gson.toJsonElement(res, ms.getGenericReturnType());
				}
			}
		}
		throw new MethodNotFoundException();
	}

	protected abstract JsonElement deserialize(String encoding, byte[] data)
			throws ParseErrorException;

	protected abstract byte[] serialize(String encoding, JsonElement jres)
			throws ParseErrorException;

	public void service(RpcRequest parameterObject) throws JsonRpcException {
		JsonElement jreq = null;
		try {
			jreq = deserialize(parameterObject.encoding,
					parameterObject.request);
		} catch (ParseErrorException e) {
			// A decode failure skips parse entirely and writes an error reply with a null id.
			parameterObject.response = serialize(parameterObject.encoding,
					make_res(parameterObject, null, e, null));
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

			// A missing "jsonrpc", "method" or "params" member yields null here, and the resulting
			// exception ends in the outer catch as an invalid-request reply.
			if (!request.get("jsonrpc").getAsString().equals("2.0")) {
				throw new InvalidRequestException();
			}

			String method = request.get("method").getAsString();

			JsonArray params = null;
			// Named params are flattened to positional order by the object's entry iteration;
			// names are not matched against parameter names.
			if (!(request.get("params") instanceof JsonArray)) {
				params = new JsonArray();
				for (Map.Entry<String, JsonElement> v : request.get("params")
						.getAsJsonObject().entrySet()) {
					params.add(v.getValue());
				}
			} else
				params = request.get("params").getAsJsonArray();
			JsonElement id = request.get("id");
			try {
				JsonElement result = invoke(objClass, obj, method, params);
				return make_res(parameterObject, result, null, id);
			} catch (JsonRpcException e) {

				log.warn(e);

				// Error replies are built with a null id even when the request carried one.
				return make_res(parameterObject, null, e, null);
			}
		} catch (Exception e) {

			log.warn(e);
		}

		return make_res(parameterObject, null, new InvalidRequestException(),
				null);
	}

	/**
	 * Only two input shapes are accepted: a result with an id and no error, or an error with
	 * neither result nor id. Any other mix recurses once with an InternalErrorException, which
	 * matches the error shape and so ends the recursion.
	 */
	protected JsonElement make_res(RpcRequest parameterObject,
			JsonElement result, JsonRpcException error, JsonElement id) {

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
			// invalid request -> 400, method not found -> 404, anything else -> 500
			int code = error.errorCode();
			if (code == -32600)
				parameterObject.statusCode = 400;
			else if (code == -32601)
				parameterObject.statusCode = 404;
			else
				parameterObject.statusCode = 500;
			return res;
		} else {

			return make_res(parameterObject, null, new InternalErrorException(),
					null);
		}
	}
}
