/*
 * Single-choice category picker. It loads the category list from the server behind a loading
 * dialog and pre-marks the entry whose id equals the IGalleryWorkClassTypeBean passed in. Each
 * entry is drawn as a chip. lastClickedTv tracks the chip tapped most recently, or the preselected
 * one. setTypeDisplay unmarks the previous chip's bean and style when another is tapped, so at
 * most one stays selected. Confirm posts that bean as "workClassList" on the default EventBus, but
 * only if it is still selected.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassListBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.GetClassListRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.flowView.FlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorksUploadTypeActivity extends IGalleryBaseActivity {
    private TextView worksTypeTv;
    private FlowLayout worksTypeFlowView;
    private IGalleryWorkClassTypeBean workClassList;
    /**
     * Its tag bean's isSelect decides whether confirm can succeed.
     */
    private TextView lastClickedTv;

    public static void launch(Activity mActivity, IGalleryWorkClassTypeBean classList) {
        Intent calendar = new Intent(mActivity, WorksUploadTypeActivity.class);
        calendar.putExtra("IGalleryWorkClassTypeBean", classList);
        mActivity.startActivity(calendar);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.category_string);
        // Null when no category was passed in; updateView checks for that before matching ids.
        workClassList = (IGalleryWorkClassTypeBean) getIntent().getSerializableExtra("IGalleryWorkClassTypeBean");
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        btnRightText.setOnClickListener(this);
        worksTypeTv = findViewById(R.id.works_type_tv);
        worksTypeFlowView = findViewById(R.id.works_type_flow_view);
        getClassList();

    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btnRightText){
            // Null when nothing was preselected and nothing tapped. It stays set even after its
            // chip is toggled off, hence the second isSelect check.
            if(lastClickedTv != null){
                IGalleryWorkClassTypeBean tag = (IGalleryWorkClassTypeBean) lastClickedTv.getTag();
                if(tag.isSelect()){
                    UploadWorksEventBusBean bean = new UploadWorksEventBusBean();
                    bean.setTypeStatus("workClassList");
                    bean.setWorkClassList(tag);
                    EventBus.getDefault().post(bean);
                    finish();
                }else {
                    showToast(getString(R.string.product_cate_empty));
                }
            }else {
                showToast(R.string.product_cate_empty);
            }

        }
    }

    private void addTypesView(IGalleryWorkClassTypeBean typeBean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.upload_works_type_item, null);
        view.setFocusable(false);
        TextView tvTypeName = view.findViewById(R.id.tv_type_name);
        if (typeBean != null && !TextUtils.isEmpty(typeBean.getTitle())) {
            tvTypeName.setText(typeBean.getTitle());
            tvTypeName.setTag(typeBean);
            // If several beans arrive selected, the last one in list order becomes lastClickedTv.
            if(typeBean.isSelect()){
                lastClickedTv = tvTypeName;
            }
            setWorksTypeTv(tvTypeName, typeBean.isSelect());

            tvTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IGalleryWorkClassTypeBean bean = (IGalleryWorkClassTypeBean) v.getTag();
                    // The tapped bean is flipped first, then setTypeDisplay clears the previous
                    // chip. For example, with A selected, tapping B sets B true, A false and
                    // lastClickedTv to B. Tapping B again sets it false, so confirm shows the
                    // empty-category message.
                    bean.setSelect(!bean.isSelect());
                    setTypeDisplay(lastClickedTv, tvTypeName, bean.isSelect());

                }
            });
        }

        worksTypeFlowView.addView(view);
    }

    private void setWorksTypeTv(TextView tvTypeName,boolean isSelect) {
        if (isSelect) {
            tvTypeName.setBackgroundResource(R.drawable.bg_blue_cornor);
            tvTypeName.setTextColor(mActivity.getResources().getColor(R.color.c3));
        } else {
            tvTypeName.setBackgroundResource(R.drawable.bg_white_cornor);
            tvTypeName.setTextColor(mActivity.getResources().getColor(R.color.c4));
        }
    }

    private void setTypeDisplay(TextView lastTvTypeName, TextView tvTypeName, boolean isSelect) {
        // Skipping the same chip keeps the bean just toggled from being reset to false.
        if (lastTvTypeName != null && lastTvTypeName != tvTypeName) {
            IGalleryWorkClassTypeBean lastBean = (IGalleryWorkClassTypeBean) lastTvTypeName.getTag();
            lastBean.setSelect(false);
            setWorksTypeTv(lastTvTypeName, false);
        }
        setWorksTypeTv(tvTypeName, isSelect);
        lastClickedTv = tvTypeName;
    }


    private void getTypeList(boolean flagUpdate) {
        // The loading dialog is shown before the request starts; the success and failure callbacks
        // hide it.
        showDialog("");

        GetClassListRequestApi api = new GetClassListRequestApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryWorkClassListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryWorkClassListBean> response, String successMsg) {
                hideDialog();
                IGalleryWorkClassListBean data = response.getData();
                if (data != null && flagUpdate) {
                    updateView(data.getProductTypes());
                }
            }

            @Override
            public void onError(Throwable exception) {
                handleException(exception);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryWorkClassListBean> response, String errorMsg) {
                HandleExceptionUtil.handleException(response.getResHeader(),WorksUploadTypeActivity.this);
                hideDialog();
            }
        });
    }


    private void getClassList() {
        getTypeList(true);
    }

    private void updateView(List<IGalleryWorkClassTypeBean> data) {
        if(data != null && data.size() > 0){
            // Old chips are removed before redrawing so a reload does not duplicate them.
            worksTypeFlowView.removeAllViewsInLayout();
            for (IGalleryWorkClassTypeBean typeBean : data) {
                if(workClassList != null){
                    // Called on the passed-in bean, so its id must be non-null whenever that bean
                    // is present.
                    if(workClassList.getId().equals(typeBean.getId())){
                        typeBean.setSelect(true);
                    }
                }
                addTypesView(typeBean);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_type_upload_works_layout;
    }

}
