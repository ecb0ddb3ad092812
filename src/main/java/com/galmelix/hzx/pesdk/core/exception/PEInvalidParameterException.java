package com.galmelix.hzx.pesdk.core.exception;

/**
 * Thrown when a bitmap handed to the SDK cache is null or already recycled.
 */
public class PEInvalidParameterException extends IllegalArgumentException {
    public PEInvalidParameterException() {
        super("Bitmap can not be null or recycled");
    }
}
