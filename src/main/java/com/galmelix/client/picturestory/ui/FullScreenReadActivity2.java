/*
 * Shows a story book as full-screen flippable pages and plays each page's audio clip when that
 * page is shown. The book id and the orientation arrive as intent extras. initContentView binds
 * the views and requests the page list, and the success callback fills the FlipView adapter and
 * starts fetching audio. Each audio URL is either found in the music cache directory or downloaded
 * there, and each ready clip bumps a shared counter; once the counter reaches the number of pages
 * with audio, the current page's clip starts. Page flips, player callbacks and lifecycle methods
 * then stop, play, pause and finally release the one shared AudioPlayer.
 */
package com.galmelix.client.picturestory.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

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
import com.galmelix.client.thirdparty.audio.model.AudioFile;
import com.galmelix.client.thirdparty.audio.model.PlayList;
import com.galmelix.client.thirdparty.audio.player.AudioPlayer;
import com.galmelix.client.thirdparty.audio.player.IPlayBack;
import com.galmelix.client.thirdparty.audio.player.PlayMode;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.Util;
import com.galmelix.hzx.pesdk.core.utils.statusbar.NavigationBarUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.galmelix.client.view.flipview.FlipView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.common.filedownloader.BaseDownloadTask;
import com.common.filedownloader.DownloadTask;
import com.common.filedownloader.FileDownloadLargeFileListener;
import com.common.filedownloader.FileDownloader;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives player events through IPlayBack.PlayCallBack only after playCurrentMusic registers it,
 * and unregisters in onDestroy.
 */
public class FullScreenReadActivity2 extends IGalleryBaseActivity implements IPlayBack.PlayCallBack {

    private Handler handler;
    /**
     * Page count from the last page list, used for button enabling and the "n / total" label; it
     * stays 0 until data arrives.
     */
    private int mTotalNum = 0;
    /**
     * Index of the page now showing, written only by updatePositionAndButton; the arrow buttons
     * flip relative to it and initMusic plays its clip.
     */
    private int mLastPosition;
    private FlipView mFlipView;
    private TextView mPageNumberTv;
    private Button lastPicBtn, nextPicBtn;
    private PlayList mPlayList;
    private AudioPlayer mPlayer;
    private AudioFile audioFile;
    /**
     * Screen height in pixels taken at start-up in either orientation; it is the page height for
     * pages whose plates value is not 1.
     */
    private int vPagerHeight;
    private int mType;
    private String mStoryBookId;
    /**
     * Page index to audio URL, holding only pages whose audio string is non-empty, so its size
     * counts pages with audio rather than all pages.
     */
    private SparseArray<String> mVideos = new SparseArray<>();
    /**
     * Audio URL to local file path for clips ready to play, written by the cache check and by
     * download completion and read by playCurrentMusic.
     */
    private ConcurrentHashMap<String, String> mVideoPaths = new ConcurrentHashMap<>();
    /**
     * Number of ready-clip events so far, one per cached hit or completed download, compared with
     * mTotalMusicNumber.
     */
    private AtomicInteger mReadyNum = new AtomicInteger();
    private int mTotalMusicNumber = 0;
    private ImageView backButtonIv;
    /**
     * Set true at the end of initView and false in onDestroy; it gates the data request and the
     * automatic music start, so download callbacks arriving after destroy start nothing.
     */
    private boolean isCreate = false;
    private RelativeLayout mRooViewRl;
    private final String music = "http://downloads.example/download/aa.mp3";

