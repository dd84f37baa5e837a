/*
 * Parse failure raised when McpackProcessor wraps a McpackException.
 */
package com.baidu.rpc.exception;

public class McpackParseErrorException extends ParseErrorException {

	public McpackParseErrorException() {
		super();
	}

	public McpackParseErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public McpackParseErrorException(String message) {
		super(message);
	}

	public McpackParseErrorException(Throwable cause) {
		super(cause);
	}

	@Override
	public int errorCode() {
		// This fixed code replaces the inherited one, so callers can tell mcpack decoding failures
		// apart.
		return -32701;
	}
	
	private static final long serialVersionUID = -8644009275799989081L;
}
