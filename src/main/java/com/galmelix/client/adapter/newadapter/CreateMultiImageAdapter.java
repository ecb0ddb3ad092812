/*
 * Grid adapter for picked images that shows at most 8 square-height cells. Each cell can carry a
 * "+N" badge for extra images, a progress bar, and a delete button that reports its position
 * through DeleteCallBack. Entries whose URL is "addImageViewBg" show the add-image icon and no
 * delete button.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateMultiImageAdapter extends BaseAdapter {
    private Context mContext;
    public List<PrivateMutilBean> images;
    private int width = 0;
    private boolean urlFlag = false;
    private DeleteCallBack deleteCallBack;

    public CreateMultiImageAdapter(Context mContext, DeleteCallBack deleteCallBack) {
        this.mContext = mContext;
        this.deleteCallBack = deleteCallBack;
        images = new ArrayList<PrivateMutilBean>();
        width = (ScreenUtil.dip2px(mContext, 200));

        // Cell height for four columns: screen width minus three 2 dp gaps and 60 dp, divided by
        // 4. On a 1080 px screen at density 3 this is (1080 - (18 + 180)) / 4 = 220 px.
        width = (ScreenUtil.getScreenWidth(mContext) - (ScreenUtil.dip2px(mContext, 2) * 3 + ScreenUtil.dip2px(mContext, 60))) / 4;
    }

    @Override
    public int getCount() {
        // Caps the grid at 8 cells; entries beyond the eighth stay in images but are never drawn.
        return (images == null) ? 0 : Math.min(images.size(), 8);
    }

    @Override
    public PrivateMutilBean getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (null == view) {
            view = View.inflate(mContext, R.layout.item_private_picture, null);
            viewHolder = new ViewHolder();
            viewHolder.selectIv = (ImageView) view
                    .findViewById(R.id.iv_select_photo);
            // Height is set only when a cell is first inflated; recycled cells keep it.
            viewHolder.selectIv.getLayoutParams().height = width;
            viewHolder.delImg = (ImageView) view.findViewById(R.id.delImg);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            viewHolder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PrivateMutilBean multiBean = images.get(position);
        // A positive extra size shows a "+N" badge, e.g. 3 gives "+3"; zero or less hides it.
        if (multiBean.getExtraSize() > 0) {
            viewHolder.tvNum.setText("+" + multiBean.getExtraSize());
            viewHolder.tvNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNum.setVisibility(View.GONE);
        }

        String url = multiBean.getUrl();

        // The add-image sentinel is drawn from a resource with its delete button hidden, so it
        // cannot be removed.
        if (url.equals("addImageViewBg")) {
            CommonImageLoader.getLoader(mContext)
                    .placeholder(R.mipmap.add_image)
                    .load(R.mipmap.add_image).display(viewHolder.selectIv);
            viewHolder.delImg.setVisibility(View.GONE);

        } else {
            viewHolder.delImg.setVisibility(View.VISIBLE);
            CommonImageLoader.getLoader(mContext)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .load(url).displayLocal(viewHolder.selectIv);

        }
        // A process of -1 hides the bar but keeps its space (INVISIBLE); any other value is shown
        // as progress.
        if (multiBean.getProcess() == -1) {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setProgress(multiBean.getProcess());
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled cell reports the position it now
        // shows.
        viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteCallBack != null) {
                    deleteCallBack.onDelete(position);
                }
            }
        });
        return view;
    }

    /**
     * Ignores null; otherwise replaces all entries and redraws.
     */
    public void setDataList(List<PrivateMutilBean> privateMutilBeans) {
        if (null != privateMutilBeans) {
            images.clear();
            images.addAll(privateMutilBeans);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {

        ImageView selectIv;

        ImageView delImg;

        ProgressBar progressBar;

        TextView tvNum;
    }

    /**
     * Implemented by the host to remove the entry at the reported adapter position.
     */
    public interface DeleteCallBack {
        void onDelete(int position);
    }


}
