/*
 * Feeds a ListView with private letters and picks one of four row layouts for each. The choice
 * depends on whether the letter's u_id is the signed-in account's id and whether its type is "2".
 * setMessages copies the given list and refreshes. getItemViewType classifies each position.
 * getView inflates the matching layout only for a new row, then rebinds the avatar from image and
 * uses title as either a picture address or text.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.MessageList;
import com.galmelix.client.dao.ServerDao;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of the old private-letter screens (ChatActivity, PrivateLetterActivity): one row per letter,
 * the signed-in user's own letters on the "mine" rows, the other user's on the "other" rows. A letter of type "2"
 * is a picture (its title is the picture's address), any other type is text.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private static final int MINE_TEXT = 0, OTHER_TEXT = 1, MINE_IMAGE = 2, OTHER_IMAGE = 3;

    private final Context context;
    private final String myId;
    private final List<MessageList> messages = new ArrayList<MessageList>();

    public ChatMessageAdapter(Context context) {
        this.context = context;
        // The account id comes from ServerDao once, when the adapter is built.
        this.myId = new ServerDao(context).getAccountid();
    }

    /**
     * Replaces the rows with a copy of the given list; null empties the conversation.
     */
    public void setMessages(List<MessageList> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageList getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        MessageList item = getItem(position);
        // Example: with account id "7", a letter with u_id "7" and type "2" is MINE_IMAGE (2), and
        // one with u_id "9" and type "1" is OTHER_TEXT (1).
        boolean mine = myId.equals(item.u_id);
        if ("2".equals(item.type)) {
            return mine ? MINE_IMAGE : OTHER_IMAGE;
        }
        return mine ? MINE_TEXT : OTHER_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Recycled rows come back only for the same view type, so the layout chosen at inflation
        // keeps matching.
        if (convertView == null) {
            int layout = viewType == MINE_TEXT ? R.layout.list_item_chat_mine_text
                    : viewType == OTHER_TEXT ? R.layout.list_item_chat_other_text
                    : viewType == MINE_IMAGE ? R.layout.list_item_chat_mine_img
                    : R.layout.list_item_chat_other_img;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            View sending = convertView.findViewById(R.id.sendIv);
            if (sending != null) {
                sending.setVisibility(View.GONE);
            }
        }
        MessageList item = getItem(position);
        CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(item.image)
                .display((ImageView) convertView.findViewById(R.id.userIv));
        if (viewType == MINE_IMAGE || viewType == OTHER_IMAGE) {
            // For picture letters, title holds the picture's address, so one field feeds the image
            // loader here and the text view below.
            CommonImageLoader.getLoader(context).placeholder(R.drawable.muti_default_pic).load(item.title)
                    .display((ImageView) convertView.findViewById(R.id.msgIv));
        } else {
            ((TextView) convertView.findViewById(R.id.textTv)).setText(item.title);
        }
        return convertView;
    }
}
