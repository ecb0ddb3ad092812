/*
 * Shows the user's wallet: the cash balance and artcoin totals from the server, with entry points
 * to withdrawal, artcoin top-up, bills, help and identity verification. initContentView binds the
 * views, attaches click handlers, requests the wallet totals at once and the user profile one
 * second later, then styles the header. The two asynchronous requests fill shared fields.
 * getBalance stores formatted strings in blancecheck and artcoinheck, and getUSerServerData stores
 * the verification status in authencheck; the withdraw row reads these on click. Results from
 * child screens trigger refreshes in onActivityResult, which also passes RESULT_OK back to the
 * caller.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.authentication.UserAuthActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 钱包
 */
public class WalletActivity extends IGalleryBaseActivity {
	private TextView			tvContinue;
	private TextView			tvVerification;
	private TextView			tvMoney;
	private UserBean			mUserBean;
	private TextView			artcoin;
	private Button				btnWithdrawing;
	private Button				btn_artcoin;
	/**
	 * Balance formatted as "0.00" by bindData. It stays null until a wallet response carries a
	 * non-empty balance, and it is handed to the balance and withdrawal screens.
	 */
	private String				blancecheck;
	private String				artcoinheck;
	/**
	 * Raw verification status string from the user profile. The withdraw row only proceeds when it
	 * equals "2".
	 */
	private String				authencheck;
	private String				authen_id;
	private final int			APPLY_MONEY_SUCC	= 1;
	/**
	 * Has the same value 1 as APPLY_MONEY_SUCC, so results from the artcoin screens go through the
	 * APPLY_MONEY_SUCC branch of onActivityResult and refresh the balance.
	 */
	private final int			ARTCOIN_CHARG_SUCC	= APPLY_MONEY_SUCC;
	private final int			NOW_AUTHENTICATION_CUCC	= 2;
	private RelativeLayout		relative_deal;
	private RelativeLayout		relative_Withdraw;
	private RelativeLayout		relative_icoin;
	/**
	 * Last wallet response. bindData returns early while it is null.
	 */
	private WalletInfo		mWalletInfo;
	private RelativeLayout		helpRl;
	/**
	 * Start activity for result
	 * @param fragment
	 * @param requestCode
	 */
	public static void startActivity(Fragment fragment, int requestCode){
		// Uses the fragment's startActivityForResult, so this screen's RESULT_OK reaches the
		// fragment's onActivityResult with the given requestCode.
		Intent intent = new Intent(fragment.getActivity(), WalletActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Plain start with no request code, for callers that do not need a result.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, WalletActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_wallet;
	}

	@Override
	protected void setContentListener() {
	}

	@Override
	protected void initContentView() {
		// Views must be bound before initData, because initData attaches listeners to the fields
		// set here.
		initViews();
		initData();
		setActionBarDetail();
	}

	protected void initViews() {
		tvTitle.setText(R.string.my_wallet_txt);
		tvContinue = (TextView) findViewById(R.id.tv_new_verification_continue);
		tvVerification = (TextView) findViewById(R.id.tv_new_verification);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		artcoin = (TextView) findViewById(R.id.artcoin);
		btnWithdrawing = (Button) findViewById(R.id.btn_withdrawing);
		btn_artcoin = (Button) findViewById(R.id.btn_artcoin);
		relative_deal = (RelativeLayout) findViewById(R.id.relative_deal);
		relative_Withdraw = (RelativeLayout) findViewById(R.id.relative_Withdraw);
		relative_icoin = (RelativeLayout) findViewById(R.id.relative_icoin);
		helpRl = (RelativeLayout) findViewById(R.id.relative_issue);
		// Only the help row goes through this activity's onClick; the other rows use their own
		// anonymous listeners.
		helpRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the help row opens the wallet help
		// agreement page.
		super.onClick(v);
		if (v == helpRl) {
			AgreementActivity.startActivity(this, Constant.WALLET_HELP,false);
		}
	}

	protected void setImmerseLayout(View view) {
 		// On KitKat and later, makes the status bar translucent and requests dark status bar
 		// icons, then also tries the reflected dark-mode flag.
 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setMiuiStatusBarDarkMode(this,true);
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name. If the resource is not
		// found (id 0), the method returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * @param activity
	 * @param dark     是否把状态栏文字及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 */
	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
		boolean result = false;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			// Reflection is used because this LayoutParams class exists only on some device
			// builds. On other devices Class.forName throws, the stack trace is printed, and the
			// method returns false.
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes (value, mask). Passing darkModeFlag as the mask changes only
			// that bit: it is set when dark is true and cleared (0) otherwise.
			extraFlagField.invoke(activity.getWindow(),dark ? darkModeFlag : 0, darkModeFlag);
			result = true;
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// Both fields are read by reflection from the platform LayoutParams. Any missing
				// field or access failure is swallowed and the method returns false; a null
				// activity also returns false.
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				// Example: with bit 0x200 and value 0x001, dark gives 0x201 and light gives 0x001.
				// Other bits are never touched.
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The modified attributes only take effect once written back to the window.
				activity.getWindow().setAttributes(lp);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}

	protected void initData() {
		btnWithdrawing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WithdrawalsApplyAvtivity.startActivityForResult(WalletActivity.this, APPLY_MONEY_SUCC);
			}
		});
		btn_artcoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArtcoinmainAvtivity.startActivityForResult(WalletActivity.this, ARTCOIN_CHARG_SUCC);
			}
		});
		// The profile request runs one second after setup, on the thread that created the Handler.
		// The balance request below starts at once, so the two responses arrive independently.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getUSerServerData();
			}
		}, 1000);
		getBalance();

		// 以下作为实名认证的认证入口
		// 点击“继续实名认证”
		tvContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserAuthActivity.startActivity(WalletActivity.this, authen_id, NOW_AUTHENTICATION_CUCC);
			}
		});
		findViewById(R.id.artcoin_l).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the button above, this passes the formatted artcoin string to the artcoin
				// screen.
				ArtcoinmainAvtivity.startActivityForResult(WalletActivity.this, artcoinheck, ARTCOIN_CHARG_SUCC);
			}
		});
		findViewById(R.id.tv_money_l).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WalletorgActivity.startActivity(WalletActivity.this, blancecheck);
			}
		});
		relative_deal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillOrderActivity.startActivity(WalletActivity.this);
			}
		});
		relative_Withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Withdrawal opens only with a non-empty balance strictly above 100 and
				// verification status "2". For example, "150.50" with status "2" opens the screen,
				// while "100.00" or status "3" shows the toast. A null authencheck becomes "null"
				// and fails the check.
				if (!TextUtils.isEmpty(blancecheck)) {
					if (Double.valueOf(Double.parseDouble(blancecheck.trim())) > 100) {
						if ("2".equals(authencheck + "")) {
							WithdrawalsApplyAvtivity.startActivityForResult(WalletActivity.this, authen_id, authencheck,blancecheck, APPLY_MONEY_SUCC);
						} else {
							showToast(R.string.Order_refreshing_Toast);
						}
					}
					else {
						showToast(R.string.Order_refreshing_Toast);
					}
				}
				else {
					showToast(R.string.Order_refreshing_Toast);
				}
			}
		});
		relative_icoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArtcoinChargeAvtivity.startActivityForResult(WalletActivity.this, ARTCOIN_CHARG_SUCC);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the totals each time the screen returns to the foreground, in addition to the
		// call in initData.
		getBalance();
	}

	
	
	private void getUSerServerData() {
		
		GetUserInfoRequestApi api = new GetUserInfoRequestApi(
				UserInfoUtil.getInstance().getAccountid());
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
			@Override
			public void onSuccess(GalleryBaseModel<UserNewInfo> galleryBaseModel, String s) {
				// Expects the response to carry data with a member. binduserData reads mUserBean
				// directly.
				mUserBean = galleryBaseModel.getData().getMember();
				binduserData();
			}

			@Override
			public void onError(Throwable e) {
				handleException(e,false);
			}

			@Override
			public void onFailed(GalleryBaseModel<UserNewInfo> responseBaseData, String s) {
				HandleExceptionUtil.handleException(responseBaseData.getResHeader(), mActivity);
			}
		});
	}
	
	public void getBalance() {
		// The progress dialog is hidden in onSuccess and onFailed.
		showDialog();
		MyWalletDateRequestApi api = new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
			@Override
			public void onSuccess(GalleryBaseModel<WalletInfo> walletBeanGalleryBaseModel, String s) {
				hideDialog();
				mWalletInfo = walletBeanGalleryBaseModel.getData();
				bindData();
			}

			@Override
			public void onError(Throwable e) {
				handleException(e);
			}

			@Override
			public void onFailed(GalleryBaseModel<WalletInfo> responseBaseData, String s) {
				hideDialog();
				HandleExceptionUtil.handleException(responseBaseData.getResHeader(), mActivity);
			}
		});
	}
	
	private void binduserData() {
		// The status must be a numeric string, or parseInt throws. Codes other than 1–4 leave the
		// button and text unchanged. Only 2 enables withdrawing; 1, 3 and 4 grey it out and
		// disable it.
		if(mUserBean.getAuthens() != null){
			authencheck = mUserBean.getAuthens();
			int authen_id = Integer.parseInt(mUserBean.getAuthens());
			switch (authen_id) {
			case 1:
				btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
				btnWithdrawing.setEnabled(false);
				break;
			case 2:
				btnWithdrawing.setEnabled(true);
				tvVerification.setVisibility(View.GONE);
				break;
			case 3:
				btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
				btnWithdrawing.setEnabled(false);
				tvVerification.setText(R.string.waitfor_authentication_txt);
				break;
			case 4:
				btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
				btnWithdrawing.setEnabled(false);
				tvVerification.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	private void bindData() {
		if (mWalletInfo == null){
			return;
		}
		//money
		if (!TextUtils.isEmpty(mWalletInfo.getBalance())) {
			// Formats to two decimals with a point in every locale, e.g. "12.3" becomes "12.30"
			// and "5" becomes "5.00", as the screens it is passed to parse it; an empty balance
			// keeps the previous blancecheck.
			double d=Double.parseDouble(mWalletInfo.getBalance());
			blancecheck = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
			tvMoney.setText(blancecheck);
		}
		//artcoin
		if (!TextUtils.isEmpty(mWalletInfo.getArtPoint())) {
			double d=Double.parseDouble(mWalletInfo.getArtPoint());
			// Unlike the balance, this uses the default locale's symbols, so the decimal separator
			// follows the device locale.
			artcoinheck = new DecimalFormat("0.00").format(d);
			artcoin.setText(artcoinheck);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens cause no refresh. Verification results also refetch
		// the profile, because the status may have changed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case APPLY_MONEY_SUCC:
				getBalance();
				setResult(RESULT_OK);
				break;
			case NOW_AUTHENTICATION_CUCC:
				getBalance();
				getUSerServerData();
				setResult(RESULT_OK);
				break;
			}

		}
	}

	protected void setActionBarDetail() {
		// Header styling only. The right-hand bill text gets a label and a listener but stays
		// hidden.
		topTitleView.setBackgroundResource(R.color.blue_018da7);
		tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
		btnLeft.setImageResource(R.mipmap.back_arrownw);
		action_bar_line.setVisibility(View.GONE);
		btnRightText.setVisibility(View.GONE);
		btnRightText.setText(R.string.bill_txt);
		btnRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillOrderActivity.startActivity(WalletActivity.this);
			}
		});

	}
}
