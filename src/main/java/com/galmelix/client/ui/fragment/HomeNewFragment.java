/*
 * Loads the home feed from GalleryApi into a two-column grid and pages it using two cursors,
 * recommendDate and queryTime, which pull-to-refresh clears and each non-empty response updates.
 * bindData turns a response into HomeDataBean rows: a banner row, a menu row, a recommend header,
 * and one row per recommend detail. On refresh these rows replace the adapter's data; on load-more
 * they are appended. A response may also carry a pop-up image, shown once per id, and held back
 * while IndexActivity reports an update showing until showPendingPop is called.
 */
package com.galmelix.client.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.HomeFragmentAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.HomeDataBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.bean.newbean.HomePopBean;
import com.galmelix.client.bean.newbean.IGalleryHomeDataBean;
import com.galmelix.client.bean.newbean.IGalleryRecommendBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.divider.HomeDividerOne;
import com.galmelix.client.response.IGalleryHomeDataResponse;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmelix.client.listener.CommonClickLis;

import unnamed.GalleryApi;
import unnamed.ImageRequestFactory;

public class HomeNewFragment extends IGalleryBaseFragment {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeFragmentAdapter adapter;
    /**
     * Pop-up from the latest bindData that carried one; showPopDialog and showPendingPop read its
     * id, image and link, so bindData must have set it before either runs.
     */
    private HomePopBean popPicture;
    /**
     * Reused buffer, cleared at the start of every non-empty bind, so it only ever holds the rows
     * built from the most recent response.
     */
    private ArrayList<HomeDataBean> dataList = new ArrayList<>();
    /**
     * Sent with every request; reset to empty on refresh and replaced by the server's value on
     * each non-empty response.
     */
    private String queryTime = "";
    /**
     * Paging cursor taken from the last recommend block; while it is empty, load-more falls back
     * to a full refresh.
     */
    private String recommendDate = "";
    /**
     * Set when the pop-up image finished loading while the update dialog was showing;
     * showPendingPop only acts when this is true.
     */
    private boolean popPending = false;

    public HomeNewFragment() {
    }

