/*
 * Lists the current user's comments through BaseSimpleAdapter. The base class inflates
 * item_comment_my rows and gets a holder from getHolder, which binds its views once and then fills
 * them for each CommentMy item. Only the title text is clickable, and a tap goes to a listener set
 * from outside, reporting the view, the item and its position.
 */
package com.galmelix.client.adapter.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CommentMy;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class CommentMyAdapter extends BaseSimpleAdapter<CommentMy> {
    /**
     * Optional; while it is null, title taps do nothing.
     */
    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public CommentMyAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected BaseHolder<CommentMy> getHolder() {
        // Each call builds a new anonymous holder that keeps its own view references.
        return new BaseHolder<CommentMy>() {
            private TextView tvName, tvTime, tvContent, tvTitle;
            private View parentView;
            private ImageView igvShow;

            @Override
            public void bindViews(View view) {
                this.parentView = view;
                igvShow = (ImageView) view.findViewById(R.id.iv_user_photo);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvTime = (TextView) view.findViewById(R.id.tvTime);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            }

            @Override
            public void bindData(final CommentMy item, final int position) {
                // context comes from BaseSimpleAdapter; the default user image is the placeholder
                // during loading.
                CommonImageLoader
                        .getLoader(context)
                        .placeholder(R.mipmap.default_user_img)
                        .load(item.image)
                        .displayCircleImage(igvShow);

                tvName.setText(item.u_name);
                // created_at is shown as month, day, hour and minute only, with no year or
                // seconds.
                tvTime.setText(TimeUtil.getSimpleDate(item.created_at, "MM-dd HH:mm"));
                tvContent.setText(item.content);
                // Two leading spaces pad the title inside the row.
                tvTitle.setText("  " + item.title);

                // Set on every bind so the listener captures the current item and position;
                // onItemClickLitener is read at click time, so a setter call made after binding
                // still applies.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickLitener != null) {
                            onItemClickLitener.onItemClick(view, item, position);
                        }
                    }
                });
            }

        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_comment_my;
    }

    /**
     * Callback for title taps, given the tapped view, the bound item and its list position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View viewClicked, CommentMy model, int position);
    }
}
