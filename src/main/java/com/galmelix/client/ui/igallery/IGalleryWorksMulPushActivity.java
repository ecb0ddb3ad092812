/*
 * Lets a user push one or more gallery works to the display devices bound to their account. A
 * launch method packs either a single works bean or a product list, plus an optional public flag,
 * into the intent. initContentView reads these back, binds the views and the device grid, and then
 * requests the bound-device list. When that list arrives, devices are preselected from the MAC ids
 * saved by the last push, and the select-all control, the adapter callback and the device beans
 * stay in step through the select view's 0/1 tag. Pushing sends the chosen MAC ids and work ids to
 * the server, saves the MAC ids per account for next time, and closes the page when the server
 * answers.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryPushWorkOldAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;
import com.task.force.commonacc.sdk.dragphotoview.DragShowDownloadFace;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 作品推送页面   多    （旧）
 */
public class IGalleryWorksMulPushActivity extends IGalleryBaseActivity implements DragShowDownloadFace {

    //作品推送实体类
    private IGalleryWorksPushBean mDetailBean;

    private ImageView igalleryPushBgIv;

    private TextView igalleryPushAuthor;
    private TextView igalleryPushTitle;

    //绑定设备
    private TextView push_to_bind_equ_tv;

    //已绑定视图
    private LinearLayout igalleryPushProcessView;
    private ImageView igalleryPushSelectAllIv;
    private TextView igalleryPushSelectTv;

    //内容主体视图
    private LinearLayout igalleryPushContentLayout;
    private LinearLayout igalleryPushSelectView;
    private TextView igalleryPushFuncTv;
    //适配器
    private IGalleryPushWorkOldAdapter mIGalleryPushWorkAdapter;
    //绑定的设备列表
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();

    private PubDialogUtil dialog;

    /**
     * Read from the intent in initView and false when absent; it only decides whether the drag
     * image viewer offers download.
     */
    private boolean isPublic;

    @Override
    public boolean ifShowDownload() {
       return !isPublic;
    }

    /**
     * Entry point for a single work. No product list goes into the intent, so mProductlistBean
     * ends up null and the push falls back to the bean's works id.
     */
    public static void launch(Activity activity,IGalleryWorksPushBean item){
        Intent intent = new Intent(activity,IGalleryWorksMulPushActivity.class);
        intent.putExtra("IGalleryWorksPushBean",item);
        activity.startActivity(intent);
    }

    private CommunityArtAndImagesView Pic_list_View;
    /**
     * Filled only by the list launches. Its product ids take precedence over mDetailBean's works
     * id when the push request is built.
     */
    private ArrayList<ArtGalleryProductBean> mProductlistBean;
    private RecyclerView mRecyclerView;
    private RecyclerView mpicRecyclerView;
    /**
     * Pushes a list of products with isPublic left false, so download stays available in the image
     * viewer.
     */
    public static void launch(Activity activity, ArrayList<ArtGalleryProductBean> productBeans){
        Intent intent = new Intent(activity,IGalleryWorksMulPushActivity.class);
        intent.putExtra("ArtGalleryProductBeans",productBeans);
        activity.startActivity(intent);
    }

    /**
     * Same as the list launch but also passes isPublic; true hides the download option through
     * ifShowDownload.
     */
    public static void launch(Activity activity, ArrayList<ArtGalleryProductBean> productBeans,boolean isPublic){
        Intent intent = new Intent(activity,IGalleryWorksMulPushActivity.class);
        intent.putExtra("ArtGalleryProductBeans",productBeans);
        intent.putExtra("isPublic",isPublic);
        activity.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        // Views and the adapter must exist before initData starts the request, because its
        // callback writes straight into them.
        initView(rootView);
        initData();
    }

