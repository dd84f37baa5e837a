package com.baidu.rpc.exception;

/**
 * A JSON-RPC 2.0 error; errorCode() is the code the error object carries.
 */
public abstract class JsonRpcException extends Exception {

	public JsonRpcException() {
		super();
	}

	public JsonRpcException(String message, Throwable cause) {
		super(message, cause);
	}

	public JsonRpcException(String message) {
		super(message);
	}

	public JsonRpcException(Throwable cause) {
		super(cause);
	}

	public abstract int errorCode();
	
	private static final long serialVersionUID = 5137645123287745128L;
}
