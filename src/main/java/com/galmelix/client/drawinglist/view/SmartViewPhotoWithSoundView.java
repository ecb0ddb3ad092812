/*
 * A composite widget that shows a horizontal pager of drawing images above a draggable play-time
 * label, a seek bar and play, pause and skip buttons. It drives a shared AudioPlayer instance and
 * receives its callbacks. The host calls initViewPager to build one ImageView per data bean, and
 * calls initMusic only when there is sound. onPreparedSuccess then records the duration and starts
 * a one-second polling task that moves the time label and seek bar. Touches on the seek bar move
 * the label by margin and seek the player. clearHandlerAndCallback and reLoadHandlerAndCallBack
 * must be called in pairs around lifecycle changes so the callback and the polling task are
 * dropped and later restored.
 */
package com.galmelix.client.drawinglist.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.ActivityConstant;
import com.galmelix.client.drawinglist.ui.FullScreenPreviewActivity;
import com.galmelix.client.drawinglist.ui.SoundPreviewActivity;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;
import com.galmelix.client.thirdparty.audio.player.AudioPlayer;
import com.galmelix.client.thirdparty.audio.player.IPlayBack;
import com.galmelix.client.thirdparty.audio.player.PlayMode;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * SoundPreviewActivity顶部智能大屏的封装组件，包括一个横向viewpager的图片集合，底部播放控制按钮，
 * 其内部集成了SoundPreviewActivity所需的，播放音乐的业务逻辑
 * </p>
 *
 */

public class SmartViewPhotoWithSoundView extends LinearLayout implements IPlayBack.PlayCallBack {
    private Context mContext;
    private View mRootView;

    /**
     * Set only by initMusic. The skip buttons do nothing until it is true, even in non-music mode
     * where isPrepared is already true.
     */
    private boolean isMusicOk = false;
    private boolean isTouchThumb = false;//判断是否在进行手指拖动
    /**
     * False between ACTION_DOWN and the first ACTION_MOVE, so a plain tap seeks once on down and
     * does not seek again on up. A drag only commits its seek when the finger lifts.
     */
    private boolean isPerformUpEvent = true;
    private boolean isPrepared = false;//判断音乐资源是否加载好
    private boolean isPicturePrepared = false;//判断图片资源是否加载好

    //主页面维护的容器
    private ArrayList<ImageView> imgList;
    private ArrayList<String> titleList;
    private RelativeLayout musicControlRl, musicDispalyRl;

    //控件
    private ViewPager previewWindowVp;
    private TextView mTitleTv;//专属主页面，专门用于标题呈现
    private Button lastPicBtn;
    private Button nextPicBtn;
    private SeekBar progressMoveSb;
    private ImageView pauseBtn;
    private ImageView quickBackBtn;
    private ImageView quickForwardBtn;
    private TextView PlayTimeTv;

    //变量
    private int currTime;
    private int maxTime;
    private int mProgress;
    private int vPagerHight;
    private int mWindowWidth;
    private int mLastX;
    private int mCurrX;
    /**
     * The range of the time label's left margin: screen width minus the label width. Progress maps
     * linearly onto 0..mTotalDistance.
     */
    private int mTotalDistance;
    private int mLastProgress;
    private int mTimeViewidth;
    /**
     * The label's current left margin in pixels. moveThumb sets it and refreshSeekProgress adjusts
     * it by drag offsets.
     */
    private int mLeft;
    private int mScreenType = ActivityConstant.VERTICAL_FULL_SCREEN;//加载的图片是几比几
    /**
     * Despite its name, this holds the page currently shown. The previous and next buttons step
     * from it.
     */
    private int mLastPosition;
    private Handler handler;
    private String maxTimeStr;
    private String currTimeStr;
    /**
     * Starts true, and instantiateItem clears it just before opening the full-screen preview.
     * reLoadHandlerAndCallBack sets it back to true.
     */
    private boolean isPauseMusic = true;
    /**
     * Chosen in setTimeMaxValue. Durations of 6000 or more drop the spaces around the slash so the
     * longer text fits.
     */
    private boolean isLongTimeStr = false;
    private boolean isDrawingList;
    private TextView mGifTv;
    private ArrayList<String> mGifTagList;
    private boolean      isMusic             = false;