    private void initView(View rootView) {
        tvTitle.setText(R.string.igallery_work_push);
        // Every extra is optional. A missing flag reads as false, and a missing bean or list reads
        // as null, depending on which launch method was used.
        isPublic = getIntent().getBooleanExtra("isPublic",false);
        mDetailBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("IGalleryWorksPushBean");
        // The product list is read back through the string-list getter and a raw double cast so
        // that it can be typed as product beans.
        mProductlistBean = (ArrayList<ArtGalleryProductBean>) (ArrayList) getIntent().getStringArrayListExtra("ArtGalleryProductBeans");

        igalleryPushBgIv = (ImageView) rootView.findViewById(R.id.igallery_push_bg_iv);
        igalleryPushContentLayout = (LinearLayout) rootView.findViewById(R.id.igallery_push_content_layout);
        igalleryPushTitle = (TextView) rootView.findViewById(R.id.igallery_push_title);
        igalleryPushAuthor = (TextView) rootView.findViewById(R.id.igallery_push_author);
        push_to_bind_equ_tv = (TextView) rootView.findViewById(R.id.push_to_bind_equ_tv);
        igalleryPushProcessView = (LinearLayout) rootView.findViewById(R.id.igallery_push_process_view);
        // This label is the quick-bind link; its clicks reach onClick, which opens the device list
        // page.
        push_to_bind_equ_tv.setOnClickListener(this);
        //绑定视图
        igalleryPushSelectView = (LinearLayout) rootView.findViewById(R.id.igallery_push_select_view);
        igalleryPushSelectAllIv = (ImageView) rootView.findViewById(R.id.igallery_push_select_all_iv);
        igalleryPushSelectTv = (TextView) rootView.findViewById(R.id.igallery_push_select_tv);
        //0：未全选，1：全选
        igalleryPushSelectView.setTag(0);
        // The tag set above is the only record of select-all state; onClick reads it, and the
        // adapter callback and selectDevices rewrite it.
        igalleryPushSelectView.setOnClickListener(this);
        igalleryPushFuncTv = (TextView) rootView.findViewById(R.id.igallery_push_func_tv);
        igalleryPushFuncTv.setOnClickListener(this);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_device);
        // Two-column vertical grid for the bound devices.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2, LinearLayoutManager.VERTICAL,false));
        //添加分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,ScreenUtil.dip2px(this,1), getResources().getColor(R.color.c2)));
        //实例化适配器
        mIGalleryPushWorkAdapter = new IGalleryPushWorkOldAdapter(mActivity);
        mIGalleryPushWorkAdapter.setIGalleryPushWorkAdapterCallBack(mIGalleryPushWorkAdapterCallBack);
        mRecyclerView.setAdapter(mIGalleryPushWorkAdapter);
        Pic_list_View = (CommunityArtAndImagesView) rootView.findViewById(R.id.pic_list_push_to);
        // Passes whichever product list was launched, which is null for the single-bean launch.
        Pic_list_View.PushpiclistData(mActivity,mProductlistBean);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Select-all works off the tag. A tag of 0 selects every device and sets 1; a tag of 1
        // clears every device and sets 0. Nothing happens while the device list is still empty.
        if (view == igalleryPushSelectView){
            if (mEquipmentList != null && mEquipmentList.size() > 0){
                int tag = (Integer) igalleryPushSelectView.getTag();
                if (tag == 0) {
                    igalleryPushSelectView.setTag(1);
                    igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
                    for (IGalleryEquipmentBean detailBean:mEquipmentList){
                        detailBean.setSelect(true);
                    }
                }else {
                    igalleryPushSelectView.setTag(0);
                    igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_false);
                    for (IGalleryEquipmentBean detailBean:mEquipmentList){
                        detailBean.setSelect(false);
                    }
                }
                mIGalleryPushWorkAdapter.setItemList(mEquipmentList);
            }
        }else if (view == igalleryPushFuncTv){
            // With devices loaded, only the selected ones are pushed, and an empty selection
            // reaches setPushAction and is ignored there. With no devices, a dialog offers to bind
            // one instead.
            if (mEquipmentList.size() > 0) {

                setPushAction(mIGalleryPushWorkAdapter.getSelectItems());
            }else {
                View equView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                if (dialog == null) {
                    // The dialog is created on the first empty push and reused afterwards, while
                    // its content view is inflated again on every attempt.
                    dialog = new PubDialogUtil(this);
                }
                TextView nullDeviceBt = (TextView)equView.findViewById(R.id.push_to_bind_equ_tv);
                nullDeviceBt.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before leaving for the device list, so it is not
                        // still showing when the user comes back.
                        dialog.dismiss();
                        MyIGalleryListActivity.launch(IGalleryWorksMulPushActivity.this);

                    }});

                dialog.showDialog(equView);
            }
        }else if (view == push_to_bind_equ_tv){//快速绑定设备
            MyIGalleryListActivity.launch(this);
        }
    }

    /**
     * 设备选择状态回调
     */
    private IGalleryPushWorkOldAdapter.IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack = new IGalleryPushWorkOldAdapter.IGalleryPushWorkAdapterCallBack() {

        // Called by the adapter on selection changes; it recomputes select-all. For example, 3 of
        // 3 selected sets tag 1 and the checked icon, while 2 of 3 sets tag 0.
        @Override
        public void onSelect() {
            if (mIGalleryPushWorkAdapter.getSelectItems().size() == mIGalleryPushWorkAdapter.getItemCount()) {
                igalleryPushSelectView.setTag(1);
                igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
            }else {
                igalleryPushSelectView.setTag(0);
                igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_false);
            }
        }
    };

    /**
     * 页面数据请求
     */
    private void initData() {
        //从服务器获取设备列表
        getServerData();
    }

    /**
     * 作品推送动作
     *
     */
    private void setPushAction(ArrayList<IGalleryEquipmentBean> selectItems) {
        // A null or empty selection sends nothing and leaves the page open.
        if (selectItems != null && selectItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (IGalleryEquipmentBean bean : selectItems) {
                // Each MAC id gets a leading comma, so substring(1) drops only the first one.
                // Devices A and B give ",A,B", which is saved as "A,B" and sent as "[A,B]".
                sb.append("," + bean.getMacId());
            }


            //本地保存已推送设备的mac地址（去掉开头的逗号）
            LocalDao.getInstance().saveString("pushedDevices", "macIds_" +UserInfoUtil.getInstance().getAccountid() , sb.substring(1));

            String macIds = "[" + sb.substring(1) + "]";

            // With the single-bean launch no product list was passed, so the bean's work is sent.
            String pIds="";
            // Product ids take precedence, so products 11 and 12 give "[11,12]". If neither a list
            // nor a bean was passed, pIds stays empty.
            if (mProductlistBean != null && mProductlistBean.size() > 0) {
                StringBuilder dd = new StringBuilder();
                for(ArtGalleryProductBean bean : mProductlistBean){
                    dd.append(","+bean.getAgProductId());
                }
                pIds = "[" + dd.substring(1) + "]";
            } else if (mDetailBean != null) {
                pIds = "[" + mDetailBean.getWorksId() + "]";
            }
            Logger.YMM().e("haitian", "macIds="+macIds+"---pIds="+pIds);


            // A progress dialog that cannot be dismissed covers the request; the success and
            // failure callbacks hide it before closing the page.
            showDialogNotCanDismiss("");
            PushWorkActionRequestApi requestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macIds, pIds,"","0");

            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String message) {
                    hideDialog();
                    showToast(model.getResHeader().getMessage());
                    // The page closes right after the server's message is shown, ending the push
                    // flow.
                    finish();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Transport errors go to the base handler and, unlike the other two callbacks,
                    // do not finish the page.
                    handleException(throwable);
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String message) {
                    hideDialog();
                    HandleExceptionUtil.handleException(model.getResHeader(),IGalleryWorksMulPushActivity.this);
                    // A server-side rejection also closes the page once its error header has been
                    // handled.
                    finish();
                }
            });
        }

    }


    /**
     * 从服务器获取设备列表
     */
    private void getServerData() {
        //绑定设备列表
        MyEquipmentListRequestApi requestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> equipmentListGalleryBaseBean, String message) {
                // Clearing first keeps a repeated request from duplicating devices in the list.
                mEquipmentList.clear();
                mEquipmentList.addAll(equipmentListGalleryBaseBean.getData().getEqus());
                if (mEquipmentList.size() > 0) {
                    mPublicLayout.setContentVisible();
                    mIGalleryPushWorkAdapter.setItemList(mEquipmentList);
                    // The same list is also kept application-wide as the user's bound devices.
                    IGalleryApplication.getInstance().setEquBindList(mEquipmentList);
                    //设备选定方法
                    selectDevices();
                }else {
                    // With no bound devices, the content layout is not made visible; only the bind
                    // link and the no-device view are shown.
                    findViewById(R.id.push_to_bind_equ_tv).setVisibility(View.VISIBLE);
                    findViewById(R.id.no_dev_push_to).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network error replaces the content with the empty-data state carrying the
                // error message.
                mPublicLayout.dataNull(throwable.getMessage());
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> equipmentListGalleryBaseBean, String message) {
                // A server failure is reported, but the layout is left as it was.
                HandleExceptionUtil.handleException(equipmentListGalleryBaseBean.getResHeader(),IGalleryWorksMulPushActivity.this);
            }
        });


    }
    /**
     * 设备选定方法
     */
    private void selectDevices() {
         // Selection is written into the adapter's own list items. A lone device is always
         // preselected; otherwise the MAC ids saved by the last push are matched against the
         // loaded devices.
         ArrayList<IGalleryEquipmentBean> data = mIGalleryPushWorkAdapter.getItemList();
        if (data.size() == 1) {//只有一台设备时默认选中
            for (int i = 0; i <data.size() ; i++) {
                data.get(i).setSelect(true);
            }

        }else {
            String pushedDevices = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
            if (TextUtils.isEmpty(pushedDevices)) {//以前未推送过，只有一台设备时要选中（本地没存）
                if(mIGalleryPushWorkAdapter.getItemList().size()==1) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(true);
                    }
                }
            }else {//以前有推送记录

                // The saved value is the comma-joined string from setPushAction. With "A,C" saved
                // and devices A, B and C loaded, A and C get selected and B is left unchanged.
                String[] pushedDevice = pushedDevices.split(",");//mac地址：xx，xx，xx
                for (String str :pushedDevice){
                    for (int ii = 0;ii<data.size();ii++){
                        IGalleryEquipmentBean bean = data.get(ii);
                        if (str.equals(bean.getMacId())){
                            bean.setSelect(true);
                        }
                    }

                }
            }

            // Counts the selected devices so select-all matches. In the A, C example the count is
            // 2 of 3, so the tag stays 0; only a full match sets tag 1 and the checked icon.
            int count=0;
            for (int i = 0; i < data.size(); i++) {
                IGalleryEquipmentBean bean = data.get(i);
                if (bean.isSelect()){
                    count ++;
                }
            }


            if (count == data.size()) {

                igalleryPushSelectView.setTag(1);
                igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
            }
            // The flags were changed in place on the adapter's items after setItemList, so the
            // adapter is told its data changed.
            mIGalleryPushWorkAdapter.notifyDataSetChanged();

        }
    }




    @Override
    protected int getContentViewId() {
        // Layout id for the page; initView finds every view it uses inside this layout.
        return R.layout.activity_igallery_mul_push_equ_list_layout;
    }

    @Override
    protected void setContentListener() {

    }
}
