package com.milatro.exception;

/**
 * An error reported to a listener: the server's "r" code, or a negative code for a client-side failure, with its
 * message.
 */
public class MilatroError {
    public int code;
    public String message = "";

    public MilatroError() {
    }

    public MilatroError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
