/*
 * Shows a device's scheduled power on/off entries in a pull-to-refresh list and lets the user
 * switch each entry or open it for editing. initData binds the adapter to the shared list and
 * loads it through getDataFromServer. Pull-down, the public layout's retry and a return from the
 * edit screen all reload the list the same way. The adapter's more button calls moreClick, which
 * flips the entry's switch code and sends it through setTimeControlRequest; the row is updated
 * only after the server accepts. Tapping a row opens EquipmentSetTimeActivity with request code
 * 100, and onActivityResult reloads whenever that code comes back.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.EquipmentOpenTimeListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentOpenTimeBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentOpenTimeVo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.GetPowerOnOffTimeListApi;
import com.galmelix.client.httpApi.device.SetPowerOnOffTimeApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 定时列表
 */

public class EquipmentOpenTimeListActivity extends IGalleryBaseActivity implements EquipmentOpenTimeListAdapter.MoreClick ,AdapterView.OnItemClickListener{

    /**
     * Switch codes as stored in an entry's switchs field; moreClick swaps one for the other.
     */
    public static final String TYPE_AUTO = "0";
    public static final String TYPE_MANU = "1";

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private String macId;
    private ListView listView;
    private EquipmentOpenTimeListAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place
     * rather than replaced, and adapter positions index straight into it.
     */
    private List<IGalleryEquipmentOpenTimeBean> list;
    private TextView infoTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_time_list;
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    private void initViews(){
        macId = getIntent().getStringExtra("mId");
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.RefreshLayout);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        infoTv = (TextView) findViewById(R.id.infoTv);
        mTwinklingRefreshLayout.setEnableRefresh(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        // Only pull-down refresh is enabled; the list is fetched whole, with no paging.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more state, then fetches the whole list again.
                mTwinklingRefreshLayout.finishLoadmore();
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // With no network, the load-more indicator is closed at once and no request is
                // made.
                if (NetUtil.isNetworkAvailable(EquipmentOpenTimeListActivity.this)){
                    getDataFromServer(false);
                }
                else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Retry hook of the base screen's public load layout: it shows the progress dialog and
        // reloads.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                getDataFromServer(true);
            }
        });
        tvTitle.setText(R.string.open_by_time);
    }

    private void initData(){
        list = new ArrayList<>();
        adapter = new EquipmentOpenTimeListAdapter(this,list,this);
        listView.setAdapter(adapter);
        getDataFromServer(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void getDataFromServer(final boolean isDropDown){
        // Every callback below hides the dialog and ends both the refresh and load-more states, so
        // the layout stops spinning whichever of the three runs.
        showDialog();
        GetPowerOnOffTimeListApi api = new GetPowerOnOffTimeListApi(macId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentOpenTimeVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentOpenTimeVo> objectBaseModel, String responseUrl) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                IGalleryEquipmentOpenTimeVo openTimeVo = objectBaseModel.getData();
                // The list is replaced only when the response has at least one entry; a null body
                // or an empty powerTimes leaves the old rows on screen.
                if(openTimeVo!=null){
                    if(openTimeVo.getPowerTimes()!=null&&openTimeVo.getPowerTimes().size()>0){
                        list.clear();
                        list.addAll(openTimeVo.getPowerTimes());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentOpenTimeVo> objectBaseModel, String responseUrl) {
                HandleExceptionUtil.handleException(objectBaseModel.getResHeader(),EquipmentOpenTimeListActivity.this);
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Starts the list for device mid; the id is passed as "mId" and read in initViews.
     */
    public static void launch(Activity activity,String mid){
        Intent intent = new Intent(activity,EquipmentOpenTimeListActivity.class);
        intent.putExtra("mId",mid);
        activity.startActivity(intent);
    }

    @Override
    public void moreClick(int pos) {
        // pos comes from the adapter and indexes the same list.
        IGalleryEquipmentOpenTimeBean bean = list.get(pos);
        String type;
        // Toggles the code: an entry at TYPE_AUTO is sent as TYPE_MANU, and anything else,
        // including null, is sent as TYPE_AUTO.
        if(TYPE_AUTO.equals(bean.getSwitchs())){
            type = TYPE_MANU;
        }
        else
        {
            type = TYPE_AUTO;
        }
        setTimeControlRequest(bean,pos,type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Request code 100 is matched in onActivityResult to reload after editing.
        EquipmentSetTimeActivity.launch(EquipmentOpenTimeListActivity.this,list.get(position),100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including an edit the user backed out of.
        if(100 == requestCode){
            getDataFromServer(true);
        }
    }

    private void setTimeControlRequest(final IGalleryEquipmentOpenTimeBean bean, final int pos, final String type){
        showDialog();
        // Resends the entry's existing group, times and type, with only the switch code changed.
        SetPowerOnOffTimeApi api = new SetPowerOnOffTimeApi(bean.getMacId(),bean.getGroup(),type,bean.getOnTime(),bean.getOffTime(),bean.getType());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                hideDialog();
                // The local row changes only on success, so a failed request leaves the shown
                // switch as it was.
                list.get(pos).setSwitchs(type);
                adapter.notifyDataSetChanged();
                showToast(R.string.setting_success_tips);
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                hideDialog();
                HandleExceptionUtil.handleException(objectBaseModel.getResHeader(),EquipmentOpenTimeListActivity.this);
            }
        });
    }

}
