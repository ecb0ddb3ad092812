/*
 * Feeds a grid of square picture thumbnails from a list of PrivateMutilBean entries. The
 * constructors compute one side length from the screen width so four cells fit per row. getView
 * reuses row views through a tagged ViewHolder and loads each URL with CommonImageLoader.
 * setDataList refills the same list in place.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiPicImageAdapter extends BaseAdapter{
    /**
     * Public, so callers can change it directly; the grid only reflects such changes after
     * notifyDataSetChanged.
     */
    public List<PrivateMutilBean> images;

    private Context mContext;

    private int width = 0;
    private boolean urlFlag = false;


    /**
     * Side length is a quarter of the screen width after three 4dp gaps; the first assignment is
     * overwritten. For example, on a 1080px screen where dip2px(4) gives 12, the result is (1080 -
     * 36) / 4 = 261.
     */
    public MultiPicImageAdapter(Context context) {
        mContext = context;
        images = new ArrayList<PrivateMutilBean>();

        width = ScreenUtil.dip2px(context, 200);
        width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 4) * 3) / 4;

    }
    /**
     * Same as the other constructor but with 5dp gaps: where dip2px(5) gives 15 on a 1080px
     * screen, (1080 - 45) / 4 = 258, since integer division drops the .75.
     */
    public MultiPicImageAdapter(Context context, boolean urlFlag) {
        mContext = context;
        images = new ArrayList<PrivateMutilBean>();

        width = ScreenUtil.dip2px(context, 200);
        width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 5) * 3) / 4;
        this.urlFlag = urlFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return images == null ? 0 : images.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public PrivateMutilBean getItem(int position) {
        return images.get(position);
    }

    class ViewHolder{
        ImageView selectIv;

    }

    /**
     * Uses the standard convertView pattern: a new view gets a ViewHolder stored as its tag, and a
     * recycled view reads the holder back, so findViewById runs only once per view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_multi_picture, null);
            viewHolder = new ViewHolder();
            viewHolder.selectIv = (ImageView) convertView.findViewById(R.id.iv_select_photo);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PrivateMutilBean bean = images.get(position);
        // New square layout params of width by width are set on every call, so recycled views keep
        // the size computed in the constructor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        viewHolder.selectIv.setLayoutParams(layoutParams);
        // non-empty urls without an http prefix are local files
        if (!TextUtils.isEmpty(bean.getUrl()) && !bean.getUrl().startsWith("http")) {
            // Local paths go through displayLocal; empty URLs and http URLs take the display
            // branch below.
            CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(bean.getUrl()).displayLocal(viewHolder.selectIv);
        } else {
            CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(bean.getUrl()).display(viewHolder.selectIv);
        }
        return convertView;
    }


    /**
     * 设置图片集合
     */
    public void setDataList(List<PrivateMutilBean> list){
        // A null list is ignored and the current pictures stay. Any other list, including an empty
        // one, replaces the contents of images in place and refreshes the grid.
        if(list != null){
            images.clear();
            images.addAll(list);
            notifyDataSetChanged();
        }
    }


}
