/*
 * Empty class in the view package, with no fields or methods.
 */
package com.galmelix.client.art.view;

public class Test {
}
