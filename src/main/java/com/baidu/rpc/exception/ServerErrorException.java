/*
 * JSON-RPC error -32000, which ExceptionHandler gives for every code it does not list;
 * HandlerFactoryTest expects it when the service throws a plain runtime exception.
 */
package com.baidu.rpc.exception;

public class ServerErrorException extends JsonRpcException {

	public ServerErrorException() {
		super();
	}

	public ServerErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServerErrorException(String message) {
		super(message);
	}

	public ServerErrorException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32000;
	}
	
	private static final long serialVersionUID = 7583311942853616644L;
}
