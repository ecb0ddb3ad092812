/*
 * Loads the theme list from the server and pre-marks the themes whose ids match those passed in
 * under "ThemeLists". Each theme is drawn as a toggle chip, with at most WHOLE_NUM_COUNT selected.
 * Selection lives in the isSelect flag of the ThemeList objects held in dataList; each chip's tag
 * points to its object. On confirm, selectedList is rebuilt from those flags and posted as
 * "themelistbean" on the default EventBus.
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
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;
import com.galmelix.client.bean.newbean.ThemeListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.GetThemeListRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.flowView.FlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorksUploadThemeActivity extends IGalleryBaseActivity {
    private TextView worksTypeTv;
    private FlowLayout worksTypeFlowView;
    private ArrayList<ThemeList> selectedList;
    private List<ThemeList> dataList;
    /**
     * Cap on selected themes, also shown in the hint text and the limit toast.
     */
    private static final int WHOLE_NUM_COUNT = 2;
    public static void launch(Activity mActivity, ArrayList<ThemeList> themeList) {
        Intent calendar = new Intent(mActivity, WorksUploadThemeActivity.class);
        calendar.putParcelableArrayListExtra("ThemeLists", themeList);
        mActivity.startActivity(calendar);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.themes_string);
        // May be null when no themes were passed in; onClick and updateView both handle that.
        selectedList = getIntent().getParcelableArrayListExtra("ThemeLists");
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        btnRightText.setOnClickListener(this);
        worksTypeTv = findViewById(R.id.works_type_tv);
        worksTypeTv.setText(getString(R.string.theme_limit_hint, WHOLE_NUM_COUNT));
        worksTypeFlowView = findViewById(R.id.works_type_flow_view);
        getList();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btnRightText){
            // dataList is set only by updateView after a non-empty server reply. Until then,
            // confirm shows the data error.
            if(dataList != null && dataList.size() > 0){
                if(selectedList == null){
                    selectedList = new ArrayList<>();
                }
                // The passed-in selection is replaced by the current flags; its entries served
                // only for matching ids in updateView.
                selectedList.clear();
                for (ThemeList bean : dataList) {
                    if (bean.isSelect()) {
                        selectedList.add(bean);
                    }
                }

                if (selectedList.size() > 0) {
                    // The tap handler stops a third selection, but preselection in updateView is
                    // not capped. Three passed-in themes that all match would therefore reach this
                    // branch and be refused.
                    if(selectedList.size() > WHOLE_NUM_COUNT){
                        showToast(getString(R.string.theme_limit, WHOLE_NUM_COUNT));
                    }else {
                        UploadWorksEventBusBean bean = new UploadWorksEventBusBean();
                        bean.setTypeStatus("themelistbean");
                        bean.setThemeListBean(selectedList);
                        EventBus.getDefault().post(bean);
                        finish();
                    }

                }else {
                    showToast(getString(R.string.theme_empty));
                }
            }else {
                showToast(R.string.common_string_data_error);
            }

        }
    }

    private void addTypesView(ThemeList typeBean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.upload_works_type_item, null);
        view.setFocusable(false);
        TextView tvTypeName = view.findViewById(R.id.tv_type_name);
        // Themes without a title still get an empty chip, with no listener and no style.
        if (typeBean != null && !TextUtils.isEmpty(typeBean.getTitle())) {
            tvTypeName.setText(typeBean.getTitle());
            // Storing the bean itself lets the click handler flip the same object that
            // getSelectItemCount and onClick read.
            tvTypeName.setTag(typeBean);

            setWorksTypeTv(tvTypeName, typeBean.isSelect());

            tvTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeList bean = (ThemeList) v.getTag();
                    // Turning a theme off is always allowed; only turning one on at the cap is
                    // refused. With 2 selected, tapping a third shows the toast, while tapping a
                    // selected one drops the count to 1.
                    if(!bean.isSelect() && getSelectItemCount() >= WHOLE_NUM_COUNT){
                        showToast(getString(R.string.theme_limit, WHOLE_NUM_COUNT));
                        return;
                    }
                    bean.setSelect(!bean.isSelect());
                    setWorksTypeTv(tvTypeName, bean.isSelect());
                }
            });
        }

        worksTypeFlowView.addView(view);
    }

    /**
     * Counts the flags across dataList. It is only reached from chip clicks, which exist only
     * after updateView has set dataList.
     */
    private int getSelectItemCount() {
        int count = 0;
        for (ThemeList item : dataList) {
            if(item.isSelect()){
                count++;
            }
        }
        return count;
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


    /**
     * Only getList calls this, with true. With false, the reply would be fetched but not drawn.
     */
    private void getTypeList(boolean flagUpdate) {

        GetThemeListRequestApi api = new GetThemeListRequestApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ThemeListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ThemeListBean> response, String successMsg) {
                ThemeListBean data = response.getData();
                // A null payload draws nothing, leaving dataList null so confirm reports a data
                // error.
                if (flagUpdate && data != null) {
                    updateView(data.getThemes());
                }
            }

            @Override
            public void onError(Throwable exception) {
                handleException(exception);
            }

            @Override
            public void onFailed(GalleryBaseModel<ThemeListBean> response, String errorMsg) {
                HandleExceptionUtil.handleException(response.getResHeader(),WorksUploadThemeActivity.this);
            }
        });
    }


    private void getList() {
        getTypeList(true);
    }

    private void updateView(List<ThemeList> data) {
        if(data != null && data.size() > 0){
            dataList = data;
            // Old chips are removed before redrawing so a reload does not duplicate them.
            worksTypeFlowView.removeAllViewsInLayout();
            if(selectedList != null && selectedList.size() > 0){
                for (ThemeList themeList : selectedList) {
                    for(ThemeList typeBean : data){
                        // Matches by id with equals on the server bean's id, so that id must be
                        // non-null. Flags are only ever set to true here, never cleared.
                        if(typeBean.getId().equals(themeList.getId())){
                            typeBean.setSelect(true);
                        }
                    }
                }
            }

            for (ThemeList typeBean : data) {
                addTypesView(typeBean);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_type_upload_works_layout;
    }

}
