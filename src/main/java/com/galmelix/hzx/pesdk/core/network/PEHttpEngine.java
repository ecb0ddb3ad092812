/*
 * Its private constructor allows instances only from inside the class, and its nested Builder is
 * empty.
 */
package com.galmelix.hzx.pesdk.core.network;

public class PEHttpEngine {

    private static PEHttpEngine mHttpEngine;


    private PEHttpEngine() {

    }

    public static class Builder {


    }
}
