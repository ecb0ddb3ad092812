/*
 * Detail screen that adds nothing of its own; all behaviour comes from ArtBaseDetailActivity.
 */
package com.galmelix.client.art.view.ui;

public class ArtDrawDetailActivity extends ArtBaseDetailActivity {
}
