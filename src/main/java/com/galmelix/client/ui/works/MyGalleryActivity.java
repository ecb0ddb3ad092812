/*
 * Hosts three tabbed work lists (collection, certified, private) in a ViewPager and lets the user
 * delete or push to devices the works selected in the current tab. The index in currentTab decides
 * which fragment singleton supplies the ids and which work type code ("2", "3" or "4") goes with
 * the request. Pushing needs the equipment list first: loadEquipmentList fetches one list, chains
 * into loadMyEquipment for a second, and only then calls startPush. startPush shows a toast,
 * pushes straight to a single device, or opens a popup for choosing among several. The bottom
 * button bar is kept in a static field so showBottomButtons can reveal it without an instance.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.galmelix.client.R;
import com.galmelix.client.adapter.TabPageIndicatorAdapter;
import com.galmelix.client.adapter.EquipmentSelectAdapter;
import com.galmelix.client.adapter.ImageSearchAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.BaseRefreshGridFragment;
import com.galmelix.client.bean.Collect;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.ImagesSearch;
import com.galmelix.client.ui.fragment.AttestationFragment;
import com.galmelix.client.ui.fragment.CollectFragment;
import com.galmelix.client.ui.fragment.PrivateFragment;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的收藏馆 页面
 */
@SuppressLint("InflateParams")
public class MyGalleryActivity extends BaseActivity {
	private List<Fragment> fragments;
	private TabPageIndicator tabIndicator;
	private String[] titles = { "收藏馆", "认证作品", "私密馆" };
	private ViewPager viewPager;
	/**
	 * Static so showBottomButtons can reach it; it holds the view set by the latest initView and
	 * is set to null in onDestroy.
	 */
	public static LinearLayout bottomButtonLayout;
	private Button artButton;
	private Button deleteButton;
	/**作品Id*/
	private String workIds;
	/**作品*/
	private List<Collect> works;
	/**作品类型 2.收藏 3.认证 4.私有*/
	private String workType = "2";
	private LinearLayout parentLayout;
	private PopupWindow popupWindow;
	private View popupView; 
	private EquipmentSelectAdapter equipmentAdapter;
	private ImageSearchAdapter imageSearchAdapter;
	private CheckBox selectAllCheckBox;
	private ListView popupListView;
	private Button pushButton;
	private ImageView exitImage;
	private GridView pushGrid;
	/**当前Tab 的位置*/
	private int currentTab = 0;
	/**
	 * Request code that, when answered with RESULT_OK, makes onActivityResult finish this screen.
	 */
	private final static int REQUEST_FINISH = 1;
	/**
	 * Both push type codes are passed unchanged to jpushEquipment; nothing here reassigns them.
	 */
	private String pushTypeFirst = "2";
	private String pushTypeSecond = "2";
	/**
	 * Filled by two chained requests; while it is non-empty the art button pushes at once instead
	 * of loading again.
	 */
	private List<Equipment> equipments = new ArrayList<Equipment>();
	/**
	 * True from the start of loadEquipmentList until loadMyEquipment finishes, so taps during
	 * loading start no second load.
	 */
	private boolean loadingEquipment;
	/** 选中的设备id*/
	private String selectedEquipmentIds;
	/**初始显示的Tab*/
	private String showType;
	
