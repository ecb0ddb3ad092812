/*
 * Holds SelectImageView, an empty class that declares no members.
 */
package com.galmelix.client.drawinglist.view;

public class SelectImageView {
}
