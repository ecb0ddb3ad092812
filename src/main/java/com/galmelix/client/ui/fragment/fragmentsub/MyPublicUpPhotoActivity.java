/*
 * Shows one MyWorkFragment for the works list chosen by the "index" extra, under a custom title
 * bar whose menu button puts that fragment into multi-select mode. The isClickOK flag holds the
 * select-mode state. onClick and the MyWorksAllBean event turn it on, while onActivityResult and
 * reSetUI turn it off. Each change reaches the fragment through setSelectedModel. EventBus events
 * posted elsewhere drive selection counts, select mode and the publish flow, so the activity
 * registers in initContentView and unregisters in onDestroy.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公开作品/私密作品分开显示
 */
public class MyPublicUpPhotoActivity extends IGalleryBaseActivity {

    private ImageView backActionBtn;
    private LinearLayout moreActionBtn;
    private ImageView menu;
    private RelativeLayout topTitleLayout;
    protected TextView tvTitle;
    protected TextView btnRightTv;
    protected ImageView btnRight;

    protected FrameLayout mContainer;
    /**
     * The only hosted fragment. It stays null when the index extra is neither 0 nor 1, which is
     * why doubleClick, setSelectedModel and onNewIntent check it first.
     */
    private MyWorkFragment fragment;
    public static final int REQUEST__MUL_PUSH = 99;
    private String startType = "uploadingPhoto";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyPublicUpPhotoActivity.class));
    }

    /**
     * These overloads pass curIndex as the "index" extra. The launch without an index leaves the
     * extra unset, so initContentView reads -1 and adds no fragment.
     */
    public static void launch(Activity activity, int curIndex) {
        Intent intent = new Intent(activity, MyPublicUpPhotoActivity.class);
        intent.putExtra("index", curIndex);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, int curIndex) {
        Intent intent = new Intent(activity, MyPublicUpPhotoActivity.class);
        intent.putExtra("index", curIndex);
        activity.startActivity(intent);
    }

    public static final int POS_PRIVATE = 0;
    public static final int POS_PUBLIC = 1;

    private int[] tabNames = new int[]{R.string.my_upload_open_txt, R.string.my_upload_secret_txt};

    /**
     * -1 means no list was requested. Only POS_PRIVATE and POS_PUBLIC lead createNewFragment to
     * add a fragment.
     */
    private int mCurIndex = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myupphto_rank_layout1;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * True while the fragment is in multi-select mode. setSelectedModel mirrors it into the
     * fragment.
     */
    private boolean isClickOK = false;

    protected TextView selectTv;
    protected TextView titleTv;

    @Override
    protected void initContentView() {
        // Paired with unregister in onDestroy. The three @Subscribe methods receive events only
        // while the activity is registered.
        EventBus.getDefault().register(this);
        mCurIndex = getIntent().getIntExtra("index", -1);

        mContainer = (FrameLayout) findView(R.id.my_upload_rank_container);
        topTitleView.setVisibility(View.GONE);
        selectTv = (TextView) findViewById(R.id.selectAllBtn);
        titleTv = (TextView) findViewById(R.id.activity_title_bar_title);
        moreActionBtn = (LinearLayout) findView(R.id.moreActionBtn);
        menu = (ImageView) findView(R.id.menu);
        backActionBtn = (ImageView) findView(R.id.backActionBtn);
        // Must follow the lookups above, because initTitleBar, called from here, touches menu,
        // selectTv, titleTv and backActionBtn.
        createNewFragment();
        // A double tap on the title is forwarded to the fragment, and single taps do nothing.
        titleTv.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            @Override
            public void doubleClick() {
                if (fragment != null) {
                    fragment.onDoubleClick();
                }
            }
        }));

        // Assigned after the fragment is created. showAllSelect uses it, and that method is
        // reached only from later clicks, events and results.
        ivRightBtnIcon = (ImageView) findViewById(R.id.iv_right_btn_1);
    }

    /**
     * When a list is shown, menu and selectTv get click handlers. Without a list the menu is
     * hidden and only back stays active. The title and the back handler are set in both cases.
     */
    private void initTitleBar(boolean isVisibile) {
        if (isVisibile) {
            menu.setOnClickListener(this);
            selectTv.setOnClickListener(this);
        } else {
            menu.setVisibility(View.GONE);
        }
        titleTv.setText(R.string.public_works);
        backActionBtn.setOnClickListener(this);
    }

    /**
     * Adds the fragment only for index 0 or 1 and passes the current select flag, which is false
     * at this point. commitAllowingStateLoss does not throw if the state was already saved.
     */
    private void createNewFragment() {
        if (mCurIndex == POS_PUBLIC ||  mCurIndex == POS_PRIVATE) {
            initTitleBar(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = MyWorkFragment.newInstance(mCurIndex, isClickOK);
            ft.add(R.id.my_upload_rank_container, fragment);
            ft.commitAllowingStateLoss();
        } else {
            initTitleBar(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == menu) {
            // Each menu tap flips the flag, but only the switch to true changes the UI: the menu
            // is hidden and selectTv is shown with the all-select icon unchecked.
            isClickOK = (!isClickOK);
            if (isClickOK) {
                setTvTitle(0);
                menu.setVisibility(View.GONE);
                selectTv.setVisibility(View.VISIBLE);
                selectTv.setText(R.string.select_all_or_not);
                // selectTv was made visible just before this call, so showAllSelect copies VISIBLE
                // onto the icon.
                showAllSelect(false);
                setSelectedModel(isClickOK);
            }
        } else if (view == selectTv) {
            fragment.setAllSelectOrNot();

        } else if (view == backActionBtn) {
            finish();
        }
    }

    public void setTvTitle(int num) {
    }

    /**
     * Forwards the mode only when a fragment exists for index 0 or 1.
     */
    private void setSelectedModel(boolean ClickOK) {
        if (mCurIndex == POS_PRIVATE || mCurIndex == POS_PUBLIC) {
            if (fragment != null) {
                fragment.setSelectedModel(ClickOK);
            }
        }
    }

    /**
     * Ignored outside select mode. Negative counts are clamped, so a count of -2 reaches
     * setTvTitle as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productSelect(ProductSelectEventBusBean bus) {
        if (bus != null) {
            if (!isClickOK) {
                return;
            }
            int num = bus.getNum();
            setTvTitle(num < 0 ? 0 : num);
        }
    }

    /**
     * Lets another component enter select mode by posting a MyWorksAllBean tagged
     * "is_Mul_check_state". The flag is taken from the event instead of being toggled. The title
     * bar switches to the select layout whatever that flag is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MyWorksAllBean myPurses) {
        if (myPurses == null) {
            return;
        }
        String baseTag = myPurses.getBaseTag();
        if ("is_Mul_check_state".equals(baseTag)) {
            isClickOK = myPurses.getIsCheck();
            menu.setVisibility(View.GONE);
            selectTv.setVisibility(View.VISIBLE);
            showAllSelect(false);
            selectTv.setText(R.string.select_all_or_not);
            setSelectedModel(isClickOK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpTOPublish(ToPublishEventBusBean bus) {
        if (bus != null) {
            if ("pub".equals(bus.getTagTxt())) {
                // 应该跳转到用户认证页面
                UserBean cacheUser = UserInfoUtil.getInstance().getCacheUser();
                if (cacheUser != null) {
                    if ("1".equals(cacheUser.getAuthens()) || "4".equals(cacheUser.getAuthens())) {
                        AuthenticationAgreementActivity.startActivity(this, cacheUser.getuId(), false);
                    } else if ("3".equals(cacheUser.getAuthens())) {
                        showToast(R.string.my_upload_authentication_txt);
                    } else if ("2".equals(cacheUser.getAuthens())) {
                        checkSdcardPermission("uploadingPhoto");
                    }
                }
            } else {
                checkSdcardPermission("uploadingPrivatePhoto");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the existing fragment instead of rebuilding it. The new intent's index extra is
     * not read, so mCurIndex keeps its first value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            if (mCurIndex == POS_PRIVATE || mCurIndex == POS_PUBLIC) {
                fragment.refreshData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from request 99 with RESULT_DONE resets the screen. reSetUI clears
        // isClickOK first, so the fragment is then told to leave select mode.
        if (requestCode == REQUEST__MUL_PUSH && resultCode == IGalleryWorksPushActivity.RESULT_DONE) {
            reSetUI();
            setSelectedModel(isClickOK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Restores the normal bar. selectTv is hidden before showAllSelect runs, so the icon is hidden
     * along with it.
     */
    public void reSetUI() {
        titleTv.setText(R.string.public_works);
        menu.setVisibility(View.VISIBLE);
        selectTv.setVisibility(View.GONE);
        isClickOK = false;
        showAllSelect(isClickOK);
    }

    /**
     * Picks the checked or unchecked icon and gives it selectTv's current visibility, so callers
     * must set selectTv's visibility first.
     */
    public void showAllSelect(boolean isAllSelect) {
        if (!isAllSelect) {
            ivRightBtnIcon.setImageResource(R.mipmap.payment_uncheck_state);
        } else {
            ivRightBtnIcon.setImageResource(R.mipmap.payment_check_state);
        }
        ivRightBtnIcon.setVisibility(selectTv.getVisibility());
    }

    @Override
    public String getTrackingTitle() {
        return "公开作品";
    }
}
