/*
 * Binds the header row of the record page, which has five tappable areas that open
 * MyCollectionActivity, MyDrawListActivity, MyAttentionActivity, MyPublicUpPhotoActivity and
 * RecentViewActivity. Each handler first reads the account id from the UserInfoUtil singleton. If
 * that id is empty, the handler opens LoginActivity and returns without opening its target screen.
 * The bound RecordHeadBean is never read, so the row looks the same for every item.
 */
package com.galmelix.client.main.adapter.multiitem.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.main.model.record.RecordHeadBean;
import com.galmelix.client.mine.myattention.ui.MyAttentionActivity;
import com.galmelix.client.mine.mycollection.ui.MyCollectionActivity;
import com.galmelix.client.mine.mydrawlist.ui.MyDrawListActivity;
import com.galmelix.client.mine.mygallery.RecentViewActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeRecordHeadItemView extends MultiItemView<RecordHeadBean> {
    /**
     * Context taken at construction and used by all five click handlers to start activities.
     */
    private Context mContext;

    public HomeRecordHeadItemView(Context context) {
        this.mContext = context;
    }

    /**
     * The login check runs when a tap happens, not when the row is bound, so a user who logs in
     * after binding reaches the target screen without the row being bound again.
     */
    @Override
    public void onBindViewHolder(MultiViewHolder viewHolder, RecordHeadBean item, int position) {
        viewHolder.setOnClickListener(R.id.record_my_favorite_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                    LoginActivity.startActivity(mContext,"");
                    return;
                }
                MyCollectionActivity.launch(mContext);
            }
        });

        viewHolder.setOnClickListener(R.id.record_my_upload_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                    // Same login gate as the other areas, except that this one passes "need" to
                    // LoginActivity where the other four pass an empty string.
                    LoginActivity.startActivity(mContext,"need");
                    return;
                }
                MyDrawListActivity.launch(mContext);
            }
        });
        viewHolder.setOnClickListener(R.id.record_my_follow_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(mContext, "");
                    return;
                }
                MyAttentionActivity.launch(mContext);
            }
        });
        viewHolder.setOnClickListener(R.id.record_my_push_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                    LoginActivity.startActivity(mContext,"");
                    return;
                }
                // This is the only launch that takes an extra argument, the constant 1.
                MyPublicUpPhotoActivity.launch(mContext, 1);
            }
        });

        viewHolder.setOnClickListener(R.id.record_my_recently_viewed_area, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
                    LoginActivity.startActivity(mContext,"");
                    return;
                }
                RecentViewActivity.startRecentViewActivity(mContext);
            }
        });
    }
    /**
     * The inflated layout must contain all five record_my_*_area ids that onBindViewHolder
     * attaches listeners to.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_record_header_view;
    }
}
