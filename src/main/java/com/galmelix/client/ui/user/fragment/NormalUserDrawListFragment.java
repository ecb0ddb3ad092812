/*
 * Shows another user's draw lists as one scrolling list with two labelled sections: the draw lists
 * they created, paged three at a time behind an in-list "more" row, and the draw lists they
 * quoted, paged ten at a time through the adapter's load-more footer. initContentView and
 * onRefresh fire both first-page requests together, and every response goes through formatData,
 * which rebuilds the adapter rows. The two sections share one adapter, so needClean decides which
 * first response clears the old rows, and moreLabPos tracks where the created section ends. Taps
 * on a row are turned into an id list for ArtBaseDetailActivity, scoped to the section that was
 * tapped.
 */
package com.galmelix.client.ui.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetOthersCreatedDrawApi;
import com.galmelix.client.httpApi.art.user.GetUnInArtistDrawApi;
import com.galmelix.client.httpApi.art.user.GetUserDrawListApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.ui.user.adapter.UserDrawListAdapter;
import com.galmelix.client.ui.user.holder.LoadMoreHolder;
import com.galmelix.client.ui.user.model.UserInfoDrawItemModel;
import com.galmelix.client.ui.user.model.UserInfoDrawListVo;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the footer listener for the quoted section (OnMoreListener), the pull-to-refresh
 * listener, the "more" row handler for the created section (MoreClick.loadMore) and the row tap
 * handler (DrawClick).
 */
public class NormalUserDrawListFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, LoadMoreHolder.MoreClick, DrawClick {
    private EasyRecyclerView mFavRecyclerView;
    private UserDrawListAdapter userDrawListAdapter;
    /**
     * Next page to request for each section: C for created, Q for quoted. Each is raised only
     * after a non-empty page, so an empty or failed page is asked for again next time.
     */
    private int pageNumberC = 1;
    private int pageNumberQ = 1;
    private String userId;
    private int userType = -1;
    private TextView emptyTv;
    private String name;
    private int count = 0;

