/*
 * Shows a one-to-one message thread with the user whose id arrives in the launching intent. Pages
 * of messages are loaded from GalleryApi into a pull-to-refresh list backed by ChatAdapter. Text
 * is sent directly. An image is picked through SelectPictureCropActivity after a
 * storage-permission check, uploaded to OSS with temporary credentials fetched from the server,
 * and its CDN URL is sent as a type "2" message. A successful send, a PRIVATE_CHAT_ACTION
 * broadcast and a ChattingEventBusBean event each reset the shared paging state (pageIndex to 1,
 * lastTimeDate to empty) and reload. The input bar switches among the soft keyboard, the emoji
 * panel and the add-image panel.
 */
package com.galmelix.client.ui.works;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galmelix.client.thirdparty.emoji.EmojiView;
import com.galmelix.client.thirdparty.emoji.EmojiViewOnItemClickListener;
import com.galmelix.client.thirdparty.emoji.SmileyParser;
import com.galmelix.client.R;
import com.galmelix.client.adapter.ChatAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.ChattingEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryChatMsgBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.response.AliOSSImageTokenResponse;
import com.galmelix.client.response.IGalleryChatMsgDataResponse;
import com.galmelix.client.response.IGalleryPublicResponse;
import com.galmelix.client.response.UserResponse;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.util.ActivityManager;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;
import com.ixnezo.util.LogOut;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

/**
 * 
 * 私信聊天
 * 
 */
public class IGalleryChatActivity extends IGalleryBaseActivity {