    /**
     * Lets the host ask whether to pause on leaving. It returns false only after a page tap has
     * opened the full-screen preview.
     */
    public boolean shouldPauseMusic() {
        return isPauseMusic;
    }

    private List<DrawingProductDataBean> mQueryList;
    private SoundPreviewActivity mActivity;//引用，用于打开全屏的activity，切记要最后清除掉，不然有内存泄漏的风险


    //音乐播放引擎
    private PlayList mPlayList;
    private AudioPlayer mPlayer;

    public SmartViewPhotoWithSoundView(Context context) {
        this(context, null);
    }

    public SmartViewPhotoWithSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

// ：：：：：：：：解决方案：：测量得到控件可移动的区域范围，在ACTION_DOWN时进行测量，触摸的点是否在可移动区域范围内，如果是，那么就以外边距的方式，让拉住的控件可以跟着手指滑动，
// 同时还要进行滑动时的范围约束，保证滑动的时候不能脱离获取的滑动范围
    public SmartViewPhotoWithSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_smart_view_photo, this, true);
        previewWindowVp = mRootView.findViewById(R.id.previewWindowVp);
        lastPicBtn = mRootView.findViewById(R.id.lastPicBtn);
        nextPicBtn = mRootView.findViewById(R.id.nextPicBtn);
        progressMoveSb = mRootView.findViewById(R.id.progressMoveSb);
        pauseBtn = mRootView.findViewById(R.id.pauseBtn);
        quickBackBtn = mRootView.findViewById(R.id.quickBackBtn);
        quickForwardBtn = mRootView.findViewById(R.id.quickForwardBtn);
        PlayTimeTv = mRootView.findViewById(R.id.PlayTimeTv);
        mGifTv = mRootView.findViewById(R.id.gifTv);
        musicControlRl = mRootView.findViewById(R.id.musicControlRl);
        musicDispalyRl = mRootView.findViewById(R.id.musicDispalyRl);
        vPagerHight = mContext.getResources().getDimensionPixelSize(R.dimen.space580);
        mWindowWidth = ScreenUtil.getScreenWidth(mContext);
        mTimeViewidth = mContext.getResources().getDimensionPixelSize(R.dimen.space150);
        // For example, a 1080 px wide screen and a 150 px label give a 930 px range for the
        // label's left margin.
        mTotalDistance = mWindowWidth - mTimeViewidth;
        progressMoveSb.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断开关，如果加载好了声音文件，才允许互动操作
                if (!isPrepared) {
                    Toast.makeText(mContext, mContext.getString(R.string.music_is_not_ready), Toast.LENGTH_SHORT).show();
                    return true;
                }
                int action = event.getAction();
                // The seek bar's grandparent is told not to intercept, so the pager or any
                // scrolling ancestor cannot take over a horizontal drag.
                progressMoveSb.getParent().getParent().requestDisallowInterceptTouchEvent(true);//让seekbar自己处理触摸事件，切断传递
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen X is used because the label's margin range is measured
                        // against the full screen width.
                        mCurrX = (int) event.getRawX();
                        mLastX = mCurrX;
                        isPerformUpEvent = false;//一个完整的点击事件处理，不能在最后抬起手的时候同时多执行一次刷新滑动条时间和播放时间的事件
                        if (judgePosition(mCurrX)) {
                            isTouchThumb = true;
                        } else {
                            // A touch outside the label jumps straight to the matching time. For
                            // example, x = 540 on a 1080 px screen with maxTime 300 gives 150,
                            // which is clamped, moved to and sought. With maxTime 0 this gives 0
                            // and moveThumb returns early.
                            int progress = (mCurrX * maxTime) / mWindowWidth;
                            moveThumb(getTheRightTime(progress), 1);
                            refreshPlayProgress(getTheRightTime(progress));
                            isTouchThumb = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrX = (int) event.getRawX();
                        // The finger's pixel delta since the last event. refreshSeekProgress turns
                        // it into a new margin and progress without seeking the player yet.
                        int xxx = mCurrX - mLastX;
                        refreshSeekProgress(xxx);
                        mLastX = mCurrX;
                        isPerformUpEvent = true;//屏蔽掉在松手时同时的两种点击操作，要触发事件，那么触发次数就只能由move来触发
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only after a move has happened is the dragged mProgress sought and the
                        // label snapped to its exact time.
                        if (isPerformUpEvent) {
                            refreshPlayProgress(getTheRightTime(mProgress));
                            moveThumb(getTheRightTime(mProgress), 1);
                        }
                        isTouchThumb = false;
                        isPerformUpEvent = true;
                        break;

                }
                return true;
            }
        });
        lastPicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previewWindowVp.setCurrentItem(mLastPosition - 1);//加载上一张图片
            }
        });
        nextPicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previewWindowVp.setCurrentItem(mLastPosition + 1);//加载下一张图片
            }
        });
        pauseBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.common_play_button));
        pauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In non-music mode isPrepared is already true, but mPlayer stays null unless
                // initMusic ran.
                if (!isPrepared) {
                    Toast.makeText(mContext, mContext.getString(R.string.music_is_not_ready), Toast.LENGTH_SHORT).show();
                    return;
                }
                //在暂停和播放状态之间切换
                if (mPlayer.isPlaying()) {
                    pauseBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.common_play_button));
                    mPlayer.pause();
                } else {
                    pauseBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.common_pause_button));
                    mPlayer.play();
                }
                isTouchThumb = false;//保证点击播放按钮后，可以正常刷新播放进度和时间
            }
        });


        //快退15秒
        quickBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards are needed: isMusicOk means a player was set up, and isPrepared
                // means its duration is known.
                if (!isMusicOk) {
                    return;
                }
                if (!isPrepared) {
                    Toast.makeText(mContext, mContext.getString(R.string.music_is_not_ready), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the player's position, steps back 15, clamps at 0 and seeks. The label and
                // seek bar are then moved to the same time.
                currTime = mPlayer.getProgress();
                int emmTime = currTime - 15;
                refreshPlayProgress(getTheRightTime(emmTime));//重定位播放进度
                moveThumb(getTheRightTime(emmTime), 1);
            }
        });
        //快进15秒
        quickForwardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMusicOk) {
                    return;
                }
                if (!isPrepared) {
                    Toast.makeText(mContext, mContext.getString(R.string.music_is_not_ready), Toast.LENGTH_SHORT).show();
                    return;
                }
                currTime = mPlayer.getProgress();
                int emmTime = currTime + 15;
                refreshPlayProgress(getTheRightTime(emmTime));//重定位播放进度
                moveThumb(getTheRightTime(emmTime), 1);
            }
        });

    }

    /**
     * 拆分函数移动控件(加入限制)
     *
     * @return true:表示移动后在允许划界内，false：表示移动后有越界风险
     */
    private boolean computeMove(int distance) {
        // Returns true only when the margin lies in 0..mTotalDistance, so 0 and mTotalDistance
        // themselves are accepted.
        Log.e("SmartViewThumbPosition", "-----------leftMargin=" + distance + ",total=" + mTotalDistance);
        if (distance <= mTotalDistance && distance >= 0) {
            return true;
        }
        return false;
    }


    /**
     * 设置引用，跳转activity使用（生命周期整好的那个activity）
     */
    public void setActivity(SoundPreviewActivity activity) {
        this.mActivity = activity;
    }

    public void pauseMusic() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            pauseBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.common_play_button));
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
     * 判断手指按下的位置是否在滑动块上，是的话就返回true,将根据点的x来定位的滑动权交给滑动块的滑动
     */
    private boolean judgePosition(int currentX) {
        // Without a duration the label has no position, so every touch is treated as a tap off the
        // thumb.
        if (maxTime <= 0) {
            return false;
        }
        // The label's left edge is derived from currTime, not from mLeft. For example, currTime
        // 60, maxTime 300 and a range of 930 give 186, so a press from 186 to 186 plus the label
        // width counts as grabbing it.
        int left = (currTime * mTotalDistance) / maxTime;
        int right = left + mTimeViewidth;
        if (currentX >= left && currentX <= right) {
            return true;
        }
        return false;

    }

    /**
     * 通过offset求得要移动到哪个时间
     */
    private int computeMoveProgress(int offset) {
        // Adds a pixel offset to the seek bar's progress, scaled by maxTime over the screen width.
        // For example, +108 px on 1080 px with maxTime 300 adds 30. The result is not clamped.
        int movePosition = progressMoveSb.getProgress() + (offset * maxTime) / mWindowWidth;
        return movePosition;
    }

    private void moveThumb(int progress, int arg) {
        if (maxTime <= 0) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) PlayTimeTv.getLayoutParams();
        // mLeft and the margin get the same value. For example, progress 150 of 300 with a range
        // of 930 gives 465.
        mLeft = (progress * mTotalDistance) / maxTime;
        layoutParams.leftMargin = (mTotalDistance * progress) / maxTime;
        PlayTimeTv.setLayoutParams(layoutParams);
        // The text is refreshed only for progress up to maxTime, but the margin above is always
        // applied.
        if (progress <= maxTime) {
            if (isLongTimeStr) {
                PlayTimeTv.setText(getTimeStr(progress) + "/" + getTimeStr(maxTime));
            } else {
                PlayTimeTv.setText(getTimeStr(progress) + " / " + getTimeStr(maxTime));
            }
        }
        // arg 1 also syncs the seek bar and mProgress. Any other value moves only the label.
        if (arg == 1) {
            progressMoveSb.setProgress(progress);
            mProgress = progress;
        }
    }

    /**
     * 移动了seekbar，那么按比例移动时间layout
     *
     * @param offsetX 移动的位置
     */
    private void refreshSeekProgress(int offsetX) {
        // Drag updates are ignored until a duration is known. The label is kept between 0 and
        // mTotalDistance.
        if (maxTime <= 0) {
            return;
        }

        // The margin is clamped to the range before progress is derived from it. For example,
        // mLeft 186 plus 30 gives 216, and 216 × 300 / 930 gives mProgress 69.
        mLeft = Math.max(0, Math.min(mTotalDistance, mLeft + offsetX));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) PlayTimeTv.getLayoutParams();
        layoutParams.leftMargin = mLeft;
        PlayTimeTv.setLayoutParams(layoutParams);
        // Integer division truncates, so dragging can land up to one unit below the exact
        // proportional time.
        mProgress = (mLeft * maxTime) / mTotalDistance;
        progressMoveSb.setProgress(mProgress);
        if (isLongTimeStr) {
            PlayTimeTv.setText(getTimeStr(mProgress) + "/" + getTimeStr(maxTime));
        } else {
            PlayTimeTv.setText(getTimeStr(mProgress) + " / " + getTimeStr(maxTime));
        }
    }

    /**
     * 刷新播放进度，用于在拖动seekbar的时候，更新真实的播放进度
     */
    private void refreshPlayProgress(int progress) {
        if (mPlayer == null) {
            return;
        }
        // A no-op while the player reference is null, for example after clearHandlerAndCallback or
        // in non-music mode.
        mPlayer.seekTo(progress);
    }

    private int getTheRightTime(int progress) {
        // Clamps to 0..maxTime. For example, with maxTime 300, -10 gives 0 and 315 gives 300.
        if (progress >= maxTime) {
            return maxTime;
        } else if (progress <= 0) {
            return 0;
        }
        return progress;
    }


    /**
     * 每次切换图片都要执行这个方法，负责更新按钮与标题的显示
     */
    private void updatePositionAndButton(int position) {
        //首先给一定的前提，让按钮是可用，这里可以控制按钮的显示与否，决定了是否要切换操作，也决定了是否要显示
        nextPicBtn.setVisibility(View.VISIBLE);
        // Both buttons are shown first, and the branches below hide whichever cannot be used.
        lastPicBtn.setVisibility(View.VISIBLE);

        //记录切换前的位置
        mLastPosition = position;
        //附带提供自动映射标题的功能,前提是你提供了标题容器
        if (titleList != null && titleList.size() > 0) {
            // Titles come from the same beans, so index position matches the page. mTitleTv must
            // have been supplied by initViewPager.
            mTitleTv.setText(titleList.get(position));
        }
        //后续判断逻辑
        if (imgList != null && position == (imgList.size() - 1)) {//已经到结尾了，那么next按钮是无用的,集合空的情况也要考虑，不然会加载异常
            // With a single image, position 0 is also the last, so both buttons are hidden.
            nextPicBtn.setVisibility(View.GONE);
            if (position == 0) {
                lastPicBtn.setVisibility(View.GONE);//如果集合全部只有一个对象，那么必然前后是不可用的，只能加载自己
            }
        } else if (position == 0) {//第一个图片，那么不能显示last
            lastPicBtn.setVisibility(View.GONE);
        } else {
            nextPicBtn.setVisibility(View.VISIBLE);
            lastPicBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 手动提供最大的时间值，固定生成分钟:秒的格式,SoundPActivity和内部逻辑使用
     */
    public void setTimeMaxValue(int maxTime) {
        // Zero or negative durations throw. Because onPreparedSuccess calls this before setting
        // isPrepared, a zero duration leaves the view not ready.
        if (maxTime <= 0) {
            throw new IllegalArgumentException("Total time value must be longer than 0 seconds!");
        }
        // 10 × 600 is 6000. Below that, the label uses spaced " / " text; at or above it, the
        // compact form.
        if (maxTime < (10 * 600)) {
            isLongTimeStr = false;
            PlayTimeTv.setText("00:00 / " + getTimeStr(maxTime));
        } else {
            isLongTimeStr = true;
            PlayTimeTv.setText("00:00/" + getTimeStr(maxTime));
        }
        progressMoveSb.setMax(maxTime);
    }

    /**
     * 设置图片信息数据源，可以响应依次加载到viewpager中
     */
    public void initViewPager(List<DrawingProductDataBean> queryList, TextView mTitleTv, boolean isMusic, boolean isDrawingList) {
        this.isDrawingList = isDrawingList;
        this.mTitleTv = mTitleTv;
        this.isMusic = isMusic;//直接赋值,进行变量管理
        // Without sound nothing needs loading, so interaction is allowed at once and the music
        // controls are hidden.
        if (!isMusic) {//直接设置为准备就好了
            isPrepared = true;
            musicControlRl.setVisibility(View.GONE);
            musicDispalyRl.setVisibility(View.GONE);
        } else {//调整状态
            isPrepared = false;
            musicControlRl.setVisibility(View.VISIBLE);
            musicDispalyRl.setVisibility(View.VISIBLE);
        }
        // The music state above is applied even when there is no data. A null list leaves the
        // pager without an adapter.
        if (queryList == null) {
            return;
        }
        mQueryList = queryList;
        //遍历
        imgList = new ArrayList<ImageView>();
        titleList = new ArrayList<String>();
        mGifTagList = new ArrayList<>();
        int size = queryList.size();
        for (int i = 0; i < size; i++) {
            //获取数据对象
            DrawingProductDataBean worksBean = queryList.get(i);
            //添加元素
            titleList.add(worksBean.getTitle());//java内存容器维护的
            mGifTagList.add(worksBean.getIsGif());
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // If any bean has plates 1, the whole list is opened full screen as horizontal. No
            // branch here sets it back to vertical.
            if (worksBean.getPlates() == 1) {
                mScreenType = ActivityConstant.HORIZONTAL_FULL_SCREEN;
            }
            imgList.add(iv);//页面维护的
            if (i == 0) {
                this.mTitleTv.setText(worksBean.getTitle());
            }
        }
        // Pages change through onPageSelected only, so the first page's GIF tag is applied here.
        if (mGifTagList.size() > 0 && "1".equals(mGifTagList.get(0))) {
            mGifTv.setVisibility(View.VISIBLE);
        }
        //设置Adapter
        if (imgList == null || imgList.size() == 0) {
            // An empty list hides both navigation buttons. With more than one image only next is
            // shown, since the first page has no predecessor.
            lastPicBtn.setVisibility(GONE);
            nextPicBtn.setVisibility(GONE);
        } else if (imgList != null && imgList.size() > 1) {
            nextPicBtn.setVisibility(View.VISIBLE);
        }
        // isPicturePrepared is set after the adapter is attached.
        previewWindowVp.setAdapter(new MyPagerAdapter());
        isPicturePrepared = true;
        previewWindowVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                //执行了图片切换之后，务必更新外层引用切换图片前的的位置
                updatePositionAndButton(position);
                // The tag list is built in the same loop as imgList, so every pager position has a
                // tag. Only the string "1" shows the GIF label.
                if ("1".equals(mGifTagList.get(position))) {
                    mGifTv.setVisibility(View.VISIBLE);
                } else {
                    mGifTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 设置音乐信息数据源，额外负责生成handler机器人，提供音乐的url资源
     */
    public void initMusic(String uri) {
        // The handler is created here, but the polling task is posted only once onPreparedSuccess
        // reports a duration.
        handler = new Handler();
        AudioFile mAudioFile = new AudioFile();
        mAudioFile.setPath(uri);
        mAudioFile.setArtist("XYZ");
        //传入初始化源数据
        mPlayList = new PlayList(mAudioFile);
        // AudioPlayer is a shared singleton, so this view sees whatever the shared player is
        // doing.
        mPlayer = AudioPlayer.getInstance();
        pauseBtn.setClickable(true);//如果初始化成功，音乐正常加载
        quickForwardBtn.setClickable(true);
        quickBackBtn.setClickable(true);
        // The callback is registered before play so that onPreparedSuccess, onComplete and onError
        // reach this view.
        AudioPlayer.getInstance().registerCallback(this);
        mPlayer.setPlayMode(PlayMode.SINGLE);
        // SINGLE mode with a one-file playlist. isMusicOk is set right after play is called, while
        // isPrepared waits for the prepared callback.
        mPlayer.play(mPlayList);
        isMusicOk = true;

    }


    /**
     * 秒数转成字符串格式固定xx:xx
     */
    private String getTimeStr(int second) {
        String timeStr;
        if (second < 0) {
            Log.i(getClass().getSimpleName(), "Current time value smaller than 0");
            timeStr = "00:00";
        } else {
            if (second < 60) {
                timeStr = "00:" + formatZeroStyle(second);
            } else {
                int minNum = second / 60;
                // For example, 125 gives "02:05" and 3700 gives "61:40". Negative input shows "00:00".
                timeStr = (minNum < 10 ? "0" + minNum : String.valueOf(minNum)) + ":" + formatZeroStyle(second - (minNum * 60));
            }
        }
        return timeStr;
    }

    private String formatZeroStyle(int num) {
        // Only seconds come here, so the cap at 59 never cuts minutes.
        if (num >= 60) {//大于60就显示最大值
            return "59";
        } else if (num < 10) {//小于10补0
            return "0" + num;
        }
        return num + "";
    }

    //------------------------------播放状态控制回调-----------------------------------------------

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
    }

    @Override
    public void onSwitchLast(AudioFile last) {
    }

    @Override
    public void onSwitchNext(AudioFile next) {
    }

    @Override
    public void onComplete(AudioFile next) {//音乐播放完成回调
        // The icon is reset to play in both branches.
        pauseBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.common_play_button));
        // A normal finish pauses and rewinds the label, seek bar and player to 0. Without a player
        // or next file, it is handled like a load failure.
        if (mPlayer != null && next != null) {
            mPlayer.pause();
            currTime = 0;
            moveThumb(0, 1);
            //定位播放回到起始状态
            refreshPlayProgress(0);
        } else {
            // isPrepared is set true so taps no longer show the "not ready" toast. The playback
            // buttons are made unclickable instead.
            isPrepared = true;
            Toast.makeText(mContext, mContext.getString(R.string.music_resource_error), Toast.LENGTH_SHORT).show();
            pauseBtn.setClickable(false);
            quickForwardBtn.setClickable(false);
            quickBackBtn.setClickable(false);
        }
    }

    @Override
    public void onPreparedSuccess(int duration) {
        // maxTime must be set before the polling task runs, because moveThumb and judgePosition
        // return early while it is 0.
        maxTime = duration;
        setTimeMaxValue(duration);//同步音乐的总时长
        isPrepared = true;
        // The pending task is removed before posting, so repeated prepared callbacks leave only
        // one task in the queue.
        if (handler != null) {//准备好之后就可以启动这个定时任务了
            clearRunnable();
            handler.postDelayed(secondRefreshRunnable, 1000);
        }
    }

    @Override
    public void onError(Exception e) {
        // Only IOException disables the controls. Other exceptions leave the state unchanged.
        if (e instanceof IOException) {
            isPrepared = true;
            Toast.makeText(mContext, mContext.getString(R.string.music_resource_error), Toast.LENGTH_SHORT).show();
            pauseBtn.setClickable(false);
            quickForwardBtn.setClickable(false);
            quickBackBtn.setClickable(false);
        }
    }

    /**
     * 移除进度刷新任务
     */
    public void clearRunnable() {
        if (handler != null && secondRefreshRunnable != null) {
            handler.removeCallbacks(secondRefreshRunnable);
        }
    }


    /**
     * 这些变量的赋值分两个阶段，必须有先后顺序
     * 第一次加载全部要提前初始化，生命周期变化的时候，要恢复为初始化前的值
     * 现在只恢复全局的一些状态数值和改变状态，不进行赋值的清理
     */
    public void reLoadHandlerAndCallBack(int position, boolean isPlayBefore) {
        //恢复暂停播放按钮
        if (isPlayBefore == false) {
            // The icon reflects the caller's saved playing state rather than asking the player,
            // which may still be paused.
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_play_button));
        } else {
            pauseBtn.setBackground(getResources().getDrawable(R.mipmap.common_pause_button));
        }
        previewWindowVp.setCurrentItem(position);
        updatePositionAndButton(position);
        isPauseMusic = true;
        // A new handler is made before the task is posted, because clearHandlerAndCallback nulled
        // the old one.
        handler = new Handler();
        isPrepared = true;
        //引用在清理时被置空，所以一定要还原
        mPlayer = AudioPlayer.getInstance();
        AudioPlayer.getInstance().registerCallback(this);//在获取完后注册监听
        if (isMusic && handler != null) {
            clearRunnable();//防止多次添加handler任务
            handler.postDelayed(secondRefreshRunnable, 1000);//这样就等同于onPreparedSuccess（）中的handler初始化，可以接着执行task
        }
        // Playback resumes only for music pages that were playing before and are not playing now,
        // so a resume is never issued twice.
        if (isMusic && isPlayBefore && !mPlayer.isPlaying()) {//需要还原播放状态的时候，让音乐重新播放
            mPlayer.play();
        }
    }

    /**
     * 需要销毁强引用的时候调用，之后可通过reLoadHandlerAndCallBack重新加载
     */
    public void clearHandlerAndCallback() {
        // A task already queued runs once more, finds mPlayer and handler null, does nothing and
        // does not repost, so polling stops.
        handler = null;
        if (mPlayer == null) {
            return;
        }
        // Unregistering before dropping the reference stops the shared player from calling back
        // into this view.
        mPlayer.unregisterCallback(this);
        mPlayer = null;
    }

    /**
     * 防止内存泄漏处理
     */
    public void relaseActivityReference() {
        mActivity = null;
    }


    /**
     * 播放音乐更新进度task
     */
    private Runnable secondRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // While a finger holds the thumb, polling leaves the label alone, so the drag position
            // is not overwritten each second.
            if (mPlayer != null && !isTouchThumb) {
                currTime = mPlayer.getProgress();
                // The label and seek bar move only when the player's position has changed since
                // the last tick.
                if (currTime != mLastProgress) {
                    mLastProgress = currTime;
                    moveThumb(currTime, 1);
                }
            }
            //防止退出Activity后后台handler做动作
            if (handler != null) {
                // The task reposts itself every 1000 ms for as long as a handler exists.
                handler.postDelayed(this, 1000);//每隔1秒刷新一次时间ui
            }
        }
    };


    /**
     * Pages are the prebuilt ImageViews from imgList, so each page object is its own view.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (imgList == null && imgList.size() == 0) ? 0 : imgList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //视图的生产
            ImageView iv = imgList.get(position);
            // The listener is attached each time the page is instantiated and replaces any
            // previous one.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPrepared) {
                        Toast.makeText(mContext, mContext.getString(R.string.picture_is_not_ready), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The full-screen preview opens only while the host activity is alive. The
                    // host is told not to pause, and it gets the time, duration, page,
                    // orientation, list and playing state.
                    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                        isPauseMusic = false;
                        // This local shadows the field and carries whether music is playing now,
                        // not readiness.
                        boolean isPrepared;
                        if (isMusic) {
                            isPrepared = mPlayer.isPlaying();
                        } else {
                            isPrepared = false;
                        }
                        FullScreenPreviewActivity.startFullPreViewVertical(mActivity, currTime, maxTime, position, mScreenType, mQueryList, isPrepared, isMusic);
                    }
                }
            });
            // The view is added before its layout params are read, because the container assigns
            // them on add.
            container.addView(iv);
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            DrawingProductDataBean dataBean = mQueryList.get(position);
            // Sizes arrive as strings and are parsed as doubles, then truncated. An empty value
            // becomes 0 and selects the fallback ratio below.
            int imageHeight = TextUtils.isEmpty(dataBean.getImageHeight()) ? 0 : (int) Double.parseDouble(dataBean.getImageHeight());
            int imagWidth = TextUtils.isEmpty(dataBean.getImageWidth()) ? 0 : (int) Double.parseDouble(dataBean.getImageWidth());
            int plates = dataBean.getPlates();
            Log.e("smartView", "图片的名字是：" + dataBean.getTitle() + ",板式是：" + plates + "，宽度是：" + imagWidth + "，高度是：" + imageHeight);
            // Horizontal plates fill the screen width and scale height by aspect. For example,
            // 1920×1080 on a 1080 px screen gives a height of 607.
            if (dataBean.getPlates() == 1) {
                params.width = mWindowWidth;
                if (imageHeight != 0 && imagWidth != 0) {
                    params.height = (int) (mWindowWidth * ((float) imageHeight) / imagWidth);
                } else {
                    params.height = (int) (mWindowWidth * 208f / 372);//1920*1080
                }
            } else {
                // Other plates keep the pager height and scale width by aspect. The fallback width
                // is vPagerHight × 372 / 660.
                params.height = vPagerHight;
                if (imageHeight != 0 && imagWidth != 0) {//有尺寸的情况才试着自适应
                    params.width = (int) (vPagerHight * ((float) imagWidth) / imageHeight);
                } else {
                    params.width = (int) (vPagerHight * 372F / 660);
                }
            }
            // A random index from 0 to 3 is passed to Util.getDefaultBg. The result is given to
            // the image loader as the default background, with the computed target size.
            int i = new Random().nextInt(4);
            int defaultBg = Util.getDefaultBg(i);
            ImageSize imageSize = new ImageSize(params.width, params.height);
            ImageLoaderV4.getInstance().displayImage(mContext, dataBean.getImage(), iv, defaultBg, imageSize);
            return iv;
        }

        /**
         * Only removes the view from the container. It stays in imgList and is added again when
         * the page returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //销毁视图
            container.removeView((View) object);
        }

        /**
         * Works because instantiateItem returns the ImageView itself as the page key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            //判断视图与对象是否相同
            return view == object;
        }
    }
}
