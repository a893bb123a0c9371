package com.milatro.exception;

/**
 * Thrown when the client is used before it is set up (no MilatroClient, no screen capture).
 */
public class MilatroException extends RuntimeException {
    public MilatroException(String message) {
        super(message);
    }
}
