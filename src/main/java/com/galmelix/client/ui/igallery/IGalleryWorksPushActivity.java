/*
 * Runs the artwork submission screen. The launchers put either a push bean or a video list, plus a
 * source tag, into the Intent; initContentView reads them, decides whether the tab strip and help
 * button show, and calls getServerData to fetch the user's equipment list. Only a non-empty list
 * reaches initFragments, which builds one or two page fragments sharing one argument Bundle and
 * attaches them to the ViewPager through PushPageAdapter. The tab listener tracks the selected
 * page in mCurrentPos, which LocalDao saves on destroy and restores on build, both only when
 * ifCrop is false.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.CloseConfirmEquipApi;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术品投稿
 */
public class IGalleryWorksPushActivity extends IGalleryBaseActivity {

    public static final int RESULT_DONE = 199;

    /**
     * Values for the fromSource extra; only FROM_VIDEO changes behaviour inside this class, while
     * any other tag is just copied into the fragments' argument Bundle.
     */
    public static final String FROM_UP_PHOTO = "up_photo";
    public static final String FROM_MY_PIC_GALLERY = "my_pic_gallery";
    /*收藏*/
    public static final String FROM_FAV = "fav";
    /*视屏上传*/
    public static final String FROM_VIDEO = "video";
    private PagerSlidingTabStrip2 pushPsts;
    private ViewPager pushVp;
    /**
     * Tab titles indexed by page position; the array is final but its slots are not, since
     * initContentView replaces tips[0] for secrecy beans.
     */
    private final String[] tips = {"艺术家推荐比例", "原作比例"};
    /**
     * Page fragments in tab order, filled by initFragments and served by PushPageAdapter, so its
     * count and titles follow this list's size.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private IGalleryWorksPushBean mDetailBean;
    private ImageView rightBtn;
    /**
     * Selected page index, updated by onPageSelected, persisted in onDestroy and reloaded in
     * initPushPsts, each only when ifCrop is false.
     */
    private int mCurrentPos;

    /**
     * True only when the bean's ifCrop value equals the string "0"; a null bean leaves it false.
     */
    private boolean ifCrop;
    private String fromSource;

