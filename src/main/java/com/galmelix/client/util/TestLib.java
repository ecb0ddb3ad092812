package com.galmelix.client.util;

public class TestLib {

    static {
        // Runs once on class load; a missing library fails initialization.
        System.loadLibrary("testLib");
    }

    // Implemented in the native "testLib" library
    public static native boolean checkSignature(Object obj);

}
