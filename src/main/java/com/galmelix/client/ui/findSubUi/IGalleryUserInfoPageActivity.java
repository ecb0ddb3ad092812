/*
 * Shows one user's profile page, opened through start with the viewed user's id. initContentView
 * first wires the views, the four pager pages and the tab sync in initViews, and only then calls
 * loadUserInfo, so the views exist before bindUser fills them. The fields user and isFollowed are
 * shared state: the profile response sets them, toggleFollow flips isFollowed after each
 * successful follow call, and onClick reads user for the chat, share and follow actions. The radio
 * tabs and the ViewPager each drive the other, so either one can change the page.
 */
package com.galmelix.client.ui.findSubUi;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryThirdShareBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.response.ArtGalleryDetailsResponse;
import com.galmelix.client.response.UserResponse;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.works.IGalleryChatActivity;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.scrollable.ScrollableLayout;
import com.common.core.utils.ToastUtils;
import com.common.core.view.roundedImageView.RoundedImageView;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.GalleryApi;

public class IGalleryUserInfoPageActivity extends IGalleryBaseActivity implements ViewPager.OnPageChangeListener {

	private String userId;

	/**
	 * Reads the id stored under "userid" by start. Everything later in the class, including the
	 * fragments and the profile request, uses that id.
	 */
	private void initViews(View view) {
		userId = getIntent().getStringExtra("userid");
		topTitleView.setVisibility(View.GONE);
		// 用户信息栏目
		viewPager = (ViewPager) view.findViewById(R.id.rank_viewpager);

		userBgLayout = (RelativeLayout) view.findViewById(R.id.layout_user_bg);
		userPhoto = (RoundedImageView) view.findViewById(R.id.iv_user_photo);
		followText = (TextView) view.findViewById(R.id.user_follow_tv);
		nameText = (TextView) view.findViewById(R.id.tv_user_name);
		descText = (TextView) view.findViewById(R.id.tv_user_desc_tv);
		privateMsgText = (TextView) view.findViewById(R.id.user_private_msg_tv);
		exitButton = (ImageView) view.findViewById(R.id.iv_artist_exit);
		exitButton.setOnClickListener(this);
		shareButton = (ImageView) view.findViewById(R.id.iv_artist_share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		tabGroup = (RadioGroup) view.findViewById(R.id.group_artist);
		worksButton = (RadioButton) view.findViewById(R.id.rbtn_atist_0);
		descButton = (RadioButton) view.findViewById(R.id.rbtn_atist_1);
		fansButton = (RadioButton) view.findViewById(R.id.rbtn_atist_2);
		focusButton = (RadioButton) view.findViewById(R.id.rbtn_atist_3);

		// 判断是否是本人
		if (GalleryApi.getInstance().getUserId().equals(userId)) {
			// When the page shows the logged-in user, these two views are hidden but keep their
			// layout space. They also get no click listener, so onClick never receives them on the
			// user's own page.
			followText.setVisibility(View.INVISIBLE);
			privateMsgText.setVisibility(View.INVISIBLE);
		} else {
			followText.setOnClickListener(this);
			privateMsgText.setOnClickListener(this);
		}

		FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager());
		adapter.setFragments(createFragments());
		viewPager.setAdapter(adapter);
		// With four pages, a limit of 4 keeps every page in range of whichever page is current. No
		// page is destroyed and rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(4);
		viewPager.addOnPageChangeListener(this);
		// A tab click moves the pager, and onPageSelected checks the matching tab in return. When
		// the pager is already on the item being set, the round trip stops there.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id) {
					case R.id.rbtn_atist_0:
						viewPager.setCurrentItem(0, true);
						break;
					case R.id.rbtn_atist_1:
						viewPager.setCurrentItem(1, true);
						break;
					case R.id.rbtn_atist_2:
						viewPager.setCurrentItem(2, true);
						break;
					case R.id.rbtn_atist_3:
						viewPager.setCurrentItem(3, true);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * The list order must match the tab indexes 0 to 3 used in both switch statements. The third
	 * page, built with true, is also kept in favouriteFragment.
	 */
	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<>();
		// 添加作品
		fragments.add(IGalleryUserWorksFragment.newInstance(userId));
		// 添加个人简介
		fragments.add(IGalleryUserDescFragment.newInstance(userId, -1));
		// 添加粉丝
		favouriteFragment = IGalleryUserFavouriteFragment.newInstance(userId, true);
		fragments.add(favouriteFragment);
		fragments.add(IGalleryUserFavouriteFragment.newInstance(userId, false));
		return fragments;
	}