    /**
     * Launches the chat only when uid is non-empty; a null or empty uid makes the call do nothing.
     * The name may be null or empty, in which case initListeners fetches the nickname from the
     * server instead.
     */
    public static void start2(Context context, String uid, String uname) {
        Intent intent = new Intent(context, IGalleryChatActivity.class);
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("u_id", uid);
            intent.putExtra("u_name", uname);
            context.startActivity(intent);
        }
    }

    /**
     * Same as start2 but started from an Activity, with identical extras and the same non-empty
     * uid rule.
     */
    public static void start3(Activity activity, String uid, String uname) {
        Intent intent = new Intent(activity, IGalleryChatActivity.class);
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("u_id", uid);
            intent.putExtra("u_name", uname);
            activity.startActivity(intent);
        }
    }

    /**
     * Request code handed to SelectPictureCropActivity and matched again in onActivityResult to
     * pick up the chosen image path.
     */
    public static final int REQUEST_PICK_PHOTO = 1;
    private PullToRefreshListView listMessages;
    private ChatAdapter chatAdapter;
    private EditText inputEditText;
    private Button sendButton;
    private String userId;
    private ImageView uploadingImage;
    private RelativeLayout addLayout;
    private FrameLayout containerLayout;
    private ImageView emojiButton;
    private ImageView addImageButton;
    private InputMethodManager inputMethodManager;
    private boolean fromPush;
    /**
     * Replaced by a new instance on every registerMessageReceiver call; onStop unregisters
     * whichever instance is current at that moment.
     */
    private ChatMessageReceiver messageReceiver;
    private EmojiView emojiView;
    private SmileyParser emojiManager;
    /**
     * 1 means the next load replaces the whole list; showMessages increments it after each
     * non-empty page, so any value above 1 makes the next page be prepended as older history.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as a string; handleListResponse compares page size against the literal 10
     * on its own.
     */
    private String pageSize = "10";

    /**
     * Full list handed to the adapter; its size is the scroll target the screen uses for the last
     * row.
     */
    private List<IGalleryChatMsgBean> messages = new ArrayList<>();

    /**
     * Holds only the most recent page received; it is cleared before each fill and then merged
     * into messages by showMessages.
     */
    private List<IGalleryChatMsgBean> pendingMessages;

    /**
     * Broadcast action this screen listens for; a broadcast with this action makes the thread
     * reload from page 1.
     */
    public static final String PRIVATE_CHAT_ACTION = "com.galmelix.client.ui.authentication.PrivateLetterChatActivity";

    /**
     * Request code matched in onRequestPermissionsResult to resume picking once storage access is
     * granted.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 7;


    @Override
    protected int getContentViewId() {

        return R.layout.activity_chat;

    }

    @Override
    protected void initContentView() {

        // initViews must run first, because initListeners uses the views and the adapter it
        // creates.
        initViews();
        initListeners();

    }

    @Override
    protected void setContentListener() {

    }

    protected void initViews() {
        // Registered here and unregistered in onDestroy, so specialEventProcess receives events
        // for the whole life of the activity, including while it is stopped.
        EventBus.getDefault().register(this);
        uploadingImage = (ImageView) findViewById(R.id.tv_uploading_image);
        addLayout = (RelativeLayout) findViewById(R.id.layout_add);
        listMessages = (PullToRefreshListView) findViewById(R.id.list_sixin);
        findViewById(R.id.home_new_recommend_recycler_view).setVisibility(View.GONE);
        // Only pulling from the top is enabled, because that gesture loads older messages above
        // the current ones.
        listMessages.setMode(Mode.PULL_FROM_START);
        // Passing true, true applies the labels to both the header and the footer loading layouts.
        listMessages.getLoadingLayoutProxy(true, true).setPullLabel(getString(R.string.more_type_one));
        listMessages.getLoadingLayoutProxy(true, true)
                .setReleaseLabel(getString(R.string.more_type_two));
        listMessages.getLoadingLayoutProxy(true, true)
                .setRefreshingLabel(getString(R.string.more_type_three));

        fromPush = getIntent().getBooleanExtra("isTuiSong", false);

        chatAdapter = new ChatAdapter(mActivity);
        inputMethodManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton = (Button) findViewById(R.id.btn_send_message);
        containerLayout = (FrameLayout) findViewById(R.id.Container);
        inputEditText = (EditText) findViewById(R.id.et_text_input);
        emojiButton = (ImageView) findViewById(R.id.iv_biaoqing);
        addImageButton = (ImageView) findViewById(R.id.iv_add_image);

    }

    /**
     * Called only when the intent carried no name. It shows a non-cancellable dialog from onBefore
     * to onAfter and sets the title to the other user's nickname; errors go to handleException.
     */
    private void loadUserInfo() {
        GalleryApi.getInstance().getUserInfo(GalleryApi.getInstance().getUserId(), userId, new GenericsCallback<UserResponse>(
                new JsonGenericsSerializator()) {
            @Override
            public void onResponse(UserResponse response, int id) {
                handleUserInfo(response, id);
            }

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

            public void handleUserInfo(UserResponse response, int id) {
                // Reads the body and the member without null checks, so a successful response must
                // carry both.
                UserBean userBean = response.getBody().getMember();
                tvTitle.setText(userBean.getNike());
            }
        });
    }


    protected void initListeners() {
        // userId is the other participant. It is read here rather than in initViews, so
        // loadMessages below and every later send rely on this line running first.
        userId = getIntent().getStringExtra("u_id");
        String catogeryName = getIntent().getStringExtra("u_name");
        if (TextUtils.isEmpty(catogeryName)) {
            loadUserInfo();
        } else {
            tvTitle.setText(catogeryName);
        }

        // These callbacks load no data: each starts a worker thread that waits 2.5 seconds and
        // then asks refreshHandler to close the refresh indicator.
        listMessages.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(2500);
                            // The Handler belongs to the main thread, so onRefreshComplete runs on
                            // the UI thread even though the message is sent from this worker
                            // thread.
                            refreshHandler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(2500);
                            refreshHandler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
            }


        });
        listMessages.setAdapter(chatAdapter);
        // Created before the first load so that handleMessages always has a list to clear and
        // fill.
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
        // Starting at page 1 makes the first result replace the list and triggers the one-time
        // scroll to the bottom in showMessages.
        pageIndex = 1;
        loadMessages();
        registerMessageReceiver();

        // On any focus change, gained or lost, both panels close and the add-image button replaces
        // send, even if text is present; then the list jumps to the end.
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                addLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });

        // Tapping the field when it already has focus does not fire the focus listener, so this
        // repeats the same panel reset and requests focus explicitly.
        inputEditText.setOnClickListener(new View.OnClickListener() {

            @TargetApi(15)
            @Override
            public void onClick(View v) {
                containerLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                scrollToBottom();
                inputEditText.requestFocus();
            }
        });
        // Swaps the two buttons by text length: one or more characters show send, an empty field
        // shows the add-image button.
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputEditText.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    addImageButton.setVisibility(View.GONE);
                } else if (inputEditText.length() == 0) {
                    sendButton.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only non-empty text is sent, as type "1"; the field is cleared at once, before the
        // server replies.
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendMessage(content, "1");
                    inputEditText.setText("");
                }
            }
        });
        // Toggles the emoji panel. Closing it scrolls to the last message; opening it hides the
        // soft keyboard first so the two don't overlap. The add panel is closed in either case.
        emojiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (containerLayout.getVisibility() == View.VISIBLE) {
                    containerLayout.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.VISIBLE);
                    if (listMessages != null) {
                        listMessages.getRefreshableView()
                                .smoothScrollToPosition(messages.size());
                    }
                } else if (containerLayout.getVisibility() == View.GONE) {
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    containerLayout.setVisibility(View.VISIBLE);
                }
                scrollToBottom();
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the add panel. Opening it closes the emoji panel and hides the keyboard; the
        // final check closes the emoji panel if it is still visible and scrolls to the last
        // message.
        addImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.GONE);
                    listMessages.getRefreshableView()
                            .smoothScrollToPosition(messages.size());
                } else if (addLayout.getVisibility() == View.GONE) {
                    containerLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                }
                scrollToBottom();
                if (containerLayout.getVisibility() == View.VISIBLE) {
                    containerLayout.setVisibility(View.GONE);
                    listMessages.getRefreshableView()
                            .smoothScrollToPosition(messages.size());
                }
            }
        });
        uploadingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPermissionAndPickPhoto();
            }
        });

        // Shared parser used below to turn emoji codes in the typed text into image spans.
        emojiManager = SmileyParser.getInstance(mActivity);

        emojiView = (EmojiView) findViewById(R.id.emojiview);
        emojiView.setOnItemClickListener(new EmojiViewOnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String item, int id) {
                // The delete item sends a synthetic DEL key, which removes one character before
                // the cursor. The whole text is then re-parsed into spans and the cursor is moved
                // to the end.
                if (id == R.mipmap.yst_emoji_del) {
                    final KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    inputEditText.dispatchKeyEvent(event);
                    inputEditText.setText(emojiManager.addSmileySpans(inputEditText.getText().toString()));
                    inputEditText.setSelection(inputEditText.length());
                } else {
                    // Other items insert their code at the cursor. Re-setting the text rebuilds
                    // the spans for every code, and the cursor then goes to the end wherever the
                    // insert happened.
                    inputEditText.getEditableText().insert(inputEditText.getSelectionStart(), item);
                    inputEditText.setText(emojiManager.addSmileySpans(inputEditText.getText().toString()));
                    inputEditText.setSelection(inputEditText.length());
                    LogOut.d("", item);
                }
            }
        });

        // Calls loadMessages with the current pageIndex, which is above 1 after the first page, so
        // the result is prepended as older history.
        listMessages.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessages();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result is handled, and the chosen file path arrives in the "userPhoto"
        // extra; a missing extra does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    if (data != null) {
                        photoPath = data.getStringExtra("userPhoto");
                        if (photoPath != null) {
                            if (photoPath != null) {
                                // 从相册中上传
                                uploadImage(photoPath);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back closes an open emoji panel and consumes the key; with the panel closed the key goes
        // to the base class as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && containerLayout.getVisibility() == View.VISIBLE) {
            containerLayout.setVisibility(View.GONE);
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private String photoPath;

    /**
     * First step of sending an image: it asks the server for temporary OSS credentials and passes
     * them to uploadToOss. The dialog opened in onBefore is closed on a request error, on an empty
     * body, or later by the upload callbacks.
     */
    private void uploadImage(final String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return;
        } else {
            GalleryApi.getInstance().getOssImageToken("7", new GenericsCallback<AliOSSImageTokenResponse>(
                    new JsonGenericsSerializator()) {

                @Override
                public void onResponse(AliOSSImageTokenResponse response, int i) {
                    handleOssToken(response, i);
                }

                @Override
                public void onBefore(Request request, int id) {
                    showDialog(getString(R.string.upload_showDialog_txt));
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    hideDialog();
                }

                public void handleOssToken(AliOSSImageTokenResponse response, int i) {
                    // Without a body there are no credentials, so the upload stops here and the
                    // dialog is closed.
                    if (response.getBody() == null) {
                        hideDialog();
                        return;
                    }
                    final AliOSSImageTokenBean.AliOssImageToken imageToken =
                            response.getBody().getImageToken();
                    uploadToOss(photoPath, imageToken);
                }
            });
        }
    }


    /**
     * 上传图片到阿里oss
     */
    private void uploadToOss(String photoPath, final AliOSSImageTokenBean.AliOssImageToken imageToken) {
        //根据accessKey和阿里云交互
        String ext = photoPath.substring(photoPath.lastIndexOf("."), photoPath.length());
        // The extension is taken from the last dot, e.g. "/sdcard/a.jpg" gives ".jpg" and a name
        // of 32 hex characters from a random UUID plus ".jpg"; a path with no dot makes
        // lastIndexOf return -1 and substring throw.
        String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "")+ext;

        OSSStsTokenCredentialProvider credentialProvider = null;
        File f = new File(photoPath);
        // All three STS values (key id, key secret, security token) come from the server response,
        // not from the app.
        credentialProvider = new OSSStsTokenCredentialProvider(imageToken.getAccessKeyId(), imageToken.getAccessKeySecret(), imageToken.getSecurityToken());

        //初始化客户端
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries on
        // error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(mActivity, imageToken.getEndpoint(), credentialProvider, conf);
        LogInfo.log("jdoe", "fileame=" + fileName + "---" + "f.getAbsolutePath()=" + f.getAbsolutePath());
        // The object key is "privateMsg" directly followed by the random name, with no separator,
        // and the file is read from its absolute path.
        PutObjectRequest uploadRecord = new PutObjectRequest(imageToken.getBucketName(), "privateMsg" + fileName, f.getAbsolutePath());
        uploadRecord.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                handleProgress(request, currentSize, totalSize);
            }

            public void handleProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        // Both handlers post their dialog and message work through runOnUiThread, so it runs on
        // the UI thread whatever thread delivers the callback.
        oss.asyncPutObject(uploadRecord, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure((PutObjectRequest) request, clientException, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The public address is the CDN base, a slash, then the object key, i.e.
                // <cdn>/privateMsg<32 hex>.jpg.
                final String imageUrl = imageToken.getCdn() + "/" + request.getObjectKey();//上传成功后
                LogInfo.log("jdoe", "imageUrl=" + imageUrl);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // The URL is sent as a type "2" message, whose callback reloads the thread
                        // so the image shows up from the server list.
                        sendMessage(imageUrl, "2");//持有图片地址
                    }
                });

            }

            public void handleFailure(PutObjectRequest request, final ClientException clientException, ServiceException serviceException) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // Only client-side failures produce a toast; service errors are only
                        // logged below.
                        if (clientException != null) {
                            showToast(R.string.public_loading_net_errtxt);
                        }
                    }
                });
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    LogInfo.log("ErrorCode", serviceException.getErrorCode());
                    LogInfo.log("RequestId", serviceException.getRequestId());
                    LogInfo.log("HostId", serviceException.getHostId());
                    LogInfo.log("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * On API 23 and above it checks READ_EXTERNAL_STORAGE; when that is missing it requests it,
     * and picking resumes in onRequestPermissionsResult. Both rationale branches make the same
     * request. Below API 23 the picker opens directly.
     */
    private void checkPermissionAndPickPhoto() {
        LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat
                    .checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean b = i != PackageManager.PERMISSION_GRANTED;
            LogOut.d("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            if (b) {
                boolean b1 = ActivityCompat
                        .shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
                LogOut.d("b1 ", " " + b1);
                if (b1) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_STORAGE_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_STORAGE_PERMISSION);
                }
            } else {
                SelectPictureCropActivity.startActivityForResult(mActivity, REQUEST_PICK_PHOTO, "upate_message_photo");
            }
        } else {
            SelectPictureCropActivity.startActivityForResult(mActivity, REQUEST_PICK_PHOTO, "upate_message_photo");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial; the dialog's buttons only dismiss it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureCropActivity.startActivityForResult(mActivity, REQUEST_PICK_PHOTO, "upate_message_photo");
                } else {
                    new AlertDialog.Builder(mActivity).setMessage(getString(R.string.check_sdcard_permission_failed_txt))
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();
                }
                break;
        }
    }

    /**
     * Value returned by the server with each page and sent back on the next request; it is reset
     * to empty whenever paging restarts at page 1.
     */
    private String lastTimeDate = "";

    /**
     * Requests page pageIndex of pageSize messages, passing the current user id twice and the
     * other user's id once. On success the page replaces pendingMessages and showMessages merges
     * it; an empty page disables pulling.
     */
    public void loadMessages() {
        GalleryApi.getInstance().getChatMessages(GalleryApi.getInstance().getUserId(), userId, GalleryApi.getInstance().getUserId(), lastTimeDate, pageIndex, pageSize, new GenericsCallback<IGalleryChatMsgDataResponse>(
                new JsonGenericsSerializator()) {

            @Override
            public void onResponse(IGalleryChatMsgDataResponse response, int i) {
                handleMessages(response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                listMessages.onRefreshComplete();
                handleException(e);
            }

            public void handleMessages(IGalleryChatMsgDataResponse response, int i) {
                // This local list is the received page, not the field of the same name.
                List<IGalleryChatMsgBean> messages = response.getBody().getMsgs();
                listMessages.onRefreshComplete();
                // The cursor is stored before the empty check, so even an empty response updates
                // it.
                lastTimeDate = response.getBody().getLastTimeDate();
                if (messages != null && messages.size() > 0) {
                    if (pendingMessages == null) {
                        pendingMessages = new ArrayList<>();
                    }
                    pendingMessages.clear();
                    pendingMessages.addAll(messages);
                    showMessages();
                } else {
                    listMessages.setMode(Mode.DISABLED);
                }
            }
        });
    }


    /**
     * Merges pendingMessages into messages. Example: page 1 with 10 messages replaces the list,
     * pageIndex becomes 2 and the list scrolls to the end after 300 ms; a pull then loads 10 older
     * messages, inserts them at index 0 for 20 in total, sets pageIndex to 3 and does not scroll.
     */
    private void showMessages() {
        if (pendingMessages == null || pendingMessages.size() == 0) {
            return;
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }

        if (pageIndex == 1) {
            messages.clear();
            messages.addAll(pendingMessages);
        } else {
            messages.addAll(0, pendingMessages);
        }
        chatAdapter.setMessages(messages);
        pageIndex++;
        // pageIndex is 2 only right after a first-page load. The scroll is delayed so the adapter
        // has laid out the new rows first.
        if (pageIndex == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listMessages.getRefreshableView()
                            .smoothScrollToPosition(messages.size());
                }
            }, 300);
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动到最底部
     */
    public void scrollToBottom() {
        if (listMessages == null) {
            return;
        }
        // Exceptions are caught and ignored, so a scroll failure never reaches the caller.
        try {
            // ALWAYS_SCROLL keeps the list pinned to the last row through the notifyDataSetChanged
            // below. Switching back to DISABLED after 500 ms stops later changes, such as
            // prepended older pages, from jumping to the bottom.
            listMessages.getRefreshableView()
                    .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            int selection = chatAdapter.getCount() - 1;
            listMessages.getRefreshableView()
                    .smoothScrollToPosition(messages.size());
            chatAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listMessages.getRefreshableView()
                            .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                }
            }, 500L);
        } catch (final Exception ex) {

        }

    }

    //imgtype 1文本, 2 图片
    private void sendMessage(String msg, String imgtype) {
        LogInfo.log("jdoe", "sendMessage: 把图片地址当消息发送出去========" + msg);
        // Posts msg with type "1" for text or "2" for an image URL. Any response resets paging and
        // reloads through refreshData, so the sent message appears from the server list rather
        // than being added locally. onAfter closes a dialog left open by the image upload path.
        GalleryApi.getInstance().sendChatMessage(GalleryApi.getInstance().getUserId(), userId, msg, imgtype, new GenericsCallback<IGalleryPublicResponse>(
                new JsonGenericsSerializator()) {

            @Override
            public void onResponse(IGalleryPublicResponse response, int id) {
                handleSendResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onAfter(int id) {
                hideDialog();
            }

            // The response content is not inspected; any parsed response triggers the reload.
            public void handleSendResult(IGalleryPublicResponse response, int id) {
                lastTimeDate = "";
                pageIndex = 1;
                refreshData();
            }
        });
    }


    /**
     * Pages a BaseSimpleAdapter. On success page 1 sets the data and later pages append. A full
     * page of 10 enables pulling in both directions and advances pageIndex; fewer items leave only
     * pull-from-start. Error code "200" clears page 1 or appends nothing.
     */
    protected void handleListResponse(NetResponse response, BaseSimpleAdapter adapter,
                                      List list) {

        listMessages.onRefreshComplete();
        if (adapter != null) {
            if (response.netMsg.success) {
                if (pageIndex == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                if (list != null && list.size() == 10) {
                    listMessages.setMode(Mode.BOTH);
                    pageIndex++;
                } else {
                    listMessages.setMode(Mode.PULL_FROM_START);
                }
            } else if ("200".equals(response.netMsg.error_code)) {
                if (pageIndex == 1) {
                    adapter.setData(null);
                } else {
                    adapter.addData(null);
                }
                listMessages.setMode(Mode.PULL_FROM_START);
            }
        }

    }

    /**
     * Creates a new receiver on each call; the registrations made here are undone in onStop.
     */
    private void registerMessageReceiver() {
        messageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PRIVATE_CHAT_ACTION);
        // Registered from initListeners and again in onRestart, and removed in onStop.
        mActivity.registerReceiver(messageReceiver, filter);
    }

    class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A matching broadcast reloads from page 1; exceptions are caught so a failed reload
            // does not escape onReceive.
            if (intent.getAction().equals(PRIVATE_CHAT_ACTION)) {

                try {
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the call is wrapped.
            mActivity.unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with onStop: it registers again on return from the stopped state.
        registerMessageReceiver();
    }

    /**
     * Performs the base-class refresh, then restarts paging from page 1 with an empty cursor and
     * reloads, so the list is replaced rather than prepended.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        lastTimeDate = "";
        pageIndex = 1;
        loadMessages();

    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there;
     * only message 0 is handled, and it closes the refresh indicator.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listMessages.onRefreshComplete();
                    break;


                default:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // btnLeft is the title-bar button from the base class; other clicks routed here are
        // ignored.
        if (v == btnLeft) {
            // The activity is removed from ActivityManager before finishing, so the manager holds no
            // finished activity.
            ActivityManager.getInstance().removeActivity(this);
            this.finish();
        }
    }

    /**
     * Hides the soft input only when a view has focus and that view has a window token; otherwise
     * it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload and the list updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialEventProcess(ChattingEventBusBean event) {
        // Restarts at page 1 and, like refreshData, clears lastTimeDate.
        if (event != null) {
            lastTimeDate = "";
            pageIndex = 1;
            loadMessages();
        }
    }


}
