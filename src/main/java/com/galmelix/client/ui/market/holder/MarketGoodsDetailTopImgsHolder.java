/*
 * Drives the top image pager of the goods detail page. It builds a pager adapter from the bean,
 * keeps a "current/total" page counter, and shows a play button when the first item carries a
 * video. The pager, the play button and the video player coordinate through play events on the
 * default EventBus and through the activity's setPlayTop. The pager is rebuilt only when there is
 * no adapter yet or the bean asks for a refresh, so rebinding the same bean keeps the current
 * page.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.bean.eventbean.MarketVideoPlayEventBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.market.adapter.TopPagerAdapter;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsBean;
import com.common.R;

import org.greenrobot.eventbus.EventBus;

public class MarketGoodsDetailTopImgsHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View curView;
    private ViewPager viewPager;
    private TextView pageDescTv;
    private ImageView playVideoImg;
    private int pos ;
    /**
     * Set only when the pager is built, from whether the first list item has a video URL; page
     * changes and setPlayVideoImgVisiable depend on it.
     */
    private boolean hasVideo;
    private TopPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    public MarketGoodsDetailTopImgsHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.curView = itemView;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        // The pager id comes from com.common.R, while the other ids come from the client's own R.
        viewPager = itemView.findViewById(R.id.viewpager);
        pageDescTv = itemView.findViewById(com.galmelix.client.R.id.pageDescTv);
        playVideoImg = itemView.findViewById(com.galmelix.client.R.id.playVideoImg);
    }

    public void setData(final MarketGoodsDetailTopImgsBean bean){
        // Clearing the refresh flag means later binds of the same bean keep the existing adapter
        // and page.
        if(null == adapter || bean.isRefresh()){
            bean.setRefresh(false);
            adapter = new TopPagerAdapter(((FragmentActivity)(viewPager.getContext())).getSupportFragmentManager(),bean);
            // Keeps up to six pages on each side of the current one alive, so nearby pages are not
            // recreated while swiping.
            viewPager.setOffscreenPageLimit(6);
            viewPager.setAdapter(adapter);
            StringBuffer stringBuffer = new StringBuffer().append(1).append("/").append(bean.getList().size());
            pageDescTv.setText(stringBuffer.toString());

            if(null != bean.getList() && bean.getList().size() >0 ){
                String videoUrl = bean.getList().get(0).getVideoUrl();
                if(TextUtils.isEmpty(videoUrl)){
                    playVideoImg.setVisibility(View.GONE);
                    hasVideo = false;
                }else{
                    playVideoImg.setVisibility(View.VISIBLE);
                    hasVideo = true;
                }
            }else{
                hasVideo = false;
                playVideoImg.setVisibility(View.GONE);
            }

            // Removing the previous listener before adding the new one leaves only one listener on
            // the pager after each rebuild.
            if(null != pageChangeListener){
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Example: position 2 in a list of 5 shows "3/5".
                    StringBuffer stringBuffer = new StringBuffer().append(position + 1).append("/").append(bean.getList().size());
                    pageDescTv.setText(stringBuffer.toString());
                    pageDescTv.setVisibility(View.VISIBLE);
                    // Leaving the first page while a video exists shows the play button again and
                    // posts a stop event marked as a page change.
                    if(position != 0){
                        if(hasVideo){
                            playVideoImg.setVisibility(View.VISIBLE);
                            MarketVideoPlayEventBean eventBean = new MarketVideoPlayEventBean();
                            eventBean.setPlay(false);
                            eventBean.setPageChange(true);
                            EventBus.getDefault().post(eventBean);
                        }
                    }else{
                        // Back on the first page, playback resumes automatically if either stored
                        // flag is "1". The call requires the context to be a
                        // MarketGoodsDetailActivity.
                        String goodsVideoAuto = LocalDao.getInstance().getString("", "goodsVideoAuto", "0");
                        String goodsVideoManul = LocalDao.getInstance().getString("", "goodsVideoManul", "0");
                        boolean isAuto = "1".equals(goodsVideoAuto) || "1".equals(goodsVideoManul);
                        if(isAuto){
                            playVideoImg.setVisibility(View.GONE);
                            ((MarketGoodsDetailActivity)(context)).setPlayTop();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            playVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback belongs to the first page, so the pager jumps there before the play
                    // event is posted; the button and counter stay hidden while the video plays.
                    if(viewPager.getCurrentItem() != 0){
                        viewPager.setCurrentItem(0);
                    }
                    playVideoImg.setVisibility(View.GONE);
                    pageDescTv.setVisibility(View.GONE);
                    MarketVideoPlayEventBean eventBean = new MarketVideoPlayEventBean();
                    eventBean.setPlay(true);
                    EventBus.getDefault().post(eventBean);
                }
            });
            // Each rebuild starts on the first page.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Posts a stop event without the page-change mark.
     */
    public void onPause() {
        MarketVideoPlayEventBean eventBean = new MarketVideoPlayEventBean();
        eventBean.setPlay(false);
        EventBus.getDefault().post(eventBean);
    }
    public void setPlayVideoImgVisiable(int visiable){
        // The play button is changed only when there is a video; the counter always follows the
        // given visibility.
        if(hasVideo) {
            playVideoImg.setVisibility(visiable);
        }
        pageDescTv.setVisibility(visiable);
    }
    public int getPos() {
        // Returns 0 when no pager view was found.
        if(null != viewPager){
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    public void setPos(int pos) {
        this.pos = pos;
        if(null != viewPager){
            viewPager.setCurrentItem(pos);
        }
    }
}
