/*
 * Builds the template-stitching screen: a horizontal strip of three function entries, a divider
 * and one icon per template layout, above a TemplateView that draws the cached bitmaps in the
 * chosen layout and aspect mode. Tapping a template re-lays out the view, while the function
 * entries back up TemplateHelper's data and open an editing activity whose result later either
 * commits or restores that backup. Tapping a picture opens a filter panel whose list is the
 * original image, then network art filters, then filters read from the local database by a
 * background task. Save requests go to TemplateView, and the 4K result is posted back to the host
 * activity on the main thread.
 */
package com.galmelix.hzx.pesdk.ui.picstitch.fragemnt;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.adapter.STFilterAdapter;
import com.galmelix.hzx.pesdk.callback.TemplatePageChangeCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.response.STArtFilterDetailsResponse;
import com.galmelix.hzx.pesdk.ui.picstitch.TemplateAspectActivity;
import com.galmelix.hzx.pesdk.ui.picstitch.TemplateBackgroundActivity;
import com.galmelix.hzx.pesdk.ui.picstitch.TemplateBorderActivity;
import com.galmelix.hzx.pesdk.ui.procedure.bean.ArtFilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 拼图下面样式生成按钮以及生成的结果，以及点击pip切换图片显示
 */
public class STTemplateFragment extends BaseStitchFragment implements View.OnClickListener,
        TemplateView.EditPicListener, TemplateView.SwapListener, TemplatePageChangeCallback {

    /**
     * View type of the function and divider entries in the strip; template icon entries use type 0
     * and are bound by FunctionHolder.
     */
    private final int TEXT_TYPE = 1;
    private RecyclerView mTemplateRv;
    private TemplateAdapter mAdapter;
    private TemplateView mTemplateView;
    private int[] templateOffIcons;
    private int[] templateOnIcons;
    /**
     * Images to stitch, replaced in onCreate by StitchMemory's template bitmaps and passed
     * unchanged to every init, refresh and layout change of the TemplateView.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Current aspect mode, replaced only when a border, aspect or background result reports
     * success.
     */
    private TemplateView.Mode mMode = TemplateView.Mode.SIXTEEN_NINE;
    /**
     * Cached layouts from StitchMemory, indexed by mCurrentTemplateIndex; the selected entry is
     * what TemplateView and the three editing activities receive.
     */
    private float[][][] templates;
    /**
     * Index into templates, not into the strip: it equals the strip position minus the four
     * leading entries.
     */
    private int mCurrentTemplateIndex = 0;//首先默认第一个模版
    /**
     * Bound to the main looper so that save results reach the activity on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that initFilterWindow can skip starting a second load while one runs, and so that
     * onDestroyView can cancel it.
     */
    private LoadFilterTask mLoadedFilterTask;

    //滤镜功能相关的
    private ViewGroup mFilterLayout;
    private RecyclerView mFilterRv;
    private PopupWindow mEditWindow;
    private STFilterAdapter mSTFilterAdapter;
    private ArrayList<FilterBean> mNetWorkArtSTFilterBeans;
    /**
     * Filled by LoadFilterTask off the main thread; an empty list makes the next initFilterWindow
     * call reload from the database.
     */
    private ArrayList<FilterBean> mDatabaseSTFilterBeans;
    /**
     * Rebuilt by showFilterView as the original entry first, then the network filters, then the
     * database filters.
     */
    private ArrayList<FilterBean> mTotalSTFilterBeans; //包含了网路和本地的滤镜
    /**
     * Thumbnails handed out by position to database filters: the first 24 get one each, and later
     * filters keep their own resource id.
     */
    private static final int[] mOutPics = {R.mipmap.pe_filter1_out, R.mipmap.pe_filter2_out, R.mipmap.pe_filter3_out, R.mipmap.pe_filter4_out, R.mipmap.pe_filter5_out, R.mipmap.pe_filter6_out,
            R.mipmap.pe_filter7_out, R.mipmap.pe_filter8_out, R.mipmap.pe_filter9_out, R.mipmap.pe_filter10_out, R.mipmap.pe_filter11_out, R.mipmap.pe_filter12_out,
            R.mipmap.pe_filter13_out, R.mipmap.pe_filter14_out, R.mipmap.pe_filter15_out, R.mipmap.pe_filter16_out, R.mipmap.pe_filter17_out, R.mipmap.pe_filter18_out,
            R.mipmap.pe_filter19_out, R.mipmap.pe_filter20_out, R.mipmap.pe_filter21_out, R.mipmap.pe_filter22_out, R.mipmap.pe_filter23_out, R.mipmap.pe_filter24_out};

    private static final String ICONS_OFF = "icons_off";
    private static final String ICONS_ON = "icons_on";


    /**
     * Stores both icon arrays in the arguments bundle so that onCreate can read them back; the
     * arrays are paired by index, entry i off and entry i on.
     */
    public static STTemplateFragment newInstance(int[] mIconsOff, int[] mIconsOn) {
        STTemplateFragment fragment = new STTemplateFragment();
        Bundle args = new Bundle();
        args.putIntArray(ICONS_OFF, mIconsOff);
        args.putIntArray(ICONS_ON, mIconsOn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Bitmaps and layouts are read from StitchMemory at creation and stay the same lists for
        // the fragment's life.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            templateOffIcons = bundle.getIntArray(ICONS_OFF);
            templateOnIcons = bundle.getIntArray(ICONS_ON);
        }
        bitmaps = StitchMemory.getTemplateBitmaps();
        templates = StitchMemory.getPlatesFromCache();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wires the picture-edit and swap callbacks and the four edit buttons to this fragment;
        // initView must run before initData because initData fills the adapter that initView
        // creates.
        View v = inflater.inflate(R.layout.stitch_fragment_stitch_template, container, false);
        mTemplateRv = v.findViewById(R.id.templateRv);
        mTemplateView = v.findViewById(R.id.stitchView);

        mFilterLayout = v.findViewById(R.id.filterLayout);
        ImageView select_view = v.findViewById(R.id.selectIv);
        ImageView rotate_view = v.findViewById(R.id.rotateIv);
        ImageView mirror_LR_view = v.findViewById(R.id.mirrorLRIv);
        ImageView mirror_TB_view = v.findViewById(R.id.mirrorTBIv);
        mFilterRv = v.findViewById(R.id.filterRecycler);


        mTemplateView.setEditPicListener(this);
        mTemplateView.setSwapListener(this);
        select_view.setOnClickListener(this);
        rotate_view.setOnClickListener(this);
        mirror_TB_view.setOnClickListener(this);
        mirror_LR_view.setOnClickListener(this);

        initView();
        initData();

        return v;
    }

    /**
     * Builds the strip as border, aspect, background, then an unnamed entry with isEnd set that
     * shows as a divider, followed by one icon entry per element of templateOffIcons. With three
     * templates the list has 7 entries and template 0 sits at position 4, selected by default to
     * match mCurrentTemplateIndex 0.
     */
    private void initData() {
        ArrayList<TemplateBean> tempArrayList = new ArrayList<>(9);
        TemplateBean template_border = new TemplateBean();
        template_border.setName(getString(R.string.border_string));
        template_border.setType(TEXT_TYPE);
        template_border.setEnd(false);
        //边框、宽高比、背景
        tempArrayList.add(template_border);
        TemplateBean template_aspect = new TemplateBean();
        template_aspect.setName(getString(R.string.aspect_string));
        template_aspect.setType(TEXT_TYPE);
        template_aspect.setEnd(false);
        tempArrayList.add(template_aspect);
        TemplateBean template_background = new TemplateBean();
        template_background.setName(getString(R.string.background_string));
        template_background.setType(TEXT_TYPE);
        template_background.setEnd(false);
        tempArrayList.add(template_background);
        TemplateBean template_end = new TemplateBean();
        template_end.setType(TEXT_TYPE);
        template_end.setEnd(true);
        tempArrayList.add(template_end);
        // The off-icon array sets the template count; templateOnIcons is read at the same indexes.
        int length = templateOffIcons.length;
        for (int i = 0; i < length; i++) {
            TemplateBean tempBean = new TemplateBean(templateOffIcons[i], templateOnIcons[i]);
            if (i == 0) {
                tempBean.setSelect(true);
            } else {
                tempBean.setSelect(false);
            }
            tempBean.setEnd(false);
            // Type 0 is any value other than TEXT_TYPE, so these entries get a FunctionHolder.
            tempBean.setType(0);
            tempArrayList.add(tempBean);
        }
        mAdapter.setData(tempArrayList);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mTemplateRv.setLayoutManager(layoutManager);
        mAdapter = new TemplateAdapter();
        mTemplateRv.setAdapter(mAdapter);
        // Registers this fragment with the host so that its TemplatePageChangeCallback methods,
        // such as the edit result and saving state, reach it.
        StitchComponent activity = (StitchComponent) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setTemplatePageChangeCallback(this);
        }

        // Deferred with post so the view is initialised after it is attached, and only when the
        // cached data exists and the index lies inside the layouts array.
        mTemplateView.post(new Runnable() {
            @Override
            public void run() {
                if (templates != null && bitmaps != null && mCurrentTemplateIndex >= 0 && mCurrentTemplateIndex < templates.length) {
                    mTemplateView.setDefaultInitResetEnable(true);
                    mTemplateView.init(mMode, templates[mCurrentTemplateIndex], bitmaps);
                }
            }
        });
    }


    /**
     * 按当前的宽高比例和模版重新刷新拼图界面
     */
    public void updateStitchViewByAspectOrLayout() {
        // Called after a template tap; keeps the current mode and bitmaps and swaps only the
        // layout.
        mTemplateView.changeLayoutOrAspect(mMode, templates[mCurrentTemplateIndex], bitmaps);
    }

    @Override
    public void updateSavingState(boolean _is) {
        // isSaving blocks template taps in the adapter while a save runs.
        isSaving = _is;
    }

    /**
     * 添加背景色，边框，宽高比的校验
     *
     * @param success    true 成功  false 不成功
     * @param modeMirror 更新宽高比例
     */
    @Override
    public void notifyBorderAspectBackgroundResult(boolean success, TemplateView.Mode modeMirror) {
        // Ends the flow begun in startFunction: on success the backup clone is dropped, selection
        // cleared and the mode returned by the editor adopted; on failure the data backed up
        // before launch is restored. Both branches redraw with the current layout, and without the
        // restore a cancelled edit would leave its changes in TemplateHelper.
        if (mTemplateView == null)
            return;
        if (success) {
            TemplateHelper.getInstance().clearDeepCloneTemp();
            mTemplateView.resetListener();
            TemplateHelper.getInstance().clearSelectState();
            mMode = modeMirror;
            mTemplateView.refresh(mMode, templates[mCurrentTemplateIndex], bitmaps, false, false, false);
        } else {
            TemplateHelper.getInstance().recoverData();
            mTemplateView.resetListener();
            //把所有的data恢复过来，然后refresh 数据
            mTemplateView.refresh(mMode, templates[mCurrentTemplateIndex], bitmaps, false, false, false);
        }
    }


    /**
     * 开启到边框，背景色，尺寸比例的相关功能
     *
     * @param position 0，1，2
     */
    private void startFunction(int position) {
        // Each case backs up TemplateHelper's data before the activity starts, so
        // notifyBorderAspectBackgroundResult can recover it. Position 3, the divider, falls
        // through to default and does nothing.
        switch (position) {
            case 0://边框
                TemplateHelper.getInstance().backupData();
                TemplateBorderActivity.startBorderActivity(getActivity(), mMode, templates[mCurrentTemplateIndex]);
                break;
            case 1://宽高比
                TemplateHelper.getInstance().backupData();
                TemplateAspectActivity.startAspectActivity(getActivity(), mMode, templates[mCurrentTemplateIndex]);
                break;
            case 2://背景色
                TemplateHelper.getInstance().backupData();
                TemplateBackgroundActivity.startBackgroundActivity(getActivity(), mMode, templates[mCurrentTemplateIndex]);
                break;
            default:
                break;
        }
    }

    @Override
    public String saveBitmap() {
        String path = null;
        if (mTemplateView != null) {
            path = mTemplateView.saveStitchResult();
        }
        isSaving = false;
        return path;
    }

    @Override
    public void save4kResult() {
        if (mTemplateView != null) {
            mTemplateView.saveOrigin4KResult(new TemplateView.SaveListener() {
                @Override
                public void onSuccess(String path) {
                    notifyActivityResult(true, path);
                }

                @Override
                public void onFail() {
                    notifyActivityResult(false, null);
                }
            });
        } else {
            notifyActivityResult(false, null);
        }
    }

    /**
     * The activity is read once here; if the fragment is already detached, the result is dropped.
     * Posting through the main-looper handler delivers onSaveResult on the UI thread whichever
     * thread calls this.
     */
    private void notifyActivityResult(boolean isSuccess, String path) {
        if (getActivity() != null) {
            StitchComponent activity = (StitchComponent) getActivity();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.onSaveResult(isSuccess, path);
                }
            });
        }
    }

    @Override
    public boolean dismiss() {
        if (mEditWindow != null && mEditWindow.isShowing()) {
            // -1 means no picture is being edited; resetting it and clearing the clicked vessel
            // removes the selection before the redraw.
            if (mTemplateView.getEditPicPosition() != -1) {
                mTemplateView.onUpdateClickPosition(-1);
                TemplateHelper.getInstance().clearSingleClickVessel();
                mTemplateView.invalidate();

                StitchComponent activity = (StitchComponent) getActivity();
                if (activity != null) {
                    activity.changeTabLayoutState(true);
                }
            }
            return true;
        }
        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
            mFilterLayout.setVisibility(View.GONE);
            StitchComponent activity = (StitchComponent) getActivity();
            if (activity != null) {
                activity.changeTabLayoutState(true);
            }
            return true;
        }
        return false;
    }

    private void showToast(String msg) {
        STToastUtil.showMessage(getActivity(), msg);
    }


    @Override
    public void changePictureInternal(Bitmap bitmap, String filePath, boolean onlySelect, int selectIndex) {
        //添加图片，记录bitmap的路径
        if (onlySelect) {
            TemplateHelper.getInstance().changeTargetIndexPic(bitmap, filePath, selectIndex);
        } else {
            //模版和图片大小一样  说明只替换选中的图片
            if (StitchMemory.isTemplateAndFreeSizeSame()) {
                TemplateHelper.getInstance().changeTargetIndexPic(bitmap, filePath, selectIndex);
            } else { //否则 换成一样的
                // Vessel count is read once; changeTargetIndexPic is called for each index from 0
                // up to it.
                int size = TemplateHelper.getInstance().getVessels().size();
                for (int i = 0; i < size; i++) {
                    TemplateHelper.getInstance().changeTargetIndexPic(bitmap, filePath, i);
                }
            }
        }
        if (mTemplateView != null)
            mTemplateView.invalidate();
        if (onlySelect)
            showFilterView(true);

    }

    //拼图的界面里面显示滤镜界面的回调函数
    @Override
    public void onEditPicture() {  //显示滤镜界面
        if (mFilterLayout != null)
            showEditLayout();
    }

    @Override
    public void onCancelEdit() {
        if (mFilterLayout != null) {
            mFilterLayout.setVisibility(View.GONE);
            StitchComponent activity = (StitchComponent) getActivity();
            if (activity != null) {
                activity.changeTabLayoutState(true);
            }
        }
    }

    @Override
    public void onSwap() {
        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
            showEditLayout();
        }
    }

    /**
     * 显示滤镜的整个的布局
     */
    private void showEditLayout() {
        // Hides the host's tab layout while the panel is open; dismiss or onCancelEdit shows it
        // again.
        if (mFilterLayout != null) {
            mFilterLayout.setVisibility(View.VISIBLE);
            StitchComponent activity = (StitchComponent) getActivity();
            if (activity != null) {
                activity.changeTabLayoutState(false);
            }
            initFilterWindow(mFilterRv);
        }
    }


    private void initFilterWindow(RecyclerView filterRv) {
        // Skips all setup once the activity is finishing or destroyed. The adapter is created once
        // and reused, while a new horizontal layout manager is attached on each call.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (mSTFilterAdapter == null) {
            StitchComponent component = (getActivity() != null) ? (StitchComponent) getActivity() : null;
            mSTFilterAdapter = new STFilterAdapter(getActivity(), component);
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);  //水平显示
        filterRv.setLayoutManager(mLinearLayoutManager);
        filterRv.setAdapter(mSTFilterAdapter);

        // The first time through, or whenever the database gave no filters, the local filters are
        // loaded in the background and the network list is requested afterwards, unless a load is
        // still running. Later calls only fetch the network list. The list is created here before
        // execute because doInBackground appends to it.
        if (mDatabaseSTFilterBeans == null || mDatabaseSTFilterBeans.size() == 0) {
            if (mLoadedFilterTask != null && mLoadedFilterTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            mDatabaseSTFilterBeans = new ArrayList<>();
            mLoadedFilterTask = new LoadFilterTask();
            mLoadedFilterTask.execute();
        } else {  //加载网络数据的
            loadArtFilterFromNetwork();
        }
    }


    private class LoadFilterTask extends AsyncTask<Void, Integer, List<FilterGroupBean>> {
        /**
         * Runs off the main thread and appends to the fragment's list directly, which is why
         * initFilterWindow creates that list before execute. The group whose name equals the
         * literal is skipped, and each other group's filters are appended in group order.
         */
        @Override
        protected List<FilterGroupBean> doInBackground(Void... params) {
            List<FilterGroupBean> filterGroupBeans = AppDatabase.getInstance().FilterGroupDao().loadFilterGroup();

            for (FilterGroupBean filterGroupBean : filterGroupBeans) {  //跳过匠心滤镜
                if (filterGroupBean.getFilterGroupName().equals("匠心")) continue;
                int filterGroupId = filterGroupBean.getFilterGroupId();
                List<FilterBean> filterBeans = AppDatabase.getInstance().filterDao().findFiltersById(filterGroupId);
                mDatabaseSTFilterBeans.addAll(filterBeans);
            }
            STLog.i("Filters loaded successfully from database");
            // Thumbnails are assigned by position: with 30 filters, indexes 0 to 23 get mOutPics
            // entries and 24 to 29 keep their stored resource id. Every database filter is tagged
            // type 1.
            int size = mDatabaseSTFilterBeans.size();
            int pic_length = mOutPics.length;
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = mDatabaseSTFilterBeans.get(i);
                if (i < pic_length) {
                    filterBean.setResId(mOutPics[i]);
                }
                filterBean.setType(1);
            }
            return filterGroupBeans;
        }

        @Override
        protected void onPostExecute(List<FilterGroupBean> filterGroupBeans) {
            if (filterGroupBeans != null && filterGroupBeans.size() > 0) {
                loadArtFilterFromNetwork();
            }
        }
    }


    //加载艺术网络滤镜数据
    private void loadArtFilterFromNetwork() {
        // The cached network list is created once and kept across calls so that a later response
        // can be compared against it.
        if (mNetWorkArtSTFilterBeans == null) {
            mNetWorkArtSTFilterBeans = new ArrayList<>();
        }

        String url = PESdk.BASE_URL + "ig-rs/artfilter/artFilterIcon";
        Map<String, String> parmas = new HashMap<String, String>();
        // Sent with an empty parameter map. On failure the message is shown and logged, and the
        // list is still rebuilt from whatever network filters were cached earlier plus the
        // database filters.
        BOEHttpManager.getInstance().doOriginGetRequest(url, parmas, new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                showToast(e.getMessage());
                STLog.e(e.getMessage());
                showFilterView(true);
            }

            @Override
            public void onSuccess(String resource) {
                if (!TextUtils.isEmpty(resource)) {
                    STLog.i("json 结果：" + resource);
                }
                HandleArtFilterResult(resource);
            }
        });
    }

    /**
     * isDifferent starts true, so an empty body, a parse failure, a missing data object or an
     * empty content list all rebuild the filter list from the cached entries. It turns false only
     * when a non-empty response matches the cache item for item, and then only the original
     * entry's thumbnail is refreshed.
     */
    private void HandleArtFilterResult(String resource) {
        boolean isDifferent = true;
        if (!TextUtils.isEmpty(resource)) {
            STArtFilterDetailsResponse stArtFilterDetailsResponse = XJson.parseObject(resource, STArtFilterDetailsResponse.class);
            if (stArtFilterDetailsResponse != null) {
                STArtFilterDetailsResponse.ContentListBean data = stArtFilterDetailsResponse.getData();
                if (data != null) {
                    List<ArtFilterBean> contentList = data.getContentList();
                    if (contentList != null && !contentList.isEmpty()) {
                        ArrayList<FilterBean> newFilterBeans = new ArrayList<>(contentList.size());
                        for (ArtFilterBean item : contentList) {
                            FilterBean newItem = new FilterBean();
                            newItem.setNetId(item.getId());
                            // Type 2 marks network art filters; showFilterView uses 0 for the
                            // original entry and the database task uses 1.
                            newItem.setType(2);
                            newItem.setOrderNo(item.getOrderNo());
                            newItem.setName(item.getIconName());
                            newItem.setPath(item.getPath());
                            newItem.setSelect(false);
                            newFilterBeans.add(newItem);
                        }
                        //判断新旧数据是否一致
                        isDifferent = isDifferentFilters(newFilterBeans, mNetWorkArtSTFilterBeans);
                        if (isDifferent) {
                            mNetWorkArtSTFilterBeans.clear();
                            mNetWorkArtSTFilterBeans.addAll(newFilterBeans);
                        }
                    } else {
                        STLog.e("列表为空");
                    }
                } else {
                    showToast("暂时没有网络艺术滤镜");
                    STLog.e("数据类解析失败");
                }
            } else {
                STLog.e("json解析失败");
            }
        } else {
            showToast("暂时没有网络艺术滤镜");
        }
        showFilterView(isDifferent);
    }

    /**
     * 判断旧和新的滤镜对象列表是否不同。
     *
     * @param newFilters 新的滤镜对象列表
     * @param oldFilters 旧的滤镜对象列表
     * @return 如果新旧列表不同则返回 true，否则返回 false
     */
    private boolean isDifferentFilters(ArrayList<FilterBean> newFilters, ArrayList<FilterBean> oldFilters) {
        // Compares in order using FilterBean.equals. A cached [A, B] against new [A, B] gives
        // false, while [B, A] or a different length gives true. On the first response the cache is
        // empty, so any non-empty list counts as different.
        if (newFilters.size() != oldFilters.size()) {
            return true;
        }
        int size = newFilters.size();
        for (int i = 0; i < size; i++) {
            FilterBean oldFilter = oldFilters.get(i);
            if (oldFilter == null) {
                return true;
            }
            if (!oldFilter.equals(newFilters.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示滤镜选择界面
     *
     * @param isNetChange 网络滤镜是否有变化
     */
    private void showFilterView(boolean isNetChange) {
        // With no change the list is left as it is, and only the first entry, the original, gets
        // the selected vessel's backup bitmap; an empty adapter list returns without doing
        // anything.
        if (!isNetChange) {  //加载原图
            if (mSTFilterAdapter != null) {
                ArrayList<FilterBean> alList = mSTFilterAdapter.getData();
                if (alList == null || alList.size() == 0) {
                    return;
                } else {
                    FilterBean filterBean = alList.get(0);  //原图
                    if (TemplateHelper.getInstance().getSelectVessel() != null) {
                        filterBean.setBitmap(TemplateHelper.getInstance().getSelectVessel().getBackupBitmap());
                        mSTFilterAdapter.notifyDataSetChanged();
                    }
                }
            }
            return;
        }
        //拼装集合
        mTotalSTFilterBeans = new ArrayList<>();
        FilterBean filterBean = new FilterBean();
        filterBean.setName("原图");
        filterBean.setType(0);
        filterBean.setNetId("12");
        filterBean.setSelect(false);
        if (TemplateHelper.getInstance().getSelectVessel() != null) {
            filterBean.setBitmap(TemplateHelper.getInstance().getSelectVessel().getBackupBitmap());
        }
        mTotalSTFilterBeans.add(filterBean);
        if (mNetWorkArtSTFilterBeans != null && mNetWorkArtSTFilterBeans.size() != 0) {//网络 艺术滤镜
            mTotalSTFilterBeans.addAll(mNetWorkArtSTFilterBeans);
        }
        // Database filters always follow the network filters. The last selected position is reset
        // before the new data is set, so no stale index points into the new list.
        mTotalSTFilterBeans.addAll(mDatabaseSTFilterBeans);
        if (mSTFilterAdapter != null) {
            mSTFilterAdapter.resetLastPosition();
            mSTFilterAdapter.setData(mTotalSTFilterBeans);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored until TemplateView has loaded its data and while TemplateHelper reports that
        // asynchronous work is still running, in which case a wait message is shown.
        if (mTemplateView == null || !mTemplateView.isDataLoadedReady()) {
            return;
        }
        if (!TemplateHelper.getInstance().getTouchState()) {//等待异步处理完毕
            showToast("正在处理中，请稍后。。。");
            return;
        }
        int i = v.getId();
        // Passes the selected vessel's original picture index so the host can replace that
        // picture; the result comes back through changePictureInternal.
        if (i == R.id.selectIv) {//需要按照照片顺序取重新返回
            if (getActivity() != null) {
                StitchComponent activity = (StitchComponent) getActivity();
                activity.changePicture(TemplateHelper.getInstance().getSelectVessel().transformer.originIndex);
            }
        } else if (i == R.id.rotateIv) {
            // Rotation and both flips change the selected picture, so the filter list is rebuilt
            // so that its thumbnails match.
            TemplateHelper.getInstance().rotateSelectPic();
            showFilterView(true);

        } else if (i == R.id.mirrorLRIv) {
            TemplateHelper.getInstance().flipHorizontalSelectPic();
            showFilterView(true);

        } else if (i == R.id.mirrorTBIv) {
            TemplateHelper.getInstance().flipVerticalSelectPic();
            showFilterView(true);
        }
    }

    /**
     * 点击切换模版
     */
    private class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the strip entries in display order; the four function entries come before the
         * template icons.
         */
        private ArrayList<TemplateBean> itemList;

        TemplateAdapter() {
            super();
            itemList = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            // The entry's type becomes the view type through getItemViewType: TEXT_TYPE gives the
            // name or divider layout and any other value gives the template icon layout.
            if (type == TEXT_TYPE) {
                return new TextHolder(LayoutInflater.from(getActivity()).inflate(R.layout.stitch_text_item, parent, false));
            }
            return new FunctionHolder(LayoutInflater.from(getActivity()).inflate(R.layout.stitch_template_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FunctionHolder) {
                ((FunctionHolder) holder).setFunctionData(itemList.get(position));
            } else if (holder instanceof TextHolder) {
                ((TextHolder) holder).setFunctionData(itemList.get(position));
            }
            // The listener captures the position given at bind time; taps are ignored until the
            // view's data is ready and while a save is running.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTemplateView == null || !mTemplateView.isDataLoadedReady()) {
                        return;
                    }
                    if (isSaving)
                        return;
                    setSelect(position);
                }
            });
        }

        void setSelect(int index) {
            // Template and function changes are blocked while the filter panel is open.
            if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            // Positions 0 to 2 open the border, aspect and background editors, and position 3 is
            // the divider, which startFunction ignores.
            if (index <= 3) { //边框，宽高比，背景色，分隔线
                startFunction(index);
                return;
            }
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                TemplateBean bean = itemList.get(i);
                if (i == index) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            // Position 6, for example, selects template 2. All other entries are deselected, the
            // strip is redrawn and the stitch view re-laid out with the new template.
            mCurrentTemplateIndex = index - 4;  //前面还有4个功能项
            notifyDataSetChanged();
            updateStitchViewByAspectOrLayout();
        }

        /**
         * Replaces all entries; initData is the only caller and passes the full strip.
         */
        public void setData(ArrayList<TemplateBean> templateBeans) {
            itemList.clear();
            itemList.addAll(templateBeans);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return itemList.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }


    }

    /**
     * 更换模版的图片图标
     */
    private class FunctionHolder extends RecyclerView.ViewHolder {

        View rootView;
        private ImageView comingIv;

        FunctionHolder(View v) {
            super(v);
            rootView = v;
            comingIv = v.findViewById(R.id.comingIv);
        }

        void setFunctionData(TemplateBean functionBean) {
            // Shows the on icon for the selected template and the off icon for all others, as a
            // background resource.
            if (functionBean != null) {
                if (functionBean.isSelect()) {
                    comingIv.setBackgroundResource(functionBean.getBitmapOnRes());
                } else
                    comingIv.setBackgroundResource(functionBean.getBitmapOffRes());
            }
        }
    }

    /**
     * 功能名称或分隔线
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        View rootView;

        private TextView functionTv;
        private View lineView;

        TextHolder(View v) {
            super(v);
            rootView = v;
            functionTv = v.findViewById(R.id.functionTv);
            lineView = v.findViewById(R.id.lineView);
        }

        void setFunctionData(TemplateBean functionBean) {
            if (functionBean != null) {
                // The isEnd entry shows only the separator line, and every other text entry shows
                // only its name.
                if (functionBean.isEnd()) {
                    lineView.setVisibility(View.VISIBLE);
                    functionTv.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.GONE);
                    functionTv.setVisibility(View.VISIBLE);
                    functionTv.setText(functionBean.getName());
                }
            }
        }
    }

    /**
     * 模版列表的条目数据
     */
    private class TemplateBean {
        /**
         * bitmapOffRes and bitmapOnRes are set only for template entries, name only for function
         * entries, and isEnd only on the divider.
         */
        private String name;  //功能名称
        private int bitmapOffRes;
        private int bitmapOnRes;
        private boolean isEnd;
        private int type;
        private boolean isSelect;

        boolean isEnd() {
            return isEnd;
        }

        void setEnd(boolean end) {
            isEnd = end;
        }

        boolean isSelect() {
            return isSelect;
        }

        void setSelect(boolean select) {
            isSelect = select;
        }

        int getType() {
            return type;
        }

        void setType(int type) {
            this.type = type;
        }

        TemplateBean() {

        }

        TemplateBean(int bitmapOffRes, int bitmapOnRes) {
            this.bitmapOffRes = bitmapOffRes;
            this.bitmapOnRes = bitmapOnRes;
        }

        void setName(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }

        void setBitmapOffRes(int bitmapOffRes) {
            this.bitmapOffRes = bitmapOffRes;
        }

        int getBitmapOffRes() {
            return bitmapOffRes;
        }

        int getBitmapOnRes() {
            return bitmapOnRes;
        }

        void setBitmapOnRes(int bitmapOnRes) {
            this.bitmapOnRes = bitmapOnRes;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the edit window if it is showing and drops the reference, then cancels the load
        // task so that its results are not delivered to a destroyed view.
        if (mEditWindow != null && mEditWindow.isShowing())
            mEditWindow.dismiss();
        mEditWindow = null;
        //清理异步任务
        if (mLoadedFilterTask != null && !mLoadedFilterTask.isCancelled()) {
            mLoadedFilterTask.cancel(true);
            mLoadedFilterTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the stitch view release the listeners and context it holds once the fragment itself
        // is destroyed.
        if (mTemplateView != null) {
            mTemplateView.releaseListenersAndContext();
        }
    }
}
