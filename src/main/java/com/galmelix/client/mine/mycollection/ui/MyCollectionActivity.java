/*
 * Shows a two-tab pager of the user's collection, where tab 0 lists drawing lists and tab 1 lists
 * works, each backed by its own MyCollectionFragment. initContentView wires the search box, tab
 * strip, pager and double-tap title in a fixed order. The search key and the selected tab are kept
 * in activity fields, and search changes are pushed into every fragment through setSearchModel.
 * The multi-select button reads the current tab and its fragment's item count to choose which
 * screen to open. The activity stays registered with EventBus from initContentView until
 * onDestroy.
 */
package com.galmelix.client.mine.mycollection.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.drawinglist.ui.DrawingListManageActivity;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.ui.fragment.fragmentsub.MyGalleryActivitynew;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的藏画
 */
public class MyCollectionActivity extends IGalleryBaseActivity {


    protected TextView tvTitle;
    protected ImageView btnRight;
    private PagerSlidingTabStrip rankTabTopline;
    private ViewPager rankViewpager;
    private TextView cancel_search_tv;


    /**
     * 我的藏画
     */
    public static final int POS_MYCOLLECTION_FAV = 0;
    /**
     * 我的作品
     */
    public static final int POS_MYCOLLECTION_WROKS = 1;


    /**
     * Holds one fragment per entry of tabNames; its list is the single source for getItem,
     * setSearchModel and onNewIntent.
     */
    private PageTabAdapter mPageTabAdapter;
    protected TextView btnRightTv;
    /**
     * Mirrors the selected tab index, so it is only ever POS_MYCOLLECTION_FAV (0) or
     * POS_MYCOLLECTION_WROKS (1); onClick branches on it.
     */
    private int PosType = POS_MYCOLLECTION_FAV;

    /**
     * Last submitted non-empty search text; cancelling search does not clear it, but searchStatus
     * then goes false, so onClick stops passing it on.
     */
    private String searchKey = "";
    /**
     * True only between a submitted search and a tap on cancel; while true, clearing the text box
     * leaves the cancel button visible.
     */
    private boolean searchStatus = false;

    /**
     * The fragment of the selected tab, refreshed on every tab change; onClick reads its item
     * count.
     */
    private MyCollectionFragment fragment;

