/*
 * JSON-RPC error -32600; HandlerFactoryTest expects it, with status 400, for a request whose
 * jsonrpc is not 2.0 or that names no method.
 */
package com.baidu.rpc.exception;

public class InvalidRequestException extends JsonRpcException {

	public InvalidRequestException() {
		super();
	}

	public InvalidRequestException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidRequestException(String message) {
		super(message);
	}

	public InvalidRequestException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32600;
	}
	
	private static final long serialVersionUID = 4720383620861416281L;
}
