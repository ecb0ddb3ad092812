/*
 * Shows the discovery tab: a three-column grid of content loaded from the server, under a header
 * strip that describes the account's bound device. initContentView works out the grid spacing,
 * registers with EventBus and starts the first content load. onResume and login events reset the
 * device strip to its unbound look and then call getDeviceState, whose callback fills the strip
 * and keeps the device in iGalleryEquipmentBean for the click handlers. Pull-to-refresh and a tap
 * on the error message both rerun the device and content requests. EventBus subscribers update
 * follow states inside the loaded data or toggle the CMS entry, and setUserVisibleHint records one
 * exposure event for each visible period.
 */
package com.galmelix.client.discovery.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.eventbean.LoginCmsEventBus;
import com.galmelix.client.bean.eventbean.LoginCmsMsgEventBus;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bluetooth.ui.BluetoothRemoteControlActivity;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.discovery.adapter.DiscoveryAdapter;
import com.galmelix.client.discovery.adapter.SpaceDecoration;
import com.galmelix.client.discovery.bean.DefaultDevice;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.bean.DiscoveryListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.discovery.DiscoveryApi;
import com.galmelix.client.httpApi.discovery.GetDeviceStateApi;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.fragment.CommunityFragment;
import com.galmelix.client.ui.fragment.MyFragmentNew;
import com.galmelix.client.ui.igallery.MyIGalleryEquDetailsActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.trackingsdk.beans.track.FragmentTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends IGalleryBaseFragment {
    public static final String TAG = "DiscoveryFragment";
    /**
     * Passed as the third argument to MyIGalleryEquDetailsActivity.launch: MASTER when the device
     * type is 1, SLAVE for any other type.
     */
    public static final int THE_GALLERY_EQUMENT_IS_MASTER = 2;
    public static final int THE_GALLERY_EQUMENT_IS_SLAVE = 3;

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private View mStatusView;
    private View deviceStateView;
    private TextView deviceBindStateTv;
    private TextView msgTv;
    private TextView deviceBindStateSlaveTv;

    private RecyclerView discoveryRV;
    private DiscoveryAdapter discoveryAdapter;
    /**
     * Header count handed to SpaceDecoration; it starts at 7 and is replaced by the size of each
     * non-empty list the server returns.
     */
    private int headerCount = 7;
    private SpaceDecoration spaceDecoration;
    private List<DiscoveryBean> dataList = new ArrayList<>();
    /**
     * Grid spacing values computed once in initContentView and stored here; the same values are
     * also passed straight to SpaceDecoration.
     */
    private int theoreticalSpace;
    private int actualEdgeInnerSpace;

    private ImageButton discoverySearchBtn;
    private ImageButton discoveryBluetoothIvBtn;
    private ImageButton discoveryAddDeviceIvBtn;
    /**
     * Device from the latest successful device-state response; null before the first one and
     * whenever the response holds no device. The click handlers decide between the details page,
     * the add page and the Bluetooth remote from it.
     */
    private IGalleryEquipmentBean iGalleryEquipmentBean;

    /**
     * Last device label shown, so onResume can restore it at once while a fresh device request is
     * still running.
     */
    private String tempDeviceName;

    /** cms入口处理 */
    private LinearLayout headerLeftView;

    /** 曝光事件处理 */
    private FragmentTrackingBean fragmentTrackingBean;

    /**
     * Builds the fragment with a "tag" argument equal to TAG.
     */
    public static DiscoveryFragment newInstance() {
        Bundle args = new Bundle();
        DiscoveryFragment fragment = new DiscoveryFragment();
        args.putString("tag", TAG);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initContentView() {
        // Paired with the unregister call in onDestroyView, so each created view holds exactly one
        // EventBus registration.
        EventBus.getDefault().register(this);
        twinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.discoveryTRL);
        mStatusView=rootView.findViewById(R.id.status_view);

        mStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ViewGroup.LayoutParams layoutParams = mStatusView.getLayoutParams();
        // Sizes the placeholder view to the status bar height, so the content starts below the
        // system bar.
        layoutParams.height= ScreenUtil.getStatusBarHeight(getContext());
        mStatusView.setLayoutParams(layoutParams);

        // Only pull-to-refresh is used; the content arrives as one list and is never paged.
        twinklingRefreshLayout.setEnableLoadmore(false);
        // cms入口
        headerLeftView = rootView.findViewById(R.id.header_left_view);
        deviceStateView = rootView.findViewById(R.id.deviceStateView);
        deviceBindStateTv = rootView.findViewById(R.id.deviceBindStateTv);
        deviceBindStateSlaveTv = rootView.findViewById(R.id.deviceBindStateSlaveTv);
        discoveryRV = rootView.findViewById(R.id.discoveryRV);
        discoveryBluetoothIvBtn = rootView.findViewById(R.id.discoveryBluetoothIvBtn);
        discoveryAddDeviceIvBtn = rootView.findViewById(R.id.discoveryAddDeviceIvBtn);
        discoverySearchBtn = rootView.findViewById(R.id.discoverySearchBtn);
        msgTv = (TextView) rootView.findViewById(R.id.msgTv);
        // msgTv is shown when a content request fails, so tapping it retries both requests.
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceState();
                getServerData();
            }
        });
        deviceBindStateTv.setOnClickListener(this);
        deviceBindStateSlaveTv.setOnClickListener(this);
        discoveryBluetoothIvBtn.setOnClickListener(this);
        discoveryAddDeviceIvBtn.setOnClickListener(this);
        discoverySearchBtn.setOnClickListener(this);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 刷新设备状态和发现页面的数据
                getDeviceState();
                getServerData();
            }
        });
        //一行的个数
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount,GridLayoutManager.VERTICAL,false);

        //动态获取
        int width = ScreenUtil.getScreenWidth(getContext());
        int designDpi = 375;
        int theortical = 3;
        // Converts 3 design units on a 375-wide design into screen pixels, halved. Example: width
        // 1080 gives (int)(1080 * 3 / 375 / 2) = (int)4.32 = 4.
        int theoreticalSpace = (int) (width * (float) theortical / designDpi / 2f);
        // (屏幕宽度- 实际存在的间隙个数*理论间隙)/3
        //*****如果不能被3整除理论间隙+1
        while(true) {
            // Each step takes 4 more pixels off the width, which lowers the remainder mod 3 by
            // one, so the loop ends within two increments. Example with 1080: gap 4 leaves 1064
            // (remainder 2), gap 5 leaves 1060 (remainder 1), gap 6 leaves 1056 (remainder 0), and
            // the loop stops at 6.
            if((width - theoreticalSpace*(spanCount+1)) % spanCount == 0) {
                break;
            }
            theoreticalSpace++;
        }
        // Column width left after the four gaps; it is whole by construction. 1056 / 3 = 352 in
        // the example.
        float expectedSpace = (width - theoreticalSpace*(spanCount+1))/(float)spanCount;
        // 每列宽度与扣除间隙后每列宽度之差
        int actualEdgeInnerSpace = width / spanCount - (int) expectedSpace;
        // The locals shadow the fields of the same name, so the results are copied into the fields
        // explicitly.
        this.theoreticalSpace = theoreticalSpace;
        this.actualEdgeInnerSpace = actualEdgeInnerSpace;
        discoveryRV.setLayoutManager(layoutManager);
        spaceDecoration = new SpaceDecoration(theoreticalSpace,actualEdgeInnerSpace, headerCount);
        discoveryRV.addItemDecoration(spaceDecoration);
        discoveryRV.setHasFixedSize(true);
        discoveryAdapter = new DiscoveryAdapter(getContext());
        discoveryRV.setAdapter(discoveryAdapter);
        // Starts the label in the unbound state. Device state is requested from onResume, not
        // here.
        tempDeviceName = getString(R.string.device_not_binded);
        getServerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 预置数据
        deviceStateView.setEnabled(false);
        discoveryBluetoothIvBtn.setVisibility(View.INVISIBLE);
        deviceBindStateSlaveTv.setVisibility(View.GONE);
        deviceBindStateTv.setText(tempDeviceName);

        getDeviceState();

        // cms token是否为空
        String token = LocalDao.getInstance().getCmsToken();
        // An empty or missing CMS token counts as logged out.
        boolean isLogin = !TextUtils.isEmpty(token);
        refreshCmsEnter(isLogin);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /** cms入口处理 */
    protected void openCmsMainPage() {
        // Posts a message count of zero before opening the CMS main screen.
        LoginCmsMsgEventBus msgEventBus = new LoginCmsMsgEventBus();
        msgEventBus.setCmsMsgNum(0);
        EventBus.getDefault().post(msgEventBus);

        CmsMainAct.Companion.launchCmsMainAct(getActivity());
        // After the launch, every activity except the one tagged with CmsMainAct's simple name is
        // destroyed.
        CommonActivityManager.destoryActivityExceptTag(CmsMainAct.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The CMS entry is handled before any login check and returns at once.
            case R.id.igallery_cms_enter_layout:
                /** cms入口处理 */
                openCmsMainPage();
                return;
            default:
                // Every other click except search requires login; when needLogin() reports true,
                // the click stops here.
                if (v.getId() != R.id.discoverySearchBtn) {
                    if (needLogin()) return;
                }
                break;
        }
        switch (v.getId()) {
            // 已经设置了设备就直接跳转详情页，未设置就跳转统一的添加页面
            case R.id.deviceBindStateSlaveTv:
            case R.id.deviceBindStateTv:
                // A known device with a non-zero net status opens its details page. A missing
                // device or net status 0 falls through to the add-device flow.
                if(iGalleryEquipmentBean != null && iGalleryEquipmentBean.getNetStatus() != 0) {
                    MyIGalleryEquDetailsActivity.launch(
                            getActivity(),
                            iGalleryEquipmentBean,
                            iGalleryEquipmentBean.getType() == 1 ? THE_GALLERY_EQUMENT_IS_MASTER : THE_GALLERY_EQUMENT_IS_SLAVE);
                } else {
                    if (getActivity()!=null && getActivity() instanceof IndexActivity) {
                        ((IndexActivity) getActivity()).insertDummyContactWrapper("discovery_add");
                    }
                }
                break;
            case R.id.discoveryAddDeviceIvBtn:
                if (getActivity()!=null && getActivity() instanceof IndexActivity) {
                    ((IndexActivity) getActivity()).insertDummyContactWrapper("discovery_add");
                }
                break;
            case R.id.discoveryBluetoothIvBtn:
                // Without a known device this tap does nothing. The button is only made visible
                // when the device reports Bluetooth.
                if(iGalleryEquipmentBean != null) {
                    BluetoothRemoteControlActivity.launch(getActivity(),iGalleryEquipmentBean.getTitle(),iGalleryEquipmentBean.getMacId());
                }
                break;
            case R.id.discoverySearchBtn:
                IGallerySearchExceptCommunityActivity.launch(getActivity());
                break;
        }
    }

    public void getDeviceState () {
        String accountid = UserInfoUtil.getInstance().getAccountid();
        // With no account id there is no request: the strip is reset to unbound and the stored
        // label is reset with it.
        if(TextUtils.isEmpty(accountid)) {
            tempDeviceName = getString(R.string.device_not_binded);
            deviceStateView.setEnabled(false);
            deviceBindStateSlaveTv.setVisibility(View.GONE);
            discoveryBluetoothIvBtn.setVisibility(View.INVISIBLE);
            deviceBindStateTv.setText(tempDeviceName);
            return;
        }
        GetDeviceStateApi deviceStateApi = new GetDeviceStateApi();
        HttpEngine.getInstance().doHttpRequest(deviceStateApi, new HttpRequestListener<GalleryBaseModel<DefaultDevice>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DefaultDevice> gson, String action) {
                // The response can arrive after the fragment is detached; views and getString are
                // left alone then.
                if(!isAdded()) {
                    return;
                }
                DefaultDevice object = gson.getData();
                iGalleryEquipmentBean = object.getEqu();
                // With no device in the response, the views are reset to the unbound state.
                if(iGalleryEquipmentBean != null) {
                    // 记录当前账户的绑定设备的macid
                    UserInfoUtil.getInstance().setSingleMacId(iGalleryEquipmentBean.getMacId());

                    // Net status 0 is shown like an unbound device: the view is disabled and the
                    // label reads not bound. Any other status shows the device title, and the
                    // state view is enabled only when the status is 2.
                    if(iGalleryEquipmentBean.getNetStatus() == 0) {
                        deviceStateView.setEnabled(false);
                        tempDeviceName = getString(R.string.device_not_binded);
                    } else {
                        deviceStateView.setEnabled(iGalleryEquipmentBean.getNetStatus() == 2);
                        tempDeviceName = iGalleryEquipmentBean.getTitle();
                        // Type 2 reveals the slave label.
                        if (iGalleryEquipmentBean.getType() == 2) {
                            deviceBindStateSlaveTv.setVisibility(View.VISIBLE);
                        }
                    }
                    deviceBindStateTv.setText(tempDeviceName);
                    // The Bluetooth flag is the string "1"; any other value, null included, hides
                    // the button.
                    if ("1".equals(iGalleryEquipmentBean.getBluetooth())) {
                        discoveryBluetoothIvBtn.setVisibility(View.VISIBLE);
                    } else {
                        discoveryBluetoothIvBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tempDeviceName = getString(R.string.device_not_binded);
                    deviceStateView.setEnabled(false);
                    deviceBindStateSlaveTv.setVisibility(View.GONE);
                    discoveryBluetoothIvBtn.setVisibility(View.INVISIBLE);
                    deviceBindStateTv.setText(tempDeviceName);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are surfaced only when the host's current tab index is 1, the index this
                // fragment uses for itself in setUserVisibleHint, so a background refresh stays
                // silent.
                if (getActivity()!=null){
                    int curTabIndex=((IndexActivity) getActivity()).getCurrentItemIndex();
                    if (curTabIndex == 1) {
                        HandleExceptionUtil.handleException(throwable, getContext());
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<DefaultDevice> gson, String action) {
                if (getActivity()!=null){
                    int curTabIndex=((IndexActivity) getActivity()).getCurrentItemIndex();
                    if (curTabIndex == 1) {
                        HandleExceptionUtil.handleException(gson.getResHeader(),getContext());
                    }
                }
            }
        });
    }

    public void getServerData() {
        // With no network, both refresh states are closed here, since no request runs and so no
        // onAfter callback follows.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.net_work_unavilabled, Toast.LENGTH_LONG).show();
            twinklingRefreshLayout.finishLoadmore();
            twinklingRefreshLayout.finishRefreshing();
            return;
        }
        DiscoveryApi discoveryApi = new DiscoveryApi();
        HttpEngine.getInstance().doHttpRequest(discoveryApi, new HttpRequestListener<GalleryBaseModel<DiscoveryListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DiscoveryListBean> article, String action) {
                // dataList is replaced before the empty check. On an empty result the adapter
                // keeps the items it already shows and only a toast appears.
                dataList = article.getData().getDataList();
                if(dataList == null || dataList.size() == 0) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "没有新的数据", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // 计算head的个数
                if(headerCount != dataList.size()) {
                    headerCount = dataList.size();
                    spaceDecoration.setHeaderViewCount(headerCount);
                }
                discoveryAdapter.setDataList(dataList);
                discoveryAdapter.notifyDataSetChanged();

                // Hides the retry message and shows the grid, undoing what a previous failure set.
                msgTv.setVisibility(View.GONE);
                discoveryRV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity()!=null){
                    int curTabIndex=((IndexActivity) getActivity()).getCurrentItemIndex();
                    if (curTabIndex == 1) {
                        HandleExceptionUtil.handleException(throwable, getContext());
                    }
                }
                // Shows the tap-to-retry message and hides the grid. INVISIBLE keeps the grid's
                // space in the layout.
                msgTv.setVisibility(View.VISIBLE);
                discoveryRV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailed(GalleryBaseModel<DiscoveryListBean> gson, String action) {
                if (getActivity()!=null){
                    int curTabIndex=((IndexActivity) getActivity()).getCurrentItemIndex();
                    if (curTabIndex == 1) {
                        HandleExceptionUtil.handleException(gson.getResHeader(),getContext());
                    }
                }
                msgTv.setVisibility(View.VISIBLE);
                discoveryRV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAfter() {
                // Ends the pull-to-refresh animation for this request.
                twinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        deviceStateView.setEnabled(false);
        discoveryBluetoothIvBtn.setVisibility(View.INVISIBLE);
        deviceBindStateSlaveTv.setVisibility(View.GONE);
        deviceBindStateTv.setText(getString(R.string.device_not_binded));
        getDeviceState();
    }

    @Override
    public String getTrackingTitle() {
        // Used as the exposure title in setUserVisibleHint.
        return "发现页";
    }

    /** cms入口处理 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefreshCmsEnter(LoginCmsEventBus msg) {
        boolean isTokenUseful = false;
        if (msg!=null){
            // A null message counts as logged out.
            isTokenUseful = msg.isLogin();
        }
        refreshCmsEnter(isTokenUseful);
    }

    /**
     * A logged-in CMS state hides the header-left entry; a logged-out state shows it.
     */
    private void refreshCmsEnter(boolean isLogin) {
        if (isLogin) {
            headerLeftView.setVisibility(View.GONE);
        } else {
            headerLeftView.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean message) {
        String tag = message.getTagTxt();

        // 焦点消息处理
        if("focus_change".equals(tag)) {
            // Only the data bound to the adapter's art view holder is updated, and only when the
            // adapter holds data and that holder exists.
            if (discoveryAdapter != null && discoveryAdapter.getDataList().size()>0 && discoveryAdapter.getArtRecyclerViewHolder() !=null){
                DiscoveryBean discoveryBean = discoveryAdapter.getArtRecyclerViewHolder().getmDiscoveryBean();
                List<DiscoveryBean.ListBean> discoveryBeanListBeanList = discoveryBean.getList();
                for (DiscoveryBean.ListBean discoveryBeanListBean:discoveryBeanListBeanList){
                    List<DiscoveryBean.ListBeanY> listBeanYList = discoveryBeanListBean.getList();
                    for (DiscoveryBean.ListBeanY listBeanY: listBeanYList){
                        // Item ids are compared as strings. Example: an item with id 42 matches a
                        // message whose content id is "42".
                        String listID=""+listBeanY.getId();
                        if (message.getContentId().equals(listID)){
                            // A base tag of "1" sets attention state "0"; any other tag sets "1".
                            String attentionState=message.getBaseTag().equals("1")?"0":"1";
                            listBeanY.setAttentionState(attentionState);
                        }
                    }
                }
                // The holder is rebound with the same bean after its items were changed in place.
                this.discoveryAdapter.getArtRecyclerViewHolder().refreshData(discoveryBean);
            }
        }
    }

    //关注消息的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean message) {
        // Only collection events with the tag "tag_musuem_collection" are handled; the lookup then
        // walks the same nested lists as communityAllEventProcess.
        if(message != null && "tag_musuem_collection".equals(message.getBaseTag())){
            if (discoveryAdapter != null && discoveryAdapter.getDataList().size()>0 && discoveryAdapter.getArtRecyclerViewHolder() !=null){
                DiscoveryBean discoveryBean = discoveryAdapter.getArtRecyclerViewHolder().getmDiscoveryBean();
                List<DiscoveryBean.ListBean> discoveryBeanListBeanList = discoveryBean.getList();
                for (DiscoveryBean.ListBean discoveryBeanListBean:discoveryBeanListBeanList){
                    List<DiscoveryBean.ListBeanY> listBeanYList = discoveryBeanListBean.getList();
                    for (DiscoveryBean.ListBeanY listBeanY: listBeanYList){
                        String listID=""+listBeanY.getId();
                        if (message.getId().equals(listID)){
                            // Focused sets attention state "0"; unfocused sets "1".
                            String attentionState=message.isFocus()?"0":"1";
                            listBeanY.setAttentionState(attentionState);
                        }
                    }
                }
                this.discoveryAdapter.getArtRecyclerViewHolder().refreshData(discoveryBean);
            }
        }
    }

    @Override
    public void setStatusColor() {
        // Resets the status-bar placeholder to white, the same colour initContentView sets.
        mStatusView.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /** 曝光事件处理 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracking runs only when hosted by IndexActivity; super is always called. A record starts
        // the first time the fragment becomes visible and is sent when it is hidden.
        if (getActivity()!=null && getActivity() instanceof IndexActivity) {
            // A record is started only when none is open, so repeated visible hints without a hide
            // in between keep the first record and its timer.
            if (null == fragmentTrackingBean && isVisibleToUser) {
                fragmentTrackingBean = new FragmentTrackingBean();
                // The page name becomes "IndexActivity$DiscoveryFragment".
                fragmentTrackingBean.setaCurrentPage(IndexActivity.class.getSimpleName() + "$" + getClass().getSimpleName());
                fragmentTrackingBean.setTitle(getTrackingTitle());
                fragmentTrackingBean.duration.start();
                fragmentTrackingBean.setaActionDate(System.currentTimeMillis());
                int preItemIndex = ((IndexActivity) getActivity()).getPreItemIndex();
                String aPrePage = "";
                // Maps the previous tab index to that tab's fragment name; any unknown index
                // leaves the previous page empty.
                switch (preItemIndex) {
                    case 0:
                        aPrePage = HomeFragment.class.getSimpleName();
                        break;
                    case 1:
                        aPrePage = DiscoveryFragment.class.getSimpleName();
                        break;
                    case 2:
                        aPrePage = CommunityFragment.class.getSimpleName();
                        break;
                    case 3:
                        aPrePage = MyFragmentNew.class.getSimpleName();
                        break;
                    default:
                        break;
                }
                fragmentTrackingBean.setaPrePage(aPrePage);
                ((IndexActivity) getActivity()).setPreItemIndex(1);
                fragmentTrackingBean.duration.resume();
            } else if (fragmentTrackingBean != null && !isVisibleToUser) {
                fragmentTrackingBean.duration.stop();
                fragmentTrackingBean.setaRepartureTime(System.currentTimeMillis());
                // The record is copied before it is sent because the field is cleared right after,
                // and the next visible period builds a new record.
                FragmentTrackingBean clone = null;
                try {
                    clone = CommonUtils.clone(fragmentTrackingBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BoeTracking.trackEvent(clone);
                fragmentTrackingBean = null;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
