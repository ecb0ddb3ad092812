/*
 * Runs a search screen that shows results in one of three fragments, picked by searchType: topic,
 * circle or active. searchType comes from the "searchType" intent extra, defaulting to topic, and
 * can then be changed from a drop-down popup anchored on the type label. A type change or an
 * editor submit goes through getSearchData. getSearchData reuses or creates the matching fragment,
 * refreshes it with searchKey and shows it alone in the content container. The popup listeners,
 * the editor listener and getSearchData all share searchType, searchKey and the cached fragment
 * fields, so initView must bind the views before any of them run.
 */
package com.galmelix.client.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.dialog.CustomPopWindow;
import com.galmelix.client.ui.search.fragment.SearchActiveResultFragment;
import com.galmelix.client.ui.search.fragment.SearchCircleResultFragment;
import com.galmelix.client.ui.search.fragment.SearchTopicResultFragment;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.task.force.commonacc.sdk.log.Logger;

public class IGalleryCommunityTopicSearchActivtiy extends IGalleryBaseActivity {

    private EditTextClearAble etSearch;
    private TextView cancelSearchTv,searchTypeTv;
    private LinearLayout searchEditLayout;


    private FragmentManager fragmentManager;//Fragment管理器
    /**
     * Cached result fragments, filled lazily by getSearchData from a tag lookup or from
     * newInstance; hideAll hides only the ones that are non-null here.
     */
    private SearchTopicResultFragment topicResultFragment;
    private SearchCircleResultFragment circleResultFragment;
    private SearchActiveResultFragment activeResultFragment;

    /**
     * Values for searchType and for the "searchType" extra; any other value selects no fragment in
     * getSearchData and leaves the label text unchanged.
     */
    public static final int SEARCH_TYPE_TOPIC = 1;
    public static final int SEARCH_TYPE_CIRCLE = 2;
    public static final int SEARCH_TYPE_ACTIVE = 3;
    private int searchType = SEARCH_TYPE_TOPIC;

    /**
     * getSearchData overwrites this only with non-empty field text, while the editor listener
     * stores the field text even when it is empty.
     */
    private String searchKey;

    /**
     * Sends no extra, so initView falls back to topic search.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,IGalleryCommunityTopicSearchActivtiy.class));
    }

    /**
     * The value should be one of the SEARCH_TYPE_ constants; initView reads it back once, when the
     * views are bound.
     */
    public static void launch(Activity activity,int searchType){
        Intent intent = new Intent(activity,IGalleryCommunityTopicSearchActivtiy.class);
        intent.putExtra("searchType",searchType);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_community_topic_search_layout;
    }

