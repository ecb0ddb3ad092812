/*
 * Binds a home-list header that shows up to three recommended museums, each as a row inflated into
 * one LinearLayout with an image, name, works count and follow button. onBindViewHolder stores the
 * container in mMuseumContent and then calls setListContentData, which rebuilds the rows and keeps
 * the bound data in museumListDataBean. A follow tap goes to followArtLib. On success it flips
 * that member's attention state, posts a FocusEventBusBean and calls refreshCollectState to
 * repaint the row. A row's child index in the container and its list position are the same number,
 * because rows are added in list order from zero after the container is cleared.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.RecommendMuseumItemBean;
import com.galmelix.client.main.model.RecommendMuseumListDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.homeSubUi.ArtGalleryActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import org.greenrobot.eventbus.EventBus;

public class HomeArtMuseumItemView extends MultiItemView<RecommendMuseumListDataBean> {
    /**
     * Must be an IGalleryBaseActivity for followArtLib's cast, and an ordinary Context for
     * inflating rows and reading strings.
     */
    private Context mContext;
    private String channel;

    LinearLayout mMuseumContent;

    /**
     * Last data accepted by setListContentData; the follow callbacks and refreshCollectState index
     * into its member list by row position.
     */
    private RecommendMuseumListDataBean museumListDataBean;
    private RecyclerArrayAdapter<HomeArtistListDataBean.HomeArtListItemData> mAdapter;

    public HomeArtMuseumItemView(Context mContext, String channel) {
        this.mContext = mContext;
        this.channel = channel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_art_museum_header;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, RecommendMuseumListDataBean item, int position) {
        // Kept in a field so setListContentData and refreshCollectState can reach the container;
        // it always points at the most recently bound holder's view.
        this.mMuseumContent = holder.getView(R.id.home_museum_header_content);
        this.mMuseumContent.setVisibility(View.VISIBLE);
        holder.setText(R.id.home_header_title, R.string.recommend_museum_txt);
        holder.setOnClickListener(R.id.home_header_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtGalleryActivity.launch(mContext);
            }
        });
        // Runs after the container field is set, because setListContentData does nothing while
        // mMuseumContent is null.
        setListContentData(item);
    }


    /**
     * Rebuilds the rows only when the container is bound and the member list is non-empty;
     * otherwise the existing rows and museumListDataBean stay as they were.
     */
    public void setListContentData(RecommendMuseumListDataBean dataBean) {
        if (mMuseumContent != null && dataBean != null && (CommonUtils.notEmpty(dataBean.getMemberList()) || CommonUtils.notEmpty(dataBean.getMemberList()))) {
            museumListDataBean = dataBean;
            // Clearing first keeps each child's index equal to its member index, which
            // refreshCollectState relies on when it calls getChildAt(pos).
            mMuseumContent.removeAllViews();
            mMuseumContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataBean.getMemberList().size(); i++) {
                // Only positions 0, 1 and 2 get rows; with five members the loop still visits all
                // five but skips positions 3 and 4.
                if (i <= 2) {
                    final RecommendMuseumItemBean itemBean = dataBean.getMemberList().get(i);
                    // Inflated with no parent, so addView gives the row the container's default
                    // layout params.
                    View childView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recommend_museum, null);
                    ImageView museumIv = childView.findViewById(R.id.museumIv);
                    Button focusBtn = childView.findViewById(R.id.focusBtn);
                    TextView museumName = childView.findViewById(R.id.museum_name);
                    TextView everyWorksNum = childView.findViewById(R.id.everyWorksNum);
                    ImageLoaderV4.getInstance().displayImage(mContext, itemBean.getImage(), museumIv, R.drawable.default_bg_cdb3dd);
                    museumName.setText(itemBean.getNike());
                    // A null or empty works count is written back into the bean as "0", so later
                    // binds also see "0".
                    if (TextUtils.isEmpty(itemBean.getWorksNum())) {
                        itemBean.setWorksNum("0");
                    }
                    int workNum = Integer.parseInt(itemBean.getWorksNum());
                    // "0" means followed and shows the focused background; any other value,
                    // including null, shows the unfollow background.
                    if ("0".equals(itemBean.getAttentionState())) {
                        focusBtn.setBackgroundResource(R.mipmap.recommend_focused_btn);
                    } else {
                        focusBtn.setBackgroundResource(R.mipmap.recommend_unfocus_btn);
                    }
                    // The parsed count is substituted into the format string, e.g. "12" becomes 12
                    // in the product-count text.
                    everyWorksNum.setText(mContext.getString(R.string.fragment_rank_list_product_txt, workNum));
                    // The row index is captured so the success callback can locate both the bean
                    // and the child view to update.
                    final int pos = i;
                    focusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The attention state is read when the button is tapped, not at bind
                            // time, so a state changed by an earlier successful request is the one
                            // sent.
                            followArtLib(itemBean.getId(), itemBean.getAttentionState(), pos);
                        }
                    });
                    childView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         ArtGalleryDetailsActivity.launch(mContext, itemBean.getId());
                                                     }
                                                 }
                    );

                    mMuseumContent.addView(childView);
                }
            }
        }
    }

    /**
     * Repaints one row's follow button from museumListDataBean, using the same "0" to focused
     * mapping as setListContentData; pos must be a row that exists, so 0 to 2.
     */
    private void refreshCollectState(int pos) {
        View childView = mMuseumContent.getChildAt(pos);
        Button focusBtn = childView.findViewById(R.id.focusBtn);
        RecommendMuseumItemBean itemBean = museumListDataBean.getMemberList().get(pos);
        if ("0".equals(itemBean.getAttentionState())) {
            focusBtn.setBackgroundResource(R.mipmap.recommend_focused_btn);
        } else {
            focusBtn.setBackgroundResource(R.mipmap.recommend_unfocus_btn);
        }
    }


    /**
     * Returns without sending anything when needLogin reports true; the cast requires mContext to
     * be an IGalleryBaseActivity, otherwise it throws ClassCastException.
     */
    private void followArtLib(String artLibId, String isFocus, final int pos) {
        if (((IGalleryBaseActivity) mContext).needLogin()) {
            return;
        }

        // State "0" (followed) sends "1" (unfollow); any other state sends "0" (follow).
        boolean isFocusRequest = "0".equals(isFocus);
        FollowOrNotArtLibRequestApi followRequestApi = new FollowOrNotArtLibRequestApi(artLibId, UserInfoUtil.getInstance().getAccountid(), isFocusRequest ? "1" : "0");
        // The request runs through HttpEngine, and the listener below receives its outcome.
        HttpEngine.getInstance().doHttpRequest(followRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> baseModel, String method) {
                // Flips the local state to mirror the request that was sent: "0" becomes "1", and
                // anything else becomes "0".
                if ("0".equals(isFocus)) {
                    museumListDataBean.getMemberList().get(pos).setAttentionState("1");
                } else {
                    museumListDataBean.getMemberList().get(pos).setAttentionState("0");
                }
                // Broadcasts the follow change on the default EventBus under the tag
                // "tag_musuem_collection", for whichever subscribers handle that tag.
                FocusEventBusBean busBean = new FocusEventBusBean();
                busBean.setBaseTag("tag_musuem_collection");
                EventBus.getDefault().post(busBean);
                // Repaints after the state flip so the button shows the new state without
                // rebuilding every row.
                refreshCollectState(pos);
            }

            @Override
            public void onError(Throwable error) {
                // Shows the exception message, then passes the exception to the shared handler;
                // onFailed below passes only the response header.
                ToastUtils.showToast(error.getMessage());
                HandleExceptionUtil.handleException(error, mContext);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> baseModel, String method) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), mContext);
            }
        });
    }
}
