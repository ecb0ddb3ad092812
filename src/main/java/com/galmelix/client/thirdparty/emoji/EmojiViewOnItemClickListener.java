/*
 * Callback for a tapped picker cell, receiving its view, flat index, text and icon id.
 */
package com.galmelix.client.thirdparty.emoji;

import android.view.View;

public interface EmojiViewOnItemClickListener {
    public void onItemClick(View view, int position,String text, int icon);
}
