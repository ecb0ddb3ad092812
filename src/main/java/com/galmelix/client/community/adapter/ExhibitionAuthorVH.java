/*
 * Binds the header block of an activity detail list: an optional organisation card, a works-count
 * title with its join area, and a hot/new sort bar. The constructor binds the views with
 * ButterKnife and then calls init(), which reads the type string to pick exhibition mode; that
 * mode hides the sort bar and chooses the title label. setData fills the card and the title from
 * an ActivityDetailDataBean. Taps on the sort labels restyle them locally and then pass the chosen
 * code to the IExhibitionHeaderView listener, and a tap on the card is forwarded to the same
 * listener.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.community.listener.IExhibitionHeaderView;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ExhibitionAuthorVH extends BaseViewHolder<ActivityDetailDataBean> {
    private Context mContext;
    private int mImgWidth;

    /**
     * Type code given by the caller. Only "2" selects the non-exhibition mode in init(); every
     * other value, including "", selects exhibition mode.
     */
    private String mDetailType = "";
    /**
     * True hides the sort bar and titles the count with join_exhibition_product. False shows the
     * bar and uses game_text_string instead.
     */
    private boolean isExhibition = true;

    /**
     * May be null. Every click handler checks it, so a holder without a listener only restyles its
     * labels or ignores the tap.
     */
    private IExhibitionHeaderView mListener;

    public ExhibitionAuthorVH(ViewGroup parent, Context context, String type, IExhibitionHeaderView listener) {
        super(parent, R.layout.layout_exhibition_author_view);
        mContext = context;
        mImgWidth = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.space10)) / 2;
        mListener = listener;
        mDetailType = type;
        // Binding must happen before init(), because init() reaches mSiftingLL through
        // refreshExhibitionState.
        ButterKnife.bind(this, itemView);
        init();
    }

    @Override
    public void setData(ActivityDetailDataBean activityDetailDataBean) {
        // Defaults to "0", so a bean without a count gets the title "(0)" and a hidden join area.
        String pavilionWorksNum = "0";
        if (CommonUtils.notEmpty(activityDetailDataBean.getProductsNum())){
            pavilionWorksNum = activityDetailDataBean.getProductsNum();
        }

        // An empty or "0" org id means there is no organisation card. The area is hidden and its
        // inner views keep whatever they showed before.
        if (TextUtils.isEmpty(activityDetailDataBean.getOrgId()) || "0".equals(activityDetailDataBean.getOrgId())){
            mPavilionArea.setVisibility(View.GONE);
        }else {
            mPavilionArea.setVisibility(View.VISIBLE);
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(activityDetailDataBean.getOrgImage()).displayCircleImage(mPavilionImg);
            mPavilionName.setText(CommonUtils.getDataNotNull(activityDetailDataBean.getOrgNike()));

            String pavilionPaintingNum = "0";
            String pavilionFollowerNum = "0";
            if (CommonUtils.notEmpty(activityDetailDataBean.getWorksNum())){
                pavilionPaintingNum = activityDetailDataBean.getWorksNum();
            }
            if (CommonUtils.notEmpty(activityDetailDataBean.getFansNum())){
                pavilionFollowerNum = activityDetailDataBean.getFansNum();
            }

            // Labels and counts are joined with no separators added. For example, works "12" and
            // fans "30" give Paintings_text_string + "12" + Followers_text_string + "30".
            String subtitle = mContext.getString(R.string.Paintings_text_string)+pavilionPaintingNum +mContext.getString(R.string.Followers_text_string)+pavilionFollowerNum;
            mPavilionSubtitle.setText(subtitle);
        }

        String productNumTitle = "";
        if (isExhibition){
            // For example, a count of "5" gives the join_exhibition_product label followed by "
            // (5)".
            productNumTitle = mContext.getString(R.string.join_exhibition_product) + " (" + pavilionWorksNum + ")";
        }else {
            productNumTitle = mContext.getString(R.string.game_text_string) + " (" + pavilionWorksNum + ")";
        }

        // This is a string comparison, so only the exact text "0" hides the area; a count such as
        // "00" still shows it.
        if ("0".equals(pavilionWorksNum)){
            exhibition_detail_join_game_area.setVisibility(View.GONE);
        }else {
            exhibition_detail_join_game_area.setVisibility(View.VISIBLE);
        }

        mPavilionProductNum.setText(productNumTitle);
    }

    /**
     * Called once from the constructor. mDetailType is assigned only at construction, so the mode
     * stays fixed for this holder.
     */
    public void init() {
        if (mDetailType.equals("2")){
            setIsExhibition(false);
        }else {
            setIsExhibition(true);
        }
    }

    private void setIsExhibition(boolean isExhibition){
        this.isExhibition = isExhibition;
        refreshExhibitionState();
    }

    private void refreshExhibitionState(){
        // Guards against an unbound view; after the constructor's bind call the field is set.
        if (mSiftingLL == null){
            return;
        }
        if (isExhibition){
            mSiftingLL.setVisibility(View.GONE);
        }else {
            mSiftingLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "1" highlights the newest label, and any other value highlights the hottest label. The
     * chosen label turns blue_text at 14sp and the other turns text_gray at 13sp, since
     * setTextSize takes sp.
     */
    private void setHotestOrNewest(String whichClick) {
        if (whichClick.equals("1")) {
            mHotestTV.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mHotestTV.setTextSize(13);
            mNewestTV.setTextColor(mContext.getResources().getColor(R.color.blue_text));
            mNewestTV.setTextSize(14);
        } else {
            mHotestTV.setTextColor(mContext.getResources().getColor(R.color.blue_text));
            mHotestTV.setTextSize(14);
            mNewestTV.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            mNewestTV.setTextSize(13);
        }
    }

    /**
     * Restyles first and then reports "2", so one code drives both the highlight and the listener.
     */
    @OnClick(R.id.exhibition_detail_hotest_bt)
    void clickHotestFilter() {
        setHotestOrNewest("2");
        if (mListener != null) {
            mListener.clickSifting("2");
        }
    }

    /**
     * The newest label uses code "1", which matches the "1" branch of setHotestOrNewest.
     */
    @OnClick(R.id.exhibition_detail_newest_bt)
    void clickNewestFilter() {
        setHotestOrNewest("1");
        if (mListener != null) {
            mListener.clickSifting("1");
        }
    }

    /**
     * Only reachable while setData has made the area visible, because a GONE view receives no
     * taps.
     */
    @OnClick(R.id.exhibition_detail_pavilion_area)
    void jumpToPavilionDetail() {
        if (mListener != null) {
            mListener.clickPavilionArea();
        }
    }

    /**
     * The bound fields are package-private so the binding class in this package can assign them
     * and later clear them.
     */
    @BindView(R.id.exhibition_detail_pavilion_area)
    LinearLayout mPavilionArea;
    @BindView(R.id.exhibition_detail_pavilion_img)
    ImageView mPavilionImg;
    @BindView(R.id.exhibition_detail_pavilion_name)
    TextView mPavilionName;
    @BindView(R.id.exhibition_detail_pavilion_subtitle)
    TextView mPavilionSubtitle;
    @BindView(R.id.exhibition_detail_pavilion_more)
    ImageView mPavilionMore;
    @BindView(R.id.exhibition_detail_pavilion_product_num)
    TextView mPavilionProductNum;
    @BindView(R.id.exhibition_detail_siftings)
    LinearLayout mSiftingLL;
    @BindView(R.id.exhibition_detail_hotest_bt)
    TextView mHotestTV;
    @BindView(R.id.exhibition_detail_newest_bt)
    TextView mNewestTV;
    @BindView(R.id.exhibition_detail_join_game_area)
    RelativeLayout exhibition_detail_join_game_area;

}
