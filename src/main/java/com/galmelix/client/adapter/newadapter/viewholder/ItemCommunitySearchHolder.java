/*
 * Shows the search bar row on the community page with a search field and a more button. Both click
 * listeners are wired once in the constructor, since the row has no per-item data and no bind
 * method. The search field opens topic search. The more button builds a pop-up menu each time it
 * is tapped; each of its two entries opens a screen and then closes the menu.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityListActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryMyPublishTopicActivity;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
import com.galmelix.client.thirdparty.view.dialog.CustomPopWindow;

/**
 * 社区搜索布局
 */
public class ItemCommunitySearchHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for inflating the pop-up and launching screens after construction; the search click
     * casts it to Activity.
     */
    private Context context;
    private TextView searchView ;

    public ItemCommunitySearchHolder(final Context context, View view) {
        super(view);
        this.context = context ;
        searchView = (TextView) view.findViewById(R.id.search_condition_tv);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IGalleryCommunityTopicSearchActivtiy.launch((Activity)context);
            }
        });

        view.findViewById(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });

    }

    /**
     * 显示弹窗
     */
    private void showPopWindow(View anchorView) {
        // Inflated with no parent because the pop-up window, not a view group, hosts this content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_community_right_pop_window_layout, null);
        TextView myPublishTopicText = (TextView) contentView.findViewById(R.id.tv_my_publish_topic);
        TextView myFavCommunityText = (TextView) contentView.findViewById(R.id.tv_my_fav_community);
        // The window is built focusable and touchable outside, then shown under the anchor with no
        // horizontal shift and 10 pixels down. It is final so the item listeners below can close
        // this same window.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(contentView)
                .setFocusable(true).setOutsideTouchable(true).create().showAsDropDown(anchorView,0,10);
        myPublishTopicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings are passed as both arguments, and the menu is closed after the
                // launch call.
                IGalleryMyPublishTopicActivity.launch(context,"","");
                popWindow.dissmiss();
            }
        });

        myFavCommunityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IGalleryCommunityListActivity.launch(context);
                popWindow.dissmiss();
            }
        });
    }
}
