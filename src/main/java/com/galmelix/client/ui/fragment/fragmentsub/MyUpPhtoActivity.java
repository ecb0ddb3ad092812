/*
 * Hosts two pages of the user's uploaded photos, built with indexes 0 and 1, the same values as
 * TYPE_OPEN and TYPE_SECRET. The activity owns a select mode and pushes it to every page. The
 * right text button or an is_Mul_check_state event switches that mode, and the title then shows
 * the selected count out of 8 as pages report it over the event bus. A publish event either routes
 * the user by authentication state or opens the picture picker, asking for storage read permission
 * first on API 23 and later. A new intent makes every page reload.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

/**
 * 我的上传照片
 */

public class MyUpPhtoActivity extends IGalleryBaseActivity {
	public static final int TYPE_OPEN = 0;
	public static final int TYPE_SECRET = 1;
	protected TextView titleView;
	protected ImageView rightButton;
	protected TextView rightButtonText;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private UpPhotoPagerAdapter pagerAdapter;
	/**
	 * -1 means no starting page was passed in the intent.
	 */
	private int initialPos = -1;
	private boolean selectMode = false;
	private static final int REQUEST_STORAGE_PERMISSION = 0x07;
	private int[] titleResIds = new int[]{R.string.my_upload_open_txt, R.string.my_upload_secret_txt};
	/**
	 * Picker tag for the pending selection, kept so the permission callback can open the picker
	 * with the same tag.
	 */
	private String selectTag = "uploadingPhoto";

	public static void start(Activity activity) {
		Intent i = new Intent(activity, MyUpPhtoActivity.class);
		activity.startActivity(i);
	}

	/**
	 * Opens on the page at pos; the other start methods leave the pager on its first page.
	 */
	public static void start(Activity activity, int pos) {
		Intent i = new Intent(activity, MyUpPhtoActivity.class);
		i.putExtra("pos", pos);
		activity.startActivity(i);
	}

	public static void start(Fragment activity) {
		Intent i = new Intent(activity.getActivity(), MyUpPhtoActivity.class);
		activity.startActivity(i);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_myupphto_rank_layout;
	}

