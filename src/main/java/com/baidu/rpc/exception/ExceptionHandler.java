/*
 * The two methods carry only the code and the message across the wire, so a cause is lost. A code
 * from the switch comes back as the class whose errorCode() gives it. Every other code,
 * ServerErrorException's own -32000 included, comes back as ServerErrorException.
 */
package com.baidu.rpc.exception;

import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonObject;
import com.baidu.gson.JsonPrimitive;

/**
 * Turns a JsonRpcException into a JSON-RPC 2.0 error object, and an error object back into the
 * exception of its code.
 */
public class ExceptionHandler {

	public JsonObject serialize(JsonRpcException e) {
		JsonObject error = new JsonObject();
		error.addProperty("code", e.errorCode());
		error.addProperty("message", e.getMessage());
		return error;
	}

	public JsonRpcException deserialize(JsonElement error) {
		JsonObject object = error.getAsJsonObject();
		JsonElement m = object.get("message");
		// A missing or non-primitive message gives an exception with a null message instead of
		// failing.
		String message = m instanceof JsonPrimitive ? m.getAsString() : null;
		switch (object.get("code").getAsInt()) {
		case -32700:
			return new ParseErrorException(message);
		case -32701:
			return new McpackParseErrorException(message);
		case -32600:
			return new InvalidRequestException(message);
		case -32601:
			return new MethodNotFoundException(message);
		case -32602:
			return new InvalidParamException(message);
		case -32603:
			return new InternalErrorException(message);
		default:
			return new ServerErrorException(message);
		}
	}
}
