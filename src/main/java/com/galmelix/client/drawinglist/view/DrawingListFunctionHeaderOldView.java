/*
 * Header for the old drawing-list screen that shows up to eleven popular label buttons, a "more"
 * control and hot/new sort toggles. onBindView must run before setData, because it collects the
 * label TextViews into views in reverse order. loadData fetches the popular labels and passes them
 * to setData, which caps the count at 11, sets texts and visibility, and notifies the
 * DrawingListFunctionCallBack. A click on a label forwards its id and text through
 * ActionMoreCallBack. Hot and new switch the activity's list type and swap the two highlight
 * colors.
 */
package com.galmelix.client.drawinglist.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bluetooth.ToastUtil;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.callback.DrawingListFunctionCallBack;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.model.LstLabelsBean;
import com.galmelix.client.drawinglist.ui.IGalleryDrawingListOldActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.DrawlistPopularCategoriesApi;
import com.galmelix.client.main.view.PriorityHeaderView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class DrawingListFunctionHeaderOldView extends PriorityHeaderView implements View.OnClickListener {

    private IGalleryDrawingListOldActivity mActivity;
    /**
     * Number of label slots in use, from 0 to 11.
     */
    private int num;
    private TextView lable0;
    private TextView lable1;
    private TextView lable2;
    private TextView lable3;
    private TextView lable4;
    private TextView lable5;
    private TextView lable6;
    private TextView lable7;
    private TextView lable8;
    private TextView lable9;
    private TextView lable10;
    private TextView hotWorkList;
    private TextView newWorkList;
    private LinearLayout lableMore;
    private List<LabelBean> mLables;
    /**
     * views.get(i) holds lable(10 - i), so label data index i is written to views.get(10 - i),
     * which is lable i.
     */
    private List<TextView> views;
    private ActionMoreCallBack callBack;
    private DrawingListFunctionCallBack mCallback;

    public DrawingListFunctionHeaderOldView(IGalleryDrawingListOldActivity activity, ActionMoreCallBack callBack) {
        this.mActivity = activity;
        this.callBack = callBack;
        // Priority 6 is passed to PriorityHeaderView.
        setPriority(6);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.drawing_list_function_header_view_layout, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        views = new ArrayList<>();
        lable0 = (TextView) headerView.findViewById(R.id.lable0);
        lable1 = (TextView) headerView.findViewById(R.id.lable1);
        lable2 = (TextView) headerView.findViewById(R.id.lable2);
        lable3 = (TextView) headerView.findViewById(R.id.lable3);
        lable4 = (TextView) headerView.findViewById(R.id.lable4);
        lable5 = (TextView) headerView.findViewById(R.id.lable5);
        lable6 = (TextView) headerView.findViewById(R.id.lable6);
        lable7 = (TextView) headerView.findViewById(R.id.lable7);
        lable8 = (TextView) headerView.findViewById(R.id.lable8);
        lable9 = (TextView) headerView.findViewById(R.id.lable9);
        lable10 = (TextView) headerView.findViewById(R.id.lable10);
        hotWorkList = (TextView) headerView.findViewById(R.id.hot);
        newWorkList = (TextView) headerView.findViewById(R.id.newWo);
        lableMore = (LinearLayout) headerView.findViewById(R.id.look_more);
        lable0.setOnClickListener(this);
        lable1.setOnClickListener(this);
        lable2.setOnClickListener(this);
        lable3.setOnClickListener(this);
        lable4.setOnClickListener(this);
        lable5.setOnClickListener(this);
        lable6.setOnClickListener(this);
        lable7.setOnClickListener(this);
        lable8.setOnClickListener(this);
        lable9.setOnClickListener(this);
        lable10.setOnClickListener(this);
        lableMore.setOnClickListener(this);
        hotWorkList.setOnClickListener(this);
        newWorkList.setOnClickListener(this);

        // Reverse order puts lable10 at index 0; initView hides from the front of this list, so
        // the highest-numbered slots are hidden first.
        views.add(lable10);
        views.add(lable9);
        views.add(lable8);
        views.add(lable7);
        views.add(lable6);
        views.add(lable5);
        views.add(lable4);
        views.add(lable3);
        views.add(lable2);
        views.add(lable1);
        views.add(lable0);
    }

    //加载首页标签接口
    public void loadData() {
        HttpRequestListener<GalleryBaseModel<LstLabelsBean>> callback = new HttpRequestListener<GalleryBaseModel<LstLabelsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<LstLabelsBean> model, String message) {
                LstLabelsBean data = model.getData();
                if(data != null){
                    List<LabelBean> lstLabels = data.getLstLabels();
                    setData((ArrayList<LabelBean>) lstLabels);
                } else {
                    // Null data shows a toast; errors and failed responses are ignored and leave
                    // the header unchanged.
                    ToastUtil.showMsg(mActivity.getApplicationContext(), R.string.data_error);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailed(GalleryBaseModel<LstLabelsBean> model, String message) {

            }
        };
        DrawlistPopularCategoriesApi api = new DrawlistPopularCategoriesApi();
        HttpEngine.getInstance().doHttpRequest(api, callback);
    }

    public void setonDrawingListFunctionCallBack(DrawingListFunctionCallBack callBack) {
        this.mCallback = callBack;
    }


    @Override
    public void onClick(View view) {
        // Label ids map to 0..10, and the other controls map to 11..13, so the check below only
        // forwards clicks on labels.
        int index = 0;
        switch (view.getId()) {
            case R.id.lable0:
                index = 0;
                break;
            case R.id.lable1:
                index = 1;
                break;
            case R.id.lable2:
                index = 2;
                break;
            case R.id.lable3:
                index = 3;
                break;
            case R.id.lable4:
                index = 4;
                break;
            case R.id.lable5:
                index = 5;
                break;
            case R.id.lable6:
                index = 6;
                break;
            case R.id.lable7:
                index = 7;
                break;
            case R.id.lable8:
                index = 8;
                break;
            case R.id.lable9:
                index = 9;
                break;
            case R.id.lable10:
                index = 10;
                break;
            case R.id.look_more:
                //查看更多，替代点击事件
                callBack.onRecall("", "");
                index = 11;
                break;
            case R.id.hot:
                index = 12;
                // Hot sets type "3" and colors itself c4 while new is set to c5; the new branch
                // sets "2" and mirrors the colors.
                mActivity.setType("3");//最热作品
                hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
                newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c5));
                break;
            case R.id.newWo:
                //最新作品
                index = 13;
                mActivity.setType("2");
                newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
                hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c5));
                break;
        }
        // Only slots lable0..lable(num-1) are visible, and hidden views receive no clicks, so
        // index stays below mLables.size().
        if (index < 11) {
            if (mLables != null && mLables.get(index) != null) {
                callBack.onRecall(mLables.get(index).getId(), mLables.get(index).getLabel());
            }
        }
    }

    /**
     * A null list sets num to 0 and reports no data, leaving the views as they were; otherwise the
     * views are laid out and filled, then a reload is reported.
     */
    public void setData(List<LabelBean> lables) {
        this.mLables = lables;
        if (lables == null) {
            num = 0;
            if (mCallback != null) {
                mCallback.onNoFuncHeaderData();
            }
        } else {
            num = lables.size();
            // For example, 15 labels show only the first 11; the rest are ignored.
            if (num > 11) {
                num = 11;
            }
            initView(lables);
            initData(lables);
            if (mCallback != null) {
                mCallback.onReLoadFuncHeaderData();
            }
        }

    }

    private void initData(List<LabelBean> lables) {
        for (int i = 0; i < num; i++) {
            // Labels of 5 or more characters use 14sp to fit the button, and shorter ones use
            // 16sp; getLabel must not return null.
            if(lables.get(i).getLabel().length() >= 5){
                views.get(10 - i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                views.get(10 - i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            views.get(10 - i).setText(lables.get(i).getLabel());
        }
    }

    private void initView(List<LabelBean> lables) {
        // Example with num = 8: views 3..10 (lable7..lable0) are shown, and the 3 unused views
        // stay INVISIBLE so they keep their space. With num = 5, 6 are unused: views 0..3
        // (lable10..lable7) become GONE and views 4..5 become INVISIBLE.
        for (int i = 11 - num; i < 11; i++) {
            views.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 11 - num; i++) {
            if (11 - num < 4) {
                views.get(i).setVisibility(View.INVISIBLE);
            } else {
                if (i < 4) {//前4个不占位，其余仅隐藏
                    views.get(i).setVisibility(View.GONE);
                } else {
                    views.get(i).setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void release() {

    }

}
