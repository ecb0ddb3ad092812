/*
 * Shows up to eleven hot drawing labels plus a "more" entry and a new/hot toggle as a list header.
 * loadData fetches the labels over HTTP and hands them to setData. setData caps the count, hides
 * unused slots and writes the label texts, then tells the optional ArtLibraryFunctionCallBack
 * whether data arrived. A click maps the tapped view to a label index and forwards that label's id
 * and text to the ActionMoreCallBack. onBindView must run before setData, since the TextViews and
 * the slot list are created there.
 */
package com.galmelix.client.discoverArt.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bluetooth.ToastUtil;
import com.galmelix.client.discoverArt.callback.ArtLibraryFunctionCallBack;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.model.LstLabelsBean;
import com.galmelix.client.drawinglist.ui.IGalleryDrawingListActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetHotDrawLabelsApi;
import com.galmelix.client.main.view.PriorityHeaderView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术库功能头view
 */

@Deprecated
public class ArtLibraryFunctionHeaderView extends PriorityHeaderView implements View.OnClickListener {
    private IGalleryDrawingListActivity mActivity;
    /**
     * Number of labels shown, from 0 to 11. setData sets it; initView and initData read it.
     */
    private int num;
    private TextView lable0, lable1, lable2, lable3, lable4, lable5, lable6, lable7, lable8, lable9, lable10, newWorkList, hotWorkList;
    private LinearLayout lableMore;
    /**
     * The label slots in reverse order, so index 0 is lable10 and index 10 is lable0.
     */
    private List<TextView> views;
    /**
     * Receives click results. mCallback below is separate and only hears whether header data
     * loaded.
     */
    private ActionMoreCallBack callBack;
    private List<LabelBean> mLables;

    private ArtLibraryFunctionCallBack mCallback;


