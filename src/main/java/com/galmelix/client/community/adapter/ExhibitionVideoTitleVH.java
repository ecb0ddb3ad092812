/*
 * Shows a section heading. setData puts the msg text of a BaseResponseModel into videoTitleTv,
 * which ButterKnife binds in the constructor.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class ExhibitionVideoTitleVH extends BaseViewHolder<BaseResponseModel> {

    private Context mContext;

    public ExhibitionVideoTitleVH(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exhibition_video_title);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(BaseResponseModel pageDataBean) {
        videoTitleTv.setText(pageDataBean.getMsg());
    }

    /**
     * Package-private so the binding class can assign it and later clear it.
     */
    @BindView(R.id.videoTitleTv)
    TextView videoTitleTv;

}
