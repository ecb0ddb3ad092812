/*
 * Shows a grid of picked private images. Each cell has a delete button and an upload progress bar,
 * and the cells are backed by a list of PrivateMutilBean that setDataList replaces as a whole.
 * getView reuses row views through a ViewHolder stored as the view tag. It then shows either an
 * add tile or a local image preview for each item, and reports delete taps through DeleteCallBack
 * with the row position. The cell height is computed once in the constructor from the screen width
 * and applied to every new row.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePrivateImageAdapter extends BaseAdapter {
    private Context mContext;
    public List<PrivateMutilBean> images;
    private DeleteCallBack deleteCallBack;
    private int width = 0;
    private boolean urlFlag = false;
    public CreatePrivateImageAdapter(Context context, DeleteCallBack deleteCallBack){
    	this.mContext = context;
    	this.deleteCallBack = deleteCallBack;
    	images = new ArrayList<>();
        width = ScreenUtil.dip2px(context,200);
        // Cell size for four columns: the screen width, less 60dp of margin and three 2dp gaps,
        // divided by four. For example, a 1080px screen at density 3 gives (1080 - (180 + 18)) / 4
        // = 220px after integer division.
        width = (ScreenUtil.getScreenWidth(context)-(ScreenUtil.dip2px(context,60)+ScreenUtil.dip2px(context,2)*3))/4;
    }
    
    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public PrivateMutilBean getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_private_picture, null);
            vh = new ViewHolder();
            vh.selectIv = (ImageView) convertView.findViewById(R.id.iv_select_photo);
            // Only the height is forced here; the image width comes from the item layout.
            vh.selectIv.getLayoutParams().height = width;
            vh.delImg = (ImageView) convertView.findViewById(R.id.delImg);
            vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PrivateMutilBean privateMutilBean = images.get(position);
        // An item whose url is the marker "addImageViewBg" is the add tile, so it shows the add
        // icon and hides the delete button.
        if(privateMutilBean.getUrl().equals("addImageViewBg")){
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.add_image).load(R.mipmap.add_image).display(vh.selectIv);
            vh.delImg.setVisibility(View.GONE);
        }else{
            vh.delImg.setVisibility(View.VISIBLE);
            CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(privateMutilBean.getUrl())
                    .displayLocal(vh.selectIv);
        }
        // A process of -1 means there is no progress to show. INVISIBLE, unlike GONE, keeps the
        // bar's space in the layout.
        if(privateMutilBean.getProcess()==-1){
            vh.progressBar.setVisibility(View.INVISIBLE);
        } else {
            vh.progressBar.setProgress(privateMutilBean.getProcess());
            vh.progressBar.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so a recycled view reports its current position
        // rather than the one it was created for.
        vh.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallBack != null) {
                    deleteCallBack.onDelete(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView selectIv;
        ImageView delImg;
        ProgressBar progressBar;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the items are copied into the
     * adapter's own list before the grid is redrawn.
     */
    public void setDataList(List<PrivateMutilBean> data) {
        if (data != null) {
            images.clear();
            images.addAll(data);
            notifyDataSetChanged();
        }
    }

    public interface DeleteCallBack{
        void onDelete(int position);
    }
}