    public ArtLibraryFunctionHeaderView(IGalleryDrawingListActivity activity, ActionMoreCallBack callBack) {
        this.mActivity = activity;
        this.callBack = callBack;
        setPriority(6);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.drawing_list_function_header_view_layout, parent, false);
    }

    @Override
    public void onBindView(View view) {
        views = new ArrayList<>();
        lable0 = (TextView) view.findViewById(R.id.lable0);
        lable1 = (TextView) view.findViewById(R.id.lable1);
        lable2 = (TextView) view.findViewById(R.id.lable2);
        lable3 = (TextView) view.findViewById(R.id.lable3);
        lable4 = (TextView) view.findViewById(R.id.lable4);
        lable5 = (TextView) view.findViewById(R.id.lable5);
        lable6 = (TextView) view.findViewById(R.id.lable6);
        lable7 = (TextView) view.findViewById(R.id.lable7);
        lable8 = (TextView) view.findViewById(R.id.lable8);
        lable9 = (TextView) view.findViewById(R.id.lable9);
        lable10 = (TextView) view.findViewById(R.id.lable10);
        hotWorkList = (TextView) view.findViewById(R.id.hot);
        newWorkList = (TextView) view.findViewById(R.id.newWo);
        lableMore = (LinearLayout) view.findViewById(R.id.look_more);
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
        // Adding slots from lable10 down lets initView hide the highest-numbered slots first,
        // starting at index 0. initData writes to 10 - i, so label i still lands on lableI.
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


    @Override
    public void clear() {

    }

    @Override
    public void release() {

    }


    public void loadData() {
        GetHotDrawLabelsApi hotLabelsApi = new GetHotDrawLabelsApi();
        HttpEngine.getInstance().doHttpRequest(hotLabelsApi, new HttpRequestListener<GalleryBaseModel<LstLabelsBean>>() {

            @Override
            public void onError(Throwable throwable) {
            }

            // Null data shows a data_error toast and skips setData, so the header keeps what it
            // showed before. onError and onFailed leave it unchanged as well.
            @Override
            public void onSuccess(GalleryBaseModel<LstLabelsBean> listBaseModel, String s) {
                LstLabelsBean lstLabelsBean = listBaseModel.getData();
                if (lstLabelsBean != null) {
                    ArrayList<LabelBean> beans = (ArrayList<LabelBean>) lstLabelsBean.getLstLabels();
                    setData(beans);
                } else {
                    ToastUtil.showMsg(mActivity.getApplicationContext(), R.string.data_error);
                }

            }

            @Override
            public void onFailed(GalleryBaseModel<LstLabelsBean> listBaseModel, String s) {
            }
        });
    }

    public void setonArtLibraryFunctionCallBack(ArtLibraryFunctionCallBack callBack) {
        mCallback = callBack;
    }


    @Override
    public void onClick(View v) {
        // x stays 0 for lable0, which has no branch of its own, so it maps to the first label. The
        // values 11 to 13 mark the non-label views and keep them out of the forward at the end.
        int x = 0;
        int i = v.getId();
        if (i == R.id.lable1) {
            x = 1;
        } else if (i == R.id.lable2) {
            x = 2;
        } else if (i == R.id.lable3) {
            x = 3;
        } else if (i == R.id.lable4) {
            x = 4;
        } else if (i == R.id.lable5) {
            x = 5;
        } else if (i == R.id.lable6) {
            x = 6;
        } else if (i == R.id.lable7) {
            x = 7;
        } else if (i == R.id.lable8) {
            x = 8;
        } else if (i == R.id.lable9) {
            x = 9;
        } else if (i == R.id.lable10) {
            x = 10;
        } else if (i == R.id.look_more) {
            // The "more" entry reports an empty id and an empty label. Setting x to 11 stops a
            // second report below.
            callBack.onRecall("", "");
            x = 11;
        } else if (i == R.id.newWo) {
            x = 13;
            // The new and hot toggles pass type "2" or "3" to the activity and swap colours c1 and
            // c4, so the chosen toggle gets c1.
            mActivity.setType("2");
            newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c1));
            hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
        } else if (i == R.id.hot) {
            x = 12;
            mActivity.setType("3");
            hotWorkList.setTextColor(mActivity.getResources().getColor(R.color.c1));
            newWorkList.setTextColor(mActivity.getResources().getColor(R.color.c4));
        }

        // Only label slots (x from 0 to 10) are forwarded, and only once labels have been set. A
        // tap before any data arrives does nothing here.
        if (x < 11 && mLables != null) {
            callBack.onRecall(mLables.get(x).getId(), mLables.get(x).getLabel());
        }
    }

    /**
     * A null list resets num to 0 and reports onNoFuncHeaderData without touching the slots.
     * Otherwise num is capped at 11, so 15 labels show the first 11 and the rest are ignored.
     * initView runs before initData, so visibility is settled before the texts are written.
     */
    public void setData(List<LabelBean> lables) {
        mLables = lables;
        if (mLables == null) {
            num = 0;
            if (mCallback != null) {
                mCallback.onNoFuncHeaderData();
            }
            return;
        }
        num = mLables.size();
        if (num > 11) {
            num = 11;
        }

        initView(lables);

        initData(lables);

        if (mCallback != null) {
            mCallback.onReLoadFuncHeaderData();
        }
    }

    /**
     * Label i goes into views.get(10 - i), which is lableI. For example, num = 3 fills lable0,
     * lable1 and lable2 with labels 0, 1 and 2.
     */
    private void initData(List<LabelBean> lables) {
        for (int i = 0; i < num; i++) {
            views.get(10 - i).setText(lables.get(i).getLabel());
        }
    }

    private void initView(List<LabelBean> lables) {
        // Hides the 11 - num unused slots, highest label first. When 4 or more are unused, the
        // first four (lable10 to lable7) collapse with GONE and the rest keep their space as
        // INVISIBLE. For example, num = 5 leaves 6 unused: lable10 to lable7 are GONE, and lable6
        // and lable5 are INVISIBLE. With fewer than 4 unused, all of them are INVISIBLE. Slots are
        // first all made VISIBLE again.
        for (TextView view : views) {
            view.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 11 - num; i++) {

            if (11 - num < 4) {
                views.get(i).setVisibility(View.INVISIBLE);
            } else {
                if (i < 4) {
                    views.get(i).setVisibility(View.GONE);
                } else {
                    views.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