    /**
     * Without a name the userType 2 request sends a null name, so this overload suits only other
     * user types.
     */
    public static NormalUserDrawListFragment newInstance(String uid, int userType) {
        NormalUserDrawListFragment fragment = new NormalUserDrawListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("userType", userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NormalUserDrawListFragment newInstance(String uid, int userType, String name) {
        NormalUserDrawListFragment fragment = new NormalUserDrawListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("userType", userType);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_normal_user_info_draw_list;
    }

    @Override
    protected void initContentView() {
        // Needs the arguments Bundle set by newInstance; without it getArguments() returns null
        // and these reads throw.
        userId = getArguments().getString("uid");
        userType = getArguments().getInt("userType");
        name = getArguments().getString("name");
        emptyTv = rootView.findViewById(R.id.data_exception_tv);
        initFavView();

        // The two requests run at the same time and may answer in either order; formatData keeps
        // the created section on top whatever the order.
        getCreateDrawList(true);
        getQuotedDraw(true);
    }

    private void initFavView() {
        mFavRecyclerView = rootView.findViewById(R.id.favRecyclerview);
        mFavRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        initAdapter();
        mFavRecyclerView.setAdapterWithProgress(userDrawListAdapter);
        mFavRecyclerView.setRefreshListener(this);
    }

    private void getQuotedDraw(final boolean isRefresh) {
        // For userType 2 the quoted lists are looked up by name instead of userId.
        if (userType == 2) {//本地非艺术家的展单
            getUnInArtistQuotedDrawList(isRefresh);
        } else {
            GetUserDrawListApi getUserDrawListApi = new GetUserDrawListApi(userId, String.valueOf(10), String.valueOf(pageNumberQ));
            HttpEngine.getInstance().doHttpRequest(getUserDrawListApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {
                @Override
                public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> result, String info) {
                    // The response can arrive after the fragment is detached; touching the adapter
                    // or getString then would fail, so it is dropped.
                    if (!isAdded()) return;
                    UserInfoDrawListVo data = result.getData();
                    formatData(false, isRefresh, data);
                }

                @Override
                public void onError(Throwable e) {
                    if (!isAdded()) return;
                    handleException(e);
                    // A first-page failure leaves the list as it is, while a load-more failure
                    // switches the footer to its paused state.
                    if (!isRefresh) userDrawListAdapter.pauseMore();
                }

                @Override
                public void onFailed(GalleryBaseModel<UserInfoDrawListVo> result, String info) {
                    if (!isAdded()) return;
                    HandleExceptionUtil.handleException(result.getResHeader(), getContext());
                    if (!isRefresh) userDrawListAdapter.pauseMore();
                }
            });
        }
    }

    /**
     * True from creation and after each onRefresh until the first refresh response of either
     * section clears the adapter, so the second response does not wipe the rows the first one
     * added.
     */
    private boolean needClean = true;

    private void getUnInArtistQuotedDrawList(final boolean isRefresh) {
        GetUnInArtistDrawApi getUnInArtistDrawApi = new GetUnInArtistDrawApi(name, String.valueOf(10), String.valueOf(pageNumberQ));
        HttpEngine.getInstance().doHttpRequest(getUnInArtistDrawApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                if (getActivity() != null && isAdded()) {
                    UserInfoDrawListVo data = model.getData();
                    if (data != null) {
                        formatData(false, isRefresh, data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null && isAdded()) {
                    handleException(e);
                    if (!isRefresh) userDrawListAdapter.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                if (!isAdded()) return;
                HandleExceptionUtil.handleException(model.getResHeader(), getContext());
                if (!isRefresh) userDrawListAdapter.pauseMore();
            }
        });
    }

    private void getCreateDrawList(final boolean isRefresh) {
        // The created section always asks for three items per page; formatData uses the same count
        // of three to decide whether a "more" row is shown.
        GetOthersCreatedDrawApi getOthersCreatedDrawApi = new GetOthersCreatedDrawApi(userId, "3", String.valueOf(pageNumberC));
        HttpEngine.getInstance().doHttpRequest(getOthersCreatedDrawApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                if (!isAdded()) return;
                UserInfoDrawListVo data = model.getData();
                if (isAdded()) formatData(true, isRefresh, data);
            }

            @Override
            public void onError(Throwable e) {
                if (!isAdded()) return;
                // Unlike the quoted section, no footer is paused here, because the created section
                // pages through its own "more" row rather than the adapter footer.
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                if (!isAdded()) return;
                HandleExceptionUtil.handleException(model.getResHeader(), getContext());
            }
        });
    }

    /**
     * Adapter index of the created section's "more" row, or -1 before one has been shown. It is
     * valid only because the created section always starts at index 0.
     */
    private int moreLabPos = -1;

