/*
 * JSON-RPC error -32700, thrown by the client's serialize and deserialize, and sent, per
 * HandlerFactoryTest, for bodies the legacy handler cannot decode.
 */
package com.baidu.rpc.exception;

public class ParseErrorException extends JsonRpcException {

	public ParseErrorException() {
		super();
	}

	public ParseErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParseErrorException(String message) {
		super(message);
	}

	public ParseErrorException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		return -32700;
	}
	
	private static final long serialVersionUID = -3167384622475917113L;
}
