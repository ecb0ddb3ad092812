/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.galmelix.client.main.service;

public class test {
}
