/*
 * JSON-RPC error -32603, which ExceptionHandler turns back into this class; each constructor only
 * hands message and cause on to JsonRpcException.
 */
package com.baidu.rpc.exception;

public class InternalErrorException extends JsonRpcException {

	public InternalErrorException() {
		super();
	}

	public InternalErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public InternalErrorException(String message) {
		super(message);
	}

	public InternalErrorException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32603;
	}
	
	private static final long serialVersionUID = -1028530145572270651L;
}
