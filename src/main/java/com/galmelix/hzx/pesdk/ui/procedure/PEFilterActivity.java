/*
 * Lets the user filter the image named by the srcPath intent extra and returns the result. A
 * background task loads filter groups and overlay entries from the local database and turns them
 * into tabs. The first tab instead uploads a reduced JPEG to a web service and shows the
 * art-filtered image it returns. Local filters run on a thread pool, blending a lookup-table or
 * overlay result into the original at the seek-bar strength, caching intermediates and posting
 * each finished bitmap to a UI-thread Handler. Confirming saves the current bitmap and returns its
 * path with the filter's type, id and strength.
 */
package com.galmelix.hzx.pesdk.ui.procedure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.core.PEHelper;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.response.STArtFilterDetailsResponse;
import com.galmelix.hzx.pesdk.ui.procedure.bean.ArtFilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.OverLayLut;
import com.galmelix.hzx.pesdk.ui.procedure.response.ArtFilterResultResponse;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.EditLruCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.Utils;
import com.galmelix.hzx.pesdk.view.CutImageView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 滤镜处理。
 */

public class PEFilterActivity extends PEBaseActivity implements View.OnClickListener,
    TabLayout.OnTabSelectedListener, SeekBar.OnSeekBarChangeListener {

  private static SparseArray<FilterCallback> mBacks;
  private final String TAG = getClass().getSimpleName();
  /**
   * Thumbnail icons for the local filter tabs, laid out as four blocks of seven;
   * getThumbResourceId picks entry (tab index - 1) * 7 + item position, so item 0 of each block is
   * the empty "original" entry the adapter inserts first.
   */
  public static final int[] mOutPics =
      new int[]{ R.mipmap.pe_src_1, R.mipmap.pe_filter1_out, R.mipmap.pe_filter2_out,
          R.mipmap.pe_filter3_out, R.mipmap.pe_filter4_out, R.mipmap.pe_filter5_out,
          R.mipmap.pe_filter6_out, R.mipmap.pe_src_2, R.mipmap.pe_filter7_out,
          R.mipmap.pe_filter8_out, R.mipmap.pe_filter9_out, R.mipmap.pe_filter10_out,
          R.mipmap.pe_filter11_out, R.mipmap.pe_filter12_out, R.mipmap.pe_src_3,
          R.mipmap.pe_filter13_out, R.mipmap.pe_filter14_out, R.mipmap.pe_filter15_out,
          R.mipmap.pe_filter16_out, R.mipmap.pe_filter17_out, R.mipmap.pe_filter18_out,
          R.mipmap.pe_src_4, R.mipmap.pe_filter19_out, R.mipmap.pe_filter20_out,
          R.mipmap.pe_filter21_out, R.mipmap.pe_filter22_out, R.mipmap.pe_filter23_out,
          R.mipmap.pe_filter24_out, };

  /**
   * These three values are what confirm puts into the result intent: startTransformInner sets type
   * 1 with the local filter's id and 0–100 strength, askNetworkHandleArtFilter sets type 2 with
   * the parsed network id and strength 0.
   */
  private int filterId = 0;
  private int filterType = 2;
  private int filterProgress = 100;  //0-100

  private CutImageView mContentIv;
  private LinearLayout mSetBackgroundLl;
  private SeekBar mIntensionSb;//强度
  private SeekBar mOverlaySb;//叠加强度
  private TextView mProgressTv;
  private SeekBar mSmoothSb;
  private TabLayout mFilterTabLayout;
  private RecyclerView mFilterContentRv;
  private ImageView mCancelIv;
  private ImageView mConfirmIv;

  private LinearLayout mProgressLl;
  private ArrayList<FilterGroupBean> mGroupList;
  private ArrayList<OverLayLut> mOverlayList;
  private ArrayList<String> mGroupNames = new ArrayList<>();
  /**
   * Base image that every blend reads from; replaced when entering overlay or beauty mode (with
   * the current result) and reloaded from srcPath when leaving overlay or starting an art request,
   * so later filters stack on whichever image it holds.
   */
  private volatile Bitmap mOriginBitmap;
  private volatile Bitmap mThumbNailBitmap;
  /**
   * Full-size ARGB_4444 buffer passed to the BitmapUtils blend calls; FilterRunnable and
   * OverlayRunnable lock on it so only one blend runs at a time.
   */
  private volatile Bitmap mResultBitmap;
  /**
   * Cleared in onDestroy; worker runnables check it before doing any work and before posting a
   * message, so queued jobs become no-ops once the screen is gone.
   */
  private volatile boolean isNeedSendMessage = true;
  /**
   * Most recent result shown to the user, written by worker threads and by loadImage; confirm
   * copies and saves this bitmap.
   */
  private volatile Bitmap mCurBitmap;
  //LRU 缓存策略
  private EditLruCache mCache;
  private TextView mFilterNameTv;//滤镜强度还是美颜强度
  private LoadFilterTask mTask;
  private String mOverlayName = "叠加";
  private final String ORIGIN_END = "_origin";
  private final String NAIL_END = "_nail";
  /**
   * Cache-key suffixes appended to a filter's name: "_filter" holds the decoded lookup table,
   * "_filter_lut" the original with the table applied, "_filter_lut_nail" the thumbnail version,
   * and name + "_overlay" the scaled overlay image.
   */
  private final String FILTER_END = "_filter";
  private final String INTENSION_END = "_intension";
  private final String LUT_END = "_lut";
  private final String OVERLAY_END = "_overlay";
  private FilterAdapter mAdapter;
  private ArtFilterAdapter mFilterAdapter;
  private LinearLayout mSetLl1;
  private LinearLayout mSetLl2;
  private LinearLayout mSetLl3;
  private ArrayList<FilterBean> mNetWorkArtSTFilterBeans;
  private ImageView mOverlay1Iv;
  private ImageView mOverlay2Iv;
  private ImageView mOverlay3Iv;
  private boolean isOverlayOpen = false;//是否点选了匠心叠加
  private TextView mCurrentFilterNameTv;//当前滤镜名称
  private int mMode = 0;//0 - 滤镜，1 - 美颜，2 - 叠加
  /**
   * Unlike mMode, overlay mode is recorded here as 3, which setMode and setContentBitmap test to
   * know whether mOriginBitmap was replaced and must be restored.
   */
  private int mLastMode = 0;
  private ThreadPoolExecutor mThreadPool;

  private static final int DEFAULT_IDLE_SECOND = 5;
  private static final String THREAD_PREFIX = "Filter";
  private int mCurrentTabIndex = 0;
  /**
   * True while an art-filter request is in flight; click, tab and art-item handlers refuse input
   * while it is set, and every end path of the request clears it.
   */
  private volatile boolean isHandling = false;

  /**
   * 回调接口
   */
  interface FilterCallback {
    void onLoad(Bitmap bitmap);
  }

  /**
   * Names pool threads "ThreadFactory-" plus the given prefix and a running count, e.g.
   * "ThreadFactory-Filter1", and forces each to be a non-daemon thread at normal priority
   * regardless of the creating thread.
   */
  static class FilterThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    FilterThreadFactory(String name) {
      group = Thread.currentThread().getThreadGroup();
      namePrefix = "ThreadFactory-" + name;
    }

    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
      if (t.isDaemon()) {
        t.setDaemon(false);
      }
      if (t.getPriority() != Thread.NORM_PRIORITY) {
        t.setPriority(Thread.NORM_PRIORITY);
      }
      return t;
    }
  }

  @Override
  protected int getContentLayout() {
    return R.layout.pe_activity_filter;
  }

  @Override
  protected void initConfigBeforeLayout() {

  }

  @Override
  protected void initContentView() {
    setContentView(R.layout.pe_activity_filter);
    // Views must exist before initExecutor and initData, because initData's worker posts back to
    // mContentIv and the handler created in intiView.
    isNeedSendMessage = true;
    intiView();
    initExecutor();
    initData();
  }

  /**
   * 初始化线程池
   */
  private void initExecutor() {
    // Core size is the processor count minus one, clamped to 2–4: 8 cores give 4 core threads and
    // a cap of 17, 1 core gives 2 and a cap of 3. With an unbounded LinkedBlockingQueue, extra
    // tasks wait in the queue instead of adding threads past the core size.
    int cpuCount = Runtime.getRuntime().availableProcessors();
    int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    mThreadPool = new ThreadPoolExecutor(corePoolSize, cpuCount * 2 + 1, DEFAULT_IDLE_SECOND,
        TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new FilterThreadFactory(THREAD_PREFIX));
    // Lets even core threads end after five idle seconds, so the pool holds no threads while the
    // user is not filtering.
    mThreadPool.allowCoreThreadTimeOut(true);
  }

  /**
   * 初始化数据
   */
  private void initData() {

    mThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        // Decoding runs on the pool to keep the UI thread free; if it yields nothing or a recycled
        // bitmap the screen finishes on the UI thread, since nothing can be filtered.
        mOriginBitmap = FileUtil.getBitmap(getIntent().getStringExtra("srcPath"));
        mCurBitmap = mOriginBitmap;//初始化
        if (mOriginBitmap == null || mOriginBitmap.isRecycled()) {
          PELog.e("Filter Error : source bitmap is null!programme auto exit!");
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              finish();
            }
          });
          return;
        }
        mWidth = mOriginBitmap.getWidth();
        mHeight = mOriginBitmap.getHeight();
        // Result buffer matches the source size, e.g. a 4000×3000 source gives a 4000×3000 buffer.
        mResultBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        mCache = EditLruCache.getInstance();
        // Started only after mOriginBitmap, the sizes and mCache are set, because the tab
        // selection its results trigger leads to transforms that read them.
        mTask = new LoadFilterTask();
        mTask.execute();

        runOnUiThread(new Runnable() {
          @Override public void run() {
            // Crop, flip and rotation chosen on an earlier editing step arrive as a Parcelable
            // extra and are reapplied so the preview shows the same framing.
            PicEditBean picEditBean = getIntent().getParcelableExtra("PIC_EDIT_BEAN");
            mContentIv.setFlipX(picEditBean.getFlipX());
            mContentIv.setFlipY(picEditBean.getFlipY());
            mContentIv.setRotate(picEditBean.getRotate());
            mContentIv.updateRect(picEditBean.getLeft(), picEditBean.getTop(),
                picEditBean.getRight(), picEditBean.getBottom());
            // Software layer type makes the view draw without hardware acceleration.
            mContentIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mContentIv.setBitmap(mOriginBitmap);
            mContentIv.resetMatrix();
          }
        });
      }
    });
  }


  /**
   * 初始化控件
   */
  private void intiView() {
    mContentIv = (CutImageView) findViewById(R.id.image);
    mSetBackgroundLl = (LinearLayout) findViewById(R.id.setBackgroundLl);
    mSetLl1 = (LinearLayout) findViewById(R.id.setLayout1);
    mIntensionSb = (SeekBar) findViewById(R.id.intensionSeekBar);
    mSetLl2 = (LinearLayout) findViewById(R.id.setLayout2);
    mSmoothSb = (SeekBar) findViewById(R.id.smoothSeekBar);
    mSetLl3 = (LinearLayout) findViewById(R.id.setLayout3);
    mOverlaySb = (SeekBar) findViewById(R.id.overlaySeekBar);
    mOverlay1Iv = (ImageView) findViewById(R.id.overlayIcon1);
    mOverlay2Iv = (ImageView) findViewById(R.id.overlayIcon2);
    mOverlay3Iv = (ImageView) findViewById(R.id.overlayIcon3);
    mProgressTv = (TextView) findViewById(R.id.progressTv1);
    mFilterTabLayout = (TabLayout) findViewById(R.id.filterTabLayout);
    mFilterContentRv = (RecyclerView) findViewById(R.id.filterContentRv);
    mCancelIv = (ImageView) findViewById(R.id.cancelIv);
    mConfirmIv = (ImageView) findViewById(R.id.confirmIv);
    mProgressLl = (LinearLayout) findViewById(R.id.progressLayout);
    mFilterNameTv = (TextView) findViewById(R.id.filterName);
    mCurrentFilterNameTv = (TextView) findViewById(R.id.filterNameTv);
    mCancelIv.setOnClickListener(this);
    mConfirmIv.setOnClickListener(this);
    mOverlay1Iv.setOnClickListener(this);
    mOverlay2Iv.setOnClickListener(this);
    mOverlay3Iv.setOnClickListener(this);
    mFilterTabLayout.addOnTabSelectedListener(this);
    mIntensionSb.setOnSeekBarChangeListener(this);

    LinearLayoutManager manager = new LinearLayoutManager(PEFilterActivity.this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mFilterContentRv.setLayoutManager(manager);
    mAdapter = new FilterAdapter();
    mFilterContentRv.setAdapter(mAdapter);
    mHandler = new FilterHandler();
    mFilterNameTv.setText("滤镜强度");
  }


  @Override
  public void onClick(View v) {
    // The guard also blocks cancel, so the user cannot leave while an art request is running.
    if (isHandling) {
      Toast.makeText(this, "正在处理中，请稍后。。。", Toast.LENGTH_SHORT).show();
      return;
    }
    int viewId = v.getId();
    if (viewId == R.id.cancelIv) {
      finish();
    } else if (viewId == R.id.confirmIv) {
      mProgressLl.setVisibility(View.VISIBLE);
      Intent intent = getIntent();
      long start = System.currentTimeMillis();
      // A mutable ARGB_8888 copy is saved when copying succeeds; otherwise the current bitmap
      // itself is saved. The path is returned under "bitmap_path".
      Bitmap copy = mCurBitmap.copy(Bitmap.Config.ARGB_8888, true);
      long end = System.currentTimeMillis();
      PELog.e("跳转Activity,保存图片，耗时：" + (end - start));
      if (copy != null) {
        intent.putExtra("bitmap_path", FileUtil.saveBitmap(this, copy, true));
      } else {
        intent.putExtra("bitmap_path", FileUtil.saveBitmap(this, mCurBitmap, true));
      }
      intent.putExtra("FILTER_TYPE", filterType);
      intent.putExtra("FILTER_ID", filterId);
      intent.putExtra("FILTER_PROGRESS", filterProgress);
      // Caller receives SCANNER_RESULT_CODE rather than RESULT_OK, with the filter details
      // alongside the saved path.
      setResult(PEImageEditComponent.SCANNER_RESULT_CODE, intent);
      finish();
      mProgressLl.setVisibility(View.GONE);
    } else if (viewId == R.id.overlayIcon1) {
      // Only the first overlay icon switches modes; the other two icons register this listener but
      // have no branch here.
      setMode(2);
    }
  }

  /**
   * Switches among filter (0), beauty (1) and overlay (2) modes; each branch returns early when
   * mLastMode already equals that mode, except overlay, which always re-runs its transform.
   */
  private void setMode(int mode) {
    OverLayLut lut;
    switch (mode) {
      case 0://滤镜模式
        if (mLastMode == 0) {
          return;
        }
        if (mLastMode == 3) {//离开叠加，恢复原图
          // Entering overlay replaced mOriginBitmap with the filtered result, so it is reloaded
          // from srcPath; otherwise the filter would be applied on top of itself.
          mOriginBitmap = FileUtil.getBitmap(getIntent().getStringExtra("srcPath"));
        }
        mLastMode = 0;
        mMode = 0;
        mFilterNameTv.setText("滤镜强度");
        isOverlayOpen = false;
        mIntensionSb.setEnabled(true);
        // mLastMode is already 0 here, so setContentBitmap does not call back into setMode and
        // goes straight to the transform.
        setContentBitmap(mAdapter.getCurrent());
        break;
      case 1://美颜模式
        if (1 == mLastMode) {
          return;
        }
        mLastMode = 1;
        mMode = 1;
        mFilterNameTv.setText("美颜强度");
        // Beauty mode works on top of the current result by making it the new base image.
        mOriginBitmap = mCurBitmap;
        isOverlayOpen = false;
        mIntensionSb.setEnabled(true);

        break;
      case 2://叠加模式
        mMode = 2;
        isOverlayOpen = true;
        // Overlay ids are 1-based: a filter with overlay id 1 uses mOverlayList.get(0).
        int position1 = mAdapter.getCurrent().getOverlayId() - 1;
        lut = mOverlayList.get(position1);
        if (lut == null) return;
        mOverlayName = lut.getName();
        if (isOverlayOpen) {
          // Only the first entry into overlay adopts the current result as the base, so
          // re-entering does not stack the overlay onto an already overlaid image.
          if (mCurBitmap != null && mLastMode != 3) {//防止重复赋值
            mOriginBitmap = mCurBitmap;
          }
          mLastMode = 3;
          mIntensionSb.setEnabled(true);
          float overlayIntension = mAdapter.getCurrent().getOverlayIntension();
          // Stored strength is a fraction; 0.6 becomes progress 60 for the seek bar and transform.
          int progress = (int) (overlayIntension * 100);
          mIntensionSb.setProgress(progress);
          startTransform(progress);
        } else {
          mLastMode = 3;
          mIntensionSb.setEnabled(false);
          mOriginBitmap = FileUtil.getBitmap(getIntent().getStringExtra("srcPath"));
        }
        break;
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if (isHandling) {
      Toast.makeText(this, "正在处理中，请稍后。。。", Toast.LENGTH_SHORT).show();
      return;
    }
    if (null != mFilterContentRv) {
      mFilterContentRv.scrollToPosition(0);
    }
    // Tab 0 is the art tab that reFreshUi adds ahead of the database groups, so tab n maps to
    // mGroupList.get(n - 1); tab 2, for example, shows the second group.
    int mPosition = tab.getPosition();
    mCurrentTabIndex = mPosition;
    PELog.i("mPosition:" + mPosition);
    mMode = 0;
    isOverlayOpen = false;
    // Compares tab text rather than index, so the art branch depends on the label added in
    // doInBackground.
    if ("艺术".equals(tab.getText())) {
      mFilterNameTv.setVisibility(View.GONE);
      mSetBackgroundLl.setVisibility(View.GONE);
      loadArtFilterFromNetwork();
    } else {
      mPosition = mPosition - 1;
      reFreshData(mPosition);
      if ("匠心".equals(tab.getText())) {
        setMode(2);
      } else {
        setMode(0);
      }
      mSetBackgroundLl.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设置tab是否可以点击
   *
   * @param flag 是否可点击
   */
  private void setTabLayoutEnable(boolean flag) {
    // Relies on the TabLayout's first child being a LinearLayout holding one view per tab;
    // disabling their clicks keeps the user from switching tabs mid-request.
    LinearLayout tabStrip = (LinearLayout) mFilterTabLayout.getChildAt(0);
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      View tabView = tabStrip.getChildAt(i);
      if (tabView != null) {
        tabView.setClickable(flag);
      }
    }
  }


  /**
   * 网络连接，从网络获取艺术滤镜数据
   */
  private void loadArtFilterFromNetwork() {
    // A fresh list and an emptied adapter are shown immediately so stale art items disappear while
    // the request runs.
    mNetWorkArtSTFilterBeans = new ArrayList<>();
    if (mFilterAdapter == null) {
      mFilterAdapter = new ArtFilterAdapter();
    }
    mFilterAdapter.setData(new ArrayList<>());
    mFilterContentRv.setAdapter(mFilterAdapter);
    BOEHttpManager.getInstance()
        .doOriginGetRequest(PESdk.BASE_URL + "ig-rs/artfilter/artFilterIcon", new HashMap<>(),
            new JsonCallback() {
              @Override
              public void onFail(Exception e) {
                // On failure the user sees the exception message and the list is reduced to the
                // original-only entry.
                showToast(e.getMessage());
                mProgressLl.setVisibility(View.GONE);
                mCurrentFilterNameTv.setText("原图");
                showOnlyOriginPicture();//连接失败
              }

              @Override
              public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                  PELog.i("json 结果：" + result);
                }
                HandleArtFilterResult(result);
              }
            });
  }

  /**
   * Builds the art list with an "原图" entry at index 0 followed by one entry per server item; when
   * the body is empty, unparseable or has no data, the list holds only that entry and index 0 is
   * selected. An empty or null content list returns without touching the UI.
   */
  private void HandleArtFilterResult(String result) {
    if (TextUtils.isEmpty(result)) {
      showToast("暂时没有网络艺术滤镜");
      mCurrentFilterNameTv.setText("滤镜");
      mProgressLl.setVisibility(View.GONE);
      FilterBean filterBean1 = new FilterBean();
      filterBean1.setName("原图");
      mNetWorkArtSTFilterBeans.add(filterBean1);
      mFilterAdapter.resetLastPosition();
      mFilterContentRv.setAdapter(mFilterAdapter);
      mFilterAdapter.setData(mNetWorkArtSTFilterBeans);
      mFilterAdapter.resetSelect(0);
      return;
    }
    STArtFilterDetailsResponse stArtFilterDetailsResponse =
        XJson.parseObject(result, STArtFilterDetailsResponse.class);
    if (null == stArtFilterDetailsResponse) {
      showToast("暂时没有网络艺术滤镜");
      mCurrentFilterNameTv.setText("原图");
      mProgressLl.setVisibility(View.GONE);
      FilterBean filterBean1 = new FilterBean();
      filterBean1.setName("原图");
      mNetWorkArtSTFilterBeans.add(filterBean1);
      mFilterAdapter.resetLastPosition();
      mFilterContentRv.setAdapter(mFilterAdapter);
      mFilterAdapter.setData(mNetWorkArtSTFilterBeans);
      mFilterAdapter.resetSelect(0);
      return;
    }

    STArtFilterDetailsResponse.ContentListBean data = stArtFilterDetailsResponse.getData();
    if (null == data) {
      mCurrentFilterNameTv.setText("原图");
      mProgressLl.setVisibility(View.GONE);
      FilterBean filterBean1 = new FilterBean();
      filterBean1.setName("原图");
      mNetWorkArtSTFilterBeans.add(filterBean1);
      mFilterAdapter.resetLastPosition();
      mFilterContentRv.setAdapter(mFilterAdapter);
      mFilterAdapter.setData(mNetWorkArtSTFilterBeans);
      mFilterAdapter.resetSelect(0);
      return;
    }

    List<ArtFilterBean> contentList = data.getContentList();
    if (null == contentList || contentList.isEmpty()) {
      return;
    }

    //----增加原图------
    FilterBean filterBean = new FilterBean();
    filterBean.setName("原图");
    mNetWorkArtSTFilterBeans.add(filterBean);
    //----------------
    for (ArtFilterBean list : contentList) {
      FilterBean stFilterBean = new FilterBean();
      // Each entry keeps the server id (later parsed to an int and sent as the "label" parameter)
      // and the icon's network path.
      stFilterBean.setNetId(list.getId());
      stFilterBean.setName(list.getIconName());
      stFilterBean.setPath(list.getPath());//每个icon的网络路径
      stFilterBean.setSelect(false);
      mNetWorkArtSTFilterBeans.add(stFilterBean);
    }

    mFilterAdapter.resetLastPosition();
    mFilterContentRv.setAdapter(mFilterAdapter);
    mFilterAdapter.setData(mNetWorkArtSTFilterBeans);
    // With at least one server item the first one, at index 1, is applied automatically.
    if (mNetWorkArtSTFilterBeans.size() == 1) {
      mCurrentFilterNameTv.setText("原图");
      mProgressLl.setVisibility(View.GONE);
      mContentIv.setBitmap(mOriginBitmap);
    } else {
      doFirstArtFilter();
    }
  }

  /**
   * 显示只有原图
   */
  private void showOnlyOriginPicture() {
    FilterBean filterBean = new FilterBean();
    filterBean.setName("原图");
    mNetWorkArtSTFilterBeans.add(filterBean);
    mFilterAdapter.resetLastPosition();
    mFilterAdapter.setData(mNetWorkArtSTFilterBeans);
    mFilterAdapter.resetSelect(0);
    if (null != mContentIv && null != mOriginBitmap) {
      mContentIv.setBitmap(mOriginBitmap);
    }
  }

  /**
   * Marks a request in flight and locks the tabs before applying the item at index 1, matching
   * what a user click on that item would do.
   */
  private void doFirstArtFilter() {
    isHandling = true;
    setTabLayoutEnable(false);
    mProgressLl.setVisibility(View.VISIBLE);
    mFilterAdapter.resetSelect(1);//默认选中第一个
    mCurrentFilterNameTv.setText(mNetWorkArtSTFilterBeans.get(1).getName());
    askNetworkHandleArtFilter(mNetWorkArtSTFilterBeans.get(1));
  }

  /**
   * 开始处理图片
   *
   * @param progress 进度
   */
  private void startTransform(final int progress) {
    // The work is posted to the image view's queue, so the progress layout is shown before the
    // transform is dispatched.
    mProgressLl.setVisibility(View.VISIBLE);
    mContentIv.post(new Runnable() {
      @Override
      public void run() {
        startTransformInner(progress);
      }
    });
  }

  /**
   * Records the current filter for the confirm result, then hands the blend to the pool: mode 0
   * runs FilterRunnable, mode 2 runs OverlayRunnable, and any other mode dispatches nothing. The
   * callbacks passed in are empty; results reach the UI only through mHandler.
   */
  private void startTransformInner(int filterProgress) {
    filterType = 1;
    filterId = mAdapter.getCurrent().getId();
    this.filterProgress = filterProgress;
    if (mAdapter != null) {
      switch (mMode) {
        case 0: //滤镜模式
          PELog.d("执行一次线程调用");
          FilterRunnable runnable = new FilterRunnable(new FilterCallback() {
            @Override
            public void onLoad(Bitmap bitmap) {

            }
          }, mAdapter.getCurrent(), filterProgress);
          mThreadPool.execute(runnable);
          break;
        case 2://叠加模式
          OverlayRunnable overlayRunnable =
              new OverlayRunnable(new FilterCallback() {
                @Override
                public void onLoad(Bitmap bitmap) {

                }
              }, mAdapter.getCurrent(), filterProgress);
          mThreadPool.execute(overlayRunnable);
          break;
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  /**
   * 根据消息更新界面图片
   */
  private class FilterHandler extends Handler {

    @Override
    public synchronized void handleMessage(Message msg) {
      // What 1 carries a filter result and what 3 carries an overlay result. Both swap the image
      // and hide the progress layout.
      switch (msg.what) {
        case 3:
          Bitmap successResult = (Bitmap) msg.obj;
          if (successResult != null) {
            mContentIv.setBitmap(successResult);
          }
          mProgressLl.setVisibility(View.GONE);
          break;

        case 1:
          Bitmap bitmap = (Bitmap) msg.obj;
          if (bitmap != null) {
            mContentIv.setBitmap(bitmap);
          }
          mProgressLl.setVisibility(View.GONE);
          break;
      }
    }
  }

  /**
   * 通过滤镜数据更改原图的绘制过程
   *
   * @param progress 进度
   * @param bean     滤镜实体
   * @param callback 进度回调（自己自定义接口实现）
   * @link {FilterCallback}
   */
  private void setIntension(int progress, FilterBean bean, FilterCallback callback) {
    long start = System.currentTimeMillis();
    final EditLruCache cache = mCache;
    if (null != bean && null != cache) {
      //优先取缓存数据
      Bitmap cacheBitmap = cache.getBitmapFromMemoryCache(
          bean.getName() + progress + INTENSION_END);
      if (null != cacheBitmap) {
        //更新数据
        mCurBitmap = cacheBitmap;
        if (isNeedSendMessage) {
          Message message = Message.obtain();
          message.obj = cacheBitmap;
          message.what = 1;
          mHandler.sendMessage(message);
        }
        return;
      }
      Bitmap compress =
          getFilterAndOverlay(bean.getLut(), bean.getName() + FILTER_END, adjustOverlayMethod(progress),
              true);
      if (compress != null) {
        PELog.i("原图进度变换的size：" + BitmapUtils.getBitmapSize(compress));
        mCurBitmap = compress;
        if (isNeedSendMessage) {
          Message message = Message.obtain();
          message.what = 1;
          message.obj = compress;
          mHandler.sendMessage(message);
        }
      }
    }
    long end = System.currentTimeMillis();
    PELog.e("一次滤镜耗时：" + (end - start) + "当前线程：" + Thread.currentThread().getName());
  }

  /**
   * 匠心叠加强度改变
   */
  private void setOverlay(int progress, FilterBean bean, FilterCallback callback) {
    final EditLruCache cache = mCache;
    if (bean == null || cache == null) return;
    Bitmap compress = null;
    Bitmap temp = null;
    //优先取缓存数据
    Bitmap cacheBitmap = cache.getBitmapFromMemoryCache(
        bean.getName() + Utils.generateString(10) + OVERLAY_END);
    if (null != cacheBitmap) {
      //更新数据
      mCurBitmap = cacheBitmap;
      if (isNeedSendMessage) {
        Message message = Message.obtain();
        message.obj = cacheBitmap;
        message.what = 3;
        mHandler.sendMessage(message);
      }
      return;
    }
    int position = bean.getOverlayId() - 1;
    OverLayLut lut = mOverlayList.get(position);
    if (lut == null) {
      return;
    }
    Bitmap overLayBitmap = cache.getBitmapFromMemoryCache(bean.getName() + OVERLAY_END);
    if (overLayBitmap == null) {
      compress = BitmapUtils.decodeImage(lut.getLut());
      // Scaling to mWidth × mHeight makes the overlay match the source pixels it is blended with.
      temp = BitmapUtils.compress(mWidth, mHeight, compress);
      cache.addBitmapToMemoryCache(bean.getName() + OVERLAY_END, temp);
    } else {
      temp = overLayBitmap;
    }
    compress = BitmapUtils.filterOverlay1(mOriginBitmap, mResultBitmap, temp, adjustOverlayMethod(progress));
    if (compress != null) {
      PELog.i("原图进度变换的size：" + BitmapUtils.getBitmapSize(compress));
      mCurBitmap = compress;
      if (isNeedSendMessage) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = compress;
        mHandler.sendMessage(message);
      }
    }
  }

  /**
   * 把0-100转换到 0-255
   */
  private int adjustOverlayMethod(int progress) {
    // Integer division truncates: 50 maps to 12750 / 100 = 127, 100 maps to 255, 0 maps to 0.
    return progress * 255 / 100;
  }

  /**
   * 根据传递的byte[] 数据获取滤镜Bitmap，并添加到LruCache中去
   *
   * @param bytes    lut数据
   * @param name     bitmap匹配的name
   * @param progress 进度
   * @param flag     true 处理原图，false 处理缩略图
   * @return 处理后的Bitmap
   */
  private Bitmap getFilterAndOverlay(byte[] bytes, String name, int progress, boolean flag) {

    // Empty or missing table data and a cleared cache both yield null, which setIntension treats
    // as no change.
    if (bytes == null || bytes.length == 0) return null;
    final EditLruCache cache = mCache;
    if (cache == null) return null;
    Bitmap compress = null;
    Bitmap second = null;
    // Three cache levels avoid repeated work: the decoded table under name, the fully filtered
    // image under name + "_lut", so moving the slider only re-runs the cheap blend between
    // original and filtered image.
    Bitmap cacheBitmap = cache.getBitmapFromMemoryCache(name);
    if (null == cacheBitmap) {
      second = BitmapUtils.decodeImage(bytes);//待处理的对象
      cache.addBitmapToMemoryCache(name, second);
    } else {
      second = cacheBitmap;
    }
    //相匹配则优先取缓存数据
    if (second != null) {
      if (flag) {//处理原图
        Bitmap overBitmap = cache.getBitmapFromMemoryCache(name + LUT_END);
        if (overBitmap == null) {
          overBitmap = BitmapUtils.apply3Dluts(mOriginBitmap, second);
          cache.addBitmapToMemoryCache(name + LUT_END, overBitmap);
        }

        long overlay_start1 = System.currentTimeMillis();
        // Blends the original and the fully filtered image into mResultBitmap at strength progress
        // (0–255).
        compress = BitmapUtils.filterOverlay(mOriginBitmap, mResultBitmap, overBitmap, progress);
        long overlay_end = System.currentTimeMillis();
        PELog.i("叠加强度耗时：" + ((overlay_end - overlay_start1)) + ",当前进度：" + progress);
      } else {//处理缩略图
        Bitmap overBitmap = cache.getBitmapFromMemoryCache(name + LUT_END + NAIL_END);
        if (overBitmap == null) {
          overBitmap = BitmapUtils.apply3Dluts(mThumbNailBitmap, second);
          cache.addBitmapToMemoryCache(name + LUT_END + NAIL_END, overBitmap);
        }
        // Thumbnail path blends with no destination buffer and caches under a separate "_nail" key
        // so it never collides with the full-size result.
        compress = BitmapUtils.filterOverlay(mThumbNailBitmap, null, overBitmap, progress);
      }
    }
    return compress;
  }

  class OverlayRunnable implements Runnable {
    private FilterCallback callback;
    private FilterBean filterBean;
    private int progress;

    OverlayRunnable(FilterCallback callback, FilterBean bean, int progress) {
      this.callback = callback;
      this.filterBean = bean;
      this.progress = progress;
    }

    @Override
    public void run() {
      if (isNeedSendMessage) {
        // Locking on the shared result buffer runs one blend at a time, so a second slider release
        // waits for the first instead of writing into the same buffer.
        synchronized (mResultBitmap) {
          setOverlay(progress, filterBean, callback);
        }
      }
    }
  }
  class FilterRunnable implements Runnable {
    private FilterCallback callback;
    private FilterBean filterBean;
    private int progress;
    FilterRunnable(FilterCallback callback, FilterBean bean, int progress) {
      this.callback = callback;
      this.filterBean = bean;
      this.progress = progress;
    }

    @Override
    public void run() {
      if (isNeedSendMessage) {
        synchronized (mResultBitmap) {
          setIntension(progress, filterBean, callback);
        }
      }
    }
  }

  /**
   * 根据选中的滤镜更新图片
   *
   * @param item 选中的滤镜
   */
  private void setContentBitmap(FilterBean item) {
    // The empty-name entry is the one FilterAdapter inserts at position 0, so choosing it just
    // shows the base image.
    if (item == null) return;
    if (TextUtils.isEmpty(item.getName())) {//原图置空，此处不按照ID来判断
      mContentIv.setBitmap(mOriginBitmap);
    } else {
      //设置进度条可用
      if (mLastMode == 3) {
        setMode(0);
        return;
      }
      mMode = 0;
      isOverlayOpen = false;
      mIntensionSb.setEnabled(true);
      mFilterNameTv.setText("滤镜强度");
      // Each filter carries its default strength as a fraction; 0.8 sets the slider to 80 and
      // applies at 80.
      int progress = (int) (item.getMixied() * 100);
      mIntensionSb.setProgress(progress);
      startTransform(progress);
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Background darkens while the thumb is dragged and turns translucent again on release.
    mSetBackgroundLl.setBackgroundResource(R.color.pe_seekBar_background);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Strength is applied only on release, not on every drag step, since onProgressChanged does
    // nothing.
    mProgressTv.setText(seekBar.getProgress() + "%");
    startTransform(seekBar.getProgress());
    mSetBackgroundLl.setBackgroundResource(R.color.pe_translucent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImageLoader.build(this).clearMemory();
    // Flag is cleared before the cache so queued runnables stop posting; pending messages of what
    // 1, 2 and 3 are dropped so no image is set after destruction.
    isNeedSendMessage = false;
    if (mTask != null && !mTask.isCancelled()) {
      mTask.cancel(true);
    }
    if (mFilterTabLayout != null) {
      mFilterTabLayout.removeOnTabSelectedListener(this);
    }
    if (null != mCache) {
      mCache.clear();
      mCache = null;
    }
    if (null != mHandler) {
      mHandler.removeMessages(1);
      mHandler.removeMessages(2);
      mHandler.removeMessages(3);
    }
  }

  /**
   * 通过Handler更新界面更改图片
   */
  private PEFilterActivity.FilterHandler mHandler;
  private int mHeight;
  private int mWidth;

  //适配数据的填充
  private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filter list for one group, always preceded by an empty FilterBean at position 0 that stands
     * for the original image.
     */
    private ArrayList<FilterBean> itemList = new ArrayList<>();
    private FilterBean nullFilter = new FilterBean();
    /**
     * Position last clicked, -1 after a reset; a click on the same position again is ignored.
     */
    private int mLastPosition = -1;

    FilterBean getCurrent() {
      return mCurrentBean;
    }

    private FilterBean mCurrentBean;

    FilterAdapter() {
      itemList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FilterHolder(LayoutInflater.from(PEFilterActivity.this).inflate(
          R.layout.pe_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof FilterHolder) {
        FilterHolder viewHolder = (FilterHolder) holder;
        final FilterBean data = itemList.get(position);
        viewHolder.setFilterData(data, position);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Position 0 hides the strength controls and labels the image as original; any other
            // item shows them. Items in group 5 also switch to overlay mode after the filter is
            // applied.
            if (mLastPosition != position) {
              mLastPosition = position;
              mCurrentBean = data;
              resetSelect(position);
              if (position == 0) {//选中原图
                mSetBackgroundLl.setVisibility(View.INVISIBLE);
                mCurrentFilterNameTv.setText("原图");
              } else {
                mSetBackgroundLl.setVisibility(View.VISIBLE);
              }
              setContentBitmap(data);
              if (data.getGroupId() == 5) {
                setMode(2);
              }
            }
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      return itemList.size();
    }

    private void resetSelect(int position) {
      int size = itemList.size();
      for (int i = 0; i < size; i++) {
        if (i == position) {
          itemList.get(i).setSelect(true);
        } else {
          itemList.get(i).setSelect(false);
        }
      }
      notifyDataSetChanged();
    }

    public void reSetLastPosition() {
      mLastPosition = -1;
    }

    /**
     * Clears the list and re-adds the empty entry, so a group of n filters yields n + 1 items.
     * With a non-empty list the first real filter at index 1 becomes current and selected; an
     * empty or null list leaves mCurrentBean unchanged.
     */
    public void setData(ArrayList<FilterBean> list) {
      if (itemList != null) {
        itemList.clear();
        itemList.add(nullFilter);
      }
      if (list != null && list.size() > 0) {
        itemList.addAll(list);
        mCurrentBean = itemList.get(1);
        resetSelect(1);
      }
    }
  }

  //适配数据的填充
  private class ArtFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FilterBean> itemList = new ArrayList<>();
    private volatile int mLastPosition = -1;

    public ArtFilterAdapter() {
      itemList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ArtFilterHolder(LayoutInflater.from(PEFilterActivity.this).inflate(
          R.layout.pe_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof ArtFilterHolder) {
        ArtFilterHolder viewHolder = (ArtFilterHolder) holder;
        final FilterBean data = itemList.get(position);
        viewHolder.setFilterData(data);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Item 0 shows the base image immediately without changing the selection or the last
            // position, so choosing another item still starts a request.
            if (isHandling) {
              Toast.makeText(PEFilterActivity.this, "正在处理中，请稍后。。。", Toast.LENGTH_SHORT).show();
              return;
            }
            if (position == 0) {//原图
              mContentIv.setBitmap(mOriginBitmap);
              return;
            }

            // Sets the busy flag and locks the tabs before the request starts, so no second
            // request can begin until one of the end paths clears them.
            if (mLastPosition != position) {
              isHandling = true;
              mProgressLl.setVisibility(View.VISIBLE);
              mLastPosition = position;
              resetSelect(position);
              mCurrentFilterNameTv.setText(data.getName());
              askNetworkHandleArtFilter(data);
              setTabLayoutEnable(false);
            }
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      return itemList.size();
    }

    public void resetSelect(int position) {
      int size = itemList.size();
      for (int i = 0; i < size; i++) {
        if (i == position) {
          itemList.get(i).setSelect(true);
        } else {
          itemList.get(i).setSelect(false);
        }
      }
      notifyDataSetChanged();
    }

    public void resetLastPosition() {
      mLastPosition = -1;
    }

    /**
     * resetSelect(1) marks the first server item; when the list holds only the original entry, no
     * item is marked until the caller calls resetSelect(0).
     */
    public void setData(ArrayList<FilterBean> list) {
      if (itemList != null) {
        itemList.clear();
      }
      if (list != null && list.size() > 0) {
        itemList.addAll(list);
        resetSelect(1);
      }
    }
  }

  /**
   * 每个条目的Holder持有，用于数据的填充
   */
  private class FilterHolder extends RecyclerView.ViewHolder {
    View rootView;
    private TextView nameTv;
    private ImageView iconIv;
    private ImageView borderIv;
    private Bitmap bitmap;

    FilterHolder(View view) {
      super(view);
      this.rootView = view;
      nameTv = (TextView) view.findViewById(R.id.name);
      iconIv = (ImageView) view.findViewById(R.id.icon);
      borderIv = (ImageView) view.findViewById(R.id.border);
    }

    /**
     * An entry with an empty name is labelled with the pe_origin_text string. A selected, named
     * entry also updates the label above the image, and the icon comes from mOutPics by tab and
     * position.
     */
    void setFilterData(FilterBean data, int position) {
      if (data != null) {
        if (TextUtils.isEmpty(data.getName())) {
          nameTv.setText(getResources().getString(R.string.pe_origin_text));
        } else {
          nameTv.setText(data.getName());
        }
        if (data.isSelect()) {
          borderIv.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(data.getName())) {
            mCurrentFilterNameTv.setText(data.getName());
          }
        } else {
          borderIv.setVisibility(View.INVISIBLE);
        }

        iconIv.setBackgroundResource(getThumbResourceId(position));
      }
    }
  }

  /**
   * 艺术滤镜 每个条目的Holder持有，用于数据的填充
   */
  private class ArtFilterHolder extends RecyclerView.ViewHolder {
    public View rootView;
    private TextView nameTv;
    private ImageView iconIv;
    private ImageView borderIv;

    public ArtFilterHolder(View view) {
      super(view);
      this.rootView = view;
      nameTv = (TextView) view.findViewById(R.id.name);
      iconIv = (ImageView) view.findViewById(R.id.icon);
      borderIv = (ImageView) view.findViewById(R.id.border);
    }

    public void setFilterData(FilterBean data) {
      if (data != null) {
        nameTv.setText(data.getName());
        // Server items load their icon from the network path; the entry without a path decodes the
        // source file at full size as its icon on every bind.
        if (!TextUtils.isEmpty(data.getPath())) {
          ImageLoader.build(PEHelper.getApplicationContext())
              .bindBitmap(data.getPath(), iconIv);
        } else {
          iconIv.setImageBitmap(
              FileUtil.getBitmap(getIntent().getStringExtra("srcPath")));
        }
        if (data.isSelect()) {
          borderIv.setVisibility(View.VISIBLE);
        } else {
          borderIv.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  public int getThumbResourceId(int pos) {
    // Example: tab 3, item 2 gives (3 - 1) * 7 + 2 = 16, the third icon of the third block. Tab 0
    // is the art tab, which uses ArtFilterAdapter and never calls this.
    return mOutPics[(mCurrentTabIndex - 1) * 7 + pos];
  }

  /**
   * 上传原图，请求网络处理艺术滤镜
   *
   * @param bean 选中的艺术滤镜
   */
  private void askNetworkHandleArtFilter(final FilterBean bean) {
    filterType = 2;
    // Art results are reported as type 2 with strength 0, since the server image has no adjustable
    // strength.
    filterId = Integer.parseInt(bean.getNetId());
    filterProgress = 0;
    try {
      final String label = bean.getNetId();//艺术类型
      final HashMap<String, String> params = new HashMap<>();
      params.put("label", label);

      Runnable run = new Runnable() {
        @Override public void run() {
          // The source is reloaded from srcPath on the pool so the upload always starts from the
          // unfiltered image, then saved as a JPEG at quality 50 under the name "temp" to shrink
          // the upload.
          mOriginBitmap = FileUtil.getBitmap(getIntent().getStringExtra("srcPath"));
          if (mOriginBitmap == null || mOriginBitmap.isRecycled()) {
            endArtFilterHandling();
            return;
          }
          String path = FileUtil.saveBitmapWithJPEG(mOriginBitmap, 50, "temp");
          if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            realCallNet(params, file, label);
          } else {
            endArtFilterHandling();
          }
        }
      };
      if (null != mThreadPool) {
        mThreadPool.execute(run);
      }
    } catch (Exception e) {
      // An exception while setting up the task only re-enables the tabs.
      e.printStackTrace();
      setTabLayoutEnable(true);
    }
  }

  private void realCallNet(HashMap<String, String> params, File file, String label) {
    // Uploads the JPEG as the multipart field "image" with the art type as "label". A response
    // with data passes its path value to loadImage; every other outcome clears the busy flag,
    // hides progress and re-enables the tabs.
    BOEHttpManager.getInstance()
        .doOriginFileUpload(PESdk.BASE_URL + "ig-rs/artfilter/uploadImage", params, "image", file,
            new JsonCallback() {
              @Override
              public void onFail(Exception e) {
                Toast.makeText(PEFilterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                isHandling = false;
                mProgressLl.setVisibility(View.GONE);
                setTabLayoutEnable(true);
              }

              @Override
              public void onSuccess(String result) {
                PELog.i("result : " + result);
                if (!TextUtils.isEmpty(result)) {
                  ArtFilterResultResponse artFilterResult =
                      XJson.parseObject(result, ArtFilterResultResponse.class);
                  if (null != artFilterResult) {
                    ArtFilterResultResponse.ArtFilterResultBean data =
                        artFilterResult.getData();
                    if (data != null) {
                      loadImage(data.getPath());
                    } else {
                      endArtFilterHandling();
                    }
                  } else {
                    isHandling = false;
                    mProgressLl.setVisibility(View.GONE);
                    setTabLayoutEnable(true);

                  }
                } else {
                  isHandling = false;
                  mProgressLl.setVisibility(View.GONE);
                  setTabLayoutEnable(true);
                }
              }
            });
  }

  private void loadImage(final String path) {
    Runnable task = new Runnable() {
      @Override
      public void run() {
        // The response's path value is decoded as a Base64 image on the pool thread; the view
        // update is posted to mHandler, which was created on the UI thread.
        final Bitmap comBitmap = BitmapUtils.decodeBase64bitmap(path);
        if (comBitmap != null) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              mCurBitmap = comBitmap;
              mContentIv.setBitmap(comBitmap);
              isHandling = false;
              mProgressLl.setVisibility(View.GONE);
              setTabLayoutEnable(true);
            }
          });
        } else {
          endArtFilterHandling();
        }
      }
    };
    mThreadPool.execute(task);
  }

  /**
   * Shared end path for failures on worker threads: hops to the UI thread before resetting the
   * busy flag, progress layout and tabs.
   */
  private void endArtFilterHandling() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        isHandling = false;
        mProgressLl.setVisibility(View.GONE);
        setTabLayoutEnable(true);
      }
    });
  }

  private class LoadFilterTask extends AsyncTask<Void, Integer, List<FilterGroupBean>> {
    @Override
    protected List<FilterGroupBean> doInBackground(Void... params) {
      // Builds the tab names with "艺术" first, then each database group except "匠心", loading that
      // group's filters and marking the first one selected; the overlay list for overlay mode is
      // loaded here too.
      List<FilterGroupBean> filterGroupList =
          AppDatabase.getInstance().FilterGroupDao().loadFilterGroup();
      mGroupNames.add("艺术");
      //遍历
      for (FilterGroupBean filterGroupBean : filterGroupList) {
        if ("匠心".equals(filterGroupBean.getFilterGroupName())) continue;//去掉匠心
        mGroupNames.add(filterGroupBean.getFilterGroupName());
        int filterGroupId = filterGroupBean.getFilterGroupId();
        //遍历滤镜
        List<FilterBean> filters =
            AppDatabase.getInstance().filterDao().findFiltersById(filterGroupId);
        filters.get(0).setSelect(true);
        filterGroupBean.setFilters((ArrayList<FilterBean>) filters);
      }
      //查询匠心滤镜列表
      List<OverLayLut> overLayLuts = AppDatabase.getInstance().overlayDao().findOverlays();
      mOverlayList = (ArrayList<OverLayLut>) overLayLuts;
      PELog.i("Filters loaded successfully from database");
      return filterGroupList;
    }

    @Override
    protected void onPostExecute(List<FilterGroupBean> list) {
      // Filters out "匠心" again so mGroupList lines up with mGroupNames minus its leading "艺术": tab
      // n shows mGroupList.get(n - 1).
      if (list != null && list.size() > 0) {
        mGroupList = new ArrayList<>();
        for (FilterGroupBean group : list) {
          if (!"匠心".equals(group.getFilterGroupName())) {//去掉匠心
            mGroupList.add(group);
          }
        }
        reFreshUi();
      }
    }
  }

  /**
   * UI Tab 更新
   */
  private void reFreshUi() {
    int size = mGroupNames.size();
    for (int i = 0; i < size; i++) {
      if (i == 0) {
        // Adding the first tab as selected fires onTabSelected for the art tab, which starts the
        // art request; the remaining tabs are added unselected.
        mFilterTabLayout.addTab(mFilterTabLayout.newTab().setText(mGroupNames.get(i)), true);
        continue;
      }
      mFilterTabLayout.addTab(mFilterTabLayout.newTab().setText(mGroupNames.get(i)), false);
    }
  }

  /**
   * 更新RecyclerView底部UI
   */
  private void reFreshData(int position) {
    if (null == mGroupList) {
      return;
    }
    FilterGroupBean filterGroupBean = mGroupList.get(position);
    if (filterGroupBean != null) {
      ArrayList<FilterBean> filters = filterGroupBean.getFilters();
      mFilterContentRv.setAdapter(mAdapter);
      mAdapter.setData(filters);
      mAdapter.reSetLastPosition();
      if (null!= filters ) {
        FilterBean data = filters.get(0);//默认第一个显示在左上角
        if(data!=null){
          setProgressBar(data);
          mCurrentFilterNameTv.setText(data.getName());
        }
      }
    }
  }

  private void setProgressBar(FilterBean bean) {
    float mixied = bean.getMixied();
    int progress = (int) (mixied * 100);
    mIntensionSb.setProgress(progress);
    mProgressTv.setText(progress + "%");
    startTransform(progress);
  }
}
