/*
 * Feeds a ListView with chat messages and picks one of four row layouts for each. The choice
 * depends on whether the sender is the signed-in user and whether the message is a picture.
 * setMessages copies the given list and refreshes. getItemViewType classifies each position.
 * getView inflates the matching layout only when no row is handed in, then rebinds the avatar and
 * either the picture or the text on every call.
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
import com.galmelix.client.bean.newbean.IGalleryChatMsgBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryApi;

/**
 * The conversation of IGalleryChatActivity: one row per message, the signed-in user's own messages (sender id
 * = the user's id) on the "mine" rows, the other user's on the "other" rows. A message of type "2" is a picture
 * (shown from its small image), any other type is text.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Row kinds double as view-type numbers, so they must stay within 0 to getViewTypeCount()-1,
     * here 0 to 3, for the ListView's recycler.
     */
    private static final int MINE_TEXT = 0, OTHER_TEXT = 1, MINE_IMAGE = 2, OTHER_IMAGE = 3;

    private final Context context;
    private final String myId;
    private final List<IGalleryChatMsgBean> messages = new ArrayList<IGalleryChatMsgBean>();

    public ChatAdapter(Context context) {
        this.context = context;
        // The user id is read once, here, so the adapter keeps the id of whoever was signed in
        // when it was built.
        this.myId = GalleryApi.getInstance().getUserId();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another call; null leaves the chat empty.
     */
    public void setMessages(List<IGalleryChatMsgBean> messages) {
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
    public IGalleryChatMsgBean getItem(int position) {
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
        IGalleryChatMsgBean item = getItem(position);
        // Example: with myId "42", a message with sender id "42" and type "2" gives MINE_IMAGE
        // (2), while sender "9" with type "1" gives OTHER_TEXT (1).
        boolean mine = myId.equals(item.getSenderId());
        if ("2".equals(item.getType())) {
            return mine ? MINE_IMAGE : OTHER_IMAGE;
        }
        return mine ? MINE_TEXT : OTHER_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled row always comes from the same view type, so the layout inflated here still
        // fits when it is reused.
        if (convertView == null) {
            int layout = viewType == MINE_TEXT ? R.layout.list_item_chat_mine_text
                    : viewType == OTHER_TEXT ? R.layout.list_item_chat_other_text
                    : viewType == MINE_IMAGE ? R.layout.list_item_chat_mine_img
                    : R.layout.list_item_chat_other_img;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            // The send indicator is hidden once, at inflation; a layout without it returns null
            // and is skipped.
            View sending = convertView.findViewById(R.id.sendIv);
            if (sending != null) {
                sending.setVisibility(View.GONE);
            }
        }
        IGalleryChatMsgBean item = getItem(position);
        CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(item.getSenderImg())
                .display((ImageView) convertView.findViewById(R.id.userIv));
        if (viewType == MINE_IMAGE || viewType == OTHER_IMAGE) {
            CommonImageLoader.getLoader(context).placeholder(R.drawable.muti_default_pic).load(item.getImgSmall())
                    .display((ImageView) convertView.findViewById(R.id.msgIv));
        } else {
            ((TextView) convertView.findViewById(R.id.textTv)).setText(item.getContent());
        }
        return convertView;
    }
}
