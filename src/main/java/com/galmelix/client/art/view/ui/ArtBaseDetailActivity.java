/*
 * Shows artworks, albums or videos as a vertically paged list, one item per page, with
 * pull-to-refresh and page-by-page loading. The static launch methods pack a source code, paging
 * values and an optional prepared list into Intent extras. initData either shows that list at once
 * or requests the first page. The integer source picks the view model request in loadData, the
 * refresh rules and the tracking label. Results come back through observeData, which prepends,
 * replaces or appends them in the shared list according to loadType and moves pageNumMin or
 * pageNumMax. The page change listener starts loads at the list edges and records show and
 * disappear statistics through saveLocalInfo.
 */
package com.galmelix.client.art.view.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galmelix.client.R;
import com.galmelix.client.art.viewmodel.ArtDetailListViewModel;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.bean.eventbean.ArtProductChangeEventBean;
import com.galmelix.client.bean.eventbean.FailRefreshEventBusBean;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.ActivityArtBaseDetailBinding;
import com.galmelix.client.main.adapter.VerticalPagerAdapter;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.main.view.VerticalViewPager;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArtBaseDetailActivity extends BaseDataBindingActivity {
    /**
     * Backing list handed to VerticalPagerAdapter; observeData clears it, prepends to it or
     * appends to it, and the adapter is then notified.
     */
    private List<HomeArtsListItemBean> list;
    /**
     * Selects the request branch in loadData, the refresh and paging rules in initData and
     * onPageSelected, and the tracking label; -1 when the extra is missing.
     */
    private int source;
    private ArtDetailListViewModel viewModel;
    protected ActivityArtBaseDetailBinding binding;
    /**
     * Raw underscore-separated argument string; some loadData cases use it whole and others use
     * the pieces in paramsList.
     */
    private String params;
    /**
     * When false, observeData sets hasMore to false after every successful result, so no further
     * next-page loads start.
     */
    private boolean isCanFlip;
    private VerticalPagerAdapter adapter;
    private String videoLabelId;
    private String deviceId;
    /**
     * Non-empty pieces of params, in order; filled by formartParams.
     */
    private List<String> paramsList;
    /**
     * Set by pull-to-refresh and cleared in onAfter; while true, a result empties the list and
     * resets the position and page counters.
     */
    private boolean isRefresh;
    /**
     * Request code passed to requestPermissions for the camera and matched again in
     * onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE_ASK_CAMARE_PREMISSIONS = 0X8;
    private final static int REQUEST_CODE_ASK_PREMISSIONS = 0X7;
    /**
     * Items per page, 10 when the caller gave none; used to map an index to a page number and sent
     * with most requests.
     */
    private int pageSize;
    /**
     * Page number of the first page; -1 turns off the page arithmetic in judgeQueryPageNum and the
     * edge loading in onPageSelected.
     */
    private int startPageNum;
    private final int LOAD_REFRESH = 1;
    private final int LOAD_NEXT = 2;
    private final int LOAD_PRE = 3;
    /**
     * Tells observeData which merge to apply to the next result: LOAD_PRE prepends, LOAD_REFRESH
     * replaces or fills, LOAD_NEXT appends.
     */
    private int loadType;
    private int pageNum = 1;
    /**
     * Whether another page is expected after pageNumMax; it gates next-page loads in
     * onPageSelected.
     */
    private boolean hasMore = true;
    /**
     * Lowest and highest page numbers held in list. Earlier pages are requested as pageNumMin - 1
     * and later pages as pageNumMax + 1.
     */
    private int pageNumMin;
    private int pageNumMax;
    /**
     * Index of the selected page. It starts as the "pos" extra, which judgeQueryPageNum may rebase
     * into the first loaded page.
     */
    private int curPos = -1;
    /**
     * True only when no prepared list was passed; then curPos is rebased and reaching index 0 may
     * load earlier pages.
     */
    private boolean needFormartCurPos = true;
    /**
     * True for the video sources 64, 65, 66, 67, 68, 70 and 71; passed to the adapter and makes
     * saveLocalInfo skip its records.
     */
    boolean mVideoType = false;
    /**
     * Previously selected index, used for the scroll direction and for the disappear record of the
     * page being left.
     */
    private int prePos = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the item on screen as disappeared before the list goes away.
        saveLocalInfo(curPos, true);
        // currentContext is static and set only by launchActivityVideo. When the caller was
        // ExhibitionDetailActivity the shared video player is left running. Otherwise the player
        // is released. The reference is dropped either way.
        if(currentContext instanceof ExhibitionDetailActivity){
            currentContext = null;
        }else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        currentContext = null;
    }

    @Override
    public void bindLayout() {
        mNeedReleaseVideo = false;
        LocalDao.getInstance().remove("", "detail_info_show");
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        // binding and viewModel are assigned here because initView, initData, loadData and
        // observeData all use them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_art_base_detail);
        viewModel = ViewModelProviders.of(this).get(ArtDetailListViewModel.class);
    }

    /**
     * Static, so it outlives any single instance; written by launchActivityVideo and read and
     * cleared in onDestroy.
     */
    private static Context currentContext;

    @Override
    public void initView() {
        // A pull reloads startPageNum with LOAD_REFRESH; isRefresh makes the result replace the
        // list and go back to index 0.
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                loadType = LOAD_REFRESH;
                loadData(startPageNum);
            }
        });
        // Creates list, so list exists before initData or observeData add items to it.
        initViewPager();
    }

    /**
     * 用户视频播放详情页
     */
    public static void launchUserVideo(Context context, List<VideoBean> videoList, int pos, int pageSize, String memberId) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 70);
        intent.putExtra("pos", pos);
        intent.putExtra("startPageNum", 1);
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("params", memberId);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for(VideoBean bean : videoList){
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            item.setArtBean(bean);
            item.setId(bean.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
    /**
     * 频道视频播放详情页
     */
    public static void launchVideoByChannel(Context context, String channId, List<ArtCourseBean> videoList, int pos, int startPageNum, int pageSize) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 71);
        intent.putExtra("videoLabelId", channId);
        intent.putExtra("pos", pos);
        intent.putExtra("startPageNum", startPageNum);
        intent.putExtra("pageSize", pageSize);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for (ArtCourseBean bean : videoList) {
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            VideoBean bean1 = new VideoBean();
            bean1.setId(bean.getId());
            bean1.setMemberImage(bean.getMemberImage());
            bean1.setMemberNike(bean.getMemberNike());
            bean1.setImage(bean.getImage());
            bean1.setShareUrl(bean.getShareUrl());
            bean1.setVideo(bean.getVideo());
            bean1.setVideoDesc(bean.getVideoDesc());
            bean1.setVideoDuration(bean.getVideoDuration());
            bean1.setVideoName(bean.getVideoName());
            item.setArtBean(bean1);
            item.setId(bean1.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * Derives the page holding curPos. Example: startPageNum 1, pageSize 10, curPos 23 gives temp
     * 2 and pageNum 3, so min and max are 3. With needFormartCurPos set, curPos becomes 23 - 2 *
     * 10 = 3, its index inside the single loaded page. With startPageNum -1, pageNum is -1 and min
     * and max are left unchanged.
     */
    private void judgeQueryPageNum() {
        if (startPageNum == -1) {
            pageNum = -1;
            return;
        }
        int temp = curPos / pageSize;
        pageNum = startPageNum + temp;
        pageNumMin = pageNumMax = pageNum;
        if (pageNum > startPageNum && needFormartCurPos) {
            curPos = curPos - (pageNum - startPageNum) * pageSize;
        }
    }

    /**
     * Splits on "_" and drops empty pieces, so "a__b" gives ["a", "b"]. Null or empty params
     * leaves paramsList empty. loadData cases 4 and 6 read paramsList.get(0) without a size check,
     * so those sources need a non-empty params.
     */
    private void formartParams() {
        if (TextUtils.isEmpty(params)) return;
        String[] splitArray = params.split("_");
        for (int i = 0; i < splitArray.length; i++) {
            String s = splitArray[i];
            if (!TextUtils.isEmpty(s)) {
                paramsList.add(s);
            }
        }
    }

    private void initViewPager() {
        list = new ArrayList<>();
        // Keeps two pages on each side of the current one alive in the pager.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.viewpager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Runs the per-page work: visibility, statistics, edge loading and the change event.
     */
    VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            curPos = position;
            // Marks the fragment at the new position as visible to the user.
            adapter.getItem(position).setUserVisibleHint(true);
            // Positive when moving to an earlier page; for example, going from 3 to 2 gives 1. The
            // value is sent in the change event.
            int direct = prePos - position;

            // A repeated selection of the same index only records show. A real move records
            // disappear for the old item, records show for the new one, and then advances prePos.
            if(prePos == position ){
                saveLocalInfo(position, false);
            }else {
                saveLocalInfo(prePos, true);
                saveLocalInfo(position, false);
                prePos = position;
            }
            // Single-product (16) and single-draw (56) lists, and lists without paging, return
            // here without loading or posting the change event. The nested source 8 check is
            // reached only when startPageNum is -1.
            if (source == 16 || startPageNum == -1 || 56 == source) {
                if(8 == source) {
                    if (position == 0) {
                        binding.refresh.setEnabled(true);
                    } else {
                        binding.refresh.setEnabled(false);
                    }
                }
                return;
            }
            // At the first index, if earlier pages are missing, refresh is turned off and the
            // previous page is loaded. For example, pageNumMin 3 with startPageNum 1 calls
            // loadData(2). Otherwise refresh is allowed, and a list of one item also counts as
            // being at its end.
            if (position == 0) {//第一屏
                if (needFormartCurPos) {//是否是需要格式化当前的位置
                    if (pageNumMin > startPageNum) {//如果当前最小的页码大于起始页 ，加载上一页的数据
                        binding.refresh.setEnabled(false);
                        loadType = LOAD_PRE;
                        loadData(pageNumMin - 1);
                    } else {
                        binding.refresh.setEnabled(true);
                        if (list.size() == 1 && hasMore) {//如果列表数据等于1，并且还能上拉加载，获取下一页数据
                            if (hasMore) {
                                loadType = LOAD_NEXT;
                                loadData(pageNumMax + 1);
                            }
                        }
                    }
                } else {
                    binding.refresh.setEnabled(true);
                }
            } else {
                // Reaching the last index requests pageNumMax + 1 while hasMore holds. Refresh
                // stays off away from index 0.
                if (list.size() > 1) {
                    if (position == list.size() - 1) {//当前列表不只一条数据，并且当前屏滑动到最后一屏
                        binding.refresh.setEnabled(false);
                        if (hasMore) {//如果还有更多，则加载下一页数据
                            loadType = LOAD_NEXT;
                            loadData(pageNumMax + 1);
                        }
                    } else {//不是最后一屏，不能继续上拉加载
                        binding.refresh.setEnabled(false);
                    }
                } else {//列表只有一条数据，还有更多时加载下一页
                    if(hasMore) {
                        binding.refresh.setEnabled(true);
                        if (hasMore) {
                            loadType = LOAD_NEXT;
                            loadData(pageNumMax + 1);
                        }
                    }
                }
            }

            // Posts the position and direction with show type "detail" to the default EventBus for
            // its subscribers.
            ArtProductChangeEventBean artProductChangeEventBean = new ArtProductChangeEventBean();
            artProductChangeEventBean.setCurPos(position);
            artProductChangeEventBean.setDirect(direct);
            artProductChangeEventBean.setShowType("detail");
            EventBus.getDefault().post(artProductChangeEventBean);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 个人视频播放详情页
     */
    public static void launchMyVideo(Context context, List<VideoBean> videoList, int pos, int pageSize) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 66);
        intent.putExtra("pos", pos);
        intent.putExtra("startPageNum", 1);
        intent.putExtra("pageSize", pageSize);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for(VideoBean bean : videoList){
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            item.setArtBean(bean);
            item.setId(bean.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * General entry. If model is null, initData requests page pageNum itself. If not null, the
     * given items are shown at once and later pages load only when canFlip is true.
     */
    public static void launch(Context context, String params, int source, int startPageNum, int pageSize, boolean canFlip, int pos, HomeArtListModel model) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("source", source);
        intent.putExtra("startPageNum", startPageNum);
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("isCanFlip", canFlip);
        intent.putExtra("pos", pos);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * No startPageNum or pageSize extras, so initData falls back to 1 and 10.
     */
    public static void launch(Context context, int source, boolean canFlip, int pos, HomeArtListModel model) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("isCanFlip", canFlip);
        intent.putExtra("pos", pos);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    public static void launchSingleProduct(Context context, String productId) {

        // The item carries only a type and an id, with no art bean; saveLocalInfo then falls back
        // to getId. Source 16 disables refresh and all loading.
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        HomeArtsListItemBean bean = new HomeArtsListItemBean();
        bean.setType("product");
        bean.setId(productId);
        list.add(bean);
        model.setList(list);
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 16);
        intent.putExtra("isCanFlip", false);
        intent.putExtra("pos", 0);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
    public static void launchSingleDraw(Context context, String drawId) {
        // Same as launchSingleProduct, but with type "draw" and source 56.
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        HomeArtsListItemBean bean = new HomeArtsListItemBean();
        bean.setType("draw");
        bean.setId(drawId);
        list.add(bean);
        model.setList(list);
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 56);
        intent.putExtra("isCanFlip", false);
        intent.putExtra("pos", 0);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * 课程视频播放详情页
     */
    public static void launchVideoArtCourse(Context context, String channId, List<ArtCourseBean> videoList, int pos, int startPageNum, int pageSize) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 64);
        intent.putExtra("videoLabelId", channId);
        intent.putExtra("pos", pos);
        intent.putExtra("startPageNum", startPageNum);
        intent.putExtra("pageSize", pageSize);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for(ArtCourseBean bean : videoList){
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            VideoBean bean1 = new VideoBean();
            bean1.setId(bean.getId());
            bean1.setMemberImage(bean.getMemberImage());
            bean1.setMemberNike(bean.getMemberNike());
            bean1.setImage(bean.getImage());
            bean1.setShareUrl(bean.getShareUrl());
            bean1.setVideo(bean.getVideo());
            bean1.setVideoDesc(bean.getVideoDesc());
            bean1.setVideoDuration(bean.getVideoDuration());
            bean1.setVideoName(bean.getVideoName());
            item.setArtBean(bean1);
            item.setId(bean1.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    public static void launchActivityVideo(Context context, List<VideoBean> videoList, int pos) {
        // Remembers the caller so onDestroy can decide whether to release the shared video player.
        currentContext = context;
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        // Source 65 turns off refresh in initData and registers no observer, so only these videos
        // are shown.
        intent.putExtra("source", 65);
        intent.putExtra("pos", pos);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for(VideoBean bean : videoList){
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            item.setArtBean(bean);
            item.setId(bean.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
    /**
     * 播放手机自己推送的视频
     */
    public static void launchPushVideo(Context context, String deviceId, List<VideoBean> videoList, int pos, int pageSize) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        // Source 68 loads later pages with getPushVideo for deviceId.
        intent.putExtra("source", 68);
        intent.putExtra("pos", pos);
        intent.putExtra("startPageNum", 1);
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("deviceId", deviceId);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        for (VideoBean bean : videoList) {
            HomeArtsListItemBean item = new HomeArtsListItemBean();
            item.setArtBean(bean);
            item.setId(bean.getId());
            list1.add(item);
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
    /**
     * 播放单个视频
     */
    public static void launchSingleVideo(Context context, VideoBean bean) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        // Source 67 turns off refresh and loading, so only this one video is shown.
        intent.putExtra("source", 67);
        intent.putExtra("videoId", bean.getId());
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        HomeArtsListItemBean item = new HomeArtsListItemBean();
        item.setArtBean(bean);
        item.setId(bean.getId());
        list1.add(item);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * 播放单个视频
     *
     * @param videoId 视频id
     */
    public static void launchSingleVideo(Context context, String videoId) {
        Intent intent = new Intent(context, ArtBaseDetailActivity.class);
        intent.putExtra("source", 67);
        intent.putExtra("videoId", videoId);
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> list1 = new ArrayList<>();
        model.setList(list1);
        HomeArtsListItemBean item = new HomeArtsListItemBean();
        // Builds a VideoBean that carries only the id.
        VideoBean bean = new VideoBean();
        bean.setId(videoId);
        item.setArtBean(bean);
        item.setId(bean.getId());
        list1.add(item);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        paramsList = new ArrayList<>();
        // Defaults: source -1, pos -1, pageSize 10, startPageNum 1 and isCanFlip false.
        source = getIntent().getIntExtra("source", -1);
        params = getIntent().getStringExtra("params");
        isCanFlip = getIntent().getBooleanExtra("isCanFlip", false);
        curPos = getIntent().getIntExtra("pos", -1);
        pageSize = getIntent().getIntExtra("pageSize", 10);
        startPageNum = getIntent().getIntExtra("startPageNum", 1);
        videoLabelId = getIntent().getStringExtra("videoLabelId");
        deviceId = getIntent().getStringExtra("deviceId");
        HomeArtListModel model = (HomeArtListModel) getIntent().getSerializableExtra("model");
        // Matches the video sources set by the launch methods and by loadData cases 64, 66, 68, 70
        // and 71.
        mVideoType = 64 == source || 66 == source ||
                65 == source || 67 == source || source == 68
                || source == 70 || source == 71;
        // A prepared list is shown as is. needFormartCurPos is false, so curPos stays an index
        // into that list and is not rebased.
        if (model != null) {
            needFormartCurPos = false;
            // Single-item sources get no observer and no requests.
            if (16 == source || 56 == source || source == 67) {
                binding.refresh.setEnabled(false);
            } else if (source == 65){
                binding.refresh.setEnabled(false);
                binding.viewpager.setNoMoreDataTipRes(R.string.no_more_video);
            }
            else {
                    if(mVideoType) binding.viewpager.setNoMoreDataTipRes(R.string.no_more_video);
                    // Here judgeQueryPageNum only computes pageNum, because needFormartCurPos is
                    // false and curPos is left alone.
                    judgeQueryPageNum();
                    //数据可能为脏数据， 尝试做处理
                    double pageT = 1;
                    // If the list holds more than pageNum pages' worth, pageNum becomes the page
                    // count shifted by startPageNum. Example: startPageNum 1, pageSize 10, curPos
                    // 5 and 25 items give pageNum 1. Since 10 < 25, pageT = ceil(2.5) = 3, pageNum
                    // = 3 and pageNumMax = 3, so the next load asks for page 4.
                    if (pageNum * pageSize < model.getList().size()) {
                        pageT = Math.ceil((double)model.getList().size()/pageSize);
                        Logger.YMM().e("math", "pageT  " + pageT);
                        pageNum = (int) pageT - (1 - startPageNum);
                        pageNumMax = pageNum;
                    }
                    // The prepared list is treated as starting at the first page, so pageNumMin >
                    // startPageNum is false and no earlier page is loaded.
                    pageNumMin = startPageNum;
                formartParams();
                observeData();
                // No request is sent here; the first edge load in onPageSelected replaces this
                // loadType.
                loadType = LOAD_REFRESH;
            }
            list.addAll(model.getList());
            adapter = new VerticalPagerAdapter(getSupportFragmentManager(), list, mVideoType);
            binding.viewpager.setAdapter(adapter);
            // The listener is called directly for index 0 so the first item gets its show record
            // and its edge loading.
            binding.viewpager.setCurrentItem(curPos);
            if (curPos == 0)
                pageChangeListener.onPageSelected(curPos);
        } else {
            // Without a prepared list, curPos is rebased and the page holding it is requested. The
            // adapter is created in observeData when the first result arrives.
            needFormartCurPos = true;
            judgeQueryPageNum();
            formartParams();
            observeData();
            loadType = LOAD_REFRESH;
            loadData(pageNum);
        }
        initTrackingTitle();
    }

    /**
     * Writes a label into this activity's own intent under "INTENT_PRE_TITLE_KEY", chosen by
     * source. Sources without a case, such as 16, 56, 65, 67 and 72, get no label.
     */
    private void initTrackingTitle() {
        switch (source) {
            case 1:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "我的公开作品");
                break;
            case 2:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "私人相册");
                break;
            case 3:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "我的点赞");
                break;
            case 4:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "我的收藏");
                break;
            case 5:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "浏览历史");
                break;
            case 6:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画作搜索作品列表");
                break;
            case 7:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "艺术库筛选作品列表");
                break;
            case 8:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "博物馆首页的画作列表");
                break;
            case 9:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "博物馆的全部画作列表");
                break;
            case 10:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "活动的作品列表");
                break;
            case 11:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "艺术-点击更多");
                break;
            case 12:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "ai作品列表");
                break;
            case 13:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "入驻艺术家的作品列表");
                break;
            case 14:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "未入驻艺术家的作品列表");
                break;
            case 22:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "官推历史");
                break;
            case 21:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "推送的的作品列表");
                break;
            case 17:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "装修");
                break;
            case 18:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "会动的画");
                break;
            case 19:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "相似画作");
                break;
            case 20:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "最新上线");
                break;
            case 55:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画册筛选首页的推荐数据");
                break;
            case 54:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "筛选的列表");
                break;
            case 51:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "别的用户个人创建的");
                break;
            case 52:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "个人作品被引用的");
                break;
            case 53:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "个人作品没被引用的");
                break;
            case 57:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画册搜索");
                break;
            case 58:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画册-喜欢");
                break;
            case 59:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画册-收藏");
                break;
            case 60:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "画册-历史");
                break;
            case 61:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "艺术更多画单");
                break;
            case 62:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "猜你喜欢");
                break;
            case 63:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "我的创建");
                break;
            case 64://艺术课程
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "艺术课程");
                break;
            case 66:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "个人视频");
                break;
            case 68:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "推送视频");
                break;
            case 69:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "照片增强历史");
                break;
            case 70:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "用户视频列表");
                break;
            case 71:
                getIntent().putExtra("INTENT_PRE_TITLE_KEY", "更多视频");
                break;
        }

    }

    private void observeData() {
        // Bound to this activity's lifecycle. Each result is merged into list according to
        // loadType and the page counters.
        viewModel.getmLiveData().observe(this, new BaseObserver<HomeArtListModel>() {
            @Override
            public void OnSuccessWithData(HomeArtListModel data) {
                // On pull-to-refresh, item 0 is recorded as disappeared and the list is emptied
                // before the new page is added.
                if (isRefresh) {
                    saveLocalInfo(0, true);
                    list.clear();
                }
                // For an empty LOAD_PRE result, pageNumMin still moves down and the next earlier
                // page is requested while it stays above startPageNum, which skips empty pages.
                // For LOAD_NEXT, hasMore follows the server flag and pageNumMax does not move.
                if (data.getList() == null || data.getList().size() <= 0) {
                    if (isRefresh && adapter != null) adapter.notifyDataSetChanged();
                    if (loadType == LOAD_PRE) {
                        pageNumMin--;
                        if (pageNumMin > startPageNum) {
                            binding.refresh.setEnabled(false);
                            loadType = LOAD_PRE;
                            loadData(pageNumMin - 1);
                        }
                    } else if (loadType != LOAD_REFRESH) {
                        hasMore = data.isHasMore();
                    }
                } else {
                    // Any non-empty page sets hasMore again, unless isCanFlip overrides it at the
                    // end.
                    hasMore = true;
                    if (loadType == LOAD_PRE) {
                        pageNumMin--;
                        // After prepending, the pager jumps by the number of added items to stay
                        // on the same item. For example, 10 added items with curPos 0 move the
                        // pager to index 10.
                        list.addAll(0, data.getList());
                        if (adapter == null) {
                            adapter = new VerticalPagerAdapter(getSupportFragmentManager(), list, mVideoType);
                            binding.viewpager.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                            binding.viewpager.setCurrentItem(data.getList().size() + curPos, false);
                        }
                    } else if (loadType == LOAD_REFRESH) {
                        // A first load keeps the rebased curPos. A refresh returns to index 0 on
                        // startPageNum and records show for it.
                        list.addAll(data.getList());
                        if(isRefresh){
                            curPos = 0;
                            pageNum = startPageNum;
                            pageNumMin = pageNum;
                            pageNumMax = pageNum;
                            saveLocalInfo(0, false);
                        }
                        if (adapter == null) {
                            adapter = new VerticalPagerAdapter(getSupportFragmentManager(), list, mVideoType);
                            binding.viewpager.setAdapter(adapter);
                            binding.viewpager.setCurrentItem(curPos);
                            adapter.notifyDataSetChanged();
                        }else {
                            binding.viewpager.setCurrentItem(curPos);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // pageNumMax advances only when an appended page has items.
                        pageNumMax++;
                        list.addAll(data.getList());
                        if (adapter == null) {
                            adapter = new VerticalPagerAdapter(getSupportFragmentManager(), list, mVideoType);
                            binding.viewpager.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Index 0 gets no selection callback from the pager on its own, so the
                    // listener runs here to keep statistics and edge loading going.
                    if (curPos == 0) {
                        pageChangeListener.onPageSelected(curPos);
                    }
                }
                // Without flipping, no next-page load can follow.
                if (!isCanFlip) {
                    hasMore = false;
                }
            }

            @Override
            public void OnFail(HomeArtListModel data) {
                HandleExceptionUtil.handleException(data.getHeader(), ArtBaseDetailActivity.this);
            }

            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, ArtBaseDetailActivity.this);
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {
                // Clears isRefresh so later results are merged without emptying the list, stops
                // the refresh spinner and removes the background of bg.
                isRefresh = false;
                binding.refresh.setRefreshing(false);
                binding.bg.setBackgroundResource(0);
            }
        });
    }

    /**
     * offset is a page number: callers pass startPageNum, pageNum, pageNumMin - 1 or pageNumMax +
     * 1. Sources with no case, such as 16, 56, 65 and 67, send no request. Results arrive through
     * the live data watched in observeData.
     */
    private void loadData(int offset) {
        switch (source) {
            //艺术馆
            case 1://我的作品
                viewModel.getSelfWorksList(UserInfoUtil.getInstance().getAccountid(), "1", "", String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 2://私人收藏
                viewModel.getSelfWorksList(UserInfoUtil.getInstance().getAccountid(), "2", "", String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 3://我的点赞
                viewModel.getFavProductList(UserInfoUtil.getInstance().getAccountid(), String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 4://我的收藏
                // The first piece is required; the second is optional and defaults to "".
                viewModel.getMyCollectedWorksList(paramsList.get(0), UserInfoUtil.getInstance().getAccountid(), paramsList.size() > 1 ? paramsList.get(1) : "", "", String.valueOf(offset), String.valueOf(pageSize));

                break;
            case 5://浏览历史
                viewModel.getHistoryList(UserInfoUtil.getInstance().getAccountid(), params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 6://画作搜索作品列表
                if (paramsList.size() > 1) {
                    viewModel.getSearchWorkList(paramsList.get(0), String.valueOf(offset), paramsList.get(1));
                } else {
                    viewModel.getSearchWorkList(paramsList.get(0), String.valueOf(offset), "");

                }
                break;
            case 7://艺术库筛选作品详情
                viewModel.getWorkListBySearchKey(params, String.valueOf(offset), String.valueOf(pageSize), "");
                break;
            //博物馆
            case 8://博物馆为你推荐点更多全部作品数据
                viewModel.getMuseumDetailWorksList(params, UserInfoUtil.getInstance().getAccountid(), "", String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 9://博物馆点更多全部作品数据
                // Source 9 closes the screen when params has no pieces.
                if (paramsList.size() == 0) {
                    finish();
                    return;
                }
                viewModel.getMuseumMoreWorksList(paramsList.get(0), "", "", String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 10://博物馆更多活动点更多全部数据
                // The first piece selects the layout: "1" needs one id after it, and "2" needs
                // two. For example, "2_x_y" gives appmuseumId x and especialMuseumId y. Any other
                // first piece passes with both ids empty.
                if (paramsList.size() < 1 || ("2".equals(paramsList.get(0)) && paramsList.size() < 3) || ("1".equals(paramsList.get(0)) && paramsList.size() < 2)) {
                    finish();
                    return;
                }
                String appmuseumId = "";
                String especialMuseumId = "";
                if ("2".equals(paramsList.get(0))) {
                    appmuseumId = paramsList.get(1);
                    especialMuseumId = paramsList.get(2);
                } else if ("1".equals(paramsList.get(0))) {
                    appmuseumId = paramsList.get(1);
                }
                viewModel.getActivityWorksList(appmuseumId, String.valueOf(offset), "", String.valueOf(pageSize), especialMuseumId);
                break;
            case 11://更多
                viewModel.getArtMoreWorksList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 12://ai界面
                viewModel.getAIWorksList(String.valueOf(offset));
                break;
            case 13://已经入驻的个人作品列表
                viewModel.getUserDetailInProductList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 14://没有入驻的个人作品列表
                viewModel.getUserDetailNotInProductList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 21://推送的详情
                viewModel.getPushList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 22://官推历史的详情
                viewModel.getOfficalPushHistoricalRecord(String.valueOf(offset), String.valueOf(pageSize), params);
                break;
            //画册
            case 51://别的用户个人创建的
                viewModel.getCreateDrawList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 52://个人作品被引用的
                viewModel.getInRefDrawList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 53://个人作品没被引用的
                viewModel.getNotInRefDrawList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 54://筛选的列表
                viewModel.getFilterDrawList(params, String.valueOf(offset), String.valueOf(pageSize), "");
                break;
            case 55://筛选首页的数据
                viewModel.getDrawFilterHomeList(params, String.valueOf(offset), String.valueOf(pageSize), "");
                break;
            case 57://搜索画册
                viewModel.getSearchDrawList(UserInfoUtil.getInstance().getAccountid(), "7", params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 58://我的点赞画册
                viewModel.getFavDrawList(String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 59://我的收藏画册
                viewModel.getCollectDrawList(String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 60://画册-历史
                viewModel.getHistoryList(UserInfoUtil.getInstance().getAccountid(), params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 61://艺术更多画单
                viewModel.getMoreDrawList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 62://猜你喜欢
                if (paramsList.size() < 2) {
                    finish();
                    return;
                }
                // The first piece must be an integer string, or parseInt throws
                // NumberFormatException.
                viewModel.getGuessULikeList(Integer.parseInt(paramsList.get(0)), paramsList.get(1), offset, pageSize);
                break;
            case 63://我的创建
                viewModel.getMySelfCreateDrawList(String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 64://艺术课程
                viewModel.getArtCourseVideoListByLabel(videoLabelId, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 66://个人视频
                viewModel.getMyVideo(String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 17://装修
                // params must be an integer string here as well.
                viewModel.getFurnishingList(offset, pageSize, Integer.parseInt(params));
                break;
            case 18://会动的画
                viewModel.getGifList(offset, pageSize);
                break;
            case 19://相似画作
                // This request takes no page number, so every load asks for the same data.
                viewModel.getSimilarList(params);
                break;
            case 20://最新上线
                viewModel.getLatestOnlineData(String.valueOf((offset)), String.valueOf(pageSize), "", params);
                break;
            case 72:
                viewModel.getEveryDailyList(String.valueOf((offset)), String.valueOf(pageSize), params);
                break;
            case 68:
                viewModel.getPushVideo(deviceId, String.valueOf((offset)), String.valueOf(pageSize));
                break;
            case 69://照片增强历史
                viewModel.getPhotoEnhanceHistory(String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 70://用户视频列表
                viewModel.getUserVideoList(params, String.valueOf(offset), String.valueOf(pageSize));
                break;
            case 71://专辑视频列表
                viewModel.getVideoListByChannel(videoLabelId, String.valueOf(offset), String.valueOf(pageSize));
                break;
        }
    }
    @Override
    public void insertDummyContactWrapper(String type) {
        cameraPermissionType = type;
        Logger.YMM().e("Build.VERSION.SDK_INT=",Build.VERSION.SDK_INT+"");
        // Runtime camera permission exists from API 23; on older versions it is granted at
        // install, so the scan screen opens directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int i = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            boolean b = i != PackageManager.PERMISSION_GRANTED;
            Logger.YMM().e("i ="+i, " 授权返回值为： 0");
            if(b){
                // If Android says a rationale should be shown, a dialog offers to open this app's
                // settings page and no request is made. Otherwise the system prompt is shown.
                boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                Logger.YMM().e("b1 ",  " " + b1);
                if (b1) {
                    //引导用户去设置页开启权限
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton(
                            R.string.jpush_cancel_txt, null).create()
                            .show();
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_CAMARE_PREMISSIONS);
            } else {
                cameraPermissionJump(type);
            }
        }else {
            cameraPermissionJump(type);
        }
    }

    private String cameraPermissionType;
    /**
     * The branch checks the field, not the argument, so the later call with "" still uses the type
     * stored when the flow began.
     */
    private void cameraPermissionJump(String type) {
        if ("back".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 21, "back");
        } else {
            ScanActivity.launch(this, 19, "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; a denial shows a dialog whose buttons do
        // nothing else.
        if (requestCode == REQUEST_CODE_ASK_CAMARE_PREMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionJump("");
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.check_carmer_permission_failed_txt)
                        .setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(
                                R.string.jpush_cancel_txt, null).create()
                        .show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player manager gets the back press first; if it returns true, the activity
        // stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Skips video lists and indexes out of range. Products are logged with type "1" and draws with
     * type "2", using the art bean's id or, without a bean, the item id. Any other item type is
     * logged with empty id and type.
     */
    private void saveLocalInfo(int pos, boolean isHide) {
        if (list == null || list.size() == 0 || mVideoType)
            return;
        if(pos > list.size()-1 || pos < 0)
            return;
        HomeArtsListItemBean temp = list.get(pos);
        String drawId = "";
        String type = "";
        if("product".equals(temp.getType())){
            if (temp.getArtBean() == null) {
                drawId = temp.getId();
            } else {
                // The art bean is cast to the model that matches the item type, so a mismatched
                // bean would throw ClassCastException.
                drawId = ((HomeRecommendProductModel) temp.getArtBean()).getId();
            }
            type = "1";
        }else if("draw".equals(temp.getType())){
            if (temp.getArtBean() == null) {
                drawId = temp.getId();
            } else {
                drawId = ((HomeRecommendDrawModel) temp.getArtBean()).getId();
            }
            type = "2";
        }

        SaveInfoToLocal.saveNormalInfo(isHide ? "disappear" : "show", drawId, type);
    }

    public int getCurPos() {
        return curPos;
    }

    @Override
    public String getTrackingTitle() {
        return "作品详情";
    }

    @Override
    public void showLoadData() {
        super.showLoadData();
        // Tells EventBus subscribers that this activity is showing its load state, posting the
        // activity class with the event.
        EventBus.getDefault().post(new FailRefreshEventBusBean(ArtBaseDetailActivity.class));
    }
}