	/**
	 * Starts the screen without a showType extra, so initData opens the collection tab.
	 */
	public static void launch(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), MyGalleryActivity.class);
		fragment.startActivity(intent);
	}

	/**
	 * showType "1" opens the certified tab and "2" the private tab, as read in initData.
	 */
	public static void launchWithShowType(Activity activity, String showType) {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("showType", showType);
		activity.startActivity(intent);
	}
	
	@Override
	protected View getContentView() {
		return getLayoutInflater().inflate(R.layout.activity_gallery_art, null);
	}

	@Override
	protected void initView() {
		// The popup is reused if it already exists; its content view and listeners are set each
		// time showPushPopup runs.
		if(popupWindow == null) {
			popupWindow = new PopupWindow(activity);
		}
		popupView = getLayoutInflater().inflate(R.layout.window_listview_push_works, null);
		exitImage = (ImageView) popupView.findViewById(R.id.iv_exit);
		popupListView = (ListView) popupView.findViewById(R.id.listview_popuwindow);
		selectAllCheckBox = (CheckBox) popupView.findViewById(R.id.ck_all_select);
		// Hides the work-push section and shows the image grid, which showPushPopup fills with
		// previews of the selected works.
		popupView.findViewById(R.id.layout_work_push).setVisibility(View.GONE);
		pushButton = (Button) popupView.findViewById(R.id.btn_more_push);
		pushButton.setText("推 送");
		pushGrid = (GridView) popupView.findViewById(R.id.grid_push_works);
		pushGrid.setVisibility(View.VISIBLE);
		imageSearchAdapter = new ImageSearchAdapter(activity);
		equipmentAdapter = new EquipmentSelectAdapter(activity, pushButton,selectAllCheckBox);
		deleteButton = (Button) findViewById(R.id.btn_delete_work);
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout_mygallery);
		tabIndicator = (TabPageIndicator) findViewById(R.id.art_tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewpager_art);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.linear_button_bottom);
		artButton = (Button) findViewById(R.id.btn_gallery_art);
	}

	@Override
	protected void initData() {
		fragments = new ArrayList<Fragment>();
		fragments.add(CollectFragment.getInstance());
		fragments.add(AttestationFragment.getInstance());
		fragments.add(PrivateFragment.getInstance());
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragments,getSupportFragmentManager(),titles);
		viewPager.setAdapter(adapter);
		// Keeps one page on each side alive, so from the middle tab all three fragments stay
		// created.
		viewPager.setOffscreenPageLimit(1);
		showType = getIntent().getStringExtra("showType");
		// With no extra the collection tab shows with workType "2"; "1" maps to tab 1 and workType
		// "3", and "2" to tab 2 and workType "4".
		if(showType != null) {
			if(showType.equals("2")) {//私密馆
				workType = "4";
				tabIndicator.setViewPager(viewPager, 2);
				currentTab = 2;
			}
			if(showType.equals("1")) {//认证作品
				workType ="3";
				tabIndicator.setViewPager(viewPager, 1);
				currentTab = 1;
			}
		} else {
			tabIndicator.setViewPager(viewPager, 0);
		}
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteWork();
			}
		});
		// Only the index is tracked here; the push and delete handlers read currentTab to pick the
		// fragment and work type.
		tabIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentTab = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		tabIndicator.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the tabs swaps the title-right icon to a delete icon; returning
				// false leaves the event unconsumed.
				titleRightImage.setImageResource(android.R.drawable.ic_menu_delete);
				return false;
			}
		});
		artButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//页面选中的
				if(currentTab == 0) {
					workIds = CollectFragment.getInstance().getSortKey();
					works = CollectFragment.getInstance().getSelectedItems(); 
					LogOut.d(" 多屏推送  ", " 收藏馆作品ID "+workIds.toString());
					LogOut.d(" 要显示的  ", " 收藏馆作品ID "+works.toString());
					workType = "2";
				}
				if(currentTab == 1) {
					workIds = AttestationFragment.getInstance().getSortKey();
					works= AttestationFragment.getInstance().getSelectedItems();
					LogOut.d(" 多屏推送  ", " 认证作品Id "+workIds.toString());
					LogOut.d(" 要显示的  ", " 认证作品Id "+works.toString());
					workType = "3";
				}
				if(currentTab == 2) {
					workIds = PrivateFragment.getInstance().getCheckedIds();
					works= PrivateFragment.getInstance().getCheckedItems();
					LogOut.d(" 多屏推送  ", " 私藏作品ID "+  workIds.toString());
					LogOut.d(" 要显示的 ", " 私藏作品ID "+works.toString());
					workType="4";
				}
				LogOut.d("mEquipment.size() =", " "+equipments.size());
				// With equipment already cached the push starts right away; otherwise a load
				// starts whose completion calls startPush, and taps while it runs do nothing.
				if(equipments.size() > 0) {
					startPush();
				} else if(!loadingEquipment) {
					loadEquipmentList();
				}
			}
		});
	}
	
	/**
	 * 显示PopuWindow
	 */
	private void showPushPopup() {
		// Builds one ImagesSearch per selected work, copying only its image, so works must already
		// be set by the art button handler.
		pushGrid.setAdapter(imageSearchAdapter);
		List<ImagesSearch> images = new ArrayList<ImagesSearch>();
		for(int i = 0; i < works.size(); i++) {
			ImagesSearch imagesSearch = new ImagesSearch();
			imagesSearch.image = works.get(i).image;
			images.add(imagesSearch);
		}
		imageSearchAdapter.setData(images);
		popupListView.setAdapter(equipmentAdapter);
		// Listeners are set again on every show and replace the earlier ones; checking selects
		// every device, unchecking clears the selection, and both refresh the list.
		selectAllCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectAllCheckBox.isChecked()) {
					equipmentAdapter.selectAll();
					equipmentAdapter.notifyDataSetChanged();
				}
				if(!selectAllCheckBox.isChecked()) {
					equipmentAdapter.clearSelection();
					equipmentAdapter.notifyDataSetChanged();
				}
			}
		});
		exitImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The selection is read before dismissing because the dismiss listener clears it.
		pushButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedEquipmentIds = equipmentAdapter.getSelectedIds();
				pushWorks();
				popupWindow.dismiss();
			}
		});
		popupWindow.setContentView(popupView);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Height follows the activity's root layout so the popup covers the screen content below
		// the offset given to showAtLocation.
		popupWindow.setHeight(parentLayout.getHeight());
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so touches outside the window and the back key can dismiss
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if(!popupWindow.isShowing()) {
					equipmentAdapter.clearSelection();
				}
			}
		});
		// Outside touches are consumed and close the window unless the activity is finishing;
		// every other touch passes on to the popup.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (!activity.isFinishing() && popupWindow != null
							&& popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		// Placed at the top, shifted down by the status bar height so it starts just beneath the
		// bar.
		popupWindow.showAtLocation(artButton, Gravity.TOP, 0, getStatusBarHeight());
	}
	
	/**
	 * 状态栏高度
	 * @return
	 */
	private int getStatusBarHeight() {
		// Looks the platform dimension up by name; if it is not found the id is 0 and the height
		// stays 0.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * 删除作品
	 */
	private void deleteWork() {
		// Unlike pushing, the collection and certified tabs supply ids through getFilterKey rather
		// than getSortKey; the private tab uses getCheckedIds in both cases.
		if(currentTab == 0) {
			workIds = CollectFragment.getInstance().getFilterKey();
			LogOut.d(" 删除  ", " 收藏馆作品ID "+  workIds.toString());
			workType = "2";
		}
		if(currentTab == 1) {
			workIds = AttestationFragment.getInstance().getFilterKey();
			LogOut.d(" 删除  ", " 认证作品Id "+  workIds.toString());
			workType = "3";
		}
		if(currentTab == 2) {
			workIds = PrivateFragment.getInstance().getCheckedIds();
			LogOut.d(" 删除  ", " 私藏作品ID "+  workIds.toString());
			workType= "4";
		}
		LogOut.d("要删除的id ",  workIds);
		api.UserWorkDel(workType, workIds, new RequestCallBack<String>() {

			@Override
			public void start() {}

			@Override
			public void finish(NetResponse<String> result) {
				// Success needs both the success flag and this exact description text; any other
				// reply leaves the screen as it was.
				if(result.netMsg.success && result.netMsg.desc.equals("删除成功")) {
					showToast("删除成功");
					bottomButtonLayout.setVisibility(View.GONE);
					if(currentTab == 0)
						CollectFragment.getInstance().refreshAdapter();
					if(currentTab == 1)
						AttestationFragment.getInstance().refreshAdapter();
					if(currentTab == 2)
						PrivateFragment.getInstance().clearAdapterData();
					// The cast expects the current fragment to extend BaseRefreshGridFragment; any
					// exception from the cast or reload is printed so the toast and hidden bar
					// stand.
					try {
						((BaseRefreshGridFragment)fragments.get(currentTab)).reload();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	/** 推送作品*/
	private void pushWorks() {
		// workIds and selectedEquipmentIds must both be set first, by the art button handler and
		// then by startPush or the popup's push button.
		api.jpushEquipment(workIds, selectedEquipmentIds,
							pushTypeFirst, pushTypeSecond,
							new RequestCallBack<String>() {
								@Override
								public void start() {}
								@Override
								public void finish(NetResponse<String> result) {
									if(result.netMsg.success) {
										bottomButtonLayout.setVisibility(View.GONE);
										if(currentTab == 0)
											CollectFragment.getInstance().refreshAdapter();
										if(currentTab == 1)
											AttestationFragment.getInstance().refreshAdapter();
										if(currentTab == 2)
											PrivateFragment.getInstance().clearAdapterData();
										try {
											((BaseRefreshGridFragment)fragments.get(currentTab)).reload();
										} catch (Exception e) {
											e.printStackTrace();
										}
										// Clears the device choices so the next push starts with
										// none selected.
										equipmentAdapter.clearSelection();
									}
								}
							});
	}
	
	/**加载自己编辑的设备列表*/
	private void loadMyEquipment() {
		// Second step of the load: appends this list to what loadEquipmentList added, then gives
		// the combined list to the adapter and calls startPush, even if either request failed.
		api.shearMyEquipment(true, new RequestCallBack<List<Equipment>>() {
			@Override
			public void start() {}
			@Override
			public void finish(NetResponse<List<Equipment>> result) {
				if(result.netMsg.success) {
					if(result.content != null) {
						equipments.addAll(result.content);
					}
				}
				// Reset whatever the outcome so a later tap can retry the load.
				loadingEquipment = false;
				equipmentAdapter.setData(equipments);
				startPush();
			}
		});
	}
	
	/** 加载设备列表 */
	private void loadEquipmentList() {
		// The flag is raised and the list emptied before the request, so the list holds only this
		// round's results.
		loadingEquipment = true;
		equipments.clear();
		api.getEquipmentList(api.getAccountid(),true, new RequestCallBack<List<Equipment>>() {
			@Override
			public void start() {}
			@Override
			public void finish(NetResponse<List<Equipment>> result) {
				if(result.netMsg.success) {
					if(result.content != null) {
						equipments.addAll(result.content);
					}
				}
				// Called on failure too, so the chain always reaches startPush.
				loadMyEquipment();
			}
		});
	}
	
	/**
	 * 设备推送
	 */
	public void startPush() {
		// Chooses by device count: 0 shows a toast, more than 1 opens the popup, and exactly 1
		// selects that device and pushes without asking.
		if(equipmentAdapter.getCount() == 0) {
			showToast("你还没有添加设备 请选取添加设备");
		} else if(equipmentAdapter.getCount() > 1) {
			showPushPopup();
		} else {
			equipmentAdapter.selectAll();
			selectedEquipmentIds = equipmentAdapter.getSelectedIds();
			pushWorks();
		}
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		// A visible bottom bar is hidden instead of leaving; only when it is already hidden does
		// the screen close.
		if(bottomButtonLayout.getVisibility() == View.VISIBLE) {
			bottomButtonLayout.setVisibility(View.GONE);
		} else {
			finish();
			super.onActionModeFinished(mode);
		}
	}
	
	@Override
	protected void initTitle() {
		titleRightImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bottomButtonLayout.getVisibility() == View.VISIBLE) {
					bottomButtonLayout.setVisibility(View.GONE);
				} else {
					finish();
				}
			}
		});
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setImageResource(R.mipmap.add);
		titleRightImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picture picker with request code 1, then finishes this screen at once.
				SelectPictureCropActivity.startActivityForResult(activity, 1, "uploadingPhoto");
				finish();
				System.gc();
				System.runFinalization();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for REQUEST_FINISH closes the screen; other codes and results are
		// ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FINISH:
				finish();
				break;
			}
		}
	}
	
	/**
	 * Relies on the static layout set in initView; it is null after onDestroy until another
	 * instance runs initView.
	 */
	public static void showBottomButtons() {
		bottomButtonLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		// Drops references to views, adapters and the popup; a showing popup is dismissed first so
		// its window is not left open.
		super.onDestroy();
		LogOut.d(TAG, " onDestroy() ");
		fragments = null;
		tabIndicator = null;
		titles = null;
		viewPager = null;
		bottomButtonLayout = null;
		artButton = null;
		deleteButton = null;
		parentLayout = null;
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
		equipmentAdapter = null;
		imageSearchAdapter = null;
		works = null;
		popupView = null;
		exitImage = null;
		selectAllCheckBox = null;
		popupListView = null;
		pushButton = null;
		pushGrid = null;
		contentView = null;
		activity = null;
		System.gc();
		System.runFinalization();
	}
}
