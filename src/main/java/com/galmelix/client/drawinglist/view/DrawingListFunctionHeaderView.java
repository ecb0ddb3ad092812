/*
 * Shows up to eleven drawing labels, a more button and two tabs that set the activity's type, all
 * in a list header, and turns taps on them into callbacks. onBindView must run first, because it
 * finds the views and fills views in reverse order (index 0 is lable10, index 10 is lable0).
 * loadData fetches labels over HTTP and passes them to setData. setData caps the count in num,
 * sets each slot's visibility, writes the texts and notifies the optional
 * DrawingListFunctionCallBack. onClick maps the tapped view to a label position and reports the
 * matching LabelBean's id and label through the ActionMoreCallBack given to the constructor.
 */
package com.galmelix.client.drawinglist.view;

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
import com.galmelix.client.drawinglist.ui.IGalleryDrawingListActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetHotDrawLabelsApi;
import com.galmelix.client.main.view.PriorityHeaderView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class DrawingListFunctionHeaderView extends PriorityHeaderView implements View.OnClickListener {

    /**
     * One TextView per label slot; lable_i shows the label at list position i.
     */
    private TextView lable0, lable1, lable2, lable3, lable4, lable5, lable6, lable7, lable8, lable9, lable10;
    /**
     * Label slots in reverse order, so views.get(10 - i) is lable_i; initView counts visibility
     * from index 0, which is lable10, and initData writes text through this mapping.
     */
    private List<TextView> views;
    private TextView hotWorkList, newWorkList;
    private LinearLayout lableMore;
    /**
     * Number of labels shown, from 0 to 11; onClick looks up mLables only for positions below it.
     */
    private int num;
    /**
     * Receives label taps and the more button; it is called without a null check, so the
     * constructor must be given a non-null one.
     */
    private ActionMoreCallBack callBack;
    /**
     * Optional and null until setonDrawingListFunctionCallBack is called; setData tells it whether
     * it got a list or null.
     */
    private DrawingListFunctionCallBack mCallback;
    private IGalleryDrawingListActivity mActivity;
    /**
     * Last list passed to setData, which may be null or hold more than eleven entries; only its
     * first num entries are read.
     */
    private List<LabelBean> mLables;

    public DrawingListFunctionHeaderView(IGalleryDrawingListActivity activity, ActionMoreCallBack callBack) {
        this.mActivity = activity;
        this.callBack = callBack;
        setPriority(6);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.function_header_view_layout, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        // A new list on each bind, so views points at this header view's TextViews; setData reads
        // views and must come after this call.
        views = new ArrayList<TextView>();
        lable0 = headerView.findViewById(R.id.lable0);
        lable1 = headerView.findViewById(R.id.lable1);
        lable2 = headerView.findViewById(R.id.lable2);
        lable3 = headerView.findViewById(R.id.lable3);
        lable4 = headerView.findViewById(R.id.lable4);
        lable5 = headerView.findViewById(R.id.lable5);
        lable6 = headerView.findViewById(R.id.lable6);
        lable7 = headerView.findViewById(R.id.lable7);
        lable8 = headerView.findViewById(R.id.lable8);
        lable9 = headerView.findViewById(R.id.lable9);
        lable10 = headerView.findViewById(R.id.lable10);

        hotWorkList = headerView.findViewById(R.id.hot);
        newWorkList = headerView.findViewById(R.id.newWo);
        lableMore = headerView.findViewById(R.id.look_more);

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

        // Added in reverse so that list position i maps to views.get(10 - i); see initData.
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

    public void loadData() {
        GetHotDrawLabelsApi request = new GetHotDrawLabelsApi();
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<LstLabelsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<LstLabelsBean> result, String orginReponseStr) {
                // A null payload shows the data error toast and leaves the labels as they are.
                LstLabelsBean data = result.getData();
                if (data != null) {
                    ArrayList<LabelBean> data1 = (ArrayList<LabelBean>) data.getLstLabels();
                    setData(data1);
                } else {
                    ToastUtil.showMsg(mActivity.getApplicationContext(), R.string.data_error);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<LstLabelsBean> result, String msg) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void setonDrawingListFunctionCallBack(DrawingListFunctionCallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void onClick(View view) {
        // post is the label position; the more button (11) and the two tabs (12, 13) are never
        // below num, which is at most 11, so they never trigger a label lookup.
        int post = 0;
        switch (view.getId()) {
            case R.id.lable0:
                post = 0;
                break;
            case R.id.lable1:
                post = 1;
                break;
            case R.id.lable2:
                post = 2;
                break;
            case R.id.lable3:
                post = 3;
                break;
            case R.id.lable4:
                post = 4;
                break;
            case R.id.lable5:
                post = 5;
                break;
            case R.id.lable6:
                post = 6;
                break;
            // The more button reports an empty id and an empty label.
            case R.id.look_more:
                post = 11;
                callBack.onRecall("", "");
                break;
            case R.id.lable7:
                post = 7;
                break;
            case R.id.lable8:
                post = 8;
                break;
            case R.id.lable9:
                post = 9;
                break;
            case R.id.lable10:
                post = 10;
                break;
            // The tapped tab gets color c1 and the other tab c4, so only one tab looks selected.
            case R.id.hot:
                post = 12;
                mActivity.setType("3");
                hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c1));
                newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
                break;
            case R.id.newWo:
                post = 13;
                mActivity.setType("2");
                newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c1));
                hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
                break;
        }

        // Example: with three labels num is 3, so taps on lable0 to lable2 report mLables entries
        // 0 to 2. With num 0 no tap reaches mLables, which may then be null.
        if (post < num)
            callBack.onRecall(mLables.get(post).getId(), mLables.get(post).getLabel());

    }

    /**
     * A null list means no data: num becomes 0 and onNoFuncHeaderData fires. Any non-null list,
     * even an empty one, takes the other path and fires onReLoadFuncHeaderData. An empty list
     * gives num 0, which hides every slot.
     */
    public void setData(List<LabelBean> lables) {
        mLables = lables;
        if (lables == null) {
            num = 0;
            if (mCallback != null) {
                mCallback.onNoFuncHeaderData();
            }
        } else {
            num = lables.size();
            // Only eleven slots exist; for example, 15 labels show just the first 11.
            if (num > 11) num = 11;
            // initView depends only on num; initData then fills the texts of the visible slots.
            initView(lables);
            initData(lables);
            if (mCallback != null) {
                mCallback.onReLoadFuncHeaderData();
            }
        }
    }

    private void initData(List<LabelBean> lables) {
        for (int i = 0; i < num; i++) {
            // Label i goes to views.get(10 - i), which is lable_i; for example, i = 0 writes
            // lable0.
            views.get(10 - i).setText(lables.get(i).getLabel());
        }
    }


    /**
     * The visible slots are the last num entries of views, that is lable0 to lable(num-1). With
     * more than seven labels (11 - num < 4), the other slots become INVISIBLE and keep their
     * space. Otherwise lable10 to lable7 become GONE and the rest INVISIBLE. Example: num = 3
     * shows lable0 to lable2, removes lable7 to lable10 and leaves lable3 to lable6 as blank
     * space; num = 9 leaves lable9 and lable10 blank.
     */
    private void initView(List<LabelBean> lables) {
        for (int i = 0; i < 11; i++) {
            if (i >= 11 - num)
                views.get(i).setVisibility(View.VISIBLE);
            else if (11 - num < 4)
                views.get(i).setVisibility(View.INVISIBLE);
            else {
                if (i < 4)
                    views.get(i).setVisibility(View.GONE);
                else
                    views.get(i).setVisibility(View.INVISIBLE);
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