    /**
     * Stores the tag in the arguments bundle under the key "tag".
     */
    public static HomeNewFragment newInstance(String tag) {
        HomeNewFragment sfl = new HomeNewFragment();
        Bundle b = new Bundle();
        b.putString("tag", tag);
        sfl.setArguments(b);
        return sfl;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initContentView() {
        //设置刷新loading
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Grid spacing of 5 dp, converted to pixels, drawn in the color_f9f9f9 resource.
        recyclerView.addItemDecoration(new HomeDividerOne(getActivity(), 1, DensityUtils.dipToPx(5), getResources().getColor(R.color.color_f9f9f9)));
        adapter = new HomeFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more before a refresh, then clears both cursors so the
                // request asks for the first page and the result replaces the list.
                HomeNewFragment.this.refreshLayout.finishLoadmore();
                queryTime = "";
                recommendDate = "";
                loadData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                HomeNewFragment.this.refreshLayout.finishRefreshing();
                // Without a network, load-more only shows a toast and stops its indicator, with no
                // request. With no recommend cursor yet, there is nothing to page from, so it
                // reloads from the start instead.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (TextUtils.isEmpty(recommendDate)) {
                        queryTime = "";
                        loadData(true);
                    } else {
                        loadData(false);
                    }
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    HomeNewFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });
        // Starting the refresh animation fires onRefresh, which performs the first load.
        refreshLayout.startRefresh();
        // Retry from the shared error or empty view: shows the host's loading dialog, which
        // onAfter hides, and refreshes again.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (getActivity() instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) getActivity()).showDialog();
                }
                refreshLayout.startRefresh();
            }
        });
    }

    private void loadData(boolean refresh) {
        // Passes "1" for a refresh and "0" for a further page, along with the current cursors.
        GalleryApi.getInstance().getHomeData(refresh ? "1" : "0", recommendDate, queryTime, new GenericsCallback<IGalleryHomeDataResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call arg0, Exception e, int id) {
                // The error page only replaces content on a refresh; a failed load-more keeps the
                // rows already shown.
                handleException(e);
                if (refresh)
                    mPublicLayout.dataError(false);
            }

            @Override
            public void onAfter(int id) {
                // Clears the loading dialog and both refresh indicators once the request has
                // finished.
                if (getActivity() instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onResponse(IGalleryHomeDataResponse response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(IGalleryHomeDataResponse response, int id) {
                // Content is made visible before binding; if bindData finds nothing, it switches
                // to the empty page on refresh.
                mPublicLayout.setContentVisible();
                IGalleryHomeDataBean body = response.getBody();
                bindData(body, refresh);
            }
        });
    }

    private void bindData(IGalleryHomeDataBean data, boolean refresh) {
        // The response counts as empty when the body is null or the recommend, banner and menu
        // sections are all null. On load-more, nothing changes, including the cursors.
        if (data == null || (data.getRecommend() == null && data.getLstBannerApp() == null && data.getLstMenuApp() == null)) {
            if (refresh)
                mPublicLayout.dataNull(true);
            return;
        }
        queryTime = data.getQueryTime();
        // Example: a refresh with banners, menus and a recommend of three details builds 1 + 1 + 1
        // + 3 = 6 rows. A load-more of the same data builds only 1 + 3 = 4 rows.
        dataList.clear();
        // Banner and menu rows are built only on refresh, so they sit once at the top. Each is
        // added only when its list is non-null.
        if (refresh) {
            HomeDataBean bean = new HomeDataBean();
            bean.setType(AdapterDataTypeValues.TYPE_FOCUS);
            ArrayList lstBannerAppDetails = (ArrayList) data.getLstBannerApp();
            bean.setFocusBeans(lstBannerAppDetails);
            if (bean.getFocusBeans() != null)
                dataList.add(bean);

            HomeDataBean homeDataBean = new HomeDataBean();
            homeDataBean.setType(AdapterDataTypeValues.TYPE_BLOCK);
            ArrayList lstMenuAppDetails = (ArrayList) data.getLstMenuApp();
            homeDataBean.setBlockBeans(lstMenuAppDetails);
            if (homeDataBean.getBlockBeans() != null)
                dataList.add(homeDataBean);
        }
        if (data.getRecommend() != null) {
            // Advancing the cursor here means the next load-more requests the page after this
            // recommend date.
            recommendDate = data.getRecommend().getDateRecommend();
            HomeDataBean contentBean = new HomeDataBean();
            contentBean.setType(AdapterDataTypeValues.TYPE_RECOMMEND);

            IGalleryRecommendBean recommend = new IGalleryRecommendBean();
            recommend.setCurrentTime(data.getRecommend().getDateRecommend());
            recommend.setRecommendContent(data.getRecommend().getReviewReason());
            contentBean.setRecommendBean(recommend);
            dataList.add(contentBean);
            List<HomeLstRecommendDetailBean> lstRecommendDetail = data.getRecommend().getLstRecommendDetail();
            for (HomeLstRecommendDetailBean iGalleryContentBean : lstRecommendDetail) {
                HomeDataBean bean = new HomeDataBean();
                // A detail whose plates value is "1" gets the horizontal layout type; any other
                // value gets the vertical one.
                bean.setType(iGalleryContentBean.getPlates().equals("1") ? AdapterDataTypeValues.TYPE_IGALLERY_HOR : AdapterDataTypeValues.TYPE_IGALLERY_VER);
                bean.setContentBean(iGalleryContentBean);
                dataList.add(bean);
            }
        }
        // A refresh replaces the adapter's contents, while a further page is appended after the
        // existing rows.
        if (refresh)
            adapter.setData(dataList);
        else
            adapter.addData(dataList);

        popPicture = data.getPopPicture();
        // Shown only when the stored pop-up id, read with "" as the default, differs from this
        // pop-up's id, so each id appears once on this device.
        if (popPicture != null && !LocalDao.getInstance().getString("sava_pop_id", "sava_pop_id", "").equals(popPicture.getId())) {
            ImageRequestFactory.with(getContext())
                    .asBitmap()
                    .load(popPicture.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Assumes the host is IndexActivity. While its update dialog is up,
                            // only the flag is set and the id is not saved, so the pop-up stays
                            // eligible.
                            if (((IndexActivity) getActivity()).isUpdateShowing()) {
                                popPending = true;
                            } else {
                                showPopDialog(resource);
                            }
                        }
                    });

        }
    }

    /**
     * Clears the pending flag and saves the id as soon as the dialog is built, so later responses
     * with the same id skip it whether or not the user taps it.
     */
    protected void showPopDialog(Bitmap resource) {
        popPending = false;
        LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_id", popPicture.getId());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ad_dialog_layout, null);
        ImageView imgae = contentView.findViewById(R.id.big_ad_img);
        ImageView close = contentView.findViewById(R.id.big_ad_close);
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialogAd);
        // The title feature must be removed before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After dismissing, this spins until at least 600 ms have passed, then opens the
                // pop-up's target through CommonClickLis using its link type, link id and title.
                long startTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - startTime <= 600)
                    ;
                CommonClickLis.onClick(getContext(), popPicture.getLinkType(), popPicture.getLinkId(), popPicture.getTitle());
            }
        });
        // Top gravity pins the dialog to the top of the screen. The transparent background leaves
        // only the inflated layout visible.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imgae.setImageBitmap(resource);
        dialog.show();
    }

    /**
     * Called by the host once its update dialog is gone; it does nothing unless a pop-up was held
     * back. The image is requested again with DATA disk caching of the source, then shown without
     * checking the update dialog a second time.
     */
    public void showPendingPop() {
        if (popPending) {
            ImageRequestFactory.with(getContext())
                    .asBitmap()
                    .load(popPicture.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            HomeNewFragment.this.showPopDialog(resource);
                        }
                    });
        }
    }

}
