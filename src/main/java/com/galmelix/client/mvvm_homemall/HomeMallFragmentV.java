/*
 * Shows the mall page as a pull-to-refresh grid of mixed items driven by HomeMallViewModel.
 * initContentView reads the mode, gives the view model mode-specific tip strings and builds the
 * adapter. It then observes two streams: status messages, which stop the indicators or report
 * errors, and the item list, which refills mDataRecList. That one list object is passed to the
 * adapter and indexed by the span lookup, so its order defines both what is drawn and how wide
 * each cell is.
 */
package com.galmelix.client.mvvm_homemall;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.databinding.FragmentHomeMallMvvmBinding;
import com.galmelix.client.main.adapter.multiitem.HomeMallBannerItemView;
import com.galmelix.client.main.adapter.multiitem.HomeMallGoodsItemView;
import com.galmelix.client.main.adapter.multiitem.HomeMallMenuItemView;
import com.galmelix.client.main.adapter.multiitem.HomeMallPointGoodsItemView;
import com.galmelix.client.main.adapter.multiitem.HomeMallPointsTitleTipsItemView;
import com.galmelix.client.main.adapter.multiitem.HomeMallTitleTipsItemView;
import com.galmelix.client.main.adapter.multiitem.HomePointsMallBottomItemView;
import com.galmelix.client.main.model.MallBannerBean;
import com.galmelix.client.main.model.MallBottomBean;
import com.galmelix.client.main.model.MallMenuBean;
import com.galmelix.client.main.model.MallPointsTitleTipsBean;
import com.galmelix.client.main.model.MallTitleTipsBean;
import com.galmelix.client.mvvm_demo.livedata.observer.BaseMessageObserver;
import com.galmelix.client.mvvm_homemall.viewmodel.HomeMallViewModel;
import com.galmelix.client.ui.market.MarketDividerGridItemDecoration;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.bean.MarketHomePointGoodsBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;

import java.util.ArrayList;
import java.util.List;