	private RelativeLayout userBgLayout;
	private RoundedImageView userPhoto;
	private TextView followText;
	private TextView nameText;
	private TextView descText;
	private RadioButton worksButton;
	private RadioButton descButton;
	private RadioButton fansButton;
	private RadioButton focusButton;
	private TextView privateMsgText;
	private ImageView exitButton;
	private ImageView shareButton;
	private RadioGroup tabGroup;
	private IGalleryUserFavouriteFragment favouriteFragment;
	// 视图
	private ViewPager viewPager;
	private ScrollableLayout scrollableLayout;

	/**
	 * Stays null until the profile response arrives, which is why onClick checks it before
	 * chatting or sharing.
	 */
	private UserBean user;

	/**
	 * Set from the profile's attention state in bindUser, then flipped only after the server
	 * accepts a follow change.
	 */
	private boolean isFollowed = false;

	/**
	 * The extra key must match the one initViews reads.
	 */
	public static void start(Activity activity, String userId) {
		Intent i = new Intent(activity, IGalleryUserInfoPageActivity.class);
		i.putExtra("userid", userId);
		activity.startActivity(i);
	}


	@Override
	protected int getContentViewId() {
		return R.layout.activity_igallery_user_info_page_layout;
	}

	@Override
	protected void initContentView() {
		initViews(contentContainer);
		// 加载用户信息
		loadUserInfo();
	}

	@Override
	protected void setContentListener() {

	}

	@Override
	public void onClick(View view) {
		if (view == exitButton) {
			finish();
		} else if (view == followText) {
			toggleFollow(user);
		} else if (view == privateMsgText) {
			// Guards against a tap before the profile has loaded, and against a profile with an
			// empty id.
			if (user == null || TextUtils.isEmpty(user.getuId())) {
				showToast(getString(R.string.im_params_error));
			} else {
				IGalleryChatActivity.start3(mActivity, user.getuId(), user.getNike());
			}
		} else if (view == shareButton) {
			if (user != null) {
				// Builds the share data from the loaded profile. If the profile has not loaded
				// yet, the tap does nothing.
				IGalleryThirdShareBean bean = new IGalleryThirdShareBean();
				bean.setShareId(user.getuId());
				bean.setShareUrl(user.getShareUrl());
				bean.setImage(user.getImage());
				bean.setContent(getString(R.string.share_user_tips));
				bean.setShareType(3);
				bean.setTitle(user.getNike());
				bean.setTypeFrom(19);
				ThirdShareActivity.start(mActivity, bean);
			}
		}
	}

