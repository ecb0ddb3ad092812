/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.galmelix.client.main.model;

public class CacheModel {
}