    @Override
    protected void initContentView() {
        // Binds the search bar views and listeners inside rootView, which the base class provides.
        initView(rootView);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelSearchTv){
            hideSoftKeyBoard(etSearch);
            finish();
        } else if (v == searchTypeTv){
            //设置话题 圈子 切换布局
            setSelectTypeView(true);
            // The arrow is flipped up here, and the popup's dismiss listener flips it back down,
            // whichever way the popup closes.
            communityShowPopWindow();
        }
    }

    /**
     * 设置顶部切换视图
     */
    private void setSelectTypeView(boolean isOpen){
        Drawable drawable;
        if (isOpen){
            drawable = getResources().getDrawable(R.mipmap.drop_up_bg);
        } else{
            drawable = getResources().getDrawable(R.mipmap.drop_down_bg);
        }
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        searchTypeTv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The hint is built from the label's text after setText, so it always reads as the search word
     * followed by the current type name.
     */
    private void setSearchTypeTvDrawable(){
        if (searchType == SEARCH_TYPE_TOPIC){//设置话题
            searchTypeTv.setText(R.string.publish_dialog_view_text);
        } else if (searchType == SEARCH_TYPE_CIRCLE){
            searchTypeTv.setText(R.string.nav_message);
        } else if (searchType == SEARCH_TYPE_ACTIVE){
            //搜索活动
            searchTypeTv.setText(R.string.active_txt);
        }
        etSearch.setHint(getString(R.string.common_string_search) + searchTypeTv.getText().toString());
    }

    /**
     * Builds a fresh popup each time it opens. Every option dismisses it first and reruns the
     * search only when the type really changes, so picking the current type just closes it. The
     * active option is set to GONE, so only topic and circle can be chosen here.
     */
    private void communityShowPopWindow() {
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.circle_search_tag_popup,
                null, false);
        final TextView topicTv = (TextView) popupWindow_view.findViewById(R.id.circleSearchTopicTv);
        final TextView circleTv = (TextView) popupWindow_view.findViewById(R.id.circleSearchCircleTv);
        final TextView activeTv = (TextView) popupWindow_view.findViewById(R.id.circleSearchActiveTv);
        activeTv.setVisibility(View.GONE);
        // Focusable with outside touches enabled, so tapping elsewhere closes the popup and still
        // fires onDismiss to reset the arrow; it is anchored under the type label with a vertical
        // offset of 10.
        final CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setSelectTypeView(false);
                    }
                })
                .setView(popupWindow_view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(searchTypeTv, 0, 10);
        topicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
                // Skips rebuilding the results when the type already shown is picked again.
                if (searchType != SEARCH_TYPE_TOPIC) {
                    searchType = SEARCH_TYPE_TOPIC;
                    setSearchTypeTvDrawable();
                    getSearchData();
                }
            }
        });
        circleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
                if (searchType != SEARCH_TYPE_CIRCLE) {
                    searchType = SEARCH_TYPE_CIRCLE;
                    setSearchTypeTvDrawable();
                    getSearchData();
                }
            }
        });
        activeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
                if (searchType != SEARCH_TYPE_ACTIVE){
                    searchType = SEARCH_TYPE_ACTIVE;
                    setSearchTypeTvDrawable();
                    getSearchData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that is still tied to the search field while the screen is torn down.
        hideSoftKeyBoard(etSearch);
    }

    private void initView(View parent){
        // Read before setSearchTypeTvDrawable runs at the end of this method, so the label and
        // hint show the launch type.
        searchType = getIntent().getIntExtra("searchType",SEARCH_TYPE_TOPIC);
        topTitleView.setVisibility(View.GONE);
        searchEditLayout = parent.findViewById(R.id.search_edit_layout);
        etSearch = parent.findViewById(R.id.et_search);
        cancelSearchTv = parent.findViewById(R.id.cancel_search_tv);
        cancelSearchTv.setOnClickListener(this);
        searchTypeTv = parent.findViewById(R.id.search_type_tv);
        searchTypeTv.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key-down. Returning true
                // consumes the event; an Enter key-up gets false and so triggers no second search.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKey = etSearch.getEditableText().toString();
                    if (TextUtils.isEmpty(searchKey)){
                        // An empty query only shows a toast; no fragment is created or refreshed.
                        showToast(getString(R.string.search_key_empty_tips));
                    } else{
                        getSearchData();
                    }
                    return true;
                }
                return false;
            }
        });
        setSearchTypeTvDrawable();
    }

    /**
     * Example: type circle, key "abc", no cached fragment. The tag lookup finds nothing, so a new
     * fragment is made with "abc" and added under its tag. Every cached fragment is then hidden,
     * that one is shown, and the transaction is committed.
     */
    private void getSearchData() {
        String searchKeyT = etSearch.getEditableText().toString();
        // An empty field keeps the previous key, so switching type after clearing the field still
        // searches whatever searchKey last held.
        if (!TextUtils.isEmpty(searchKeyT)) {
            searchKey = searchKeyT;
        }
        hideSoftKeyBoard(etSearch);
        // Fetched lazily on the first search and reused for every later transaction.
        if (fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Logger.YMM().e("searchType   " + searchType);
        if (searchType == SEARCH_TYPE_TOPIC) {
            if (topicResultFragment == null){
                // After the activity is recreated the fields are null, but the manager may still
                // hold the fragments. Looking them up by tag first keeps a second copy from being
                // added.
                topicResultFragment = (SearchTopicResultFragment) fragmentManager.findFragmentByTag(SearchTopicResultFragment.TAG);
            }
            if (topicResultFragment == null){
                // A new fragment receives the key through newInstance; an existing one is
                // refreshed in place with the same key.
                topicResultFragment = SearchTopicResultFragment.newInstance(searchKey);
            } else {
                topicResultFragment.onRefresh(searchKey);
            }
            // A fragment that is already attached is not added again; doing so would fail.
            if (!topicResultFragment.isAdded()) {
                transaction.add(R.id.circleSearchContentFl, topicResultFragment, SearchTopicResultFragment.TAG);
            }
            // hideAll also hides the fragment just assigned, but the later show in the same
            // transaction leaves it as the only visible one.
            hideAll(transaction);
            transaction.show(topicResultFragment);
            // Lets the change go through even after state is saved, though it can be lost if the
            // activity is then restored.
            transaction.commitAllowingStateLoss();
        } else if (searchType == SEARCH_TYPE_CIRCLE) {
            if (circleResultFragment == null){
                circleResultFragment = (SearchCircleResultFragment) fragmentManager.findFragmentByTag(SearchCircleResultFragment.TAG);
            }
            if (circleResultFragment == null){
                circleResultFragment = SearchCircleResultFragment.newInstance(searchKey);
            } else {
                circleResultFragment.onRefresh(searchKey);
            }
            if (!circleResultFragment.isAdded()) {
                transaction.add(R.id.circleSearchContentFl, circleResultFragment, SearchCircleResultFragment.TAG);
            }
            hideAll(transaction);
            transaction.show(circleResultFragment);
            transaction.commitAllowingStateLoss();
        } else if (searchType == SEARCH_TYPE_ACTIVE) {
            if (activeResultFragment == null){
                activeResultFragment = (SearchActiveResultFragment) fragmentManager.findFragmentByTag(SearchActiveResultFragment.TAG);
            }
            if (activeResultFragment == null){
                activeResultFragment = SearchActiveResultFragment.newInstance(searchKey);
            } else {
                activeResultFragment.onRefresh(searchKey);
            }
            if (!activeResultFragment.isAdded()) {
                transaction.add(R.id.circleSearchContentFl, activeResultFragment, SearchActiveResultFragment.TAG);
            }
            hideAll(transaction);
            transaction.show(activeResultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Queues a hide for each fragment created so far; null fields are skipped, so this is safe
     * before all three types have been used.
     */
    private void hideAll(FragmentTransaction transaction){
        if (topicResultFragment != null) {
            transaction.hide(topicResultFragment);
        }
        if (circleResultFragment != null) {
            transaction.hide(circleResultFragment);
        }
        if (activeResultFragment != null) {
            transaction.hide(activeResultFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, not only when it is
        // destroyed.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
    }

    @Override
    public String getTrackingTitle() {
        return "话题|圈子搜索";
    }
}
