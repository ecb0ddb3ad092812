/*
 * Binds one CircleActiveModel to a RecyclerView row and handles its two taps. The image is sized
 * to a 5:3 box spanning the screen minus margins, and the follow icon is picked from the attention
 * state. A row tap opens either a web page with share data or an exhibition detail screen. A
 * follow tap sends a toggle request, and its async callback updates both the model and the icon.
 */
package com.galmelix.client.ui.circle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.FocusActiveApi;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.ui.circle.model.CircleActiveModel;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ActiveItemHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View curView;
    private ImageView img;
    private TextView nameTv;
    private TextView descTv;
    private TextView tagTv;
    private ImageView focusTv;

    public ActiveItemHolder(Context context, View v) {
        super(v);
        this.context = context;
        curView = v;
        img = v.findViewById(R.id.img);
        nameTv = v.findViewById(R.id.nameTv);
        descTv = v.findViewById(R.id.descTv);
        tagTv = v.findViewById(R.id.tagTv);
        focusTv = v.findViewById(R.id.focusTv);
    }

    public void setData(CircleActiveModel model) {
        // Subtracts a 15dp margin on each side: a 1080px screen at density 3 gives 1080 - 45*2 =
        // 990px.
        int width = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 15.0f) * 2;
        // The height is three fifths of the width, truncated to int, so 990 gives 594px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) (width * 3.0f / 5.0f));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setLayoutParams(lp);
        CommonImageLoader.getLoader(context).placeholder(R.mipmap.icon_my_drawing_sheet)
                .load(model.getImage()).display(img);
        nameTv.setText(model.getTitle());
        descTv.setText(model.getDescription());
        tagTv.setVisibility(View.GONE);

        // The tag ties this recycled view to the model it currently shows, so a late network
        // callback can tell whether the row was rebound.
        focusTv.setTag(model);
        // Only the exact string "0" gets the focused icon; null or any other value shows the
        // unfocused one.
        if ("0".equals(model.getAttentionState())) {
            focusTv.setImageResource(R.mipmap.recommend_focused_btn);
        } else {
            focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
        }

        // Both listeners are replaced on every bind and capture this call's model, so a tap always
        // acts on the latest bound item.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "4" opens the link URL in a web view carrying share data built from the
                // model; every other type, null included, opens the exhibition detail screen by
                // id.
                if ("4".equals(model.getType())) {
                    IGalleryShareBean shareBean = new IGalleryShareBean();
                    shareBean = new IGalleryShareBean();
                    shareBean.setId(model.getId());
                    shareBean.setImageUrl(model.getImage());
                    shareBean.setType(1007);
                    shareBean.setTitle(context.getString(R.string.share_match_title,
                            model.getTitle()));
                    shareBean.setContent(context.getString(R.string.share_match_desc));
                    shareBean.setWebUrl(model.getLinkUrl());
                    shareBean.setUserName(model.getTitle());
                    shareBean.setShareCallByType("3");
                    shareBean.setCircleTitle(model.getTitle());
                    shareBean.setShowFirstLine(true);
                    shareBean.setShowCircle(true);

                    String url = model.getLinkUrl();
                    WebViewActivity.launch(context, url, shareBean);
                } else {
                    ExhibitionDetailActivity.launch(context, model.getId(), true);
                }
            }
        });

        focusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusActive(model);
            }
        });
    }

    private void focusActive(CircleActiveModel model) {
        // The context must be an IGalleryBaseActivity or this cast throws. When needLogin()
        // returns true, no request is sent and nothing changes.
        if (((IGalleryBaseActivity) context).needLogin()) {
            return;
        }
        model.getAttentionState();
        String attantion_flag = "";
        // "0" is sent as "1", and anything else, including null, as "0", as setData shows it
        // unfocused.
        if (!"0".equals(model.getAttentionState())) {
            attantion_flag = "0";
        } else {
            attantion_flag = "1";
        }

        // The request carries the item id and the requested new state. The local model is only
        // changed once the request succeeds.
        FocusActiveApi focusActiveApi = new FocusActiveApi( model.getId(), attantion_flag);
        HttpEngine.getInstance().doHttpRequest(focusActiveApi, new HttpRequestListener<GalleryBaseModel<IGalleryCircleListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCircleListDataBean> result,
                                  String traceId) {
                // Flips from the model's value at callback time and keeps the icon rule from
                // setData, where "0" shows the focused icon. The icon changes only while this row
                // still shows the model.
                if (!"0".equals(model.getAttentionState())) {
                    model.setAttentionState("0");
                    if (focusTv.getTag() == model) {
                        focusTv.setImageResource(R.mipmap.recommend_focused_btn);
                    }
                } else {
                    model.setAttentionState("1");
                    if (focusTv.getTag() == model) {
                        focusTv.setImageResource(R.mipmap.recommend_unfocus_btn);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On an error or a failed response, the model and icon keep their old state, so
                // the row still matches the server.
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCircleListDataBean> model,
                                 String traceId) {
                // Here model is the failed response, not the row's CircleActiveModel, and its
                // header is passed on for handling.
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }
        });
    }
}
