/*
 * Profile screen fragment that binds its views in onViewCreated and sends most taps through one
 * onClick switch. Most entries open their screen only when dataManager returns a non-empty account
 * id and otherwise open LoginActivity. The identity entry and photo upload first check
 * READ_EXTERNAL_STORAGE on API 23 and above, and continue in onRequestPermissionsResult when a
 * request had to be sent. loadBalance fills the balance and identity status and stores
 * balanceMoney and authenId, which then decide which agreement screen the identity entry opens.
 * Pull-to-refresh, delayed posts on a main-thread Handler and returns from the wallet and
 * agreement screens all trigger reloads, and onDestroy drops any posts still pending.
 */
package com.galmelix.client.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.BalanceMoney;
import com.galmelix.client.ui.LauncherActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.SearchActivity;
import com.galmelix.client.ui.SettingsActivity;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.authentication.MessageCenterActivity;
import com.galmelix.client.ui.equipment.MyEquipmentActivity;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.ui.user.AttentionActivity;
import com.galmelix.client.ui.user.MyAttentionActivity;
import com.galmelix.client.ui.user.MyPurchaseActivity;
import com.galmelix.client.ui.user.MySellActivity;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;
import com.galmelix.client.ui.user.WalletActivity;
import com.galmelix.client.ui.works.MyGalleryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

import unnamed.ImageOptions;

