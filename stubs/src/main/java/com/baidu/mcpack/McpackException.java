/*
 * Stand-in for the mcpack library, which no registry serves.
 */
package com.baidu.mcpack;

public class McpackException extends Exception {

    public McpackException(String message) {
        super(message);
    }

    public McpackException(Throwable cause) {
        super(cause);
    }

    private static final long serialVersionUID = 1L;
}