    /**
     * Same value as PosType, used to route title double taps to the visible tab.
     */
    private int currentPosition;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    /**
     * The pos extra picks the starting tab and is read in initContentView, which falls back to tab
     * 0 when it is absent.
     */
    public static void launch(Activity activity, int pos) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        intent.putExtra("pos", pos);
        activity.startActivity(intent);
    }

    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyCollectionActivity.class));
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Paired with unregister in onDestroy; the annotated productSelect method is what lets
        // EventBus accept this registration.
        EventBus.getDefault().register(this);
        tvTitle = findViewById(com.galmelix.e2.R.id.action_bar_title);
        tvTitle.setText(R.string.art_mygallery_txt);

        btnRightTv = findViewById(R.id.action_bar_right_btn_text);
        btnLeft = findViewById(R.id.left_btn);
        btnRight = findViewById(R.id.right_btn);
        // Must run after btnRightTv and btnLeft are looked up just above, because it sets their
        // listeners.
        initFragment();
        rankTabTopline = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
        rankViewpager = (ViewPager) findView(R.id.rank_viewpager);
        etSearch = (EditTextClearAble) findView(R.id.et_search_collect);
        etSearch.setHint(R.string.mycollect_search_for_drawlist);

        rankTabTopline.setTextSize(18);
        rankTabTopline.setSeltabTextSize(18);
        cancel_search_tv = (TextView) findView(R.id.cancel_search_tv);
        cancel_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the key in every fragment drops the filter on both tabs, not only the
                // visible one.
                setSearchModel("");
                etSearch.setText("");
                cancel_search_tv.setVisibility(View.GONE);
                searchStatus = false;
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(MyCollectionActivity.this);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text shows the cancel button; empty text hides it only when no search is
                // active, so a submitted search can still be cancelled after the box is cleared.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    cancel_search_tv.setVisibility(View.VISIBLE);
                } else {
                    if (!searchStatus) {
                        cancel_search_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Treats IME send or an Enter key-down as a submit; consuming the event with true stops
        // further handling of that key.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //android进入搜索页监听事件 
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = etSearch.getText().toString();
                    // An empty submit only shows a toast and leaves the current key, filter and
                    // searchStatus unchanged.
                    if (TextUtils.isEmpty(key)) {
                        showToast(R.string.search_key_empty_tips);
                    } else {
                        // The same key goes to both tabs, so switching tabs keeps the filter.
                        searchKey = key;
                        setSearchModel(searchKey);
                        searchStatus = true;
                        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(MyCollectionActivity.this);
                    }

                    return true;
                }
                return false;
            }
        });
        // Created before the tab listener is attached because that listener reads fragments from
        // it.
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());
        rankTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                // Updates all three selected-tab fields together so onClick and the double-tap
                // handler agree on which fragment is active.
                currentPosition = position;
                rankViewpager.setCurrentItem(position);
                PosType = position;
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(MyCollectionActivity.this);
                //修改hint.
                if (PosType == POS_MYCOLLECTION_FAV) {
                    etSearch.setHint(R.string.mycollect_search_for_drawlist);
                } else {
                    etSearch.setHint(R.string.mycollect_search_for_wroks);
                }
                // The cast assumes every pager item is a MyCollectionFragment, which
                // createNewFragment guarantees.
                fragment = (MyCollectionFragment) mPageTabAdapter.getItem(position);
            }
        });

        // Fragments are placed in the adapter before it is attached to the pager, so the first
        // layout already has both tabs.
        mPageTabAdapter.setFragments(createNewFragment());
        rankViewpager.setAdapter(mPageTabAdapter);
        rankTabTopline.setViewPager(rankViewpager);
        // For example, launch(activity, 1) opens on the works tab and sets the works hint; launch
        // without pos opens tab 0 with the drawing-list hint set earlier.
        int startPos = getIntent().getIntExtra("pos", POS_MYCOLLECTION_FAV);
        rankViewpager.setCurrentItem(startPos);
        currentPosition = startPos;
        PosType = startPos;
        if (PosType != POS_MYCOLLECTION_FAV) {
            etSearch.setHint(R.string.mycollect_search_for_wroks);
        }
        // Set here because selecting the start page programmatically is not guaranteed to reach
        // the tab strip's selection callback.
        fragment = (MyCollectionFragment) mPageTabAdapter.getItem(startPos);

        // On a double tap, forwards to the visible tab's fragment, which must implement
        // MyDoubleClickCallBack or the cast throws.
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                ((MyDoubleClickCallBack) mPageTabAdapter.getItem(currentPosition)).onDoubleClick();
            }

            @Override
            public void oneClick() {

            }
        }));
    }

    /**
     * Builds one fragment per tabNames entry, with the loop index as the tab type. tabNames is an
     * instance field initialised at construction, so its length is already 2 here.
     */
    private List<Fragment> createNewFragment() {
        List<Fragment> result = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            // Passes the search key current at creation, which is the empty string during
            // initContentView.
            MyCollectionFragment newFragment = MyCollectionFragment.newInstance(i, searchKey);
            result.add(newFragment);
        }
        return result;
    }

    /*
     *tab
     */
    private int[] tabNames = new int[]{
            R.string.mycollect_title_drawlist,
            R.string.mycollect_title_works
    };

    /**
     * Turns the right action-bar text into the multi-select button; both buttons route clicks to
     * this activity's onClick.
     */
    private void initFragment() {

        btnRightTv.setVisibility(View.VISIBLE);
        btnRightTv.setText(R.string.multi_txt);
        btnRightTv.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    // Passes the search key on to every tab's fragment
    private void setSearchModel(String key) {
        // Uses getCount rather than tabNames so that only fragments actually held by the adapter
        // are updated.
        for (int i = 0; i < mPageTabAdapter.getCount(); i++) {
            ((MyCollectionFragment) mPageTabAdapter.getItem(i)).setSearchKey(key);
        }
    }


    /**
     * Keeps its own fragment list and overrides item lookup and placement so that the list always
     * points at the instances the pager is really showing.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            // A null or empty list is ignored, so the adapter never drops to zero pages once it
            // has been filled.
            if (fragments != null && fragments.size() > 0) {
                this.mFragments = fragments;
                notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return this.mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from tabNames by position, so the fragment list and tabNames must
            // stay the same length.
            return getResources().getString(tabNames[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The state adapter may return a restored instance instead of the one in the list;
            // writing it back keeps getItem, setSearchModel and refreshData aimed at the live
            // fragment.
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages instead
            // of keeping stale ones.
            return POSITION_NONE;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productSelect(ProductSelectEventBusBean bean) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mycollection_layout;
    }

    @Override
    public void onClick(View v) {
        if (v == btnRightTv) {
            //多选
            if (PosType == POS_MYCOLLECTION_WROKS) {
                // Multi-select on works needs at least one item; the bean posted below lets
                // listeners switch into checked state before MyGalleryActivitynew opens with the
                // active search key, or an empty string when no search is active.
                if (fragment.getpreNums() > 0) {
                    MyWorksAllBean MyWorksAllBean = new MyWorksAllBean();
                    MyWorksAllBean.setBaseTag("is_Mul_check_state");
                    MyWorksAllBean.setIsCheck(true);
                    EventBus.getDefault().post(MyWorksAllBean);
                    if (searchStatus) {
                        MyGalleryActivitynew.launch(MyCollectionActivity.this, searchKey);
                    } else {
                        MyGalleryActivitynew.launch(MyCollectionActivity.this, "");
                    }
                } else {
                    showToast(R.string.mycollect_works_frist);
                }
            } else if (PosType == POS_MYCOLLECTION_FAV) {
                if (fragment.getpreNums() > 0) {
                    if (searchStatus) {
                        // The page number is derived from the item count in steps of 10: for
                        // example, 25 items gives 25 / 10 + 1 = 3. Without an active search, the
                        // other overload is called instead and no key is passed.
                        DrawingListManageActivity.launch(MyCollectionActivity.this, 3, fragment.getpreNums() / 10 + 1, searchKey);
                    } else {
                        DrawingListManageActivity.launch(MyCollectionActivity.this, 3, true);
                    }
                } else {
                    showToast(R.string.mycollect_drawlist_frist);
                }
            }
        } else if (v == btnLeft) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown so EventBus no longer delivers to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check covers a new intent that arrives before initContentView has created the
        // adapter; otherwise each tab's fragment reloads its data.
        if (mPageTabAdapter != null) {
            for (int i = 0; i < mPageTabAdapter.getCount(); i++) {
                ((MyCollectionFragment) mPageTabAdapter.getItem(i)).refreshData();
            }
        }
    }
}