    /**
     * Page titles indexed by page position; initViewPager replaces this list, so entries 0 to N-1
     * line up with the pages.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<ImageView> imgList;
    private List<DrawingProductDataBean> worksList;
    private List<DrawingProductDataBean> beanList;
    private MarqueTextView worksTitleTv;


    /**
     * The extra keys written here must match the ones initView reads; screenType selects portrait
     * when it equals VERTICAL_FULL_SCREEN and landscape otherwise.
     */
    public static void startFullScreenReadActivity(Activity context, int screenType,
                                                   String storyBookId) {
        Intent intent = new Intent(context, FullScreenReadActivity2.class);
        intent.putExtra("storyBookId", storyBookId);
        intent.putExtra("screen_type", screenType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_full_screen_read_activity2;
    }

    /**
     * Resumes an existing player after onPause paused it; until a page with a ready clip has been
     * played there is no player and nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        setSwipeBackEnable(false);
        handler = new Handler();
        new SystemStatusManager(this).setTranslucentStatus(0);
        NavigationBarUtil.hideBottomUIMenu(FullScreenReadActivity2.this);
        topTitleView.setVisibility(View.GONE);
        // initView must run first because it binds the views that setPageData writes to and sets
        // isCreate, so getReadData below is reached whenever initView finishes.
        initView();
        if (isCreate) {
            getReadData();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A missing screen_type falls back to horizontal; a missing storyBookId leaves mStoryBookId
     * null, and it is passed to the request as is.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("screen_type", ActivityConstant.HORIZONTAL_FULL_SCREEN);
            mStoryBookId = intent.getStringExtra("storyBookId");
        }
        lastPicBtn = (Button) findViewById(R.id.lastPicBtn);
        nextPicBtn = (Button) findViewById(R.id.nextPicBtn);
        backButtonIv = (ImageView) findViewById(R.id.action_btn);
        worksTitleTv = (MarqueTextView) findViewById(R.id.tv_activity_title);
        mFlipView = (FlipView) findViewById(R.id.flipView);
        mPageNumberTv = (TextView) findViewById(R.id.pageNumberTv);
        mRooViewRl = (RelativeLayout) findViewById(R.id.rooViewRl);
        if (mType == ActivityConstant.VERTICAL_FULL_SCREEN) {
            initVerticalSpec();
        } else {
            initHorizontalSpec();
        }
        isCreate = true;

        backButtonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip is stopped before the screen finishes so it does not go on sounding
                // from the shared player.
                stopMusic();
                finish();
            }
        });

        lastPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips one page back from mLastPosition; the flip listener then updates position,
                // title, label and audio, and this button is disabled on page 0.
                mFlipView.smoothFlipTo(mLastPosition - 1);
            }
        });
        nextPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips one page forward; updatePositionAndButton disables this button on the last
                // page.
                mFlipView.smoothFlipTo(mLastPosition + 1);
            }
        });

    }

    /**
     * Both orientations take the full screen height as the page height; only the requested
     * orientation differs.
     */
    private void initVerticalSpec() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        vPagerHeight = ScreenUtil.getScreenHeight(this);

    }

