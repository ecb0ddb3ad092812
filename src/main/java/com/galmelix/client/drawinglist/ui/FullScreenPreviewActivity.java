/*
 * Displays a list of drawing works full screen in a swipeable pager and, when music is on, a track
 * with a movable time label above a seek bar. startFullPreViewVertical passes the start page,
 * orientation type, current and maximum time and play state as extras. initContentView then reads
 * them in initView, builds the pager in initData and sets up the player. A handler runnable polls
 * the player once a second to move the label. Seek-bar touches either drag the label or jump to a
 * time, then seek the player. The back button, the back key and a tap on an image all return the
 * page index and play state through setResult.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.drawinglist.model.ActivityConstant;
import com.galmelix.client.drawinglist.view.MarqueTextView;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;
import com.galmelix.client.thirdparty.audio.player.AudioPlayer;
import com.galmelix.client.thirdparty.audio.player.IPlayBack;
import com.galmelix.client.thirdparty.audio.player.PlayMode;
import com.galmelix.client.util.Util;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the player callback so that preparation, completion and errors reported by the audio
 * player update the seek bar, the time label and the control buttons.
 */
public class FullScreenPreviewActivity extends IGalleryBaseActivity implements IPlayBack.PlayCallBack {
    private ViewPager previewWindowVp;
    private ImageView backButtonIv;
    private MarqueTextView worksTitleTv;

    private Button lastPicBtn;
    private Button nextPicBtn;
    private int mLastPosition;/*当前查看第N个作品*/

    private ArrayList<String> titleList; /*作品标题的集合*/
    private ArrayList<ImageView> imgList; /*轮播图imageView集合*/

    private SeekBar progressMoveSb;  /*设置拖动进度条*/

    /* * 全屏预览加载的图片(作品)集合 */
    private List<DrawingProductDataBean> worksList;

    private ImageView pauseBtn; /*暂停、开始按钮*/
    private ImageView quickForwardBtn; //快进
    private ImageView quickBackBtn;  //后退
    private TextView PlayTimeTv;

    private RelativeLayout musicControlRl;
    private RelativeLayout musicDispalyRl;

    //当前时间
    private int currTime;
    private String currTimeStr;
    //最大时间
    private int maxTime;
    private String maxTimeStr;
    private int mType;
    private boolean isPlaying;
    /**
     * Pager height used for portrait images; initHorizontalSpec fills it from the screen width.
     */
    private int vPagerHight;
    private int mWindowWidth;

    private final static String music = "http://media.example/download/aa.mp3";
    //	 算间距使用，缩略游标的距离
    private int mLastX;
    /**
     * mCurrX and mLastX hold the raw screen X of the current and previous touch event; their
     * difference is the drag offset for each move event.
     */
    private int mCurrX;
    /**
     * Pixel width of the time label PlayTimeTv, read from a dimension resource.
     */
    private int mTimeViewidth;
    /**
     * Range of the label's left margin: screen width minus label width, so the label never runs
     * past the right edge. With a 1080 px screen and a 300 px label this is 780.
     */
    private int mTotalDistance;
    /**
     * Current left margin of the label. moveThumb and drags keep it in step with mProgress, so a
     * drag continues from where the poll or a seek last placed the label.
     */
    private int mLeft;
    /**
     * Last progress written to the seek bar by moveThumb or a drag; ACTION_UP seeks the player to
     * this value.
     */
    private int mProgress;
    /**
     * Player position seen by the previous poll, so the label is redrawn only when the position
     * changes.
     */
    private int mLastProgress;
    /**
     * Set at the end of initMusic; the skip buttons do nothing until then.
     */
    private boolean isMusicOk = false;
    /**
     * True while a press that began on the time label is in progress; the poll then leaves
     * currTime and the label alone so it doesn't overwrite the drag.
     */
    private boolean isTouchThumb = false;
    /**
     * Cleared on ACTION_DOWN and set on ACTION_MOVE. A tap that already jumped on DOWN and never
     * moved skips the second seek on ACTION_UP.
     */
    private boolean isPerformUpEvent = true;

