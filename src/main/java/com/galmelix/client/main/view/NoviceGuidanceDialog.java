/*
 * Shows a full-screen, transparent onboarding overlay with one of four guide panels, picked by the
 * type passed in or set later. It saves guide progress as booleans in LocalDao under the
 * "preference_first_novice_guidance" group. It posts HomeGuideCloseBusBean events so other screens
 * can react. The direct panel lets drag and swipe touches pass through to the owner Activity. Its
 * continue button switches this same dialog to the add panel. The add panel opens picture
 * selection once the user is logged in. The select-photo and me panels hand their actions to the
 * host through OnMoreFunctionListener.
 */
package com.galmelix.client.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.HomeGuideCloseBusBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 首次引导弹窗界面
 */
public class NoviceGuidanceDialog extends Dialog {

    /**
     * initView looks up these panels in the dialog layout, and initGuideView makes only the one
     * for the current type visible. dismiss sets them to null.
     */
    private View mAddView;//添加引导界面
    private View mDirectView;//直接引导界面
    private View mSelectPhotoView;//选择图片界面
    private View mMeView;//我的模块引导界面

    private boolean manual;

    /**
     * Each panel setup method overwrites this flag, so it is true only while the direct panel is
     * shown.
     */
    private boolean isCanDispatchEvent = true;//直接引导的时候把触摸事件传给所属的Activity

    /**
     * initGuideView reads this to pick a panel. The direct panel's continue button changes it to
     * the add type and rebuilds the view.
     */
    private int mGuideType = NOVICE_GUIDANCE_TYPE_DIRECT;

    public static final int NOVICE_GUIDANCE_TYPE_DIRECT = 1; //首次直接引导
    public static final int NOVICE_GUIDANCE_TYPE_ADD = 2;//添加引导
    public static final int NOVICE_GUIDANCE_TYPE_SELECT_PHOTO = 3;//选择图片引导
    public static final int NOVICE_GUIDANCE_TYPE_ME = 4;//我的模块引导

    /**
     * The context is cast to Activity to become the owner, so a non-Activity context throws
     * ClassCastException. Touches are forwarded to the owner, and the login and picture screens
     * are started from it.
     */
    public NoviceGuidanceDialog(Context context, int type) {
        super(context, R.style.dialogStyle);
        this.setOwnerActivity((Activity) context);
        this.mGuideType = type;
        manual = LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "guide_manul", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView. initView must run before
        // initGuideView, because initGuideView changes the visibility of the views it finds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_novice_guidance_dialog);
        // Touching outside and the back key cannot close the dialog, so only the panel buttons end
        // the guide.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent background with a match-parent layout makes the guide cover the whole
        // screen while the screen below stays visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initGuideView();
    }

    /**
     * The down position is kept between calls so the finger's travel can be measured on up or
     * cancel.
     */
    private float mStartX = 0f;
    private float mStartY = 0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The dialog's own views get the event first, and their result decides whether the owner
        // Activity also sees it.
        boolean value = super.dispatchTouchEvent(event);
        boolean mShowadd = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float moveY = event.getY();
                float moveX = event.getX();

