package com.norrenia.core.exception;

/**
 * A failed portal call: the server's error message (or the network failure), with the error code
 * the server sent (the HTTP status when the body had none; 0 for network failures).
 */
public class ApiException extends Exception {
    /**
     * Stays 0 when the message-only or cause-only constructor is used.
     */
    private int code;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        // The message is taken from the cause and is null when the cause has none.
        super(cause.getMessage(), cause);
    }

    public int getCode() {
        return code;
    }
}
