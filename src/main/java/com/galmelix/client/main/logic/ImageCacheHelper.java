/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package com.galmelix.client.main.logic;

public class ImageCacheHelper {
}
