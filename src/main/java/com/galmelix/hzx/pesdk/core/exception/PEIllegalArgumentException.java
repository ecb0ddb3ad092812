package com.galmelix.hzx.pesdk.core.exception;

/**
 * Thrown when the SDK is handed an argument it cannot work with (null context, empty title, ...).
 */
public class PEIllegalArgumentException extends IllegalArgumentException {
    public PEIllegalArgumentException(String message) {
        super(message);
    }
}
