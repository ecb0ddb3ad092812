/*
 * Hosts two comment fragments in a ViewPager without animated switching, and picks between them
 * from a dropdown popup under the title text. Page 0 holds MyCommentFragment and page 1 holds
 * CommentMyFragment. The fragments and the popup are built before a page is selected. The chosen
 * page is stored in LocalDao and restored on the next launch, unless the SHOW_COMMENT_MY extra
 * forces page 1.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.fragment.mainControl.ContainerViewPager;

import java.util.ArrayList;

/**
 * 评论合并页面
 */
public class CommentMergeActivity extends IGalleryBaseActivity {

    /**
     * Serves as both the extra key and the value that triggers it; the extra takes effect only
     * when its value equals this same string.
     */
    public static final String SHOWCOMMENTMY = "SHOW_COMMENT_MY";

    private ContainerViewPager viewPager;
    private TextView selectTv;
    private ImageView backIv;

    private PopupWindow popupWindow;
    private TextView commentMeTv;
    private TextView myCommentTv;

    private MyCommentFragment myCommentFragment;
    private CommentMyFragment commentMyFragment;
    /**
     * List order sets the page index, which setSelectTv relies on: 0 is MyCommentFragment and 1 is
     * CommentMyFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommentMergeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing SHOWCOMMENTMY as showComment opens the activity on page 1.
     */
    public static void launch(Context context, String showComment) {
        Intent intent = new Intent();
        intent.setClass(context, CommentMergeActivity.class);
        intent.putExtra(SHOWCOMMENTMY, showComment);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_merge;
    }

    @Override
    protected void initContentView() {
        // Hides the shared title bar; this layout supplies its own back icon and selector text.
        topTitleView.setVisibility(View.GONE);
        selectTv = rootView.findViewById(R.id.selectTv);
        backIv = rootView.findViewById(R.id.back_iv);
        viewPager = rootView.findViewById(R.id.viewPager);
        // The order is required. setSelectTv colors the popup's text views and moves the pager, so
        // the fragments, the popup and the adapter must exist before the selection lines below.
        initFragments();
        initPopupWindow();
        initViewPager();
        String showComment = getIntent().getStringExtra(SHOWCOMMENTMY);
        if (SHOWCOMMENTMY.equals(showComment)) {
            setSelectTv(false);
        } else {
            // With no stored choice the default true opens page 0.
            setSelectTv(LocalDao.getInstance().getBoolean("CommentMergeActivity", "CommentMergeActivitySelect", true));
        }
    }

    private void initViewPager() {
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentPagerAdapter);
    }

    private void initFragments() {
        myCommentFragment = new MyCommentFragment();
        commentMyFragment = new CommentMyFragment();
        fragments.add(myCommentFragment);
        fragments.add(commentMyFragment);
    }

    /**
     * 初始化popuwindow
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.comment_merge_popup, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentMeTv = contentView.findViewById(R.id.commentMeTv);
        myCommentTv = contentView.findViewById(R.id.myCommentTv);
        // A tap on the area outside the two options closes the popup without changing the page.
        View outView = contentView.findViewById(R.id.outView);
        commentMeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectTv(false);
                popupWindow.dismiss();
            }
        });
        myCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectTv(true);
                popupWindow.dismiss();
            }
        });
        outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Runs on any dismissal, so the arrow returns to pointing down whichever way the popup
        // closed. This pairs with the up arrow set in showPopupWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.file_more_down), null);
            }
        });
    }

    /**
     * true selects page 0 and highlights myCommentTv; false selects page 1 and highlights
     * commentMeTv. Every call saves the choice, so a launch forced to page 1 by the extra also
     * makes page 1 the stored default.
     */
    private void setSelectTv(boolean isMyCommend) {
        if (isMyCommend) {
            selectTv.setText(R.string.my_comment);
            commentMeTv.setTextColor(getResources().getColor(R.color.color_333333));
            myCommentTv.setTextColor(getResources().getColor(R.color.color_1299b6));
            viewPager.setCurrentItem(0, false);
        } else {
            selectTv.setText(R.string.comment_me);
            commentMeTv.setTextColor(getResources().getColor(R.color.color_1299b6));
            myCommentTv.setTextColor(getResources().getColor(R.color.color_333333));
            viewPager.setCurrentItem(1, false);
        }
        LocalDao.getInstance().saveBoolean("CommentMergeActivity", "CommentMergeActivitySelect", isMyCommend);
    }

    @Override
    protected void setContentListener() {
        selectTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.selectTv:
                showPopupWindow(v);
                break;
        }
    }

    private void showPopupWindow(View anchor) {
        // Prevents a second showAsDropDown while the popup is already open.
        if (!popupWindow.isShowing()) {
            selectTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.file_more_up), null);
            popupWindow.showAsDropDown(anchor);
        }
    }


    /**
     * Returns the same two prebuilt fragment instances from the shared list instead of creating
     * new ones in getItem.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    public String getTrackingTitle() {
        // Fixed title reported for tracking this screen.
        return "评论";
    }


}
