/*
 * Loads the screenshots recorded on one day, passed in as an E2TimeInfoData argument, and pages
 * through them in a pull-to-refresh list. Refresh resets to page one and load-more asks for the
 * next page; both go through getScreenShootData. Its HTTP listener forwards results to
 * responseCallBack, which merges pages into the shared dataList, updates the adapter and toggles
 * the message text. A sequence number lets only the newest request reach responseCallBack, and the
 * page counter advances only after a full page arrives.
 */
package com.galmelix.client.e2.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.e2.bean.E2ParentHistoryBeanList;
import com.galmelix.client.e2.bean.E2TimeInfoData;
import com.galmelix.client.e2.http.E2GetHistoricalPictureApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.TimeUtils;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ScreenshotFragment extends Fragment {
    private TwinklingRefreshLayout historyTrl;
    private RecyclerView mRyRecord;
    private TextView msgTv;
    private ScreenshotHistoryAdapter useHistoryAdapter;
    /**
     * Next page to request, starting at 1; refresh resets it and loadSuccess advances it only when
     * a full page comes back.
     */
    private int pageNum =1;
    private final int pageSize=20;
    /**
     * Incremented for each request; any response that carries an older value is dropped.
     */
    private int requestSeq;
    /**
     * A single list instance shared with the adapter; pages are appended to it, and it is cleared
     * when page one arrives.
     */
    private E2ParentHistoryBeanList dataList=new E2ParentHistoryBeanList();
    private E2TimeInfoData e2TimeInfoData;

    /**
     * Stores the day in the arguments bundle so onViewCreated can read it back.
     */
    public static ScreenshotFragment newInstance(E2TimeInfoData data){
        Bundle bundle = new Bundle();
        ScreenshotFragment fragment=new ScreenshotFragment();
        bundle.putParcelable("e2TimeInfoData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_record_history, null);
        historyTrl = inflate.findViewById(R.id.e2ParentTrl);
        mRyRecord = inflate.findViewById(R.id.ry_record);
        msgTv = inflate.findViewById(R.id.msgTv);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the empty or error message retries by starting a refresh.
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyTrl.startRefresh();
            }
        });
        historyTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Without a network the request is skipped and the spinner stops at once, so the
                // current list stays as it is.
                if (!NetUtil.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(R.string.public_loading_net_null_errtxt);
                    historyTrl.finishRefreshing();
                    return;
                }
                // A refresh always restarts at page one, so loadSuccess replaces the list instead
                // of appending; any running load-more animation is stopped first.
                pageNum =1;
                historyTrl.finishLoadmore();
                getScreenShootData(responseCallBack);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if(!NetUtil.isNetworkAvailable(getActivity())){
                    ToastUtils.showToast(R.string.public_loading_net_null_errtxt);
                    historyTrl.finishLoadmore();
                    return;
                }
                // Load-more keeps pageNum, which already points at the page after the last full
                // one.
                historyTrl.finishRefreshing();
                getScreenShootData(responseCallBack);
            }
        });
        // Read before the first refresh, because getScreenShootData formats this day's date into
        // the request.
        e2TimeInfoData = getArguments().getParcelable("e2TimeInfoData");
        useHistoryAdapter = new ScreenshotHistoryAdapter(view.getContext());
        useHistoryAdapter.setItemList(dataList);
        mRyRecord.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRyRecord.setAdapter(useHistoryAdapter);
        // Triggers the first load through onRefresh.
        historyTrl.startRefresh();
    }


    private E2ResponseCallBack<E2ParentHistoryBeanList, HeaderResponse> responseCallBack = new E2ResponseCallBack<E2ParentHistoryBeanList, HeaderResponse>() {
        @Override
        public void before() {
        }

        @Override
        public void loadSuccess(E2ParentHistoryBeanList model) {
            // Page one replaces the list; for example, a refresh after two pages of 20 clears
            // those 40 items before adding the new ones.
            if(pageNum ==1){
                dataList.clear();
                msgTv.setVisibility(View.GONE);
            }
            dataList.addAll(model);
            // A page shorter than 20 items means there is no more data, so load-more is disabled
            // and pageNum stays put; a full page of 20 enables load-more and moves pageNum on by
            // one.
            if(model.size()<20){
                historyTrl.setEnableLoadmore(false);
            }else {
                historyTrl.setEnableLoadmore(true);
                pageNum++;
            }
            useHistoryAdapter.setItemList(dataList);

            // Passes the no-screenshot text, which updateUiDisp shows only if the merged list is
            // still empty.
            updateUiDisp(R.string.e2_parent_home_no_screen_shoot_data);
        }

        @Override
        public void loadError(Throwable error) {
            // On error or failure the list keeps its previous contents, and the message appears
            // only if that list is empty.
            updateUiDisp(R.string.data_error_refresh);
        }

        @Override
        public void loadFail(HeaderResponse hResponse) {
            updateUiDisp(R.string.data_null_refresh);
        }

        @Override
        public void after() {
            // Ends both the refresh and the load-more indicators, whichever one was running.
            historyTrl.finishLoadmore();
            historyTrl.finishRefreshing();
        }
    };

    /**
     * Sets the prompt text, then shows it only when there is nothing to list.
     */
    private void updateUiDisp(int prompt){
        msgTv.setText(prompt);
        if(dataList.size() > 0){
            msgTv.setVisibility(View.GONE);
        }else{
            msgTv.setVisibility(View.VISIBLE);
        }
    }

    public void getScreenShootData(E2ResponseCallBack<E2ParentHistoryBeanList, HeaderResponse> responseCallBack){
        // The day is sent as a yyyy-MM-dd string, together with the current page and a page size
        // of 20.
        E2GetHistoricalPictureApi e2GetHistoricalPictureApi=new E2GetHistoricalPictureApi(pageNum,pageSize, TimeUtils.parseDateToString(e2TimeInfoData.dateDate, "yyyy-MM-dd"));
        // Only the latest request may update the list; an earlier one still pending is ignored.
        final int seq = ++requestSeq;
        // Each outcome goes to the matching responseCallBack method; onBefore is forwarded even
        // for a request that later becomes stale.
        HttpEngine.getInstance().doHttpRequest(e2GetHistoricalPictureApi, new HttpRequestListener<GalleryBaseModel<E2ParentHistoryBeanList>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<E2ParentHistoryBeanList> model, String e) {
                if (seq != requestSeq) return;
                responseCallBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable error) {
                if (seq != requestSeq) return;
                responseCallBack.loadError(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2ParentHistoryBeanList> e, String failCode) {
                if (seq != requestSeq) return;
                responseCallBack.loadFail(e.getResHeader());
            }

            @Override
            public void onAfter() {
                if (seq != requestSeq) return;
                responseCallBack.after();
            }
        });
    }
}
