/*
 * Shows the signed-in account's collected works in a two-column staggered grid, loaded 20 at a
 * time from the server with pull-to-refresh and load-more. A selection mode, held in ClickOK and
 * switched by the title-bar button, event-bus messages or the end of a push, shows a bottom bar
 * for sending the picked works to bound devices or deleting them from the collection.
 * getServerData keeps the paging cursor (pageNumber plus the server's queryTime) that refresh
 * resets and load-more advances. The adapter owns the list and the selection, and this class reads
 * both back to build requests and the "selected/total" title.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyIGlleryMulListAdpter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMycollectRequestApi;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGalleryActivitynew extends IGalleryBaseActivity implements ProductClick {

	/**
	 * Request code for the single-work push screen; onActivityResult leaves selection mode only
	 * when that screen returns with this code and its done result.
	 */
	public static final int REQURST_FROM_FAV = 0x61;
	protected TextView tvTitle;
	protected ImageView btnLeft;
	protected TextView btnRightTv;
	protected Button btnGalleryArt;
	protected Button btnDel;
	protected ImageView btnRight;
	private MyIGlleryMulListAdpter mArtGalleryLibsAdpter;
	private RecyclerView mRecyclerView;
	private TwinklingRefreshLayout mTwinklingRefreshLayout;
	private TextView errorTv;
	private DrawerLayout mDrawerLayout;
	private FrameLayout mDrawerContent;
	public LinearLayout linearButtonBottom;
	/**
	 * True while the grid shows no works; load-more adds the end footer only when this is false.
	 */
	private boolean emptyIndicator = true;
	private PubDialogUtil dialog;
	/**
	 * Selection-mode flag. It starts true and the adapter is built with that value, so the screen
	 * opens with the bottom bar and the count title.
	 */
	private boolean ClickOK = true;
	private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
	private PubDialogUtil pushDialog;
	/**
	 * Set after a successful delete so that a later empty refresh also clears the adapter, not
	 * just shows the empty text.
	 */
	private boolean delok=false;
	private ArrayList<ArtGalleryProductBean> mProductList;
	private String serachCondition="";
	/**
	 * Paging cursor. queryTime holds the time string from the last non-empty page, and pageNumber
	 * is the next page to ask for. Both are reset on pull-to-refresh.
	 */
	private String queryTime="";
	private int pageNumber = 0;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, MyGalleryActivitynew.class));
	}

	/**
	 * The id travels as the "serachCondition" extra and is used as the filter in every page
	 * request. The other launchers set no extra, so the field becomes null.
	 */
	public static void launch(Activity activity, String id) {
		Intent in = new Intent(activity, MyGalleryActivitynew.class);
		in.putExtra("serachCondition", id);
		activity.startActivity(in);
	}

	public static void startActivity(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), MyGalleryActivitynew.class);
		fragment.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers for event-bus delivery before the views exist. onDestroy unregisters, so
		// events stop reaching a destroyed screen.
		super.onCreate(savedInstanceState);
		setContentView(getContentViewId());
		EventBus.getDefault().register(this);
		initContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_myiallery_lib_layout;
	}

	@Override
	protected void initContentView() {
		tvTitle = (TextView) findViewById(com.galmelix.e2.R.id.action_bar_title);
		tvTitle.setText(R.string.art_mygallery_txt);
		btnRightTv = (TextView) findViewById(R.id.action_bar_right_btn_text);
		btnLeft = (ImageView) findViewById(R.id.left_btn);
		btnRight = (ImageView) findViewById(R.id.right_btn);
		errorTv = (TextView) findViewById(R.id.error_view_tv);
		linearButtonBottom = (LinearLayout) findViewById(R.id.linear_button_bottom);
		btnGalleryArt = (Button) findViewById(R.id.btn_gallery_art);
		btnDel = (Button) findViewById(R.id.btn_del_works);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerContent = findViewById(R.id.drawer_content);
		mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.twl_refresh);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// The divider is built with a vertical orientation and a 3dp gap in a light grey.
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 3), getResources().getColor(R.color.color_f9f9f9)));
		mArtGalleryLibsAdpter = new MyIGlleryMulListAdpter(mActivity,ClickOK,this);
		mRecyclerView.setAdapter(mArtGalleryLibsAdpter);
		serachCondition = getIntent().getStringExtra("serachCondition");
		mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				mTwinklingRefreshLayout.finishLoadmore();
				queryTime = "";
				pageNumber = 0;
				getServerData(true);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				mTwinklingRefreshLayout.finishRefreshing();
				// Without a network, load-more only shows a message and stops its indicator; the
				// cursor is left unchanged.
				if (NetUtil.isNetworkAvailable(MyGalleryActivitynew.this)) {
					getServerData(false);
				} else {
					showToast(R.string.public_loading_net_null_errtxt);
					mTwinklingRefreshLayout.finishLoadmore();
				}
			}
		});
		// Called after the listener is set, so the refresh it starts goes through onRefresh.
		mTwinklingRefreshLayout.startRefresh();
		initFragment();
	}

	private void initFragment() {
		btnRightTv.setVisibility(View.VISIBLE);
		btnRightTv.setText(R.string.cancel);
		btnRightTv.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnGalleryArt.setOnClickListener(this);
		btnDel.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The right text button ends the screen while in selection mode and enters selection mode
		// otherwise.
		if (view == btnRightTv) {
			if (ClickOK) {
				finish();
			} else {
				ClickOK = true;
				linearVisiblenew(true);
			}
		} else if (view == btnLeft) {
			finish();
		} else if (view == btnGalleryArt) {
			if (mArtGalleryLibsAdpter.getSelectItems() == null) {
				showToast(R.string.choose_to_work);
				return;
			}
			if (mArtGalleryLibsAdpter.getSelectItems().size() <= 0) {
				showToast(R.string.choose_to_work);
				return;
			}
			// The route depends on how many works are picked and how many devices are bound. With
			// several devices, several works open the multi-push screen and one work opens the
			// single-push screen for a result. With exactly one device, any number of works is
			// pushed directly. With no device, a prompt offers the device list.
			mEquipmentList = IGalleryApplication.getInstance().getEquBindList();
			if (mArtGalleryLibsAdpter.getSelectItems().size() > 1 && mEquipmentList.size() > 1) {
				IGalleryWorksMulPushActivity.launch(mActivity, mArtGalleryLibsAdpter.getSelectItems());
			} else if (mArtGalleryLibsAdpter.getSelectItems().size() == 1 && mEquipmentList.size() > 1) {
				IGalleryWorksPushBean iGalleryWorksPushBean = new IGalleryWorksPushBean();
				iGalleryWorksPushBean.setWorksAuthor(mArtGalleryLibsAdpter.getSelectItems().get(0).getAthena());
				iGalleryWorksPushBean.setWorksId(mArtGalleryLibsAdpter.getSelectItems().get(0).getAgProductId());
				iGalleryWorksPushBean.setWorksTitle(mArtGalleryLibsAdpter.getSelectItems().get(0).getAgProductName());
				iGalleryWorksPushBean.setWorksUrl(mArtGalleryLibsAdpter.getSelectItems().get(0).getAgProductUrl());
				IGalleryWorksPushActivity.launch(mActivity, iGalleryWorksPushBean, "fav", REQURST_FROM_FAV);
			} else if (mEquipmentList.size() == 1) {
				// Both ids are sent as bracketed lists. For device "m1" and works 11 and 12, the
				// loop builds ",11,12", and the leading comma is dropped to give "[m1]" and
				// "[11,12]".
				String macIds = "";
				macIds = "[" + mEquipmentList.get(0).getMacId() + "]";
				String resourceIds = "";
				if (mArtGalleryLibsAdpter.getSelectItems() != null && mArtGalleryLibsAdpter.getSelectItems().size() > 0) {
					StringBuilder ids = new StringBuilder();
					for (ArtGalleryProductBean artGalleryProductBean : mArtGalleryLibsAdpter.getSelectItems()) {
						ids.append("," + artGalleryProductBean.getAgProductId());
					}
					resourceIds = "[" + ids.substring(1) + "]";
				}
				// The blocking dialog is hidden on success or a server failure. onError passes the
				// exception to the base class's handleException.
				showDialogNotCanDismiss("");
				PushWorkActionRequestApi resquestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macIds, resourceIds, "", "0");
				HttpEngine.getInstance().doHttpRequest(resquestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
					@Override
					public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> responseT, String eventTag) {
						hideDialog();
						showToast(responseT.getResHeader().getMessage());
						// A finished direct push leaves selection mode, as a finished single-push
						// screen does in onActivityResult.
						resetUI();
					}

					@Override
					public void onError(Throwable ex) {
						handleException(ex);
					}

					@Override
					public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> body, String eventTag) {
						hideDialog();
						HandleExceptionUtil.handleException(body.getResHeader(), MyGalleryActivitynew.this);
					}
				});
			} else if (mEquipmentList.size() == 0) {
				View v = mActivity.getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
				if (pushDialog == null) {
					pushDialog = new PubDialogUtil(mActivity);
				}
				TextView tvToBindEqu = v.findViewById(R.id.push_to_bind_equ_tv);
				tvToBindEqu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pushDialog.dismiss();
						MyIGalleryListActivity.launch(mActivity);
					}
				});
				pushDialog.showDialog(v);
			}

		} else if (view == btnDel) {
			// The confirmation dialog appears only when at least one work is picked; the deletion
			// itself runs from the dialog's confirm click.
			if (mArtGalleryLibsAdpter.getSelectItems() != null && mArtGalleryLibsAdpter.getSelectItems().size() > 0) {
				if (mArtGalleryLibsAdpter.getSelectItems().size() > 0) {
					showWindows();
				}
			} else {
				showToast(R.string.choose_to_work);
				return;
			}
		}
	}

	private void showWindows() {

		if (dialog == null) {
			dialog = new PubDialogUtil(mActivity);
		}
		View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
		TextView textViewContent = (TextView) view.findViewById(R.id.tv_dialog_text);
		textViewContent.setText(R.string.delete_confirm_txt);
		dialog.showDialog(view, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delmycheck(mArtGalleryLibsAdpter.getSelectItems());
				dialog.dismiss();
			}
		}, false, null);

	}

	/**
	 * Messages tagged "is_Mul_check_state" set the selection mode from the sender's flag. Other
	 * tags are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CheckoutEventProcess(MyWorksAllBean eventBusBean) {
		if (eventBusBean == null) {
			return;
		}
		if ("is_Mul_check_state".equals(eventBusBean.getBaseTag())) {
			ClickOK = eventBusBean.getIsCheck();
			if (ClickOK) {
				setTvTitle(0,getpreNums());
				btnRightTv.setText(R.string.cancel);
			} else {
				tvTitle.setText(R.string.art_upphoto_txt);
				btnRightTv.setText(R.string.select_txt);
			}
			linearVisiblenew(ClickOK);
		}
	}


	/**
	 * Expects a non-empty list, which the delete button's check ensures. The ids are sent
	 * comma-joined without brackets, e.g. works 11 and 12 give "11,12".
	 */
	public void delmycheck(ArrayList<ArtGalleryProductBean> list) {
		StringBuilder ids = new StringBuilder();
		for (ArtGalleryProductBean artGalleryProductBean : list) {
			ids.append("," + artGalleryProductBean.getAgProductId());
		}
		String resourceIds = ids.substring(1);
		SetDeleteMycollectRequestApi deleteMycollectRequestApi = new SetDeleteMycollectRequestApi(UserInfoUtil.getInstance().getAccountid(), resourceIds);
		HttpEngine.getInstance().doHttpRequest(deleteMycollectRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> responseT, String eventTag) {
				showToast(R.string.delete_ok_txt);
				// Tells other subscribers that the collection changed.
				ArtGalleryProductBean productBean = new ArtGalleryProductBean();
				productBean.setBaseTag("my_Collectionlist_change");
				EventBus.getDefault().post(productBean);
				delok=true;
				// When the adapter reports nothing left after removing the picked works, the empty
				// text is shown, the footer is removed and the grid is marked empty.
				if (!mArtGalleryLibsAdpter.deleteSelectItems()) {
					errorTv.setVisibility(View.VISIBLE);
					errorTv.setText(R.string.no_cllect_txt);
					mArtGalleryLibsAdpter.addFooter(false);
					emptyIndicator = true;
				}
				// If more than one entry remains, only the count title is updated. Otherwise the
				// first page is reloaded with pageNumber reset while queryTime keeps its last
				// value.
				if(mArtGalleryLibsAdpter.getItemList().size()>1){
					setTvTitle(0,getpreNums());
				}else{
					pageNumber = 0;
					getServerData(true);
				}
			}

			@Override
			public void onError(Throwable ex) {
				handleException(ex);
			}

			@Override
			public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> body, String eventTag) {
				HandleExceptionUtil.handleException(body.getResHeader(), mActivity);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void videoAllEventProcess(ArtGalleryProductBean eventBusBean) {
		if (eventBusBean == null) {
			return;
		}
	}
	
	/**
	 * The denominator is capped at 8. For example, 3 picked of 5 shows "3/5", and 2 picked of 12
	 * shows "2/8".
	 */
	public void setTvTitle(int selectnums,int preNums) {
		if(preNums<8){
			tvTitle.setText(selectnums +"/"+ preNums);
		}else{
			tvTitle.setText(selectnums +"/"+ 8);
		}
		
	}

	/**
	 * Per-tap selection counts only change the title in selection mode, and a negative count is
	 * shown as 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void productSelect(ProductSelectEventBusBean eventBusBean) {
		if (eventBusBean == null) {
			return;
		}
		if (ClickOK) {
			int num = eventBusBean.getNum();
			setTvTitle(num<0?0:num,eventBusBean.getTotle());
		}

	}

	/**
	 * Switches the adapter's selection mode and the matching title, button text and bottom bar
	 * together; onClick, resetUI and the event handler all go through here.
	 */
	public void linearVisiblenew(boolean isSelect) {
		mArtGalleryLibsAdpter.setetSelectItems(isSelect);
		if (isSelect) {
			setTvTitle(0,getpreNums());
			btnRightTv.setText(R.string.cancel);
			linearButtonBottom.setVisibility(View.VISIBLE);
			if(mProductList!=null){
				if(mProductList.size()>0){
				}
			}
		} else {
			tvTitle.setText(R.string.art_mygallery_txt);
			btnRightTv.setText(R.string.select_txt);
			linearButtonBottom.setVisibility(View.GONE);
			if(mProductList!=null){
				if(mProductList.size()>0){
				}
			}
		}

	}

	private void getServerData(boolean isRefresh){
		// Pages are requested 20 at a time. The server's time string from the previous page is
		// sent along with the page index.
		GetCollectedWorksApi getCollectedWorksApi = new GetCollectedWorksApi(1, UserInfoUtil.getInstance().getAccountid(), serachCondition, queryTime, "" + pageNumber, "20");
		HttpEngine.getInstance().doHttpRequest(getCollectedWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<MyCollectionDataBean> responseT, String eventTag) {
				mTwinklingRefreshLayout.finishLoadmore();
				mTwinklingRefreshLayout.finishRefreshing();
				// The cast assumes the parsed list is an ArrayList.
				mProductList =(ArrayList<ArtGalleryProductBean>)  responseT.getData().getLstWork();
				if (mProductList != null && mProductList.size() > 0) {
					// Any end footer from an earlier empty load-more is removed before new items
					// arrive.
					if (mArtGalleryLibsAdpter.getFooterAddedState()) {
						mArtGalleryLibsAdpter.addFooter(false);
					}
					emptyIndicator = false;
					errorTv.setVisibility(View.GONE);
					queryTime = responseT.getData().getTime();
					// The page counter advances only when a page has items. For example, after a
					// refresh returns 20 works it is 1, so the next load-more asks for page 1.
					pageNumber++;
					if (isRefresh) {
						mArtGalleryLibsAdpter.setItemList(mProductList);
					} else {
						mArtGalleryLibsAdpter.addItems(mProductList);
					}
				} else {
					// An empty first page shows the empty text. An empty later page marks the end
					// with a footer, but only if the grid already has works.
					if (isRefresh) {
						emptyIndicator = true;
						errorTv.setVisibility(View.VISIBLE);
						errorTv.setText(R.string.no_cllect_txt);
						if(delok){
							mArtGalleryLibsAdpter.clearList();
							mArtGalleryLibsAdpter.notifyDataSetChanged();
						}
					} else {
						if (!emptyIndicator) {
							mArtGalleryLibsAdpter.addFooter(true);
						}
					}
				}
				// The count title is refreshed after every successful load so its total follows
				// the list size.
				if (ClickOK) {
					setTvTitle(0,getpreNums());
				}
			}

			@Override
			public void onError(Throwable ex) {
				handleException(ex);
				mTwinklingRefreshLayout.finishLoadmore();
				mTwinklingRefreshLayout.finishRefreshing();
			}

			@Override
			public void onFailed(GalleryBaseModel<MyCollectionDataBean> body, String eventTag) {
				HandleExceptionUtil.handleException(body.getResHeader(), mActivity);
				mTwinklingRefreshLayout.finishLoadmore();
				mTwinklingRefreshLayout.finishRefreshing();
			}
		});
	}

	@Override
	protected void setContentListener() {

	}

	/**
	 * Returns one less than the adapter's item count, never below zero. For example, 5 entries
	 * give 4, and 0 entries give 0.
	 */
	public int getpreNums() {
		if (mArtGalleryLibsAdpter == null) {
			return 0;
		}
		return(mArtGalleryLibsAdpter.getItemList().size()-1)>=0?(mArtGalleryLibsAdpter.getItemList().size()-1):0;
	}

	/**
	 * Leaves selection mode after a push. ClickOK is cleared first, so the next press of the right
	 * button enters selection mode instead of closing the screen.
	 */
	private void resetUI(){
		ClickOK = false;
		tvTitle.setText(R.string.art_mygallery_txt);
		btnRightTv.setText(R.string.select_txt);
		linearVisiblenew(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode== REQURST_FROM_FAV&&resultCode==IGalleryWorksPushActivity.RESULT_DONE){
			resetUI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void itemClick(String id, int position) {
		// The detail screen gets "1_" followed by the current filter. For example, "abc" becomes
		// "1_abc", and a null filter is appended as "null".
		StringBuffer serachCondition = new StringBuffer().append(String.valueOf(1)).append("_").append(this.serachCondition);
		ArtBaseDetailActivity.launch(this, serachCondition.toString(), 4, 0, 20, true, position, null);
	}
}