	/**
	 * Sends the logged-in user's id together with the viewed id. A dialog that cannot be dismissed
	 * covers the screen from onBefore until onAfter hides it.
	 */
	private void loadUserInfo() {
		GalleryApi.getInstance().getUserInfo(GalleryApi.getInstance().getUserId(), userId, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
			@Override
			public void onBefore(Request request, int id) {
				showDialogNotCanDismiss("");
			}

			@Override
			public void onAfter(int id) {
				hideDialog();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				handleException(e);
			}

			@Override
			public void onResponse(UserResponse response, int id) {
				user = response.getBody().getMember();
				// The member's id is overwritten with the id the page was opened with, so chat,
				// share and follow all target that id.
				user.setuId(userId);
				bindUser(user);
			}
		});
	}

	private void updateFollowView(boolean isFollowed) {
		if (isFollowed) {
			followText.setBackgroundResource(R.drawable.border_929292_round_20_bg);
			followText.setText(R.string.art_gallery_added_follow_txt);
			followText.setTextColor(mActivity.getResources().getColor(R.color.c5));
		} else {
			followText.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
			followText.setText(R.string.art_gallery_to_follow_txt);
			followText.setTextColor(mActivity.getResources().getColor(R.color.c1));
		}
	}

	/**
	 * Sends "1" when the user is currently followed and "0" otherwise. The local count is changed
	 * only on success. For example, a followNums of "5" becomes "6" after a follow. An unfollow
	 * from "0" would give -1 and is clamped to 0. An empty value is treated as 0.
	 */
	private void toggleFollow(final UserBean target) {
		if (target == null) {
			return;
		}
		GalleryApi.getInstance().followUser(target.getuId(), GalleryApi.getInstance().getUserId(), isFollowed ? "1" : "0", new GenericsCallback<ArtGalleryDetailsResponse>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int id) {
				handleException(e);
			}

			@Override
			public void onResponse(ArtGalleryDetailsResponse response, int id) {
				isFollowed = !isFollowed;
				updateFollowView(isFollowed);
				String followNums = target.getFollowNums();
				int nums = Integer.parseInt(TextUtils.isEmpty(followNums) ? "0" : followNums);
				if (isFollowed) {
					nums++;
					ToastUtils.showToast(R.string.focus_success_tips);
				} else {
					nums--;
					if (nums < 0) {
						nums = 0;
					}
					ToastUtils.showToast(R.string.focus_cancel_success_tips);
				}
				target.setFollowNums(String.valueOf(nums));
				fansButton.setText(getString(R.string.fans_nums, target.getFollowNums()));
			}
		});
	}

	private void bindUser(UserBean bean) {
		if (bean != null) {
			GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mActivity, userPhoto, bean.getImage(), R.mipmap.default_user_img);
			// isFollowed becomes true only when the attention state equals "0".
			isFollowed = "0".equals(bean.getAttentionState());
			// Picks the header background by the parity of the image string's length. A
			// 40-character image gives bg_1, while a 41-character or empty one gives bg_2.
			if (!TextUtils.isEmpty(bean.getImage()) && bean.getImage().length() % 2 == 0) {
				userBgLayout.setBackgroundResource(R.mipmap.random_user_bg_1);
			} else {
				userBgLayout.setBackgroundResource(R.mipmap.random_user_bg_2);
			}
			updateFollowView(isFollowed);
			nameText.setText(bean.getNike());
			descText.setText(bean.getRegisterType());
			// Each count replaces its tab label only when it is non-empty. Otherwise the label
			// keeps its current text.
			if (!TextUtils.isEmpty(bean.getWorksNum())) {
				worksButton.setText(getString(R.string.products_nums, bean.getWorksNum()));
			}
			if (!TextUtils.isEmpty(bean.getFollowNums())) {
				fansButton.setText(getString(R.string.fans_nums, bean.getFollowNums()));
			}
			if (!TextUtils.isEmpty(bean.getFocusNums())) {
				focusButton.setText(getString(R.string.follows_nums, bean.getFocusNums()));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * This is the reverse direction of the tab listener: a swipe checks the matching radio button.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				tabGroup.check(R.id.rbtn_atist_0);
				break;
			case 1:
				tabGroup.check(R.id.rbtn_atist_1);
				break;
			case 2:
				tabGroup.check(R.id.rbtn_atist_2);
				break;
			case 3:
				tabGroup.check(R.id.rbtn_atist_3);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Serves a prebuilt list of fragment instances. getItem returns the same objects rather than
	 * creating new ones.
	 */
	private class FragmentsAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments = new ArrayList<>();

		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setFragments(List<Fragment> fragments) {
			// A null or empty list is ignored, so the adapter keeps its previous pages.
			if (fragments != null && fragments.size() > 0) {
				this.fragments = fragments;
				notifyDataSetChanged();
			}
		}

		public List<Fragment> getFragments() {
			return fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so all pages are rebuilt from the current list.
			return POSITION_NONE;
		}
	}
}