    /**
     * Equipment fetched from the server; the same list object is handed to the application and to
     * the fragments' Bundle.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<IGalleryEquipmentBean>();


    /**
     * 视屏预览投稿
     * @param activity
     * @param videos
     */
    public static void launchForPushVideos(Context activity, ArrayList<VideoBean> videos) {
        // The video list travels under "pushVideoBeans" and is read back by initFragments, which
        // forwards it to the video fragment.
        Intent intent = new Intent(activity, IGalleryWorksPushActivity.class);
        intent.putExtra("pushVideoBeans", videos);
        intent.putExtra("fromSource", FROM_VIDEO);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, IGalleryWorksPushBean bean, String fromSource, int requestCode) {
        Intent intent = new Intent(activity, IGalleryWorksPushActivity.class);
        intent.putExtra("IGalleryWorksPushBean", bean);
        intent.putExtra("fromSource", fromSource);
        // Started for a result, so the caller's onActivityResult receives whatever this screen or
        // its fragments set under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    public static void launch(Context activity,IGalleryWorksPushBean bean){
        // No fromSource extra is set, so fromSource reads as null and the screen takes the
        // non-video path.
        Intent intent = new Intent(activity, IGalleryWorksPushActivity.class);
        intent.putExtra("IGalleryWorksPushBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentListener() {
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightBtn) {
            showHelpDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when ifCrop is true, matching initPushPsts, which then does not read the stored
        // position either.
        if (!ifCrop)
            LocalDao.getInstance().saveInt("IGalleryWorksPushActivity", "mCurrentPos", mCurrentPos);
    }

    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.dialog_push_help, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            // The dialog takes 80% of the display width, for example 1080 px gives 864 px.
            p.width = (int) (defaultDisplay.getWidth() * 0.8);
            window.setAttributes(p);
        }
        final ImageView isShowPushConfirmIv = (ImageView) dialog.findViewById(R.id.isShowPushConfirmIv);
        // The check mark starts from the locally cached flag and changes only after the server
        // accepts the new value.
        isShowPushConfirmIv.setSelected(UserInfoUtil.getInstance().getShowPushPage());
        isShowPushConfirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 1 when the mark is currently selected and 0 otherwise, the current state
                // rather than the toggled one.
                final int isShow = isShowPushConfirmIv.isSelected() ? 1 : 0;
                CloseConfirmEquipApi itemDecoration = new CloseConfirmEquipApi(isShow);
                HttpEngine.getInstance().doHttpRequest(itemDecoration, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<BaseResponseModel> info, String dataFrom) {
                        // On success both the cached flag and the mark flip, e.g. selected true
                        // sends 1, then stores false and deselects.
                        UserInfoUtil.getInstance().setShowPushPage(!isShowPushConfirmIv.isSelected());
                        isShowPushConfirmIv.setSelected(!isShowPushConfirmIv.isSelected());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<BaseResponseModel> error, String errMessage) {
                        HandleExceptionUtil.handleException(error.getResHeader(), mActivity);
                    }
                });
            }
        });
    }


    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.igallery_work_push);
        // Null when started through launch(Context, bean), which is then treated like any
        // non-video source.
        fromSource = getIntent().getStringExtra("fromSource");
        // the help icon is the title bar's end button (48dp)
        rightBtn = btnRight;
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.ic_help);
        pushPsts = (PagerSlidingTabStrip2) rootView.findViewById(R.id.pushPsts);
        pushVp = (ViewPager) rootView.findViewById(R.id.pushVp);
        mDetailBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("IGalleryWorksPushBean");
        if (mDetailBean != null) {
            // The secrecy title change applies whatever ifCrop is, so a single-page screen still
            // titles its page with tips[0].
            ifCrop = "0".equals(mDetailBean.getIfCrop());
            if (mDetailBean.isSecrecy()) {
                tips[0] = "裁剪比例";
            }
        }
        // Tabs are hidden when only one page will exist: the crop case and the video case each
        // build a single fragment.
        if (ifCrop || FROM_VIDEO.equals(fromSource)) {
            pushPsts.setVisibility(View.GONE);
        }
        if (FROM_VIDEO.equals(fromSource)) {
            rightBtn.setVisibility(View.GONE);
        }
        getServerData();
    }

    private void getServerData() {
        // Blocks the screen until the request returns; each of the three callbacks calls
        // hideDialog.
        showDialogNotCanDismiss("");
        // The third argument is "1" for the video source and "0" otherwise, so the server returns
        // the matching equipment set.
        MyEquipmentListRequestApi httpApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1", FROM_VIDEO.equals(fromSource) ? "1" : "0");

        HttpEngine.getInstance().doHttpRequest(httpApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> info, String dataFrom) {
                hideDialog();
                mEquipmentList.clear();
                // Replaces any earlier contents with the response's equipment list.
                mEquipmentList.addAll(info.getData().getEqus());

                if (mEquipmentList.size() > 0){
                    mPublicLayout.setContentVisible();
                    // Fragments are built only when at least one equipment entry exists; otherwise
                    // the empty-data state is shown and the pager stays without an adapter.
                    IGalleryApplication.getInstance().setEquBindList(mEquipmentList);
                    initFragments();
                }else{
                    mPublicLayout.dataNull(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                // Shows the exception message in the empty layout before the shared exception
                // handling runs.
                mPublicLayout.dataNull(e.getMessage());
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> error, String errMessage) {
                hideDialog();
                // onFailed only hands the response header to the shared handler and leaves the
                // layout as it is.
                HandleExceptionUtil.handleException(error.getResHeader(), mActivity);
            }
        });
    }

    private void initPushPsts(boolean first) {
        pushPsts.setShouldExpand(true);
        pushPsts.setViewPager(pushVp);
        if (!first) {
            // Restores the last saved tab, defaulting to 0 when nothing was stored.
            mCurrentPos = LocalDao.getInstance().getInt("IGalleryWorksPushActivity", "mCurrentPos", 0);
        }
        // Set before the listener is attached, so this initial position does not pass through
        // onPageSelected.
        pushPsts.setCurrentPosition(mCurrentPos);
        pushPsts.setIsNeedScroolAnim(false);
        pushPsts.setDividerColorResource(R.color.transparent);
        pushPsts.setTabPaddingLeftRight(DensityUtil.dp2px(mActivity, 15.0F));
        pushPsts.setIndicatorHeight(6);
        pushPsts.setIndicatorWidth(170);
        pushPsts.setIndicatorColorResource(R.color.blue_018da7);
        pushPsts.setTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        pushPsts.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        pushPsts.setSelectedTabTextColorResource(R.color.blue_018da7);
        pushPsts.setUnselectedTabTextColorResource(R.color.text_black);
        pushPsts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page the user chose so onDestroy can persist it.
                mCurrentPos = position;
            }
        });
    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        // A single Bundle instance is given to every fragment built below, so all of them read the
        // same keys and list.
        bundle.putSerializable("mEquipmentList", mEquipmentList);
        bundle.putString("fromSource", fromSource);

        if (FROM_VIDEO.equals(fromSource)) {
            IGalleryVideoWorksPushFragment iGalleryVideoWorksPushFragment = new IGalleryVideoWorksPushFragment();
            // Copied from the launch Intent as is; it stays null if the activity was not started
            // through launchForPushVideos.
            bundle.putSerializable("pushVideoBeans", getIntent().getSerializableExtra("pushVideoBeans"));
            iGalleryVideoWorksPushFragment.setArguments(bundle);
            mFragments.add(iGalleryVideoWorksPushFragment);
        } else {
            bundle.putSerializable("mDetailBean", mDetailBean);

            // Without crop both ratio pages exist in tips order, artist recommendation at index 0
            // and original at index 1; with crop only the original page is built.
            if (!ifCrop) {
                IGalleryWorksPushArtistRecommendFragment iGalleryWorksPushArtistRecommendFragment = new IGalleryWorksPushArtistRecommendFragment();
                IGalleryWorksPushOriginalFragment iGalleryWorksPushOriginalFragment = new IGalleryWorksPushOriginalFragment();

                iGalleryWorksPushArtistRecommendFragment.setArguments(bundle);
                iGalleryWorksPushOriginalFragment.setArguments(bundle);

                mFragments.add(iGalleryWorksPushArtistRecommendFragment);
                mFragments.add(iGalleryWorksPushOriginalFragment);
            } else {
                IGalleryWorksPushOriginalFragment iGalleryWorksPushOriginalFragment = new IGalleryWorksPushOriginalFragment();
                iGalleryWorksPushOriginalFragment.setArguments(bundle);
                mFragments.add(iGalleryWorksPushOriginalFragment);
            }
        }
        PushPageAdapter pushPageAdapter = new PushPageAdapter(getSupportFragmentManager());
        pushVp.setAdapter(pushPageAdapter);
        // ifCrop is passed as the first flag, so the saved position is restored only in the
        // two-page case; in the crop case mCurrentPos stays at its default 0.
        initPushPsts(ifCrop);
        // Applies the position chosen in initPushPsts, for example 1 reopens the original-ratio
        // tab.
        pushVp.setCurrentItem(mCurrentPos);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_push_equ_list_layout1;
    }

    /**
     * Serves prebuilt fragments from mFragments rather than creating them in getItem, so the pages
     * are exactly those added by initFragments.
     */
    class PushPageAdapter extends FragmentStatePagerAdapter {

        PushPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tips by index, so a page count above tips.length would run past the
            // array.
            return tips[position];
        }

        @Override
        public Fragment getItem(int arg0) {
            return mFragments.get(arg0);
        }
    }
}