    /**
     * Synchronized on the fragment, so two responses never update the adapter, needClean and
     * moreLabPos at the same time. A null data returns with nothing changed.
     */
    private synchronized void formatData(boolean myDrawList, boolean isRefresh, UserInfoDrawListVo data) {
        if (!isAdded() || data == null) return;
        ArrayList<UserInfoDrawItemModel> drawlistCreated = data.getDrawlist();
        if (myDrawList) {
            if (isRefresh) {
                if (needClean) {
                    userDrawListAdapter.clear();
                    needClean = false;
                }
                if (drawlistCreated != null && drawlistCreated.size() > 0) {
                    UserInfoDrawItemModel UserInfoDrawItemModel = new UserInfoDrawItemModel();
                    UserInfoDrawItemModel.setTitle(getString(R.string.user_created_draw_lists));
                    UserInfoDrawItemModel.setLabelType("1");
                    UserInfoDrawItemModel.setViewType(1);
                    // Inserting at index 0 rather than appending puts the created section above
                    // the quoted one even when the quoted response arrived first.
                    userDrawListAdapter.insert(UserInfoDrawItemModel, 0);
                    userDrawListAdapter.insertAll(drawlistCreated, 1);
                    UserInfoDrawItemModel moreLabel = new UserInfoDrawItemModel();
                    // A full page of three may mean more pages exist; a short page means none
                    // remain, so no "more" row is added.
                    if (drawlistCreated.size() >= 3) {//如果请求返回条数小于3，就表明没有更多数据了
                        moreLabel.setTitle(getString(R.string.mine_showmore_drawlist));
                        moreLabel.setViewType(2);

                        // Example: three items give header at 0, items at 1 to 3 and the "more"
                        // row at 4, so moreLabPos becomes 4.
                        userDrawListAdapter.insert(moreLabel, drawlistCreated.size() + 1);

                        moreLabPos = drawlistCreated.size() + 1;
                        isShowMoreLab = true;
                    }
                    pageNumberC++;
                } else {
                    isShowMoreLab = false;
                }
            } else {
                if (drawlistCreated != null && drawlistCreated.size() != 0) {
                    int size = drawlistCreated.size();
                    // Example: with moreLabPos 4 and a page of 2, the items go to 4 and 5 and the
                    // "more" row moves to 6. moreLabPos becomes 6, and because 2 is less than 3
                    // the row at 6 is removed.
                    userDrawListAdapter.insertAll(drawlistCreated, moreLabPos);//放在more之前
                    moreLabPos += size;
                    if (size >= 3) {//如果请求返回条数小于3，就表明没有更多数据了
                        isShowMoreLab = true;
                    } else {
                        isShowMoreLab = false;
                        userDrawListAdapter.remove(moreLabPos);//没有更多数据了 删除之前的more
                    }
                    pageNumberC++;
                } else {
                    isShowMoreLab = false;
                    // An empty later page means the previous page was exactly the last full one,
                    // so the "more" row is removed.
                    userDrawListAdapter.remove(moreLabPos);
                }
            }
        } else {
            if (isRefresh) {
                if (needClean) {
                    userDrawListAdapter.clear();
                    needClean = false;
                }
                UserInfoDrawItemModel itemContact = new UserInfoDrawItemModel();
                // The header title is formatted with the total count, so an empty count is shown
                // as 0.
                if (TextUtils.isEmpty(data.getDrawlistSize())) {
                    data.setDrawlistSize("0");
                }
                itemContact.setTitle(getString(R.string.user_quoted_draw_lists, data.getDrawlistSize()));
                itemContact.setViewType(1);
                itemContact.setLabelType("2");
                // Appended, not inserted, so the quoted header follows whatever created rows are
                // already present.
                userDrawListAdapter.add(itemContact);
                if (drawlistCreated != null && drawlistCreated.size() > 0) {//请求到数据
                    userDrawListAdapter.addAll(drawlistCreated);
                    pageNumberQ++;
                } else {
                    // An empty first page switches the footer to its no-more state at once, so no
                    // further quoted pages are requested.
                    userDrawListAdapter.stopMore();//停止加载更多
                }
            } else {
                if (drawlistCreated != null && drawlistCreated.size() > 0) {
                    userDrawListAdapter.addAll(drawlistCreated);
                    pageNumberQ++;
                } else {
                    userDrawListAdapter.stopMore();
                }
            }
        }
    }


    private boolean isShowMoreLab = true;

