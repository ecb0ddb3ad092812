/*
 * Declares an empty public class with no declared members.
 */
package com.galmelix.client.art.service;

public class test {
}
