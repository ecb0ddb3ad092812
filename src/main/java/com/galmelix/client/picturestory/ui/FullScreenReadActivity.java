/*
 * Shows a picture book full screen, one page per image, and plays each page's audio clip when that
 * page is selected. The book id and screen type come in as intent extras. initView wires the views
 * and pager listeners, then getReadData fetches the pages. On success, setPageDate maps page
 * indexes to audio URLs, and downloadMusicFromWeb caches the missing clips. Each clip found on
 * disk or finished downloading goes through judgeAllMusicDownloaded; once all are counted, the
 * clip for the page showing starts. GIF pages get an overlay image loaded on demand, and onDestroy
 * stops and releases the shared player and the download listeners.
 */
package com.galmelix.client.picturestory.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.drawinglist.model.ActivityConstant;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.view.MarqueTextView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.picbook.PicBookGetReadPageDetailApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.picturestory.view.SlideAsPagerView;
import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;
import com.galmelix.client.thirdparty.audio.player.AudioPlayer;
import com.galmelix.client.thirdparty.audio.player.IPlayBack;
import com.galmelix.client.thirdparty.audio.player.PlayMode;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.common.filedownloader.BaseDownloadTask;
import com.common.filedownloader.DownloadTask;
import com.common.filedownloader.FileDownloadLargeFileListener;
import com.common.filedownloader.FileDownloadListener;
import com.common.filedownloader.FileDownloader;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles the pager's page, pointer and first-picture-load callbacks and the audio player's
 * playback callbacks, all on this one activity instance.
 */
