/*
 * Declares an empty utility class with no fields or methods.
 */
package com.galmelix.client.jpush;

public class JPushUtil {

}