    private void initHorizontalSpec() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        vPagerHeight = ScreenUtil.getScreenHeight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the clip and then the default key handling runs, matching the back button in
        // the layout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests the page list for mStoryBookId. Only a success whose data and product list are both
     * non-null reaches setPageData; an error goes to handleException and a failed response hands
     * its header to HandleExceptionUtil.
     */
    private void getReadData() {
        PicBookGetReadPageDetailApi mApi = new PicBookGetReadPageDetailApi(mStoryBookId);
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> result
                    , String resultData) {
                DrawingListDetailsBean mResult = result.getData();
                if (mResult != null) {
                    List<DrawingProductDataBean> data = mResult.getProductList();
                    if (data != null) {
                        worksList = data;
                         setPageData();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> result
                    , String message) {
                HandleExceptionUtil.handleException(result.getResHeader(),
                        FullScreenReadActivity2.this);
            }
        });
    }

    /**
     * Builds the adapter first, then collects audio URLs by page index, selects page 0 and, if any
     * page has audio, starts the cache check and downloads. Example: 5 pages with audio on pages 1
     * and 3 give mVideos keys 1 and 3 and mTotalMusicNumber 2.
     */
    private void setPageData() {
        mTotalNum = worksList.size();
        mPageNumberTv.setText("1 / " + mTotalNum);
        initViewPager();

        for (int i = 0; i < worksList.size(); i++) {
            DrawingProductDataBean mWorksBean = worksList.get(i);
            String mAudioUrl = mWorksBean.getAudio();
            if (!TextUtils.isEmpty(mAudioUrl)) {
                mVideos.append(i, mAudioUrl);
            }
            titleList.add(mWorksBean.getTitle());
        }
        // Page 0 becomes current before any audio is ready, so initMusic later plays page 0's clip
        // unless the reader has flipped meanwhile.
        updatePositionAndButton(0);
        if (!titleList.isEmpty()) {
            worksTitleTv.setText(titleList.get(0));
        }
        // With no audio pages nothing is fetched and the player is never created.
        if (mVideos.size() > 0) {
            mTotalMusicNumber = mVideos.size();
            Logger.YMM().e(getClass().getSimpleName(), "mVideo 的大小是："
                    + mTotalMusicNumber);
            downloadMusicFromWeb();
        }

    }

    /**
     * Download tasks started by this screen, kept so onDestroy can release their listeners; the
     * list is created on the first URL that needs a download.
     */
    private List<DownloadTask> mTasks;

    /**
     * For each page with audio, checkLocalPathExist either records a cached file and counts it as
     * ready, or returns the path to download to. Only the second case starts a FileDownloader
     * task, and its completion counts the clip as ready. If every clip is cached, all counts
     * happen inside this loop and music starts before it returns.
     */
    private void downloadMusicFromWeb() {
        for (int i = 0; i < mVideos.size(); i++) {
            int key = mVideos.keyAt(i);
            String music = mVideos.get(key);
            if (!TextUtils.isEmpty(music)) {
                String cacheMusicPath = checkLocalPathExist(music);
                Logger.YMM().e("----FullScreenRead---", "加载路径:" + cacheMusicPath);
                if (TextUtils.isEmpty(cacheMusicPath)) {
                    // A null path means the clip was already cached and has been counted.
                    continue;
                }
                if (mTasks == null) {
                    mTasks = new ArrayList<>(mVideos.size());
                }
                // The path is recorded when the download ends. If two pages share a URL, they keep
                // the first path.
                Logger.YMM().e("----FullScreenRead---", "开始下载");
                DownloadTask task = (DownloadTask) FileDownloader.getImpl().create(music);
                mTasks.add(task);
                task.setWifiRequired(false).setPath(cacheMusicPath) .setListener(
                        new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                               Logger.YMM().e("FileDownloader", "thread starting!");
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                               Logger.YMM().e("----FullScreenRead---", "下载完成");
                                // The path is recorded before counting, so playCurrentMusic finds
                                // it when this count is the one that starts playback.
                                mVideoPaths.putIfAbsent(music, cacheMusicPath);
                                judgeAllMusicDownloaded();
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                               // A failed download is only logged and not counted, so the ready
                               // count stays below the total and judgeAllMusicDownloaded does not
                               // start playback.
                               Logger.YMM().e("FileDownloader",  "thread error!");
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                               Logger.YMM().e("FileDownloader",  "thread warning!");
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }
                        }).start();
            }

        }
    }

    // Returns the cache path to download to, or null when the file is already cached.
    private String checkLocalPathExist(String targetUrl) {
        String musicUrl = targetUrl;
        // The extension is cut at the last dot when the URL contains .mp3, .amr or .wma anywhere,
        // and the name is the last path segment. Example: x/y/song.mp3 becomes song, so the cache
        // path is the music dir plus song.
        if (musicUrl.contains(".mp3") || musicUrl.contains(".amr") || musicUrl.contains(".wma")) {
            musicUrl = musicUrl.substring(0, musicUrl.lastIndexOf("."));
        }
        String musicName = musicUrl;
        if (musicName.contains("/")) {
            musicName = musicUrl.substring(musicName.lastIndexOf("/") + 1, musicName.length());
        }
        String path = CacheManager.getMusicDir() + musicName;
        if (!new File(path).exists()) {
            return path;
        }
        // A cached file is recorded and counted here, synchronously inside the download loop.
        mVideoPaths.put(targetUrl, path);
        judgeAllMusicDownloaded();
        return null;
    }

    /**
     * Playback starts at the page showing on the increment that reaches the audio page count.
     * Example: with 3 audio pages, 1 cached and 2 downloaded, the third increment starts it.
     */
    private void judgeAllMusicDownloaded() {
        int readyNum = mReadyNum.incrementAndGet();
        Logger.YMM().e(getClass().getSimpleName(), "当前完成作品：" + readyNum);
        // Any count at or past the total calls initMusic, not only the first one that reaches it.
        if (readyNum >= mTotalMusicNumber && isCreate) {
            initMusic();
        }
    }

    /**
     * Pauses only while playing; with no player it returns at once.
     */
    public void pauseMusic() {
        if (mPlayer == null) {
            return;
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Stops without releasing, so the player can be started again; release happens only in
     * onDestroy.
     */
    public void stopMusic() {
        if (mPlayer == null) {
            return;
        } else {
            mPlayer.stop();
        }
    }

    /**
     * This starts the clip of the page that is showing.
     */
    private void initMusic() {
        playCurrentMusic(mLastPosition);
    }

    /**
     * Rebuilds the page lists from worksList and sets a new MyAdapter, whose count is beanList's
     * size. The flip listener is where a user flip updates position, title, label and audio.
     */
    private void initViewPager() {
        imgList = new ArrayList<>();
        titleList = new ArrayList<>();
        beanList = new ArrayList<>();

        for (int i = 0; i < worksList.size(); i++) {
            DrawingProductDataBean mWorksBean = worksList.get(i);
            beanList.add(mWorksBean);
            titleList.add(mWorksBean.getTitle());
            // One ImageView per page is built up front with the application context;
            // MyPagerAdapter reads these, while MyAdapter inflates its own views.
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgList.add(imageView);
        }

        mFlipView.setAdapter(new MyAdapter());

        mFlipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView flipView, int postion, long id) {
                updatePositionAndButton(postion);
                worksTitleTv.setText(titleList.get(postion));
                // Positions are zero-based, so position 2 of 5 shows "3 / 5".
                mPageNumberTv.setText(postion + 1 + " " + "/" + " " + mTotalNum);
                playCurrentMusic(postion);
            }
        });
    }

    /**
     * Example: with 5 pages, position 0 disables the previous button and position 4 disables the
     * next one; with a single page both are disabled.
     */
    private void updatePositionAndButton( int position) {
        mLastPosition = position;
        lastPicBtn.setEnabled(position > 0);
        nextPicBtn.setEnabled(position < mTotalNum - 1);
    }

    /**
     * Sizes the ImageView's existing layout params object for the page, then loads the image at
     * that size with a random placeholder, showing the dialog until the load callback hides it.
     */
    private void setWorksSize(int position, final ImageView imageView) {

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        DrawingProductDataBean bean = worksList.get(position);

        // Size strings are parsed as doubles and truncated, so 812.7 gives 812; an empty string
        // counts as 0 and selects the fallback ratio below.
        int height = TextUtils.isEmpty(bean.getImageHeight()) ? 0 : (int) Double.parseDouble(bean.getImageHeight());
        int width = TextUtils.isEmpty(bean.getImageWidth()) ? 0 : (int) Double.parseDouble(bean.getImageWidth());
        // Plates value 1 fills the screen width and derives the height from the image ratio.
        // Example: width 1080 and an 800 wide, 600 tall image give height 810; with no size the
        // 208 over 372 ratio gives 603.
        if (bean.getPlates() == 1) {
            lp.width = ScreenUtil.getScreenWidth(this);
            if (height == 0 || width == 0) {
                lp.height = (int) (ScreenUtil.getScreenWidth(this) * 208f / 372f);
            } else {
                lp.height = (int) ((float) ScreenUtil.getScreenWidth(this) * height / width);
            }
        } else {
            // Any other plates value fills vPagerHeight and derives the width. Example: 1920 and a
            // 600 wide, 900 tall image give width 1280; with no size the 372 over 660 ratio gives
            // 1082.
            lp.height = vPagerHeight;
            if (height == 0 || width == 0) {
                lp.width = (int) (vPagerHeight * 372f / 660f);
            } else {
                lp.width = (int) ((float) vPagerHeight * width / height);
            }
        }

        // nextInt(4) yields 0 to 3, so the placeholder is whichever resource Util.getDefaultBg
        // returns for one of those four values.
        int res = Util.getDefaultBg(new Random().nextInt(4));
        ImageSize mImageSize = new ImageSize(lp.width, lp.height);

        showDialog();
        // equals is called on getIsGif's result, so that value must be non-null here; only the
        // exact string "1" takes the GIF path.
        if (bean.getIsGif().equals("1")) {
            CommonImageLoader.getLoader(FullScreenReadActivity2.this).placeholder(res)
                    .load(bean.getWorksImageWM()).size(mImageSize.getWidth(), mImageSize.getHeight())
                    .getGif(new ImageLoaderBuilder.loadGifFinishListener() {

                        @Override
                        public void onLoadFinish(GifDrawable resource) {
                            try {
                                // The loader's GIF bytes are wrapped in the pl.droidsonroids
                                // GifDrawable for the ImageView; if the wrap throws, the error is
                                // printed and the dialog is still hidden.
                                pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                                imageView.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            hideDialog();
                        }
                    });
        } else {
            CommonImageLoader.getLoader(FullScreenReadActivity2.this).placeholder(res).load(bean.getWorksImageWM())
                    .size(mImageSize.getWidth(), mImageSize.getHeight()).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                @Override
                public void onLoadFinish(Drawable resource) {
                    imageView.setImageDrawable(resource);
                    hideDialog();
                }
            });
        }

    }


    /**
     * When a clip ends the player is only paused; no next clip is chosen here.
     */
    @Override
    public void onComplete(AudioFile nowPlaying) {
        if (mPlayer == null) {
            return;
        } else {
            mPlayer.pause();
        }
    }

    @Override
    public void onPlayStatusChanged(boolean b) {
    }


    @Override
    public void onSwitchLast(AudioFile last) {
    }

    @Override
    public void onSwitchNext(AudioFile next) {
    }

    /**
     * Playback begins once the player reports the clip prepared; this callback only arrives after
     * playCurrentMusic has registered this screen.
     */
    @Override
    public void onPreparedSuccess(int audioSessionId) {
        Logger.YMM().e("read activity",  "音频加载完成");
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    /**
     * Only an IOException is logged; other errors leave the player as it is.
     */
    @Override
    public void onError(Exception e) {
        if (e instanceof IOException) {
            Logger.YMM().e("read activity",  getString(R.string.music_resource_error));
        }
    }


    /**
     * Any clip that is playing is stopped first. For a page without audio, or whose clip is not
     * downloaded yet, an existing player gets a playlist whose AudioFile has no path. If no player
     * exists yet, nothing happens. The shared player is fetched, registered and set to single mode
     * only on the first page that has audio.
     */
    private void playCurrentMusic(int index) {
        if(mPlayer!=null&&mPlayer.isPlaying()){
            mPlayer.stop();
        }
        audioFile = new AudioFile();
        String key = mVideos.get(index);
        // A page with no audio has no mVideos entry, so key is null, and a clip not yet ready has
        // no mVideoPaths entry; both give an empty path.
        String path = TextUtils.isEmpty(key) ? null : mVideoPaths.get(key);
        if(!TextUtils.isEmpty(path)){
            audioFile.setPath(path);
            audioFile.setArtist("HZX");
            // mPlayer stays null until a page with a ready clip is shown, which is why onResume,
            // onPause, pauseMusic and stopMusic all check for null.
            if (mPlayer == null) {
                mPlayer = AudioPlayer.getInstance();
                AudioPlayer.getInstance().registerCallback(this);
                mPlayer.setPlayMode(PlayMode.SINGLE);
                Logger.YMM().e("----FullScreenRead---", "开始播放");

            }
            mPlayList = new PlayList(audioFile);
            mPlayer.play(mPlayList);
        }else {
            if (mPlayer != null) {
                mPlayList = new PlayList(audioFile);
                mPlayer.play(mPlayList);
            }
        }



    }

    /**
     * Pausing here pairs with the play call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            pauseMusic();
        }
    }

    /**
     * Clearing isCreate first keeps late download completions from starting music. The player is
     * stopped, unhooked and released, and mPlayer is nulled so the null checks elsewhere skip it;
     * then FileDownloader task data is cleared and each started task's listener released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCreate = false;
        stopMusic();
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
            mPlayer.releasePlayer();
            mPlayer = null;
        }
        FileDownloader.getImpl().clearAllTaskData();
        releaseTasks();
        handler = null;
    }

    private void releaseTasks() {
        if (mTasks != null) {
            for (DownloadTask task : mTasks) {
                task.releaseListener();
            }
        }
    }


    /**
     * Feeds the FlipView from beanList. Views are reused through MyHolder, and each bind calls
     * setWorksSize, so every page bound starts a new image load and shows the dialog.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {

            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The page position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MyHolder holder = null;
            if (convertView == null) {
                holder = new MyHolder();
                view = View.inflate(FullScreenReadActivity2.this, R.layout.item_flip, null);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }

            setWorksSize(position, holder.imageView);
            return view;
        }
    }

    /**
     * Keeps the inflated item's ImageView in the view's tag so a reused convertView skips
     * findViewById.
     */
    private class MyHolder {
        private ImageView imageView;
    }

    /**
     * PagerAdapter over the ImageViews built in initViewPager; instantiateItem adds the page's own
     * view to the container and loads its image, and destroyItem removes it again.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return imgList == null && imgList.size() == 0 ? 0 : imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page object is the ImageView itself, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imgList.get(position);
            container.addView(imageView);
            setWorksSize( position, imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
