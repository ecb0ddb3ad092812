/*
 * Declares an empty class with no fields or methods.
 */
package com.galmelix.client.art;

public class Test {
}