    private Handler handler;
    private AudioPlayer mPlayer;
    private PlayList mPlayList;
    /**
     * Gates seek-bar touches. It is false while music is expected but not yet set up, and true
     * without music, after initMusic, after preparation or after an IO error.
     */
    private boolean isPrepared = false;
    private boolean isMusic = false;

    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    /**
     * goBackPreviewDetails sets this to false, so the onStop that follows finishing doesn't pause
     * the track; the caller receives the play state in the result instead.
     */
    private boolean shouldPause = true;
    /**
     * True when the maximum time is 100*60 or more, where getTimeStr gives three-digit minutes;
     * the label then drops the spaces around the slash.
     */
    private boolean isLongTimeStr = false;

    /**
     * Starts the activity for a result with REQUEST_FULL_SCREEN_SHOW_CODE. Despite the name, the
     * type argument chooses portrait or landscape. The list is cast to Serializable, so its
     * runtime class must implement it, as ArrayList does.
     */
    public static void startFullPreViewVertical(Activity context, int currTime, int maxTime, int lastPager, int type, List<DrawingProductDataBean> worksList, boolean isPlaying, boolean isMusic) {
        Intent intent = new Intent(context, FullScreenPreviewActivity.class);
        intent.putExtra("currTime", currTime);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("showType", type);
        intent.putExtra("pagerPosition", lastPager);
        intent.putExtra("worksList", (Serializable) worksList);
        intent.putExtra("isPlaying", isPlaying);
        intent.putExtra("isMusic", isMusic);

        context.startActivityForResult(intent, ActivityConstant.REQUEST_FULL_SCREEN_SHOW_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock is held only while music is on. Because reference counting is off, the acquires
        // here and in initData are undone by a single release.
        if (isMusic) {
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock != null) {
                mWakeLock.release();

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause; onResume acquires it again when music is on.
        if (mWakeLock != null) {
            mWakeLock.release();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_full_screen_preview_vertical;
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {

        setSwipeBackEnable(false);
        new SystemStatusManager(this).setTranslucentStatus(0);
        // Hides the base title bar so the pager and controls fill the screen.
        topTitleView.setVisibility(View.GONE);
        // 保持屏幕常亮
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            mWakeLock = mPowerManager.newWakeLock(26, "myLock");
            // With reference counting off, one release frees the lock however many times acquire
            // ran.
            mWakeLock.setReferenceCounted(false);
        }

        // initView must come first: it reads the extras (isMusic, maxTime, worksList, the start
        // page) and finds the views that initData uses.
        initView();
        initData();

    }

    private void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            currTime = intent.getIntExtra("currTime", 0);
            maxTime = intent.getIntExtra("maxTime", 0);
            mLastPosition = intent.getIntExtra("pagerPosition", 0);
            worksList = (List<DrawingProductDataBean>) getIntent().getSerializableExtra("worksList");
            mType = intent.getIntExtra("showType", ActivityConstant.VERTICAL_FULL_SCREEN);
            isPlaying = intent.getBooleanExtra("isPlaying", true);
            isMusic = getIntent().getBooleanExtra("isMusic", true);
        }


        // The type extra picks the orientation; landscape swaps which screen dimension feeds the
        // pager height and the window width.
        if (mType == ActivityConstant.VERTICAL_FULL_SCREEN) {
            initVerticalSpec();
        } else {
            initHorizontalSpec();
        }

        previewWindowVp = findViewById(R.id.previewWindowVp);
        lastPicBtn = findViewById(R.id.lastPicBtn);
        nextPicBtn = findViewById(R.id.nextPicBtn);
        progressMoveSb = findViewById(R.id.progressMoveSb);
        pauseBtn = findViewById(R.id.pauseBtn);
        quickBackBtn = findViewById(R.id.quickBackBtn);
        quickForwardBtn = findViewById(R.id.quickForwardBtn);
        PlayTimeTv = findViewById(R.id.PlayTimeTv);
        backButtonIv = findViewById(R.id.action_btn);
        worksTitleTv = findViewById(R.id.tv_activity_title);
        musicControlRl = findViewById(R.id.musicControlRl);
        musicDispalyRl = findViewById(R.id.musicDispalyRl);

        vPagerHight = ScreenUtil.getScreenHeight(this);
        mWindowWidth = ScreenUtil.getScreenWidth(this);
        mTimeViewidth = getResources().getDimensionPixelSize(R.dimen.space150);
        // Example: screen width 1080 minus label width 300 gives 780 px of travel for the label.
        mTotalDistance = mWindowWidth - mTimeViewidth;

        //返回作品详情页面
        backButtonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackPreviewDetails(mLastPosition);
            }
        });

        // Returning true for every event keeps the SeekBar's own drag handling from running; this
        // listener sets the progress itself.
        progressMoveSb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are swallowed until the player is set up, or at once when there is no
                // music.
                if (!isPrepared) {
                    return true;
                }
                int action = event.getAction();
                // Stops ancestors two levels up from intercepting the gesture, so a horizontal
                // drag on the bar isn't taken over as a page swipe.
                progressMoveSb.getParent().getParent().requestDisallowInterceptTouchEvent(true);

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mCurrX = (int) event.getRawX();
                        mLastX = mCurrX;
                        isPerformUpEvent = false;
                        // A press off the label jumps straight to the time under the finger.
                        // Example: x=540 on a 1080 px screen with maxTime 240 gives 540*240/1080 =
                        // 120, clamped and then seeked.
                        if (!judgePosition(mCurrX)) {
                            int time = mCurrX * maxTime / mWindowWidth;
                            moveThumb(getTheRightTime(time), 1);
                            refreshPlayProgress(getTheRightTime(time));
                            isTouchThumb = false;
                        } else {
                            /*点到缩略游标上了*/
                            isTouchThumb = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a press that moved seeks here, to the progress the drag reached; a
                        // plain tap already seeked on ACTION_DOWN.
                        if (isPerformUpEvent) {
                            refreshPlayProgress(getTheRightTime(mProgress));
                            moveThumb(getTheRightTime(mProgress), 1);
                        }

                        isTouchThumb = false;
                        isPerformUpEvent = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move shifts the label by the pixel distance since the previous
                        // event, not since the press began.
                        mCurrX = (int) event.getRawX();
                        int offset = mCurrX - mLastX;
                        refreshSeekProgress(offset);
                        mLastX = mCurrX;
                        isPerformUpEvent = true;
                        break;
                }
                return true;
            }
        });

        // Neither button checks bounds here; updatePositionAndButton hides whichever has no page
        // to go to. setCurrentItem triggers onPageSelected, which updates mLastPosition.
        lastPicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int itemShouldGo = mLastPosition - 1;
                // 重新设置ViewPager当前选中的条目位置
                previewWindowVp.setCurrentItem(itemShouldGo);

            }
        });

        nextPicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int itemShouldGo = mLastPosition + 1;
                // 重新设置ViewPager当前选中的条目位置
                previewWindowVp.setCurrentItem(itemShouldGo);
            }
        });

        // The starting icon reflects the play state passed in by the caller, not the player's live
        // state.
        if (!isPlaying) {
            // 暂停状态
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
        } else {
            // 播放状态
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.full_screen_pause_button));
        }
        pauseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle reads the player's live state, so it stays correct after completion
                // or an external pause.
                if (mPlayer.isPlaying()) {
                    pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
                    mPlayer.pause();
                } else {
                    pauseBtn.setBackground(getResources().getDrawable(R.mipmap.full_screen_pause_button));
                    mPlayer.play();
                }

                // Clearing the flag lets the poll move the label again.
                isTouchThumb = false;
            }
        });

        quickBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips are 15 time units from the player's current position, clamped by
                // getTheRightTime. Example: at 10, a back skip gives -5, which becomes 0.
                if (!isMusicOk) {
                    return;
                }
                currTime = mPlayer.getProgress();
                int time = currTime - 15;

                refreshPlayProgress(getTheRightTime(time));
                moveThumb(getTheRightTime(time), 1);

            }
        });

        quickForwardBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isMusicOk) {
                    return;
                }
                currTime = mPlayer.getProgress();
                int time = currTime + 15;
                refreshPlayProgress(getTheRightTime(time));
                moveThumb(getTheRightTime(time), 1);
            }
        });
    }

    /**
     * Portrait: width and height are taken directly from the screen size.
     */
    private void initVerticalSpec() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWindowWidth = ScreenUtil.getScreenWidth(this);
        vPagerHight = ScreenUtil.getScreenHeight(this);
    }

    /**
     * Landscape: the pager height comes from the screen width and the window width from the screen
     * height.
     */
    private void initHorizontalSpec() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        vPagerHight = ScreenUtil.getScreenWidth(this);
        mWindowWidth = ScreenUtil.getScreenHeight(this);
    }

    /**
     * The result carries the page index and whether the track is playing. Without music the play
     * flag stays false. shouldPause is cleared before finish so onStop leaves playback running.
     */
    private void goBackPreviewDetails(int pager) {
        shouldPause = false;
        boolean ispause = false;
        if (isMusic) {
            ispause = mPlayer.isPlaying();
        }
        Intent intent = new Intent();
        intent.putExtra("lastPosition", pager);/*是否更换了图片，及更换的图片的位置*/

        intent.putExtra("isPlaying", ispause); /*记录播放状态（true==正在播放）*/
        FullScreenPreviewActivity.this.setResult(ActivityConstant.RESULT_FULL_SCREEN_SHOW_CODE, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // The back key returns the same result as the back button.
            case KeyEvent.KEYCODE_BACK:
                //返回作品详情页面
                goBackPreviewDetails(mLastPosition);
                break;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Order matters. The maximum time is set before the pager so the label text is ready.
     * initViewPager resets isPrepared to false when music is on, and initMusic then sets it true.
     */
    private void initData() {
        if (isMusic) {
            if (maxTime > 0) {
                setTimeMaxValue(maxTime);
            }
        }

        initViewPager(worksList);

        if (isMusic) {
            initMusic(music);
        }

        if (isMusic) {
            // 保持屏幕常亮
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }

        // Resumes playback if the caller was playing when it opened this screen.
        if (isMusic) {
            if (isPlaying && !mPlayer.isPlaying()) {
                mPlayer.play();
            }
        }
    }

    /**
     * Called from onStop; it also switches the icon to "play" so it matches the paused player.
     */
    public void pauseMusic() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
            mPlayer.pause();
        }
    }

    public void stopMusic() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
    }

    /**
     * Tells whether a raw X falls on the time label, using the label position derived from
     * currTime. Example: currTime 60, maxTime 240, travel 780 and width 300 give a span of 195 to
     * 495, so x=400 hits the label.
     */
    private boolean judgePosition(int mDownX) {
        if (maxTime <= 0) {
            return false;
        }
        int left = currTime * mTotalDistance / maxTime;
        int rigth = left + mTimeViewidth;
        if (mDownX >= left && mDownX <= rigth) {
            return true;
        }
        return false;
    }

    private int computeMoveProgress(int offset) {
        int progress = progressMoveSb.getProgress();
        return progress + offset * maxTime / mWindowWidth;
    }

    /**
     * Moves the label to the margin for a progress value. When istrue is 1 it also writes the seek
     * bar and mProgress. Example: progress 120 of 240 with 780 px of travel gives a margin of 390.
     */
    private void moveThumb(int progress, int istrue) {
        if (maxTime <= 0) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) PlayTimeTv.getLayoutParams();
        mLeft = progress * mTotalDistance / maxTime;
        lp.leftMargin = progress * mTotalDistance / maxTime;
        // Reapplies the current top so reassigning the layout params keeps the label's vertical
        // position.
        lp.topMargin = PlayTimeTv.getTop();
        PlayTimeTv.setLayoutParams(lp);
        // Text is only updated for progress within the maximum; larger values move the label but
        // keep the old text.
        if (progress <= maxTime) {
            if (isLongTimeStr) {
                PlayTimeTv.setText(getTimeStr(progress) + "/" + getTimeStr(maxTime));
            } else {
                PlayTimeTv.setText(getTimeStr(progress) + " / " + getTimeStr(maxTime));
            }
        }
        if (istrue == 1) {
            progressMoveSb.setProgress(progress);
            mProgress = progress;
        }
        Log.e("SmartViewThumbPosition", "左边距=" + mLeft + ",总进度=" + mProgress);
    }

    /**
     * 按拖动偏移量移动时间游标并刷新进度
     *
     * @param offset 拖动偏移量
     */
    private void refreshSeekProgress(int offset) {
        // Drags toward an end are ignored once the label sits at that end or the progress is at 0
        // or maxTime. Both conditions are checked before the offset is applied.
        if ((mLeft >= mTotalDistance && offset > 0) || (mLeft <= 0 && offset < 0)) {
            return;
        }
        // Also ignores drags past either end of the time range, even if the label's margin has not
        // reached an end.
        if ((mProgress >= maxTime && offset > 0) || (mProgress <= 0 && offset < 0)) {
            return;
        }
        // Clamps the margin into 0..mTotalDistance. Example: 195 plus an offset of 30 gives 225,
        // and an offset of 700 would stop at 780.
        mLeft = Math.max(0, Math.min(mTotalDistance, mLeft + offset));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) PlayTimeTv.getLayoutParams();
        lp.leftMargin = mLeft;
        PlayTimeTv.setLayoutParams(lp);
        // Maps the margin back to time with integer division. Example: 225*240/780 = 69, so a
        // round trip through margin and time can lose a little.
        mProgress = mLeft * maxTime / mTotalDistance;
        progressMoveSb.setProgress(mProgress);
        if (isLongTimeStr) {
            PlayTimeTv.setText(getTimeStr(mProgress) + "/" + getTimeStr(maxTime));
        } else {
            PlayTimeTv.setText(getTimeStr(mProgress) + " / " + getTimeStr(maxTime));
        }

        Log.e("MovePositionPrinter", "偏移量=" + offset + ",左边距=" + mLeft + ",总进度=" + mProgress);

    }

    /**
     * 刷新可变换为播放进度
     *
     * @param progress
     */
    private void refreshPlayProgress(int progress) {
        // Seeking does nothing before initMusic has assigned the player.
        if (mPlayer == null) {
            return;
        }
        mPlayer.seekTo(progress);
    }

    /**
     * Clamps a time into 0..maxTime. Example: with maxTime 240, 255 becomes 240 and -5 becomes 0.
     */
    private int getTheRightTime(int time) {
        if (time >= maxTime) {
            return maxTime;
        } else if (time <= 0) {
            return 0;
        }
        return time;
    }

    /*goBackPreviewDetails中，putExtra("lastPosition", mLastPosition); */
    private void updatePositionAndButton(int position) {
        nextPicBtn.setVisibility(View.VISIBLE);    //（重新设置，防止view复用）
        lastPicBtn.setVisibility(View.VISIBLE);
        // This index is what the buttons step from and what goBackPreviewDetails returns.
        mLastPosition = position;

        // The title is looked up by page index, which relies on titleList and imgList being filled
        // in parallel by initViewPager.
        if (titleList != null && titleList.size() > 0) {
            worksTitleTv.setText(titleList.get(position));
        }

        // The last page hides "next", the first page hides "previous", and a single page hides
        // both.
        if (imgList != null && position == imgList.size() - 1) {
            // 如果是最后一张图，“下一张”按钮不显示
            nextPicBtn.setVisibility(View.GONE);

            // 列表中只有一张图片，两个按钮均不显示
            if (position == 0) {
                lastPicBtn.setVisibility(View.GONE);
            }
            // 滑动到第一张图片时
        } else if (position == 0) {
            // 上一张按钮不显示
            lastPicBtn.setVisibility(View.GONE);

        } else {
            nextPicBtn.setVisibility(View.VISIBLE);
            lastPicBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set max time value to total time text and seek bar
     *
     * @param timeValue max time value (unit : seconds)
     */
    public void setTimeMaxValue(int timeValue) {
        // Callers check maxTime > 0 before calling, since zero or a negative value throws here.
        if (timeValue <= 0) {
            throw new IllegalArgumentException("Total time value must be longer than 0 seconds!");
        }
        // Below 100*60 the maximum formats with two-digit minutes and a spaced slash; at or above
        // it, an unspaced slash keeps the label short.
        if (timeValue < 100 * 60) {
            isLongTimeStr = false;
            PlayTimeTv.setText("00:00 / " + getTimeStr(timeValue));
        } else {
            isLongTimeStr = true;
            PlayTimeTv.setText("00:00/" + getTimeStr(timeValue));
        }
        // The seek bar's maximum equals maxTime, so its progress values are time values directly.
        progressMoveSb.setMax(timeValue);
    }

    /**
     * 初始化轮播图
     *
     * @param datas 作品集合
     */
    public void initViewPager(List<DrawingProductDataBean> datas) {

        // Without music the controls are hidden and touches are allowed at once; with music they
        // wait for initMusic.
        if (!isMusic) {
            // 图片不带音乐时
            isPrepared = true;
            musicControlRl.setVisibility(View.GONE);
            musicDispalyRl.setVisibility(View.GONE);
        } else {
            isPrepared = false;
            musicControlRl.setVisibility(View.VISIBLE);
            musicDispalyRl.setVisibility(View.VISIBLE);

        }
        // A null list leaves the pager without an adapter and imgList and titleList unset.
        if (datas == null) {
            return;
        }
        int size = datas.size();
        imgList = new ArrayList<>();
        titleList = new ArrayList<>();

        // 初始化ViewPager
        for (int i = 0; i < size; i++) {
            DrawingProductDataBean worksDetailsBean = datas.get(i);
            titleList.add(worksDetailsBean.getTitle());//存入每个作品的名称
            // 创建作品图片
            ImageView image = new ImageView(getApplicationContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imgList.add(image);

        }
        // The adapter serves the image views built above, one per work and in the same order.
        previewWindowVp.setAdapter(new MyPagerAdapter());

        // 滑动到mLastPosition位置上
        previewWindowVp.setCurrentItem(mLastPosition);

        // The change listener is registered after setCurrentItem, so the first selection isn't
        // reported; this call sets the title and buttons for it.
        updatePositionAndButton(mLastPosition);
        // 设置页面变化监听

        previewWindowVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Fires for swipes and for the button clicks, keeping the title, buttons and
            // mLastPosition in step.
            public void onPageSelected(int position) {
                updatePositionAndButton(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Registers this activity for player callbacks, plays once without repeating, and places the
     * label at the time passed by the caller. It then starts the one-second poll.
     */
    public void initMusic(String path) {
        handler = new Handler();
        mPlayer = AudioPlayer.getInstance();
        AudioPlayer.getInstance().registerCallback(this);

//		 播放一次
        mPlayer.setPlayMode(PlayMode.SINGLE);

        moveThumb(currTime, 1);
        isPrepared = true;

        // Removing any pending poll before posting keeps a single poll chain running;
        // onPreparedSuccess does the same.
        if (handler != null) {
            clearRunnable();
            handler.postDelayed(secondRefreshRunnable, 1000);
        }

        isMusicOk = true;
    }

    /**
     * Formats a time as minutes:seconds with two-digit seconds. Examples: 45 gives "00:45", 125
     * gives "02:05", 6000 gives "100:00", and a negative value gives "00:00".
     */
    private String getTimeStr(int timeValue) {
        String valueStr = "00:00";
        if (timeValue < 0) {
            Log.i(getClass().getSimpleName(), "Current time value smaller than 0");
            return valueStr;
        } else if (timeValue < 60) {
            valueStr = "00:" + formatZeroStyle(timeValue);
        } else {
            int mins = timeValue / 60;
            int sec = timeValue - 60 * mins;
            valueStr = (mins < 10 ? "0" + mins : String.valueOf(mins)) + ":" + formatZeroStyle(sec);
        }
        return valueStr;
    }

    /*
     * format integer between 0 - 59
     */
    private String formatZeroStyle(int value) {
        // Values of 60 or more are capped at "59".
        if (value >= 60) return "59";
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    @Override
    public void onSwitchLast(AudioFile lastAudio) {

    }

    @Override
    public void onSwitchNext(AudioFile nextAudio) {

    }

    /**
     * On completion the track is paused and rewound, and the label and seek bar return to 0, ready
     * to play again.
     */
    @Override
    public void onComplete(AudioFile completeAudio) {
        pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
        if (mPlayer == null) {
            return;
        }
        mPlayer.pause();
        currTime = 0;
        moveThumb(0, 1);
        refreshPlayProgress(0);

    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    /**
     * Replaces the maxTime from the caller with the duration reported by the player, resets the
     * seek bar maximum and restarts the poll.
     */
    @Override
    public void onPreparedSuccess(int durationMs) {
        maxTime = durationMs;
        if (isMusic) {
            if (maxTime > 0) {
                setTimeMaxValue(durationMs);
            }
        }
        isPrepared = true;
        if (handler != null) {
            clearRunnable();
            handler.postDelayed(secondRefreshRunnable, 1000);
        }
    }

    /**
     * Runs once a second and reposts itself. Only clearRunnable stops it, so it keeps polling
     * while the activity lives.
     */
    private Runnable secondRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                if (!isTouchThumb) {
                    currTime = mPlayer.getProgress();
                    // Redraws only when the position changed since the previous tick.
                    if (currTime != mLastProgress) {
                        mLastProgress = currTime;
                        moveThumb(currTime, 1);
                    }
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * On an IO error the play and skip buttons stop responding and the icon shows "play";
     * isPrepared is set so seek-bar touches are no longer held back waiting.
     */
    @Override
    public void onError(Exception exception) {
        if (exception instanceof IOException) {
            isPrepared = true;
            Toast.makeText(getApplicationContext(), getString(R.string.music_resource_error), Toast.LENGTH_SHORT).show();
            pauseBtn.setClickable(false);
            quickForwardBtn.setClickable(false);
            quickBackBtn.setClickable(false);
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
        }
    }


    /**
     * Pages are the prebuilt image views from imgList. instantiateItem adds a view and starts its
     * image load, and destroyItem removes it, so a page that returns reuses its view and loads
     * again.
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * 返回要滑动的VIew的个数
         */
        public int getCount() {
            if (imgList == null && imgList.size() == 0) {
                return 0;
            } else {
                return imgList.size();
            }
        }

        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView view = imgList.get(position);
            // Tapping an image returns to the caller, just like the back button.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    goBackPreviewDetails(mLastPosition);
                }
            });
            // The view must be in the container before setWorksSize reads its layout params.
            container.addView(view);
            setWorksSize(position, view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Sizes a page image from the work's stored dimensions. A plate value of 1 fills the window
     * width; anything else fills the pager height. Example: a 1080 px width with no stored size
     * gives a height of 1080*208/372 = 603.
     */
    private void setWorksSize(int position, final ImageView image) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        DrawingProductDataBean worksDetailsBean = worksList.get(position);
        // Dimensions arrive as strings and are parsed as doubles. An empty string becomes 0, which
        // selects the fixed fallback ratio.
        int h = TextUtils.isEmpty(worksDetailsBean.getImageHeight()) ? 0 : (int) Double.parseDouble(worksDetailsBean.getImageHeight());
        int w = TextUtils.isEmpty(worksDetailsBean.getImageWidth()) ? 0 : (int) Double.parseDouble(worksDetailsBean.getImageWidth());
        int plate = worksDetailsBean.getPlates();
        if (plate == 1) { /*横版*/
            lp.width = mWindowWidth;
            if (h == 0 || w == 0) { /*长=（1003*208/372）--自定义设计长宽比*/
                lp.height = (int) (mWindowWidth * 208f / 372f);
            } else {
                lp.height = (int) ((float) mWindowWidth * h / w);
            }

        } else { /*竖版*/
            lp.height = vPagerHight;
            if (h == 0 || w == 0) { /*自定义设计长宽比*/
                lp.width = (int) (vPagerHight * 372f / 660f);
            } else {
                // Example: a pager height of 1920 and a stored size of 1000x1500 give a width of
                // 1920*1000/1500 = 1280.
                lp.width = (int) ((float) vPagerHight * w / h);
            }
        }
        // 随机选取占位背景
        int imgPosition = new Random().nextInt(4);
        // Each load picks one of four default backgrounds as its placeholder.
        int bgId = Util.getDefaultBg(imgPosition);
        ImageSize imageSize = new ImageSize(lp.width, lp.height);

        // For a GIF the loading dialog is hidden in the load callback; for a still image it is
        // hidden right after the display call starts.
        showDialog();
        if ("1".equals(worksDetailsBean.getIsGif())) {
            CommonImageLoader.getLoader(this)
                    .placeholder(bgId)
                    .load(worksDetailsBean.getWorksImageWM())
                    .size(imageSize.getWidth(), imageSize.getHeight())
                    .getGif(new ImageLoaderBuilder.loadGifFinishListener() {
                        @Override
                        public void onLoadFinish(GifDrawable resource) {
                            try {
                                // Rebuilds the GIF from Glide's buffer as a pl.droidsonroids
                                // GifDrawable. If that throws IOException, the view keeps its
                                // placeholder.
                                pl.droidsonroids.gif.GifDrawable gifFromResource = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                                image.setImageDrawable(gifFromResource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            hideDialog();
                        }
                    });
        } else {
            ImageLoaderV4.getInstance().displayImage(getApplicationContext(), worksDetailsBean.getWorksImageWM(), image, bgId, imageSize);
            hideDialog();
        }
    }

    /**
     * Removes the pending poll; it must run while handler is still set, because
     * clearHandlerAndCallback nulls it.
     */
    public void clearRunnable() {
        if (handler != null && secondRefreshRunnable != null) {
            handler.removeCallbacks(secondRefreshRunnable);
        }
    }

    /**
     * Drops the handler and stops this activity from receiving player callbacks.
     */
    public void clearHandlerAndCallback() {
        handler = null;
        if (mPlayer == null) {
            return;
        }
        mPlayer.unregisterCallback(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isMusic) {
            // Playback pauses when the screen stops, except when leaving through
            // goBackPreviewDetails, which hands the play state back to the caller.
            if (shouldPause) {
                pauseMusic();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll is removed before the handler is nulled; in the other order removeCallbacks
        // could not be reached.
        if (isMusic) {
            clearRunnable();
            clearHandlerAndCallback();
        }
    }
}
