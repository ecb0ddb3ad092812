package com.galmelix.hzx.pesdk.core.exception;

/**
 * Thrown by PESdk.init when the authorization does not pass the SDK's check.
 */
public class PEVerificationException extends RuntimeException {
    public PEVerificationException() {
        super("PESdk verification failed");
    }
}