@Deprecated
public class FullScreenReadActivity extends IGalleryBaseActivity implements IPlayBack.PlayCallBack, SlideAsPagerView
        .PointerListener, SlideAsPagerView.FirstPicLoadListener, SlideAsPagerView.PageChangedListener{
    private SlideAsPagerView mView;
    private ImageView mGifImageView;
    private TextView mPageNumberTv;
    private int mWindowWidth;
    private int vPagerHeight;
    /**
     * Screen type from the intent; anything but VERTICAL_FULL_SCREEN gets the landscape setup.
     */
    private int mType;
    /**
     * Index of the page whose GIF was last loaded into the overlay; it starts at 0 to match the
     * first-page GIF load in getReadData.
     */
    private int mCurrent = 0;
    /**
     * Selected page index, kept so initMusic can start the clip for the page showing once
     * downloads finish.
     */
    private int mPosition = 0;
    private List<String> imageUrls = new ArrayList<>();

    private Button lastPicBtn;
    private Button nextPicBtn;
    private ImageView backButtonIv;
    private AudioPlayer mPlayer;
    private PlayList mPlayList;
    /**
     * Page index to audio URL, holding only pages whose audio field is non-empty, so keys can skip
     * indexes.
     */
    private SparseArray<String> mVideos = new SparseArray<>();
    /**
     * Maps an audio URL to its local file path, and is filled once the file is cached.
     */
    private ConcurrentHashMap<String, String> mVideoPaths = new ConcurrentHashMap<>();
    /**
     * Count of clips ready on disk, raised once per cached or completed file; compared against
     * mTotalMusicNumber.
     */
    private AtomicInteger mReadyNum = new AtomicInteger();
    private int mTotalMusicNumber = 0;
    private AudioFile audioFile;

    private boolean isCreate = false;

    private MarqueTextView worksTitleTv;
    private ArrayList<String> titleList = new ArrayList<>();

    private List<FileDownloadListener> listeners;
    private List<DrawingProductDataBean> worksList;
    private String mStoryBookId;
    private List<DownloadTask> mTasks;
    private final String music = "http://downloads.example/download/aa.mp3";
    private boolean shouldPause = true;
    private Handler handler;
    private int mTotalNum = 0;
    /**
     * Posted with a 3 second delay in downloadGifToView so the loading dialog closes even if the
     * GIF never arrives.
     */
    private Runnable hideDialogRunnable = new Runnable() {
        @Override
        public void run() {
            hideDialog();
        }
    };

    /**
     * The extra keys written here are the ones initView reads back.
     */
    public static void startFullScreenReadActivity(Activity activity, int screenType, String storyBookId) {
        Intent intent = new Intent(activity, FullScreenReadActivity.class);
        intent.putExtra("storyBookId", storyBookId);
        intent.putExtra("screen_type", screenType);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause: a player paused there is told to play again when the screen returns.
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    @Override
    protected void initContentView() {
        setSwipeBackEnable(false);
        handler = new Handler();
        new SystemStatusManager(this).setTranslucentStatus(0);
        topTitleView.setVisibility(View.GONE);
        initView();
        // initView always sets isCreate, so the page request starts right after the views are
        // wired.
        if (isCreate) {
            getReadData();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initView() {

        Intent mIntentReceive = getIntent();
        if (mIntentReceive != null) {
            // A missing extra falls back to HORIZONTAL_FULL_SCREEN, i.e. landscape.
            mType = mIntentReceive.getIntExtra("screen_type", ActivityConstant.HORIZONTAL_FULL_SCREEN);
            mStoryBookId = mIntentReceive.getStringExtra("storyBookId");
        }

        if (mType == ActivityConstant.VERTICAL_FULL_SCREEN) {
            initVerticalSpec();
        } else {
            initHorizontalSpec();
        }

        isCreate = true;

        lastPicBtn = (Button) findViewById(R.id.lastPicBtn);
        nextPicBtn = (Button) findViewById(R.id.nextPicBtn);
        backButtonIv = (ImageView) findViewById(R.id.action_btn);
        worksTitleTv = (MarqueTextView) findViewById(R.id.tv_activity_title);
        mView = (SlideAsPagerView) findViewById(R.id.pagerView);
        mGifImageView = (ImageView) findViewById(R.id.gifImageView);
        mPageNumberTv = (TextView) findViewById(R.id.pageNumberTv);

        mView.setPageChangedListener(this);
        mView.setPointerListener(this);
        mView.setFirstPictureLoadListener(this);
        mView.setBackOfPictureColor(getResources().getColor(R.color.c2));

        vPagerHeight = ScreenUtil.getScreenHeight(this);
        mWindowWidth = ScreenUtil.getScreenWidth(this);
        backButtonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is a shared instance from AudioPlayer.getInstance, so it is stopped
                // before leaving or the clip would keep playing.
                stopMusic();
                finish();
            }
        });

        //上一张
        lastPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The GIF overlay sits above the pager, so it is hidden before sliding to let the
                // next or previous static page show.
                mGifImageView.setVisibility(View.GONE);
                mView.goPreviousPage();
            }
        });

        //下一张
        nextPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGifImageView.setVisibility(View.GONE);
                mView.goNextPage();
            }
        });

    }

    private void initVerticalSpec() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWindowWidth = ScreenUtil.getScreenWidth(this);
        vPagerHeight = ScreenUtil.getScreenHeight(this);
    }

    private void initHorizontalSpec() {

        // Landscape is requested here, so the screen's width is taken as the pager height and its
        // height as the window width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        vPagerHeight = ScreenUtil.getScreenWidth(this);
        mWindowWidth = ScreenUtil.getScreenHeight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stops audio before the default key handling closes the activity.
            stopMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getReadData() {

        PicBookGetReadPageDetailApi picBookGetReadPageDetailApi = new PicBookGetReadPageDetailApi(mStoryBookId);
        HttpEngine.getInstance().doHttpRequest(picBookGetReadPageDetailApi, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> result, String msg) {
                DrawingListDetailsBean data = result.getData();
                if (data == null) {
                    // A null body or product list leaves the screen empty with no message.
                    return;
                }

                List<DrawingProductDataBean> productList = data.getProductList();
                if (productList == null) {
                    return;
                }

                worksList = productList;

                // Image URLs are appended in product order, so index i in the pager matches
                // worksList entry i.
                for (DrawingProductDataBean item : productList) {
                    imageUrls.add(item.getWorksImageWM());
                }

                if (imageUrls == null) {
                    return;
                }
                mView.setViewImage(imageUrls);
                // setPageDate runs after the images are set and needs worksList, which is assigned
                // above.
                setPageDate();

                // The first page's GIF is loaded here because no pointer-up event fires for it; an
                // isGif value of "1" marks a GIF page.
                if (!productList.isEmpty() && "1".equals(productList.get(0).getIsGif())) { //第一稚是不是GIF
                    mGifImageView.setVisibility(View.VISIBLE);
                    downloadGifToView(0);
                }
            }

            @Override
            public void onError(Throwable ex) {
                handleException(ex);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> result, String msg) {
                // Failure responses are handled from their response header; transport errors go to
                // the base class's handleException instead.
                HandleExceptionUtil.handleException(result.getResHeader(),FullScreenReadActivity.this);
            }
        });
    }

    private void setPageDate() {
        // Example: three pages with audio on pages 0 and 2 give mVideos {0: a, 2: b},
        // mTotalMusicNumber 2, and the label "1 / 3".
        mTotalNum = worksList.size();
        mPageNumberTv.setText("1 / " + mTotalNum);
        for (int i = 0; i < worksList.size(); i++) {
            DrawingProductDataBean worksDetailListModel = worksList.get(i);

            String audioUrl = worksDetailListModel.getAudio();
            if (!TextUtils.isEmpty(audioUrl)) {
                mVideos.append(i, audioUrl);
            }
            titleList.add(worksDetailListModel.getTitle());
        }
        updatePositionAndButton(0);
        // mTotalMusicNumber must be set before the downloads start, because a clip already on disk
        // is counted at once inside checkLocalPathExist; with a total of 0 the first count would
        // start playback too early.
        if (mVideos.size() > 0) {
            mTotalMusicNumber = mVideos.size(); //得到音乐的数量，用于记录
            Logger.YMM().e(getClass().getSimpleName(), "mVideo 的大小是：" + mTotalMusicNumber);
            downloadMusicFromWeb();
        }
    }


    private void downloadMusicFromWeb() {
        for (int i = 0; i < mVideos.size(); i++) {//可能会跳

            // Walks by position with keyAt, since keys are page indexes with gaps.
            int key = mVideos.keyAt(i);
            String url = mVideos.get(key);
            if (!TextUtils.isEmpty(url)) {
                String filePath = checkLocalPathExist(url);
                Logger.YMM().e("----FullScreenRead---", "加载路径:" + filePath);
                // A null path means the file is already cached and counted, so no task is made for
                // it.
                if (!TextUtils.isEmpty(filePath)) {

                    if (mTasks == null) {
                        mTasks = new ArrayList<>(mVideos.size());
                    }
                    Logger.YMM().e("----FullScreenRead---", "开始下载");
                    DownloadTask task = (DownloadTask) FileDownloader.getImpl().create(url);
                    // Tasks are kept so onDestroy can release their listeners.
                    mTasks.add(task);
                    task.setWifiRequired(false)
                            .setPath(filePath)
                            .setListener(new FileDownloadLargeFileListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                    Logger.YMM().e("FileDownloader", "thread starting!");
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    Logger.YMM().e("----FullScreenRead---", "下载完成");
                                    // The path is recorded when the download ends. putIfAbsent
                                    // keeps the first path recorded for a URL when several pages
                                    // share the same audio.
                                    mVideoPaths.putIfAbsent(url, filePath);
                                    judgeAllMusicDownloaded();
                                }

                                // A failed download is only logged and never counted, so the
                                // all-ready check does not reach its total.
                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    Logger.YMM().e("FileDownloader", "thread error!");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                    Logger.YMM().e("FileDownloader", "thread warning!");
                                }
                            }).start();
                }
            }
        }
    }

    //得到音乐的本地路径，文件已存在时返回null
    private String checkLocalPathExist(String downloadUrl) {

        String noHiddenName;
        // Builds the cache file name from the URL. Example: ".../a/song.mp3" loses everything from
        // its last dot, leaving ".../a/song"; the part after the last slash gives "song", stored
        // as the music dir plus "song". noHiddenName is a prefix of downloadUrl, so the slash
        // index found in it is valid for substring on downloadUrl.
        if (downloadUrl.contains(".mp3") || downloadUrl.contains(".amr") || downloadUrl.contains(".wma")) {
            int lastIndex = downloadUrl.lastIndexOf(".");
            noHiddenName = downloadUrl.substring(0, lastIndex);
        } else {
            noHiddenName = downloadUrl;
        }
        if (noHiddenName.contains("/")) {
            int lastIndex = noHiddenName.lastIndexOf("/");
            noHiddenName = downloadUrl.substring(lastIndex + 1, noHiddenName.length());
        }
        String targetPath = CacheManager.getMusicDir() + noHiddenName; //文件的路径是（包括文件名）
        File targetFile = new File(targetPath);
        // A file already on disk is recorded and counted right away, and null tells the caller to
        // skip the download.
        if (targetFile.exists()) {
            mVideoPaths.put(downloadUrl, targetPath);
            judgeAllMusicDownloaded();
            return null;
        }
        return targetPath;
    }

    /**
     * Counts one ready audio file, whether it was already cached or has just finished downloading.
     * Playback of the page showing starts once the count reaches mTotalMusicNumber. A download that
     * ends in error() is never counted, so it stops playback from starting through this path.
     * isCreate is false after onDestroy, so a download that completes late starts nothing.
     */
    private void judgeAllMusicDownloaded() {
        int readyNum = mReadyNum.incrementAndGet();
        Logger.YMM().e(getClass().getSimpleName(), "当前完成作品：" + readyNum);
        // Example: with two clips the first call yields 1 and does nothing; the second yields 2
        // and starts the clip for mPosition.
        if (readyNum >= mTotalMusicNumber && isCreate) {
            initMusic();
        }
    }

    public void pauseMusic() {
        // mPlayer stays null until some page with a downloaded clip has been played.
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stopMusic() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
    }

    private void updatePositionAndButton(int position) {
        nextPicBtn.setVisibility(View.VISIBLE);
        lastPicBtn.setVisibility(View.VISIBLE);

        // titleList is filled in the same loop as worksList, so its indexes match the page
        // positions.
        if (titleList != null && titleList.size() > 0)
            worksTitleTv.setText(titleList.get(position));
        // On the last page the next button is hidden; when that page is also page 0, as in a
        // one-page book, both buttons are hidden.
        if (worksList != null && position == worksList.size() - 1) {

            nextPicBtn.setVisibility(View.GONE);
            if (position == 0) {
                lastPicBtn.setVisibility(View.GONE);
            }
            return;
        }
        if (position == 0) {
            lastPicBtn.setVisibility(View.GONE);
            return;
        }
        nextPicBtn.setVisibility(View.VISIBLE);
        lastPicBtn.setVisibility(View.VISIBLE);
    }

    public void initMusic() {
        // Plays the page showing now, not page 0, since the reader may have paged on while clips
        // downloaded.
        playCurrentMusic(mPosition);
    }

    @Override
    public void onComplete(AudioFile file) {
        if (mPlayer == null) {
            return;
        }
        // In SINGLE mode a finished clip is paused rather than followed by another track.
        mPlayer.pause();
    }

    @Override
    public void onPreparedSuccess(int cur) {
        Logger.YMM().e("read activity", "音频加载完成");
        // Playback begins only once the player reports the clip prepared.
        if (mPlayer != null) mPlayer.play();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof IOException) {
            Logger.YMM().e("read activity", getString(R.string.music_resource_error));
        }
    }

    /**
     * ==============================
     * Gif图
     * =============================
     */
    @Override
    public void onPointerDown(float x, float y) {
        // Any touch on the pager hides the GIF overlay; onPointerUp shows it again only if the
        // landing page is a GIF.
        mGifImageView.setVisibility(View.GONE);
    }

    @Override
    public void onPointerMove(float dx, float dy) {

    }

    @Override
    public void onPointerUp(int current) {
        if (worksList != null && current < worksList.size() && "1".equals(worksList.get(current).getIsGif())) { //是GIF
            // The GIF is fetched again only when the landing page differs from the last one
            // loaded, so releasing on the same GIF page just shows the overlay.
            if (mCurrent != current) {
                mCurrent = current;
                downloadGifToView(current);
            }

            mGifImageView.setVisibility(View.VISIBLE);
        }
    }


    private void downloadGifToView(int current) {
        if (worksList == null || worksList.size() == 0) {
            return;
        }

        //让其显示菊花,加3秒限制
        showDialog();
        // The dialog cannot be dismissed by the user; the delayed runnable or the load callback
        // closes it.
        progress.setCancelable(false);
        if (handler != null) {
            // Removing any earlier pending runnable first keeps one 3 second timer per load rather
            // than stacking them.
            clearRunnable();
            handler.postDelayed(hideDialogRunnable, 3000);
        }

        CommonImageLoader.getLoader(this)
                .placeholder(R.drawable.default_bg_cdb3dd)
                .load(this.worksList.get(current).getWorksImageWM())
                .getGif(new ImageLoaderBuilder.loadGifFinishListener() {
                    @Override
                    public void onLoadFinish(GifDrawable gifDrawable) {
                        try {
                            // The loader's GIF buffer is rebuilt as a pl.droidsonroids GifDrawable
                            // for the overlay; on an IOException the overlay keeps its previous
                            // image, and the dialog is hidden either way.
                            pl.droidsonroids.gif.GifDrawable drawable = new
                                    pl.droidsonroids.gif.GifDrawable(gifDrawable.getBuffer());
                            mGifImageView.setImageDrawable(drawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        hideDialog();
                    }
                });
    }

    @Override
    public void onSelected(int position) {
        // The label is 1-based: position 2 of 5 shows "3 / 5".
        mPageNumberTv.setText(position + 1 + " / " + mTotalNum);
        mPosition = position;

        updatePositionAndButton(position);
        playCurrentMusic(position);

    }

    /**
     * Always stops the current track first. The player is created and its callback registered only
     * on the first page that has audio. On a page without audio, or whose clip is not downloaded
     * yet, an existing player is handed an AudioFile with no path in place of the previous page's
     * track.
     */
    private void playCurrentMusic(int position) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        audioFile = new AudioFile();//先清空再添加

        // mVideos has no entry for pages without audio, and mVideoPaths has one only after the
        // clip is on disk, so either case leaves filepath empty.
        String url = mVideos.get(position);
        String filepath = TextUtils.isEmpty(url) ? null : mVideoPaths.get(url);//取得文件的绝对路径
        //判断是否有音乐
        if (!TextUtils.isEmpty(filepath)) {
            audioFile.setPath(filepath);
            audioFile.setArtist("HZX");
            if (mPlayer == null) {
                mPlayer = AudioPlayer.getInstance();
                // The callback is registered on the shared instance and unregistered in onDestroy.
                AudioPlayer.getInstance().registerCallback(this);
                mPlayer.setPlayMode(PlayMode.SINGLE);
                Logger.YMM().e("----FullScreenRead---", "开始播放");
            }
            mPlayList = new PlayList(audioFile);
            mPlayer.play(mPlayList);
        } else {
            if (mPlayer != null) {
                mPlayList = new PlayList(audioFile);
                mPlayer.play(mPlayList);
            }
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    @Override
    public void onSwitchLast(AudioFile last) {

    }

    @Override
    public void onSwitchNext(AudioFile next) {

    }

    public void clearRunnable() {
        // Used both before posting a new timer and in onDestroy, so no hide call runs after the
        // activity is gone.
        if (handler != null && hideDialogRunnable != null) {
            handler.removeCallbacks(hideDialogRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing rather than stopping lets onResume continue the same clip.
        if (mPlayer != null && mPlayer.isPlaying()) {
            pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so a download that completes during teardown does not start playback.
        isCreate = false;
        stopMusic();
        clearRunnable();
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
            mPlayer.releasePlayer();
            mPlayer = null;
        }
        FileDownloader.getImpl().clearAllTaskData();
        // Releasing each task's listener stops its callbacks from reaching this activity and its
        // counters.
        releaseTasks();
        // downloadGifToView checks handler for null, so a late load posts no timer.
        handler = null;
    }

    private void releaseTasks() {
        if (mTasks != null) {
            for (DownloadTask downloadTask : mTasks) {
                downloadTask.releaseListener();
            }
        }
    }

    @Override
    public void onLoadBegin() {
        // Shown while the pager loads its first picture, and hidden by onLoadEnd.
        showDialog();
        progress.setCancelable(false);
    }

    @Override
    public void onLoadEnd() {
        hideDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_full_screen_read_activity;
    }

    @Override
    protected void setContentListener() {

    }
}