                float differenceH = Math.abs(moveY - mStartY);
                float differenceW = Math.abs(moveX - mStartX);
                // Both axes within 5 px counts as a tap, and that UP/CANCEL is not forwarded.
                // Example: down (100,100), up (103,102) gives dx 3 and dy 2, so it is not forwarded.
                if (differenceW <= 5 && differenceH <= 5) {
                    mShowadd = true;
                }
                break;
        }
        // Down and move events the dialog did not consume always go to the owner. An up or cancel
        // goes only if the gesture was not a tap, so the host still receives scrolls.
        if (!value && getOwnerActivity() != null && isCanDispatchEvent && !mShowadd) {
            getOwnerActivity().dispatchTouchEvent(event);
        }

        return value;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Drops the host listener and the panel references before closing, so the closed dialog
        // keeps no links to them.
        if (mFunctionListener != null) {
            mFunctionListener = null;
        }
        mAddView = null;
        mDirectView = null;
        mSelectPhotoView = null;
        mMeView = null;
        super.dismiss();
    }

    public void setGuideType(int type) {
        // Only stores the type. It takes effect on the next initGuideView call.
        this.mGuideType = type;
    }

    public void setIsCanDispatchEvent(boolean isCanDispatchEvent) {
        this.isCanDispatchEvent = isCanDispatchEvent;
    }

    private void initView() {
        mDirectView = findViewById(R.id.home_direct_area);
        mAddView = findViewById(R.id.home_add_area);
        mSelectPhotoView = findViewById(R.id.home_select_photo_area);
        mMeView = findViewById(R.id.home_me_area);
    }

    private void initGuideView() {
        // home_guide is reset to false first. Only the direct and add setups set it back to true.
        // A type matching no branch changes no visibility and binds no buttons.
        LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide", false);
        if (mGuideType == NOVICE_GUIDANCE_TYPE_DIRECT) {
            //直接显示第一个页面
            mDirectView.setVisibility(View.VISIBLE);
            mAddView.setVisibility(View.GONE);
            mSelectPhotoView.setVisibility(View.GONE);
            mMeView.setVisibility(View.GONE);
            setDirectView();
        } else if (mGuideType == NOVICE_GUIDANCE_TYPE_ADD) {
            //添加引导
            mDirectView.setVisibility(View.GONE);
            mAddView.setVisibility(View.VISIBLE);
            mSelectPhotoView.setVisibility(View.GONE);
            mMeView.setVisibility(View.GONE);
            setAddView();
        } else if (mGuideType == NOVICE_GUIDANCE_TYPE_SELECT_PHOTO) {
            //选择图片引导
            mDirectView.setVisibility(View.GONE);
            mAddView.setVisibility(View.GONE);
            mSelectPhotoView.setVisibility(View.VISIBLE);
            mMeView.setVisibility(View.GONE);
            setSelectPhotoView();
        } else if (mGuideType == NOVICE_GUIDANCE_TYPE_ME) {
            //我的模块引导
            mDirectView.setVisibility(View.GONE);
            mAddView.setVisibility(View.GONE);
            mSelectPhotoView.setVisibility(View.GONE);
            mMeView.setVisibility(View.VISIBLE);
            setMeView();
        }
    }

    private void setDirectView() {
        // Only the direct panel passes non-tap touches through to the owner Activity.
        this.setIsCanDispatchEvent(true);
        if (mDirectView != null) {
            // home_guide_show stays true only while the direct panel is on screen. Both of its
            // buttons remove it.
            LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide", true);
            LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide_show", true);
            ImageView goOnIv = (ImageView) mDirectView.findViewById(R.id.novice_guidance_go_on_iv);
            ImageView overIv = (ImageView) mDirectView.findViewById(R.id.novice_guidance_finish_iv);
            goOnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves to the add step in place: it posts close=false and then rebuilds with
                    // the new type, without dismissing.
                    NoviceGuidanceDialog.this.setGuideType(NoviceGuidanceDialog.NOVICE_GUIDANCE_TYPE_ADD);
                    LocalDao.getInstance().remove("preference_first_novice_guidance", "home_guide_show");
                    HomeGuideCloseBusBean homeGuideCloseBusBean = new HomeGuideCloseBusBean();
                    homeGuideCloseBusBean.setClose(false);
                    EventBus.getDefault().post(homeGuideCloseBusBean);
                    NoviceGuidanceDialog.this.initGuideView();
                }
            });
            overIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing here clears both guide flags and posts close=true before
                    // dismissing.
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide", false);
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", false);
                    LocalDao.getInstance().remove("preference_first_novice_guidance", "home_guide_show");
                    HomeGuideCloseBusBean homeGuideCloseBusBean = new HomeGuideCloseBusBean();
                    homeGuideCloseBusBean.setClose(true);
                    EventBus.getDefault().post(homeGuideCloseBusBean);
                    NoviceGuidanceDialog.this.dismiss();
                }
            });
        }
    }

    private void setAddView() {
        // From the add step onward, no touches pass through to the owner.
        this.setIsCanDispatchEvent(false);
        if (mAddView != null) {
            LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide", true);
            ImageView goOnIv = (ImageView) mAddView.findViewById(R.id.novice_guidance_add_go_on);
            ImageView overIv = (ImageView) mAddView.findViewById(R.id.novice_guidance_add_finish);
            ImageView publishIv = (ImageView) mAddView.findViewById(R.id.novice_guidance_add_button);
            goOnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the user is not logged in, needLogin opens the login screen and the
                    // dialog stays open. Otherwise it opens picture selection tagged
                    // "newbie_guide" and dismisses.
                    if (!needLogin()) {
                        SelectPictureNewCropActivity.startActivity(NoviceGuidanceDialog.this.getOwnerActivity(), "newbie_guide");
                        NoviceGuidanceDialog.this.dismiss();
                    }
                }
            });
            overIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the direct panel's finish, this one posts a bean without calling
                    // setClose.
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "home_guide", false);
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", false);
                    HomeGuideCloseBusBean homeGuideCloseBusBean = new HomeGuideCloseBusBean();
                    EventBus.getDefault().post(homeGuideCloseBusBean);
                    NoviceGuidanceDialog.this.dismiss();
                }
            });
            publishIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!needLogin()) {
                        SelectPictureNewCropActivity.startActivity(NoviceGuidanceDialog.this.getOwnerActivity(), "newbie_guide");
                        NoviceGuidanceDialog.this.dismiss();
                    }
                }
            });
        }
    }

    private void setSelectPhotoView() {
        this.setIsCanDispatchEvent(false);
        if (mSelectPhotoView != null) {
            ImageView goOnIv = (ImageView) mSelectPhotoView.findViewById(R.id.novice_guidance_select_go_on);
            ImageView overIv = (ImageView) mSelectPhotoView.findViewById(R.id.novice_guidance_select_finish);
            goOnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks the host to switch to the me tab, if a listener is set, and closes the
                    // dialog either way.
                    if (mFunctionListener != null) {
                        mFunctionListener.changedFragmentToMe();
                    }
                    NoviceGuidanceDialog.this.dismiss();
                }
            });
            overIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears only the first-guide flag. It neither touches home_guide nor posts an
                    // event.
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", false);
                    NoviceGuidanceDialog.this.dismiss();
                }
            });
        }
    }

    private void setMeView() {
        this.setIsCanDispatchEvent(false);
        if (mMeView != null) {
            ImageView goOnIv = (ImageView) mMeView.findViewById(R.id.me_guide_menu_iv);
            ImageView overIv = (ImageView) mMeView.findViewById(R.id.me_guide_over_iv);
            goOnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does not dismiss, so the guide stays up while the host opens the me menu.
                    if (mFunctionListener != null) {
                        mFunctionListener.popMeMenuUp();
                    }
                }
            });
            overIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", false);
                    NoviceGuidanceDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Returns true after starting LoginActivity with source "need" when an owner exists and the
     * account id is empty. It returns false when there is no owner, even if the user is logged
     * out.
     */
    public boolean needLogin() {
        if (this.getOwnerActivity() != null) {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                Intent intent = new Intent(this.getOwnerActivity(), LoginActivity.class);
                intent.putExtra("source", "need");
                this.getOwnerActivity().startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public void setOnMoreFunctionListener(OnMoreFunctionListener listener) {
        this.mFunctionListener = listener;
    }

    /**
     * Set by the host through setOnMoreFunctionListener. While it is null, the select-photo and me
     * buttons only dismiss or do nothing.
     */
    private OnMoreFunctionListener mFunctionListener;

    public interface OnMoreFunctionListener {
        void changedFragmentToMe();

        void popMeMenuUp();
    }
}