public class HomeMallFragmentV extends IGalleryBaseFragment
        implements RefreshLoadRecyclerView.OnRefreshListener, MyDoubleClickCallBack,
        LoadMoreWrapper2.OnLoadMoreListener {
    /**
     * This is the number of grid columns: full-width items take both columns and goods take one,
     * so two goods share a row.
     */
    public static final int SPAN_COUNT = 2;
    private FragmentHomeMallMvvmBinding mDataBindding;

    private HomeMallViewModel homeMallVM;
    private MultiTypeAdapter mAdapter;

    /**
     * The list handed to the adapter. It is cleared and refilled in place, never reassigned, and
     * the span lookup indexes it by adapter position.
     */
    private List<BaseResponseModel> mDataRecList = new ArrayList<>();
    private String pageType;

    /**
     * Passes the launch data as arguments, which initContentView reads back through getArguments,
     * also after the system recreates the fragment.
     */
    public static HomeMallFragmentV newInstance(String tag, String pageType,String preAct) {
        HomeMallFragmentV fragment = new HomeMallFragmentV();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("pageType", pageType);
        bundle.putString("preAct",preAct);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_mall_mvvm;
    }

    @Override
    protected void initContentView() {
        pageType = getArguments().getString("pageType");
        // Inflates the binding layout and attaches it to the base class rootView; all later view
        // access goes through mDataBindding.
        mDataBindding= FragmentHomeMallMvvmBinding.inflate(getLayoutInflater(),((ViewGroup)rootView), true);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes.
        homeMallVM= ViewModelProviders.of(this).get(HomeMallViewModel.class);
        // The mode and tip strings reach the view model before any data is observed. The point tip
        // is the same in both modes, while the hot and new tips depend on pageType.
        homeMallVM.setPageType(pageType);
        homeMallVM.setPointTipsBeanString(getString(R.string.home_mall_point_goods_tips));
        if (HomeMallActivity.HOME_MALL.equals(pageType)) {
            homeMallVM.setHotTipsBeanString(getString(R.string.home_mall_hot_goods_tips));
            homeMallVM.setNewTipsBeanString(getString(R.string.home_mall_all_goods_tips));
        } else {
            homeMallVM.setHotTipsBeanString(getString(R.string.point_home_mall_hot_goods_tips));
            homeMallVM.setNewTipsBeanString(getString(R.string.point_home_mall_all_goods_tips));
        }
        // The adapter and layout manager are set up before the observers, since a delivered list
        // immediately calls notifyDataSetChanged on the recycler view.
        initMultiAdapter();
        homeMallVM.getmMessage().observe(this, new BaseMessageObserver() {
            @Override
            public void onError(Throwable e) {
                handleException(e,false);
            }

            @Override
            public void onAfter() {
                // Ends both the refresh and load animations; onBefore below does nothing.
                mDataBindding.homeMallRecyclerView.stopRefresh();
                mDataBindding.homeMallRecyclerView.stopLoad();
            }

            @Override
            public void onBefore() {

            }
        });

        homeMallVM.getMallItemData().observe(this, new Observer<List<BaseResponseModel>>() {
            @Override
            public void onChanged(List<BaseResponseModel> mallItemBeans) {
                // A null or empty list keeps what is already shown, but the indicators are stopped
                // either way, so an empty result still ends the refresh animation.
                if (null !=mallItemBeans && mallItemBeans.size()>0) {
                    updateRecyclerData(mallItemBeans);
                }
                mDataBindding.homeMallRecyclerView.stopRefresh();
                mDataBindding.homeMallRecyclerView.stopLoad();
            }
        });
    }

    /**
     * Copies into the existing list instead of assigning a new one, because the span lookup reads
     * this same object and it is the list given to the adapter's setItems.
     */
    private void updateRecyclerData(List<BaseResponseModel> mallItemBeans) {
        mDataRecList.clear();
        mDataRecList.addAll(mallItemBeans);
        mDataBindding.homeMallRecyclerView.notifyDataSetChanged();
    }

    private void initMultiAdapter() {
        MarketDividerGridItemDecoration itemDecoration = new MarketDividerGridItemDecoration(getActivity(), getResources().getColor(R.color.white), 0,0);
        itemDecoration.setDrawBorderTopAndBottom(false);
        itemDecoration.setDrawBorderLeftAndRight(false);
        mDataBindding.homeMallRecyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        // Example: for banner, title tips, goods, goods, goods the spans are 2, 2, 1, 1, 1. The
        // rows become banner, title tips, two goods side by side, then one goods alone.
        // MallPointsTitleTipsBean, MallBottomBean and any unlisted type fall through to full
        // width.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = mDataRecList.get(position);
                if (object instanceof MallBannerBean) {
                    return SPAN_COUNT;
                } else if (object instanceof MallMenuBean) {
                    return SPAN_COUNT;
                }  else if (object instanceof MallTitleTipsBean) {
                    return SPAN_COUNT;
                } else if (object instanceof MarketHomeGoodsBean) {
                    return (SPAN_COUNT / 2);
                } else if (object instanceof MarketHomePointGoodsBean) {
                    return (SPAN_COUNT / 2);
                }
                return SPAN_COUNT;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mDataBindding.homeMallRecyclerView.setLayoutManager(layoutManager);
        // preAct is used only by the bottom item view, which receives the name of the screen that
        // opened the mall.
        String preAct = getArguments().getString("preAct");
        // Each registered model class maps to the item view that draws it; the mode is passed to
        // the banner and title tips views.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(MallBannerBean.class,new HomeMallBannerItemView(getActivity(),pageType));
        mAdapter.register(MallMenuBean.class, new HomeMallMenuItemView(getActivity()));
        mAdapter.register(MallTitleTipsBean.class, new HomeMallTitleTipsItemView(getActivity(),pageType));
        mAdapter.register(MarketHomeGoodsBean.class, new HomeMallGoodsItemView(getActivity()));
        mAdapter.register(MarketHomePointGoodsBean.class, new HomeMallPointGoodsItemView(getActivity()));
        mAdapter.register(MallPointsTitleTipsBean.class, new HomeMallPointsTitleTipsItemView(getActivity()));
        mAdapter.register(MallBottomBean.class, new HomePointsMallBottomItemView(getActivity(),preAct));

        mDataBindding.homeMallRecyclerView.setHasFixedSize(true);
        mDataBindding.homeMallRecyclerView.setAdapter(mAdapter);
        mDataBindding.homeMallRecyclerView.setRefreshEnble(true);
        mDataBindding.homeMallRecyclerView.setRefreshCreator(new DefaultRefreshCreator());
        mDataBindding.homeMallRecyclerView.setOnRefreshListener(this);
        // Load more is switched off while pull-to-refresh stays on, so onLoadMoreRequested is left
        // empty.
        mDataBindding.homeMallRecyclerView.setLoadMoreEnble(false);

        // Gives the adapter the shared list, which stays empty until the item observer fills it.
        mAdapter.setItems(mDataRecList);
    }

    @Override
    public void onRefresh() {
        // Discards the returned LiveData, so refreshed items reach the list only through the
        // observer registered in initContentView.
        homeMallVM.getMallItemData();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDoubleClick() {
        // scrollToPosition jumps to the top of the list without animation.
        if (null != mDataBindding.homeMallRecyclerView) {
            mDataBindding.homeMallRecyclerView.scrollToPosition(0);
        }
    }
}
