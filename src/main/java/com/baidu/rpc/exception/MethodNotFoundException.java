/*
 * JSON-RPC error -32601; HandlerFactoryTest expects it, with status 404, when the service
 * interface has no method of the requested name.
 */
package com.baidu.rpc.exception;

public class MethodNotFoundException extends JsonRpcException {

	public MethodNotFoundException() {
		super();
	}

	public MethodNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public MethodNotFoundException(String message) {
		super(message);
	}

	public MethodNotFoundException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32601;
	}
	
	private static final long serialVersionUID = -6285317924019512370L;
}
