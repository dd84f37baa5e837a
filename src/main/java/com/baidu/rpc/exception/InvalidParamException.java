/*
 * JSON-RPC error -32602, which SimpleCalculator throws when to is less than from;
 * HandlerFactoryTest expects the handler to answer it with status 500.
 */
package com.baidu.rpc.exception;

public class InvalidParamException extends JsonRpcException {

	public InvalidParamException() {
		super();
	}

	public InvalidParamException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidParamException(String message) {
		super(message);
	}

	public InvalidParamException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32602;
	}
	
	private static final long serialVersionUID = 2349177730556438017L;
}
