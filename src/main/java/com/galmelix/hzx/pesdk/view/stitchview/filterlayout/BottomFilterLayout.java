/*
 * A bottom editing panel with four picture-action buttons and a horizontal list of filters. Each
 * show() makes the panel visible and loads filters. The first time, database filters are read on a
 * background task, which then starts a network request for art filters. showFilterView merges the
 * original picture, the network filters and the database filters into one list for
 * FilterLayoutAdapter. Adapter callbacks and button taps are passed to the FilterListener only
 * while needNotify is true. ViewCallback supplies the source bitmap, its matrix and index, and
 * decides whether taps are allowed.
 */
package com.galmelix.hzx.pesdk.view.stitchview.filterlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.response.STArtFilterDetailsResponse;
import com.galmelix.hzx.pesdk.ui.procedure.bean.ArtFilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;
import com.galmelix.hzx.pesdk.utils.DimensUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.listener.FilterAdapterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomFilterLayout extends LinearLayout implements View.OnClickListener, FilterAdapterCallback {
    private Context mContext;
    private RecyclerView mFilterRv;
    private FilterListener mListener;
    private FilterLayoutAdapter mSTFilterAdapter;

    /**
     * Preview icons assigned by position to the first 24 database filters; filters past index 23
     * keep whatever resId they already had.
     */
    private static final int[] mOutPics = new int[]{
            R.mipmap.pe_filter1_out, R.mipmap.pe_filter2_out, R.mipmap.pe_filter3_out, R.mipmap.pe_filter4_out, R.mipmap.pe_filter5_out, R.mipmap.pe_filter6_out,
            R.mipmap.pe_filter7_out, R.mipmap.pe_filter8_out, R.mipmap.pe_filter9_out, R.mipmap.pe_filter10_out, R.mipmap.pe_filter11_out, R.mipmap.pe_filter12_out,
            R.mipmap.pe_filter13_out, R.mipmap.pe_filter14_out, R.mipmap.pe_filter15_out, R.mipmap.pe_filter16_out, R.mipmap.pe_filter17_out, R.mipmap.pe_filter18_out,
            R.mipmap.pe_filter19_out, R.mipmap.pe_filter20_out, R.mipmap.pe_filter21_out, R.mipmap.pe_filter22_out, R.mipmap.pe_filter23_out, R.mipmap.pe_filter24_out};

    /**
     * The merged list handed to the adapter: index 0 is the original picture, then the network
     * filters, then the database filters. It is rebuilt in each showFilterView.
     */
    private ArrayList<FilterBean> mTotalSTFilterBeans;
    /**
     * Recreated at the start of each network request, so a repeated show() does not append
     * duplicates.
     */
    private ArrayList<FilterBean> mNetWorkArtSTFilterBeans;

    private ViewCallback mCallback;
    /**
     * When false, adapter results, loading and recover events, and button taps are dropped rather
     * than queued.
     */
    private boolean needNotify = true;

    private ArrayList<FilterBean> mDatabaseSTFilterBeans; // database filter list
    private LoadFilterTask mLoadFilterTask; // database load task, kept while it runs

    public BottomFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public BottomFilterLayout(Context context) {
        this(context, null);
    }

    public BottomFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout's children to this panel; the filter
        // adapter is not created here but on the first show().
        View view = LayoutInflater.from(context).inflate(R.layout.filter_edit_common_layout, this);
        mContext = context;
        ImageView selectIv = view.findViewById(R.id.selectIv);
        ImageView rotateIv = view.findViewById(R.id.rotateIv);
        ImageView mirrorLRIv = view.findViewById(R.id.mirrorLRIv);
        ImageView mirrorTBIv = view.findViewById(R.id.mirrorTBIv);

        mFilterRv = view.findViewById(R.id.filterRecycler);

        selectIv.setOnClickListener(this);
        rotateIv.setOnClickListener(this);
        mirrorTBIv.setOnClickListener(this);
        mirrorLRIv.setOnClickListener(this);
    }

    /**
     * Refreshes entry 0 with the current source bitmap and its matrix, then passes the whole list
     * to the adapter again. It does nothing before the list has been built or while the callback
     * has no bitmap.
     */
    public void updateOriginPicture() {
        if (mCallback == null || mCallback.getBitmapSource() == null)
            return;

        if (mTotalSTFilterBeans == null || mTotalSTFilterBeans.size() == 0)
            return;

        FilterBean bean0 = mTotalSTFilterBeans.get(0);
        bean0.setBitmap(mCallback.getBitmapSource());
        // The 70dp offset is converted to pixels before it is passed to getBitmapMatrix.
        bean0.setMatrix(mCallback.getBitmapMatrix(DimensUtil.dp2Px(getContext(), 70.0F)));
        if (mSTFilterAdapter != null) {
            mSTFilterAdapter.resetLastPosition();
            mSTFilterAdapter.setData(mTotalSTFilterBeans);
        }
    }

    private void initFilterAdapter() {
        if (mSTFilterAdapter == null) {
            // The adapter and its horizontal layout manager are created only once; later shows
            // reuse them and only reload data.
            mSTFilterAdapter = new FilterLayoutAdapter(mContext, this);

            // 创建布局管理
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);

            mFilterRv.setLayoutManager(manager);
            mFilterRv.setAdapter(mSTFilterAdapter);
        }

        // Database filters are loaded once, in the background; the task then starts the network
        // request. Once the database list is non-empty, later shows only refetch network filters.
        // The list is created before the task starts, so the task fills this same list.
        // While a load is still running, it starts the network request itself when done.
        if (mLoadFilterTask != null && mLoadFilterTask.getStatus() != AsyncTask.Status.FINISHED)
            return;
        // If the database gives no filters, the list stays empty, so the next show() runs the
        // database task again instead of going straight to the network.
        if (mDatabaseSTFilterBeans == null || mDatabaseSTFilterBeans.size() == 0) {
            mDatabaseSTFilterBeans = new ArrayList<>();
            mLoadFilterTask = new LoadFilterTask();
            mLoadFilterTask.execute();
        } else
            loadArtFilterFromNetwork();
    }

    @Override
    public Bitmap getSource() {
        // Used by the adapter as the image to filter; it returns null after releaseListener has
        // cleared the callback.
        return mCallback != null ? mCallback.getBitmapSource() : null;
    }

    @Override
    public int getOriginIndex() {
        // Falls back to index 0 when no callback is set.
        return mCallback != null ? mCallback.getBitmapIndex() : 0;
    }

    @Override
    public void onNativeFilterResult(Bitmap bitmap, byte[] data) {
        // All five adapter relays share the same gate: no listener or needNotify false means the
        // event is lost.
        if (mListener != null && needNotify)
            mListener.onNativeFilterResult(bitmap, data);
    }

    @Override
    public void onNetworkFilterResult(Bitmap bitmap, String url) {
        if (mListener != null && needNotify)
            mListener.onNetworkFilterResult(bitmap, url);
    }

    @Override
    public void onLoadingShow() {
        if (mListener != null && needNotify)
            mListener.onDialogShow();
    }

    @Override
    public void onLoadingHide() {
        if (mListener != null && needNotify)
            mListener.onDialogHide();
    }

    @Override
    public void onRecover() {
        if (mListener != null && needNotify)
            mListener.onRecover();
    }

    private void loadArtFilterFromNetwork() {
        // A fresh list per request. On failure it shows the message and still builds the filter
        // list, which then holds only the original picture and the database filters.
        mNetWorkArtSTFilterBeans = new ArrayList<>();

        BOEHttpManager.getInstance().doOriginGetRequest(PESdk.BASE_URL + "ig-rs/artfilter/artFilterIcon", new HashMap<>(), new JsonCallback() {
            @Override
            public void onFail(Exception e) {
                STToastUtil.showMessage(mContext, e.getMessage());
                STLog.e(e.getMessage());
                showFilterView();
            }

            @Override
            public void onSuccess(String s) {
                // Only a non-empty body is logged, but every body, even an empty one, goes on to
                // HandleArtFilterResult.
                if (!TextUtils.isEmpty(s)) {
                    STLog.i("json 结果：" + s);
                }

                HandleArtFilterResult(s);
            }
        });
    }

    /**
     * 服务端返回结果为空或者返回失败都视为成功，只是没有网络滤镜的数据。
     */
    private void HandleArtFilterResult(String s) {
        // An empty body and a null data object each show the same toast, a parse failure only
        // logs, and an empty content list only logs. Every path still ends in showFilterView.
        if (!TextUtils.isEmpty(s)) {
            STArtFilterDetailsResponse response = XJson.parseObject(s, STArtFilterDetailsResponse.class);
            if (response == null) {
                STLog.e("json解析失败");
            } else {
                STArtFilterDetailsResponse.ContentListBean data = response.getData();
                if (data == null) {
                    STToastUtil.showMessage(getContext(), "暂时没有网络艺术滤镜");
                    STLog.e("数据类解析失败");
                } else {
                    List<ArtFilterBean> artFilterBeans = data.getContentList();
                    if (artFilterBeans == null || artFilterBeans.isEmpty()) {
                        STLog.e("列表为空");
                    } else {
                        for (ArtFilterBean bean : artFilterBeans) {
                            FilterBean filterBean = new FilterBean();
                            filterBean.setNetId(bean.getId());
                            // Type codes in this file: 0 is the original picture, 1 is a database
                            // filter, and 2 is a network art filter.
                            filterBean.setType(2);
                            filterBean.setOrderNo(bean.getOrderNo());
                            filterBean.setName(bean.getIconName());
                            filterBean.setPath(bean.getPath());
                            filterBean.setSelect(false);
                            mNetWorkArtSTFilterBeans.add(filterBean);
                        }
                    }
                }
            }
        } else {
            STToastUtil.showMessage(getContext(), "暂时没有网络艺术滤镜");
        }

        showFilterView();
    }

    //设置集合
    private void showFilterView() {
        // A new list object is built each time rather than clearing the old one, so the adapter
        // always gets a new list.
        mTotalSTFilterBeans = new ArrayList<>();

        FilterBean defaultBean = new FilterBean();
        defaultBean.setName("原图");
        // With no bitmap yet, the original entry is added without one; updateOriginPicture can
        // fill it in later.
        if (mCallback != null && mCallback.getBitmapSource() != null)
            defaultBean.setBitmap(mCallback.getBitmapSource());
        defaultBean.setType(0);
        defaultBean.setNetId("12");
        defaultBean.setSelect(false);

        mTotalSTFilterBeans.add(defaultBean);

        if (mNetWorkArtSTFilterBeans != null && mNetWorkArtSTFilterBeans.size() != 0)
            mTotalSTFilterBeans.addAll(mNetWorkArtSTFilterBeans);
        // mDatabaseSTFilterBeans is never null here, because every network request starts only
        // after initFilterAdapter has created it. With 3 network filters and 30 database filters,
        // the list has 34 entries: index 0 is the original, indexes 1 to 3 are network filters and
        // indexes 4 to 33 are database filters.
        mTotalSTFilterBeans.addAll(mDatabaseSTFilterBeans);

        if (mSTFilterAdapter != null) {
            mSTFilterAdapter.resetLastPosition();
            mSTFilterAdapter.setData(mTotalSTFilterBeans);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // Runs on every show, so each reopening asks the network for art filters again once the
        // database list has been loaded.
        initFilterAdapter();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Turns forwarding to the FilterListener on or off for both adapter events and button taps.
     */
    public void setNotityState(boolean notify) {
        needNotify = notify;
    }

    @Override
    public void onClick(View v) {
        // The busy check runs before the needNotify check, so the toast still appears while
        // notifications are turned off.
        if (mCallback != null && !mCallback.checkTouchOrClickEnable()) {
            STToastUtil.showMessage(getContext(), "正在处理中，请稍后。。。");
            return;
        }

        if (!needNotify)
            return;
        int id = v.getId();
        if (mListener != null) {
            if (id == R.id.selectIv) {
                mListener.onPictureChanged();
            } else if (id == R.id.rotateIv) {
                mListener.onPictureRotated();
            } else if (id == R.id.mirrorLRIv) {
                mListener.onPictureMirrorLR();
            } else if (id == R.id.mirrorTBIv) {
                mListener.onPictureMirrorTB();
            }
        }
    }

    public void setFilterListener(FilterListener listener) {
        mListener = listener;
    }

    public void releaseListener() {
        // After this, getSource returns null, getOriginIndex returns 0, and all events are
        // dropped; the adapter's own listener is released too.
        mListener = null;
        mCallback = null;
        if (mSTFilterAdapter != null) {
            mSTFilterAdapter.releaseListener();
        }
    }

    public void setViewCallback(ViewCallback callback) {
        mCallback = callback;
    }

    public interface ViewCallback {
        /**
         * Returning false blocks the four button taps and shows a wait message.
         */
        boolean checkTouchOrClickEnable();  // 是否允许触摸或者点击

        Bitmap getBitmapSource();

        /**
         * The panel passes 70dp converted to pixels as offsetY.
         */
        Matrix getBitmapMatrix(float offsetY);

        int getBitmapIndex();
    }

    public interface FilterListener {
        /**
         * The four picture actions come from the buttons; the remaining methods relay the
         * adapter's filter results and loading state.
         */
        void onPictureMirrorLR();

        void onPictureMirrorTB();

        void onPictureRotated();

        void onPictureChanged();

        void onNativeFilterResult(Bitmap bitmap, byte[] mData);

        void onNetworkFilterResult(Bitmap bitmap, String path);

        void onDialogShow();

        void onDialogHide();

        void onRecover();
    }

    /**
     * Loads database filters off the main thread, adding them straight into the shared
     * mDatabaseSTFilterBeans list created in initFilterAdapter.
     */
    private class LoadFilterTask extends AsyncTask<Void, Integer, List<FilterGroupBean>> {

        @Override
        protected List<FilterGroupBean> doInBackground(Void... params) {
            List<FilterGroupBean> groupIds;
            groupIds = AppDatabase.getInstance().FilterGroupDao().loadFilterGroup();
            for (FilterGroupBean filterGroupBean : groupIds) {
                // This group, matched by its exact name, is left out of the list.
                if (filterGroupBean.getFilterGroupName().equals("匠心")) {
                    continue;
                }
                int gId = filterGroupBean.getFilterGroupId();
                List<FilterBean> list = AppDatabase.getInstance().filterDao().findFiltersById(gId);
                mDatabaseSTFilterBeans.addAll(list);
            }
            STLog.i("Filters loaded successfully from database");
            int size = mDatabaseSTFilterBeans.size();
            int resLen = mOutPics.length;
            // With 30 database filters, entries 0 to 23 get mOutPics[0..23], entries 24 to 29 keep
            // their existing resId, and all 30 get type 1.
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = mDatabaseSTFilterBeans.get(i);
                if (i < resLen) {
                    filterBean.setResId(mOutPics[i]);
                }
                filterBean.setType(1);
            }
            return groupIds;
        }

        // This is executed in UI thread after method doInBackground finishes
        @Override
        protected void onPostExecute(List<FilterGroupBean> result) {
            // The network request starts only if at least one filter group was read. With no
            // groups, nothing calls showFilterView, so the adapter gets no list from this load.
            if (result != null && result.size() > 0) {
                // Load filter list on network
                loadArtFilterFromNetwork();
            }
        }
    }
}