    @Override
    public void onRefresh() {
        // Resets both page counters and needClean before refiring both first-page requests; the
        // old rows stay until the first response clears them.
        pageNumberQ = 1;
        pageNumberC = 1;
        count = 0;
        needClean = true;
        getCreateDrawList(true);
        getQuotedDraw(true);
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onMoreShow() {
        if (NetUtil.isNetworkAvailable(getContext())) {
            // The footer can appear before the first quoted page has arrived; while pageNumberQ is
            // still 1, the first-page request is left to supply that page instead of sending a
            // duplicate.
            if (pageNumberQ != 1) {
                getQuotedDraw(false);
            }
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            userDrawListAdapter.pauseMore();
        }
    }

    private void initAdapter() {
        userDrawListAdapter = new UserDrawListAdapter(getActivity(), this, this);
        // The load-more footer calls onMoreShow on this fragment; tapping the no-more footer
        // resumes loading.
        userDrawListAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        userDrawListAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                userDrawListAdapter.resumeMore();
            }
        });
        userDrawListAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads both sections from page one.
                onRefresh();
            }
        });
    }


    @Override
    public void loadMore() {
        // Called by the created section's "more" row; it requests the next created page, which
        // formatData inserts before that row.
        getCreateDrawList(false);
    }

    @Override
    public void drawItemClick(String key, int position) {
        // Index of the first row after the quoted header. If no label "2" header exists,
        // refLabelPos is 0, so every tap takes the second branch.
        int refLabelPos = getRefLabelPos() + 1;
        if (position < refLabelPos) {//点击的我展单的items
            //需要过滤的
            HomeArtListModel homeArtListBeanList = new HomeArtListModel();
            List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
            // Used as-is only when the tapped row is not among the collected items, for example a
            // picture-book row.
            int goodPosition = position - 1;
            // Walks the created items from index 1 and stops at the first row whose viewType is
            // not 0, which is the "more" row or the quoted header.
            for (int i = 1; i < userDrawListAdapter.getAllData().size(); i++) {
                if (userDrawListAdapter.getItem(i).getViewType() != 0) {
                    break;
                }
                // Picture-book rows are left out of the list passed on, so each later index shifts
                // down past them.
                if (!"1".equals(userDrawListAdapter.getItem(i).getIfPictureBook())) {
                    if (position == i) {
                        // Example: rows 1 to 3 with row 2 a picture book give ids of rows 1 and 3;
                        // tapping row 3 sets goodPosition to 1.
                        goodPosition = homeArtsListItemBeans.size();
                        //计算出点击的这个drawViewPager对应的Position
                    }
                    HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                    homeArtsListItemBean.setType("draw");
                    homeArtsListItemBean.setId(userDrawListAdapter.getItem(i).getDrawlistId());
                    homeArtsListItemBeans.add(homeArtsListItemBean);
                }
            }
            homeArtListBeanList.setList(homeArtsListItemBeans);
            ArtBaseDetailActivity.launch(getContext(), userId, 51, 1, 3, true, goodPosition, homeArtListBeanList);
        } else {//点击的别人展单的items
            HomeArtListModel homeArtListBeanList = new HomeArtListModel();
            List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
            int goodPosition = position;
            // Same filtering for the quoted section, starting just after its header and stopping
            // at the first non-item row.
            for (int i = refLabelPos; i < userDrawListAdapter.getAllData().size(); i++) {
                if (userDrawListAdapter.getItem(i).getViewType() != 0) {
                    break;
                }
                if (!"1".equals(userDrawListAdapter.getItem(i).getIfPictureBook())) {
                    if (position == i) {
                        goodPosition = homeArtsListItemBeans.size();
                        //计算出点击的这个drawViewPager对应的Position
                    }

                    HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                    homeArtsListItemBean.setType("draw");
                    homeArtsListItemBean.setId(userDrawListAdapter.getItem(i).getDrawlistId());
                    homeArtsListItemBeans.add(homeArtsListItemBean);
                }
            }
            homeArtListBeanList.setList(homeArtsListItemBeans);
            // userType 2 users are identified by name here, matching the name-based request that
            // loaded these rows.
            if (userType == 2) {
                ArtBaseDetailActivity.launch(getContext(), name, 53, 1, 10, true, goodPosition, homeArtListBeanList);
            } else {
                ArtBaseDetailActivity.launch(getContext(), userId, 52, 1, 10, true, goodPosition, homeArtListBeanList);
            }
        }
    }

    /**
     * Linear scan for the quoted section's header, the only row given label type "2"; -1 when the
     * quoted response has not arrived yet.
     */
    private int getRefLabelPos() {
        for (int i = 0; i < userDrawListAdapter.getAllData().size(); i++) {
            if ("2".equals(userDrawListAdapter.getAllData().get(i).getLabelType())) {
                return i;
            }
        }
        return -1;
    }
}