/**
 * 用户信息界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the READ_EXTERNAL_STORAGE request sent from the identity entry;
     * onRequestPermissionsResult uses it to resume the identity flow instead of the photo picker.
     */
    private static final int REQUEST_CODE_CAMERA = 8;
    /**
     * 红包包名
     */
    private static final String RED_PACKAGE_NAME = "com.galmelix.client.red.packge";
    /**
     * Overwritten by every newInstance call, so it holds the most recently created fragment.
     */
    private static MyFragment instance = null;
    private static final int PHOTO_REQUEST_CODE = 1; //选择相册
    /**
     * Passed when opening UserDataInfoActivity; onActivityResult handles its result together with
     * PHOTO_REQUEST_CODE.
     */
    private static final int USER_INFO_REQUEST_CODE = 5;
    /**
     * Request code for the permission request sent from pickPhoto; a grant under this code opens
     * the picture picker.
     */
    private static final int REQUEST_CODE_STORAGE = 7;
    /**
     * Bound in onViewCreated. loadBalance calls onRefreshComplete on it, so
     * loadBalance must not run before onViewCreated has assigned it.
     */
    private PullToRefreshScrollView refreshLayout;
    /**
     * Bound to the main looper so the delayed refreshData and loadBalance runs happen on the UI
     * thread, where they may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 随机数范围
    private static final int RANDOM_BOUND = 10;

    private final int USER_ART_REQUEST_CODE = 2;
    /**
     * The wallet screen is opened for a result under this code, and an OK return reloads the
     * balance.
     */
    private final int WALLET_REQUEST_CODE = 3;
    /**
     * Agreement screens are opened under this code, and an OK return reloads the balance and
     * identity status.
     */
    private final int AUTH_REQUEST_CODE = 4;

    /**
     * Passed unchanged to SelectPictureCropActivity by each launch of the picker.
     */
    private String photoUploadType = "uploadingPhoto";
    //头像
    private ImageView userPhoto;
    //头像 背景
    private RelativeLayout userBgLayout;
    //用户昵称
    private TextView userNameText;
    //艺述
    private TextView artText;
    //关注
    private TextView attentionText;
    //粉丝
    private TextView fansText;
    //消息
    private TextView messageText;

    private ImageView equipmentButton;

    private ImageView searchButton;
    //个人中心
    private RelativeLayout mineLayout;
    //用户身份
    private RelativeLayout identityLayout;
    /**
     * Set by loadBalance from the authen code of the balance response.
     */
    private TextView identityStateText;
    //买家订单（我的订单）
    private RelativeLayout tradeLayout;
    //钱包
    private RelativeLayout walletLayout;
    /**
     * Shows the balance string from the server exactly as received.
     */
    private TextView balanceText;
    private TextView messageCountText;
    //收货地址
    private RelativeLayout addressLayout;
    //艺述
    private RelativeLayout artTextLayout;
    //设置
    private RelativeLayout settingLayout;

    private int currentPage = 1;
    private boolean initialized = false;
    //余额信息
    private BalanceMoney balanceMoney;
    //认证ID
    private String authenId;

    private RelativeLayout sellLayout; //我的卖出



    /**
     * 创建实例
     *
     * @return MyFragment
     */
    public static MyFragment newInstance() {
        // Each call replaces the static instance with the newly created fragment.
        instance = new MyFragment();
        return instance;
    }

    public MyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the fragment manager attaches the view and the root's
        // layout_* attributes are not applied against a parent.
        View contentView = inflater.inflate(R.layout.fragment_my, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view lookup happens here; onClick, setupListeners and loadBalance dereference
        // these fields, so they must be bound before any of those run.
        messageCountText = (TextView) view.findViewById(R.id.tv_mess_count);
        refreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_refresh);
        // Only pulling down from the top starts a refresh; there is no pull-up action on this
        // screen.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        equipmentButton = (ImageView) view.findViewById(R.id.iv_setting_equiment);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);

        balanceText = (TextView) view.findViewById(R.id.tv_money_num);

        sellLayout = (RelativeLayout) view.findViewById(R.id.relative_sell);

        userBgLayout = (RelativeLayout) view.findViewById(R.id.layout_user_bg);
        userPhoto = (ImageView) view.findViewById(R.id.iv_user_photo);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        artText = (TextView) view.findViewById(R.id.tv_art);
        attentionText = (TextView) view.findViewById(R.id.tv_attention);
        fansText = (TextView) view.findViewById(R.id.tv_fensi);
        messageText = (TextView) view.findViewById(R.id.tv_message);

        mineLayout = (RelativeLayout)view.findViewById(R.id.relative_Mine) ;
        identityLayout = (RelativeLayout)view.findViewById(R.id.relative_Mine_identity);
        identityStateText = (TextView)view.findViewById(R.id.tv_user_identity_state);
        tradeLayout = (RelativeLayout) view.findViewById(R.id.relative_trade);
        walletLayout = (RelativeLayout) view.findViewById(R.id.relative_wallet);
        addressLayout = (RelativeLayout) view.findViewById(R.id.relative_address);
        artTextLayout = (RelativeLayout) view.findViewById(R.id.relative_art_text);
        settingLayout = (RelativeLayout) view.findViewById(R.id.relative_setting);

        // The upload button is registered by id only and is not kept in a field.
        view.findViewById(R.id.btn_uploading).setOnClickListener(this);
        userPhoto.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        artText.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        /*用户身份*/
        identityLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        artTextLayout.setOnClickListener(this);//艺述
        // The row is hidden right after its listener is set, so it takes no taps while GONE.
        artTextLayout.setVisibility(View.GONE);
        settingLayout.setOnClickListener(this);

        sellLayout.setOnClickListener(this);


        // Must come after the bindings above, because it dereferences refreshLayout, userBgLayout,
        // searchButton and equipmentButton.
        setupListeners();
    }



    @Override
    public void onClick(View view) {
        // In the guarded cases an empty account id from dataManager opens LoginActivity instead of
        // the target screen.
        switch (view.getId()) {
            // Avatar, name and the personal-center row share one destination, opened for a result
            // so onActivityResult can update the avatar.
            case R.id.iv_user_photo:
            case R.id.tv_user_name:
            case R.id.relative_Mine:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    UserDataInfoActivity.startActivityForResult(this, USER_INFO_REQUEST_CODE);
                }
                break;
            case R.id.tv_art:
                // The tab is highlighted before the login check, so it turns blue even when the
                // login screen opens.
                highlightTab(artText);
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    MyGalleryActivity.launch(this);
                }
                break;
            case R.id.tv_attention:
                highlightTab(attentionText);
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    AttentionActivity.launch(this);
                }
                break;
            case R.id.tv_fensi:
                highlightTab(fansText);
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    MyAttentionActivity.launch(this);
                }
                break;
            case R.id.relative_trade:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    MyPurchaseActivity.launch(this);
                }
                break;
            case R.id.relative_sell:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                }else{
                    MySellActivity.launch(this);
                }
                break;
            case R.id.relative_wallet:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    // Opened for a result so that an OK return triggers loadBalance.
                    WalletActivity.startActivity(this, WALLET_REQUEST_CODE);
                }
                break;
            // Unlike most entries, this one has no account-id check; on API 23 and above it first
            // checks storage permission.
            case R.id.relative_Mine_identity:
                // Below API 23 permissions are granted at install, so the flow continues directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean cc = false;

                    LogOut.d("i =" + checkCallPhonePermission, " 授权返回值为： 0");
                    // A request is sent whenever the permission is not granted, also after an
                    // earlier denial.
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Marks that a request went out, so the code below does not also open a
                        // screen.
                        cc=true;
                        // 授权后在 onRequestPermissionsResult 中继续认证流程
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
                    }
                    // When a request was sent nothing more happens here; the flow resumes in
                    // onRequestPermissionsResult under REQUEST_CODE_CAMERA.
                    if (cc) {

                    } else {
                        System.gc();
                        // A null balanceMoney (balance not yet loaded), an empty authen or "0"
                        // opens the agreement with false; "3" opens it with true; "2" or any other
                        // non-empty code opens nothing, e.g. authen "1" leaves the tap without
                        // effect.
                        if (balanceMoney!=null&&!"0".equals(balanceMoney.authen)&& !TextUtils.isEmpty(balanceMoney.authen)){
                            if (balanceMoney != null && "3".equals(balanceMoney.authen)) {
                                AuthenticationAgreementActivity.startActivity(this,authenId, true, AUTH_REQUEST_CODE);
                            }else if (balanceMoney != null && "2".equals(balanceMoney.authen)) {
                            }
                        }else {
                            AuthenticationAgreementActivity.startActivity(this, authenId, false, AUTH_REQUEST_CODE);
                        }
                    }

                } else {
                    // Same authen decision as the API 23 branch, reached here without any
                    // permission check.
                    System.gc();
                    if (balanceMoney!=null&&!"0".equals(balanceMoney.authen)&& !TextUtils.isEmpty(balanceMoney.authen)){
                        if (balanceMoney != null && "3".equals(balanceMoney.authen)) {
                            AuthenticationAgreementActivity.startActivity(this,authenId, true, AUTH_REQUEST_CODE);
                        }else if (balanceMoney != null && "2".equals(balanceMoney.authen)) {
                        }
                    }else {
                        AuthenticationAgreementActivity.startActivity(this, authenId, false, AUTH_REQUEST_CODE);
                    }
                }

                break;
            case R.id.relative_address:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    TakeGoodsAddressActivity.startActivity(this);
                }
                break;
            case R.id.relative_setting:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    SettingsActivity.startActivity(getActivity());
                }
                break;
            case R.id.tv_message:
                // Same tab highlight as the other header counters, then the usual login check.
                highlightTab(messageText);
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                } else {
                    MessageCenterActivity.startActivity(this);
                }
                break;
            case R.id.btn_uploading:
                // The photo upload has no account-id check; pickPhoto only handles permissions.
                pickPhoto();
                break;
            // With an account id present nothing happens for this id; only the login redirect is
            // wired.
            case R.id.tv_user_art_text:
                if (TextUtils.isEmpty(dataManager.getAccountid())) {
                    LoginActivity.launch(this);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Resets all four header texts to black before painting the clicked one blue, so at most one
     * is blue at a time.
     */
    private void highlightTab(TextView clickedTextView) {
        artText.setTextColor(getResources().getColor(R.color.text_black));
        attentionText.setTextColor(getResources().getColor(R.color.text_black));
        fansText.setTextColor(getResources().getColor(R.color.text_black));
        messageText.setTextColor(getResources().getColor(R.color.text_black));
        clickedTextView.setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * 获取选择的照片回传地址
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so backing out of a screen triggers no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PHOTO_REQUEST_CODE:
            case USER_INFO_REQUEST_CODE:
                // The profile screen returns a new avatar's path as "imgPath"; other changes,
                // such as the name, come back without it.
                String path = data == null ? null : data.getStringExtra("imgPath");
                if (!TextUtils.isEmpty(path)) {
                    ImageLoader.getInstance().displayImage("file://" + path, userPhoto, ImageOptions.avatarOptions());
                }
                // Called after every OK return under these codes, whether or not a new avatar path
                // came back.
                refreshData();
                break;
            case WALLET_REQUEST_CODE:
                // Reloads so the balance text reflects anything changed in the wallet.
                loadBalance();
                break;
            case AUTH_REQUEST_CODE:
                // Reloads so the identity status and the stored authen code reflect the agreement
                // screen's outcome.
                loadBalance();
                break;
            default:
                break;
        }
    }

    private void setupListeners() {


        // A pull-down runs both loads; the pull indicator stops only when loadBalance's callback
        // calls onRefreshComplete.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
                loadBalance();
            }
        });

        // nextInt(10) returns 0 to 9, so bossNum is 1 to 10; e.g. 3 becomes 4 and takes the even
        // branch. Each branch applies default_user_img.
        int bossNum = new Random().nextInt(RANDOM_BOUND) + 1;
        LogOut.d(" 当前随机数 bossNum  ", bossNum+"");
        // 默认背景
        if (bossNum % 2 == 0) {
            userBgLayout.setBackgroundResource(R.mipmap.default_user_img);
        } else if (bossNum == 0) {
            userBgLayout.setBackgroundResource(R.mipmap.default_user_img);
        } else {
            userBgLayout.setBackgroundResource(R.mipmap.default_user_img);
        }
        // Search and equipment buttons use their own listeners rather than the shared onClick and
        // have no account-id check.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(MyFragment.this);
            }
        });

        equipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEquipmentActivity.start(MyFragment.this);
            }
        });
        // Posted to a main-thread Handler. refreshData runs after 1000 ms
        // and loadBalance after 1500 ms, so the two calls do not start together.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);

        // If the fragment is destroyed before this runs, onDestroy removes it from the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBalance();
            }
        }, 1500);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取余额信息
     */
    public void loadBalance() {
        // onRefreshComplete is called whether or not the response reports success.
        dataManager.getBalanceMoney(new RequestCallBack<BalanceMoney>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<BalanceMoney> netResponse) {
                // Runs first, so the pull indicator stops on failure too, and also when the call
                // came from a delayed post or an activity result rather than a pull.
                refreshLayout.onRefreshComplete();
                // Only a successful response with content changes state; on failure the previous
                // balanceMoney and authenId stay in use by the identity flow.
                if (netResponse.netMsg.success) {
                    if (netResponse.content != null) {
                        try {
                            // A null balance skips storing balanceMoney and updating the status,
                            // but authen_id is still read below.
                            if (netResponse.content.balance != null) {
                                // Stored so onClick and onRequestPermissionsResult can pick the
                                // agreement screen from its authen code.
                                balanceMoney = netResponse.content;
                                balanceText.setText(netResponse.content.balance);
                                // Codes "0" to "3" map to the four status labels; any other value
                                // leaves the label unchanged.
                                if ("0".equals(balanceMoney.authen)) {
                                    identityStateText.setText("未认证");
                                } else if("1".equals(balanceMoney.authen)){
                                    identityStateText.setText("待审核");
                                }else if ("2".equals(balanceMoney.authen)) {
                                    identityStateText.setText("通过");
                                    // Disabling the row stops its taps from reaching onClick;
                                    // nothing in this class enables it again.
                                    identityLayout.setEnabled(false);
                                } else if("3".equals(balanceMoney.authen)){
                                    identityStateText.setText("不通过");
                                }

                            }
                            // Only a non-null id replaces authenId, so a later response without
                            // one keeps the earlier id.
                            if (netResponse.content.authen_id != null) {
                                authenId = netResponse.content.authen_id;
                            }

                        } catch (Exception e) {
                            // Any exception is printed and dropped; updates applied before it
                            // remain on screen.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新 接口
     */
    public void refreshData() {

    }

    /**
     * 获取照片
     */
    private void pickPhoto() {
        LogOut.d("Build.VERSION.SDK_INT=", "" + Build.VERSION.SDK_INT);
        // On API 23 and above the picker opens only if storage permission is already held;
        // otherwise a request goes out under REQUEST_CODE_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean cc = false;

            LogOut.d("i =" + checkCallPhonePermission, " 授权返回值为： 0");
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                cc=true;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            }
            // A pending request ends this call; onRequestPermissionsResult opens the picker on a
            // grant.
            if (cc) {

            } else {
                System.gc();
                SelectPictureCropActivity.startActivity(this, photoUploadType);
            }

        } else {
            // Below API 23 the picker opens directly.
            System.gc();
            SelectPictureCropActivity.startActivity(this, photoUploadType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, in addition to the delayed call posted by
        // setupListeners.
        refreshData();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, which the length checks below
        // treat as a denial.
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.gc();
                    SharedPreferences preferences = getActivity().getSharedPreferences(LauncherActivity.PREFS_NAME, Context.MODE_PRIVATE);
                    preferences.getInt(LauncherActivity.KEY_VERSION_CODE, 0);
                    // Same picker launch as pickPhoto, reached only after the user grants storage
                    // access.
                    SelectPictureCropActivity.startActivity(this, photoUploadType);
                } else {
                    // Permission Denied
                    new AlertDialog.Builder(getActivity())
                            .setMessage("您已经拒绝获取手机文件权限,请手动开启")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();
                }
                break;
            case REQUEST_CODE_CAMERA:
                // Repeats the authen decision from onClick, using balanceMoney as it stands when
                // the result arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.gc();
                    if (balanceMoney!=null&&!"0".equals(balanceMoney.authen)&& !TextUtils.isEmpty(balanceMoney.authen)){
                        if (balanceMoney != null && "3".equals(balanceMoney.authen)) {
                            AuthenticationAgreementActivity.startActivity(this,authenId, true, AUTH_REQUEST_CODE);
                        }else if (balanceMoney != null && "2".equals(balanceMoney.authen)) {
                        }
                    }else {
                        AuthenticationAgreementActivity.startActivity(this, authenId, false, AUTH_REQUEST_CODE);
                    }
                } else {
                    // Permission Denied
                    new AlertDialog.Builder(getActivity())
                            .setMessage("您已经拒绝获取手机文件权限,请手动开启")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes all pending posts, so neither delayed refreshData nor loadBalance
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);

    }
}
