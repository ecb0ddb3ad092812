/*
 * Shows message titles in a list via BaseSimpleAdapter, using item_message_center rows that hold a
 * single text view. Tapping the text reports the view, the MessageList item and its position to an
 * optional listener.
 */
package com.galmelix.client.adapter.other;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.MessageList;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;

public class MessageCenterAdapter extends BaseSimpleAdapter<MessageList> {
    /**
     * Read at click time, so it can be set before or after rows are bound; while it is null, taps
     * do nothing.
     */
    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public MessageCenterAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected BaseHolder<MessageList> getHolder() {
        return new BaseHolder<MessageList>() {

            private TextView tvMessage;

            @Override
            public void bindViews(View view) {
                tvMessage = (TextView) view.findViewById(R.id.tv_message_show);
            }

            @Override
            public void bindData(final MessageList item, final int position) {
                tvMessage.setText(item.title);
                // Rebound on every bindData so a reused row reports its current item and position,
                // not those of an earlier item.
                tvMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemClickLitener) {
                            onItemClickLitener.onItemClick(v, item, position);
                        }
                    }
                });
            }

        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_message_center;
    }

    /**
     * Callback for message taps, given the tapped view, the bound item and its list position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View viewClicked, MessageList model, int position);
    }
}
