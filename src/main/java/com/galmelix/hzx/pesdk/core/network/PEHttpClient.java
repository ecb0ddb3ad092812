/*
 * Declares an empty public class with no fields or methods.
 */
package com.galmelix.hzx.pesdk.core.network;

public class PEHttpClient {
}
