/*
 * Fetches one day's per-app usage records, passed in as an E2TimeInfoData argument, and lists them
 * with pull-to-refresh. Each refresh resets to page one and calls getUsageHistoryData, whose HTTP
 * listener forwards every outcome to responseCallBack. That callback replaces dataList with the
 * returned records, feeds the adapter, shows or hides the message text, and ends the refresh
 * indicator. Only refresh is handled, so each response replaces the list rather than adding to it.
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
import com.galmelix.client.e2.bean.E2ParentUsageRecordBeanList;
import com.galmelix.client.e2.bean.E2TimeInfoData;
import com.galmelix.client.e2.http.E2GetUsedRecordApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.TimeUtils;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class UseHistoryFragment extends Fragment {
    private TwinklingRefreshLayout historyTrl;
    private RecyclerView mRyRecord;
    private TextView msgTv;
    private UseHistoryAdapter useHistoryAdapter;
    /**
     * Reset to 1 before every request; nothing here advances it.
     */
    private int pageNum =1;
    private final int pageSize=20;
    /**
     * The same list instance the adapter holds; it is cleared and refilled on each successful
     * load.
     */
    private E2ParentUsageRecordBeanList dataList=new E2ParentUsageRecordBeanList();
    private E2TimeInfoData e2TimeInfoData;

    /**
     * Puts the day in the arguments so onViewCreated can read it.
     */
    public static UseHistoryFragment newInstance(E2TimeInfoData data){
        UseHistoryFragment fragment=new UseHistoryFragment();
        Bundle bundle = new Bundle();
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
        // Tapping the message text retries by starting a refresh.
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyTrl.startRefresh();
            }
        });
        historyTrl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Every refresh asks for page one and first stops any load-more animation.
                pageNum = 1;
                historyTrl.finishLoadmore();
                getUsageHistoryData(responseCallBack);
            }
        });
        // Must be read before the first refresh below, because the request formats this day's
        // date.
        e2TimeInfoData = getArguments().getParcelable("e2TimeInfoData");
        mRyRecord.setLayoutManager(new LinearLayoutManager(view.getContext()));
        useHistoryAdapter = new UseHistoryAdapter(view.getContext());
        useHistoryAdapter.setItemList(dataList);
        mRyRecord.setAdapter(useHistoryAdapter);
        // Starts the first load by triggering onRefresh.
        historyTrl.startRefresh();
    }

    private E2ResponseCallBack<E2ParentUsageRecordBeanList, HeaderResponse> responseCallBack = new E2ResponseCallBack<E2ParentUsageRecordBeanList, HeaderResponse>() {
        @Override
        public void before() {
        }

        @Override
        public void loadSuccess(E2ParentUsageRecordBeanList model) {
            // The list is always replaced, and load-more is switched off because only one page is
            // fetched.
            dataList.clear();
            historyTrl.setEnableLoadmore(false);
            // A null result leaves the list empty, so updateUiDisp then shows the no-history text.
            if(null != model && model.size() >=0) {
                dataList.addAll(model);
            }
            useHistoryAdapter.setItemList(dataList);

            updateUiDisp(R.string.e2_parent_home_no_history_data);
        }

        @Override
        public void loadError(Throwable error) {
            updateUiDisp(R.string.data_error_refresh);
            // After the error prompt is shown, the throwable is passed with the activity to
            // HandleExceptionUtil; the failure case does the same with the response header.
            HandleExceptionUtil.handleException(error,getActivity());
        }

        @Override
        public void loadFail(HeaderResponse hResponse) {
            updateUiDisp(R.string.data_null_refresh);
            HandleExceptionUtil.handleException(hResponse,getActivity());
        }

        @Override
        public void after() {
            // Stops both indicators after any outcome.
            historyTrl.finishLoadmore();
            historyTrl.finishRefreshing();
        }
    };

    /**
     * Shows the prompt only when the list is empty; while records are listed it stays hidden,
     * whatever the prompt is.
     */
    private void updateUiDisp(int prompt){
        msgTv.setText(prompt);
        if(dataList.size() > 0){
            msgTv.setVisibility(View.GONE);
        }else{
            msgTv.setVisibility(View.VISIBLE);
        }
    }
    public void getUsageHistoryData(E2ResponseCallBack<E2ParentUsageRecordBeanList, HeaderResponse> responseCallBack){
        // Requests page pageNum with size 20 for the day, formatted as yyyy-MM-dd.
        E2GetUsedRecordApi e2GetHistoricalPictureApi=new E2GetUsedRecordApi(pageNum,pageSize, TimeUtils.parseDateToString(e2TimeInfoData.dateDate, "yyyy-MM-dd"));
        // Each listener event is forwarded unchanged to the matching responseCallBack method, with
        // no filtering of earlier requests.
        HttpEngine.getInstance().doHttpRequest(e2GetHistoricalPictureApi, new HttpRequestListener<GalleryBaseModel<E2ParentUsageRecordBeanList>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<E2ParentUsageRecordBeanList> model, String e) {
                responseCallBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable error) {
                responseCallBack.loadError(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2ParentUsageRecordBeanList> e, String failCode) {
                responseCallBack.loadFail(e.getResHeader());
            }

            @Override
            public void onAfter() {
                responseCallBack.after();
            }
        });
    }
}
