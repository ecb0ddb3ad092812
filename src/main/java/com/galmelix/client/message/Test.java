/*
 * Declares a class with no fields or methods.
 */
package com.galmelix.client.message;

public class Test {

}