	@Override
	protected void initContentView() {
		EventBus.getDefault().register(this);
		// Read before the pager is built, because it is applied right after the adapter is
		// attached.
		initialPos = getIntent().getIntExtra("pos", -1);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(getTitle());
		rightButtonText = (TextView) findViewById(R.id.action_bar_right_btn_text);
		btnLeft = (ImageView) findViewById(R.id.action_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		// Runs after rightButtonText and btnLeft are found, since it attaches this activity as
		// their click listener.
		initRightButton();

		tabStrip = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
		viewPager = (ViewPager) findView(R.id.rank_viewpager);

		tabStrip.setTextSize(18);
		tabStrip.setSeltabTextSize(18);
		pagerAdapter = new UpPhotoPagerAdapter(getSupportFragmentManager());

		tabStrip.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelectedListener() {
			@Override
			public void onTabPageSelected(int index) {
				viewPager.setCurrentItem(index);
				// Outside select mode the title is left alone; in select mode it shows the
				// selected count of the page just chosen.
				if (selectMode) {
					MyUpPhtolistFragment fragment = (MyUpPhtolistFragment) pagerAdapter.getItem(index);
					updateSelectedCount(fragment.getSelectedCount());
				}
			}
		});

		pagerAdapter.setFragments(createFragments());
		viewPager.setAdapter(pagerAdapter);
		// The page is selected before the strip is linked, so the strip starts on it.
		if (initialPos != -1) {
			viewPager.setCurrentItem(initialPos);
		}
		tabStrip.setViewPager(viewPager);
	}

	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < titleResIds.length; i++) {
			// Pages get the select mode in force when they are created, which is false here. Later
			// changes reach them through setItemsSelected.
			fragments.add(MyUpPhtolistFragment.newInstance(i, selectMode));
		}
		return fragments;
	}

	private void initRightButton() {
		rightButtonText.setVisibility(View.VISIBLE);
		rightButtonText.setText(R.string.select_txt);
		rightButtonText.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == rightButtonText) {
			// Entering select mode resets the title to a zero count, and leaving it restores the
			// normal title. Either way, the new mode is then pushed to every page.
			selectMode = !selectMode;
			if (selectMode) {
				titleView.setText("0/8");
				rightButtonText.setText(R.string.cancel);
			} else {
				titleView.setText(R.string.art_upphoto_txt);
				rightButtonText.setText(R.string.select_txt);
			}
			setItemsSelected(selectMode);
		} else if (v == btnLeft) {
			finish();
		}
	}

	/**
	 * Shows the count against a fixed limit of 8, for example "3/8".
	 */
	public void updateSelectedCount(int count) {
		titleView.setText(count + "/8");
	}

	@Override
	protected void setContentListener() {

	}

	private void setItemsSelected(boolean selectMode) {
		// Reaches every page through getItem, which returns the instance the pager attached once
		// instantiateItem has run for that position.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			((MyUpPhtolistFragment) pagerAdapter.getItem(i)).setClickOk(selectMode);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void productSelect(ProductSelectEventBusBean productSelectEventBusBean) {
		if (productSelectEventBusBean != null) {
			int selectNum = productSelectEventBusBean.getNum();
			// A negative count is shown as 0.
			updateSelectedCount(selectNum >= 0 ? selectNum : 0);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CheckoutEventProcess(MyWorksAllBean datas) {
		if (null != datas) {
			// Only this tag is handled. It sets select mode to the event's value instead of
			// toggling, then updates the title, button and pages as a click does.
			if ("is_Mul_check_state".equals(datas.getBaseTag())) {
				selectMode = datas.getIsCheck();
				if (selectMode) {
					titleView.setText("0/8");
					rightButtonText.setText(R.string.cancel);
				} else {
					titleView.setText(R.string.art_upphoto_txt);
					rightButtonText.setText(R.string.select_txt);
				}
				setItemsSelected(selectMode);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void jumpTOPublish(ToPublishEventBusBean toPublishEventBusBean) {
		if (toPublishEventBusBean != null) {
			// Only the "pub" tag checks authentication. "1" and "4" open the authentication
			// agreement, "3" shows a toast, and "2" opens the picker for uploadingPhoto. Any other
			// value, or a missing user, does nothing. Every other tag opens the picker for
			// uploadingPrivatePhoto with no check.
			if ("pub".equals(toPublishEventBusBean.getTagTxt())) {
				UserBean userBean = GalleryApi.getInstance().getUser();
				if (userBean != null) {
					if ("1".equals(userBean.getAuthens())) {
						AuthenticationAgreementActivity.startActivity(MyUpPhtoActivity.this, userBean.getuId(),false);
					} else if ("3".equals(userBean.getAuthens())) {
						showToast(R.string.my_upload_authentication_txt);
					} else if ("2".equals(userBean.getAuthens())) {
						startPhotoSelect("uploadingPhoto");
					} else if ("4".equals(userBean.getAuthens())) {
						AuthenticationAgreementActivity.startActivity(MyUpPhtoActivity.this, userBean.getuId(),false);
					}
				}
			} else {
				startPhotoSelect("uploadingPrivatePhoto");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void startPhotoSelect(String selectTag) {
		// Stored first, because a permission request ends in onRequestPermissionsResult, which
		// opens the picker with this tag.
		this.selectTag = selectTag;
		// Before API 23 the permission is granted at install, so the picker opens directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean needRequestSDcardPermissions = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED;

			if (needRequestSDcardPermissions) {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
			} else {
				SelectPictureNewCropActivity.startActivity(mActivity, selectTag);
			}
		} else {
			SelectPictureNewCropActivity.startActivity(mActivity, selectTag);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_STORAGE_PERMISSION:
				// an interrupted request delivers an empty result array
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SelectPictureNewCropActivity.startActivity(mActivity, selectTag);
				} else {
					// Both buttons only dismiss the dialog; the picker is not opened.
					new AlertDialog.Builder(mActivity).setMessage(R.string.check_sdcard_permission_failed_txt).setPositiveButton("OK", null).
							setNegativeButton("Cancel", null).create().show();
				}
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Skipped when the pager has not been built yet; otherwise each page reloads its list.
		if (pagerAdapter != null) {
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				((MyUpPhtolistFragment) pagerAdapter.getItem(i)).reload();
			}
		}
	}

	private class UpPhotoPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments = new ArrayList<Fragment>();

		public UpPhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setFragments(List<Fragment> array) {
			if (array != null && array.size() > 0) {
				this.fragments = array;
				notifyDataSetChanged();
			}
		}

		public List<Fragment> getFragments() {
			return this.fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(titleResIds[position]);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// The pager may return an instance other than the one in the list, such as one it
			// restored. The list entry is replaced so that later getItem calls reach the page
			// actually shown.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page.
			return FragmentStatePagerAdapter.POSITION_NONE;
		}
	}
}
