/*
 * Runs one private chat with another user: it loads the conversation history page by page, shows
 * it as typed bubbles with time headers, and sends text, image and goods messages. Server messages
 * are fetched into listNew, converted by dataFormart into display beans in listShow, and prepended
 * to mRecList, which is the list the MultiTypeAdapter shows. A send first appends a local bubble
 * marked as sending, then posts the message, and one second after success the handler reloads page
 * one so the server copy replaces it. Images go through a permission check, a picker, an
 * upload-token request and an OSS upload before being sent as a CDN URL. When the intent carries a
 * goods id, a local goods card is kept in the list next to a remembered message id (lastMsgId)
 * across reloads.
 */
package com.galmelix.client.ui.works.chat;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.ChattingEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryChatMsgBean;
import com.galmelix.client.bean.newbean.IGalleryChatMsgDataBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.login.ChatRoomDetailListRequestApi;
import com.galmelix.client.httpApi.login.SendChatMsgRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.emoji.EmojiView;
import com.galmelix.client.thirdparty.emoji.EmojiViewOnItemClickListener;
import com.galmelix.client.thirdparty.emoji.SmileyParser;
import com.galmelix.client.ui.circle.TopicReportActivity;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.ui.works.chat.model.ChatMsgBean;
import com.galmelix.client.ui.works.chat.model.GoodsMsgBean;
import com.galmelix.client.ui.works.chat.model.MineGoodsMsgBean;
import com.galmelix.client.ui.works.chat.model.MineImgMsgBean;
import com.galmelix.client.ui.works.chat.model.MineTextMsgBean;
import com.galmelix.client.ui.works.chat.model.OtherGoodsMsgBean;
import com.galmelix.client.ui.works.chat.model.OtherImgMsgBean;
import com.galmelix.client.ui.works.chat.model.OtherTextMsgBean;
import com.galmelix.client.ui.works.chat.model.TimeMsgBean;
import com.galmelix.client.ui.works.chat.view.GoodsMsgView;
import com.galmelix.client.ui.works.chat.view.MineGoodsMsgView;
import com.galmelix.client.ui.works.chat.view.MineImgMsgView;
import com.galmelix.client.ui.works.chat.view.MineTextMsgView;
import com.galmelix.client.ui.works.chat.view.OtherGoodsMsgView;
import com.galmelix.client.ui.works.chat.view.OtherImgMsgView;
import com.galmelix.client.ui.works.chat.view.OtherTextMsgView;
import com.galmelix.client.ui.works.chat.view.TimeMsgView;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示聊天内容
 */
public class ChatActivity extends IGalleryBaseActivity implements RefreshLoadRecyclerView.OnRefreshListener, LoadMoreWrapper2.OnLoadMoreListener {
    /**
     * 存放聊天数据集合
     */
    private ArrayList<ChatMsgBean> mRecList = new ArrayList<>();
    //聊天列表适配器
    private MultiTypeAdapter mAdapter;

    /**
     * 判断是点击推送进来还是直接聊天进来
     */
    private boolean isTuiSong;
    private boolean isTop;
    /**
     * 标记是商品
     */
    private String goodsId;
    /**
     * These travel with goodsId in the intent and fill both the local goods card (getLocalGoods)
     * and the goods bubble built when a goods message is sent from this screen.
     */
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    /**
     * Broadcast action matched by Receiver; any broadcast with this action while the screen is
     * started makes it call refreshData.
     */
    public static final String ACTION = "com.galmelix.client.ui.works.chat.ChatActivity";
    /**
     * A fresh Receiver is created on every onStart, and onStop unregisters whichever one was
     * registered last.
     */
    private Receiver receiver;

    /**
     * 咨询页对象id
     */
    private String messageU_id;

    /**
     * Request code shared by the picture picker launch and the onActivityResult switch; only
     * results with this code start an image upload.
     */
    public static final int CODE_PHOTO_NUMBER = 1;

    /**
     * One-based page number sent to the history request; it is reset to 1 for a fresh load and
     * advanced by dealData only after a non-empty batch, so an empty reply leaves it unchanged.
     */
    private int page = 1;
    /**
     * Paging cursor: copied from each history reply and sent back with the next request; an empty
     * string together with page 1 means a fresh load.
     */
    private String lastTimeDate = "";
    /**
     * Page size for the history request, passed as a string.
     */
    private String pagecount = "30";

    /**
     * 页面数据集合
     */
    private List<ChatMsgBean> listShow;
    /**
     * 网络获取的消息集合
     */
    private List<IGalleryChatMsgBean> listNew;
    private RelativeLayout layoutAdd;
    private RefreshLoadRecyclerView recyclerView;
    private boolean firstIn = false;
    private Button btnSendMessage;
    private FrameLayout frameEmoji;
    private EmojiView emojiview;
    private EditText edInput;
    private ImageView ivBiaoqing;
    /**
     * Id of the message the local goods card follows. Null or empty means no position has been
     * chosen yet, "0" means the card is placed before the messages of each batch, and any other
     * value puts the card right after the message with that id.
     */
    private String lastMsgId;
    /**
     * Does nothing when u_id is empty. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
     * forward, which then receives the intent in onNewIntent instead of a second screen being
     * created.
     */
    public static void startActivity(Activity activity, String u_id, String uName) {
        Intent startIntent = new Intent(activity, ChatActivity.class);
        if (TextUtils.isEmpty(u_id))
            return;
        startIntent.putExtra("u_id", u_id);
        startIntent.putExtra("u_name", uName);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(startIntent);
    }

    public static void startActivity(Context context, String u_id, String uName) {
        Intent startIntent = new Intent(context, ChatActivity.class);
        if (TextUtils.isEmpty(u_id))
            return;
        startIntent.putExtra("u_id", u_id);
        startIntent.putExtra("u_name", uName);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(startIntent);
    }

    /**
     * Same as the shorter overloads, plus the four goods extras that initData reads to show and
     * send a goods card.
     */
    public static void startActivity(Context context, String u_id, String uName, String goodsId, String goodsImg, String goodsName, String goodsPrice) {
        Intent startIntent = new Intent(context, ChatActivity.class);
        if (TextUtils.isEmpty(u_id))
            return;
        startIntent.putExtra("u_id", u_id);
        startIntent.putExtra("u_name", uName);
        startIntent.putExtra("goodsId", goodsId);
        startIntent.putExtra("goodsImg", goodsImg);
        startIntent.putExtra("goodsName", goodsName);
        startIntent.putExtra("goodsPrice", goodsPrice);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(startIntent);
    }
    private ImageView ivUploading;
    private ImageView iv_add_image;
    private InputMethodManager imm;
    /**
     * Turns emoji codes in the input text into image spans; used by the emoji panel listener after
     * every insert or delete.
     */
    private SmileyParser parser;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * initViews must run first, because initData reads and attaches listeners to the views it
     * finds.
     */
    @Override
    protected void initContentView() {

        initViews();
        initData();
    }

    /*
     * 初始化view
     */
    protected void initViews() {
        // Registration is paired with the unregister in onDestroy; while registered,
        // specialEventProcess receives ChattingEventBusBean events.
        EventBus.getDefault().register(this);

        ivUploading = findViewById(R.id.tv_uploading_image);

        layoutAdd = findViewById(R.id.layout_add);
        recyclerView = findViewById(R.id.home_new_recommend_recycler_view);
        findViewById(R.id.list_sixin).setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        btnSendMessage = findViewById(R.id.btn_send_message);
        frameEmoji = findViewById(R.id.Container);
        edInput = findViewById(R.id.et_text_input);
        ivBiaoqing = findViewById(R.id.iv_biaoqing);
        iv_add_image = findViewById(R.id.iv_add_image);

        // Needs recyclerView to have been found just above.
        initMultiAdapter();

        // The right title button becomes the report entry; its click listener is attached at the
        // end of initData.
        btnRightText.setText("举报");
        btnRightText.setVisibility(View.VISIBLE);
    }

    /**
     * 实例化适配器
     */
    private void initMultiAdapter() {
        // Maps each display bean class to the view that draws it, so every bean put into mRecList
        // must be one of these eight classes. mRecList is handed to the adapter here, and the rest
        // of the class only changes mRecList and then calls notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(GoodsMsgBean.class, new GoodsMsgView(this, this));
        mAdapter.register(MineGoodsMsgBean.class, new MineGoodsMsgView(this));
        mAdapter.register(MineImgMsgBean.class, new MineImgMsgView(this));
        mAdapter.register(MineTextMsgBean.class, new MineTextMsgView(this));
        mAdapter.register(OtherImgMsgBean.class, new OtherImgMsgView(this));
        mAdapter.register(OtherTextMsgBean.class, new OtherTextMsgView(this));
        mAdapter.register(OtherGoodsMsgBean.class, new OtherGoodsMsgView(this));
        mAdapter.register(TimeMsgBean.class, new TimeMsgView(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setRefreshEnble(true);
        // Load-more is switched off, so older history is fetched only through pull-to-refresh,
        // which calls onRefresh and then MyMessageInfo with the current page and cursor.
        recyclerView.setOnLoadMoreListener(null);
        recyclerView.setLoadMoreEnble(false);
        mAdapter.setItems(mRecList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取用户名
     */
    private void getUserNameData() {
        // Used only when the intent has no u_name. It shows a dialog that cannot be dismissed,
        // asks for the peer's profile, and puts the member's nickname into the title.
        showDialogNotCanDismiss("");
        GetArtistInfoRequestApi commentLikeRequestApi = new GetArtistInfoRequestApi(messageU_id, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(commentLikeRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> result, String msg) {
                hideDialog();
                UserBean bean = result.getData().getMember();
                tvTitle.setText(bean.getNike());
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> result, String msg) {
                hideDialog();
            }
        });
    }

    /**
     * Reads the conversation, title and goods extras from the current intent, starts the first
     * history load, and wires every input control. onNewIntent calls it again, so each listener is
     * set again rather than added twice.
     */
    protected void initData() {
        isTuiSong = getIntent().getBooleanExtra("isTuiSong", false);
        goodsId = getIntent().getStringExtra("goodsId");
        goodsImg = getIntent().getStringExtra("goodsImg");
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = getIntent().getStringExtra("goodsPrice");

        firstIn = true;
        // The peer's id: every history, send, profile and report request in this class uses it.
        messageU_id = getIntent().getStringExtra("u_id");
        String name = getIntent().getStringExtra("u_name");
        if (TextUtils.isEmpty(name)) {
            getUserNameData();
        } else {
            tvTitle.setText(name);
        }
        if (listNew == null){
            listNew = new ArrayList<>();
        }
        // Page 1 makes the first reply replace mRecList and scroll to the newest message.
        page = 1;
        MyMessageInfo();

        // Fires on both gaining and losing focus and closes the add panel and the emoji panel each
        // time. It shows the add-image button instead of the send button, even if text is already
        // present.
        edInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                layoutAdd.setVisibility(View.GONE);
                frameEmoji.setVisibility(View.GONE);
                btnSendMessage.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.VISIBLE);
                gotoBottom();
            }
        });
        edInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameEmoji.setVisibility(View.GONE);
                btnSendMessage.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.VISIBLE);
                layoutAdd.setVisibility(View.GONE);
                gotoBottom();
                edInput.requestFocus();
            }
        });

        // Exactly one of the send button and the add-image button is visible: send when the input
        // holds any character, add-image when it is empty.
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edInput.length() > 0) {
                    btnSendMessage.setVisibility(View.VISIBLE);
                    iv_add_image.setVisibility(View.GONE);

                } else if (edInput.length() == 0) {
                    btnSendMessage.setVisibility(View.GONE);
                    iv_add_image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = edInput.getText().toString();
                if (TextUtils.isEmpty(input)) {

                    return;
                }
                // Type "1" marks a text message. The input is cleared only after sendMessage has
                // taken the string; clearing also fires the text watcher, which swaps the send
                // button back to add-image.
                sendMessage(input, "1");
                edInput.setText("");
            }
        });
        // Toggles the emoji panel. Opening it first hides the soft keyboard so the two do not
        // stack, and either way the add panel is closed.
        ivBiaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frameEmoji.getVisibility() == View.VISIBLE) {
                    frameEmoji.setVisibility(View.GONE);
                    btnSendMessage.setVisibility(View.GONE);
                    iv_add_image.setVisibility(View.VISIBLE);

                } else if (frameEmoji.getVisibility() == View.GONE) {
                    //隐藏软键盘
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    frameEmoji.setVisibility(View.VISIBLE);
                }
                gotoBottom();
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    layoutAdd.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the add panel and always leaves the emoji panel closed; opening the panel also
        // hides the soft keyboard.
        iv_add_image.setOnClickListener(view -> {
            if (layoutAdd.getVisibility() == View.VISIBLE) {
                layoutAdd.setVisibility(View.GONE);
                frameEmoji.setVisibility(View.GONE);
            } else if (layoutAdd.getVisibility() == View.GONE) {
                frameEmoji.setVisibility(View.GONE);
                layoutAdd.setVisibility(View.VISIBLE);
                //隐藏键盘
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            gotoBottom();
            if (frameEmoji.getVisibility() == View.VISIBLE) {
                frameEmoji.setVisibility(View.GONE);
            }
        });
        //上传图片
        ivUploading.setOnClickListener(v -> {
            // Tapping the upload button first shows a notice explaining the storage and camera
            // permissions. Only the confirm callback continues, by dismissing the dialog and
            // calling insertDummyContactWrapperSdcard.
            View uploadingView = LayoutInflater.from(this).inflate(R.layout.cms_dialog_notice, null);
            TextView tvNotice = uploadingView.findViewById(R.id.tv_notice);
            tvNotice.setText("为了完成发送图片的操作，需要获取您的存储空间权限和相机权限");
            CmsDialog cmsDialog = new CmsDialog(ChatActivity.this);
            cmsDialog.chooseDialog(uploadingView,
                    R.style.DialogTheme,
                    true,
                    null,
                    null,
                    "开启权限",
                    "取消",
                    "同意",
                    null,
                    dialogInterface -> {
                        // The dialog may already be gone, so it is dismissed only while still
                        // showing.
                        if (dialogInterface != null && dialogInterface.isShowing()) {
                            dialogInterface.dismiss();
                        }
                        //检查权限后选择图片
                        insertDummyContactWrapperSdcard();
                        return null;
                    });
        });

        parser = SmileyParser.getInstance(this);
        emojiview = (EmojiView) findViewById(R.id.emojiview);
        emojiview.setOnItemClickListener(new EmojiViewOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content, int typle) {
                // The delete key is recognised by its drawable resource id. A synthetic
                // KEYCODE_DEL removes one character before the cursor, then the whole text is
                // parsed again into smiley spans and the cursor moves to the end.
                if (typle == R.mipmap.yst_emoji_del){
                    KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    edInput.dispatchKeyEvent(keyEvent);
                    edInput.setText(parser.addSmileySpans(edInput.getText().toString()));
                    edInput.setSelection(edInput.length());

                }else {
                    //表情每一个的点击事件
                    edInput.getEditableText().insert(edInput.getSelectionStart(), content);
                    // After inserting the emoji code at the cursor, the text is rebuilt with
                    // spans, so the cursor always ends up at the end even when the code was
                    // inserted in the middle.
                    edInput.setText(parser.addSmileySpans(edInput.getText().toString()));
                    edInput.setSelection(edInput.length());
                }
            }
        });
        // Opens the report screen for the peer id, with 8 as the second argument.
        btnRightText.setOnClickListener(v -> {
            TopicReportActivity.startActivity(ChatActivity.this, messageU_id, 8);
        });
    }

    /**
     * 上传图片
     * @param requestCode the request code
     * @param resultCode  the code of result
     * @param data        the file was selected
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for CODE_PHOTO_NUMBER that carries a non-null userPhoto path
        // starts an upload; cancelled or empty results do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_PHOTO_NUMBER:
                    if (data != null) {
                        // Kept in a field because initTempLocalMsg later uses this local path as
                        // the preview of the sending image bubble.
                        sendImage = data.getStringExtra("userPhoto");
                        if (sendImage == null) {
                            return;
                        }
                        uploadingImages(sendImage);
                    }
                    break;
            }
        }
    }

    /**
     * Back while the emoji panel is open closes the panel and consumes the key, so the screen
     * stays open; otherwise normal back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否是表情键盘
        if (keyCode == KeyEvent.KEYCODE_BACK && frameEmoji.getVisibility() == View.VISIBLE){
            frameEmoji.setVisibility(View.GONE);
        return true;
        }
        return super.onKeyDown(keyCode, event);
}

    /**
     * Local path of the last picked image, set in onActivityResult.
     */
    private String sendImage;

    /**
     * 阿里云上传
     *
     * @param filedata 图片路径
     */
    private void uploadingImages(String filedata) {

        // First step of an image send: asks the server for temporary OSS credentials, then hands
        // them and the path to upLoadImages. An empty path does nothing.
        if (!TextUtils.isEmpty(filedata)) {
            showDialog(getString(R.string.upload_showDialog_txt));
            // The second argument is the fixed value "7".
            AliYunOssAuthRequestApi authRequestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "7");
            HttpEngine.getInstance().doHttpRequest(authRequestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> result, String msg) {
                    hideDialog();
                    if (result.getData() != null) {
                        // When the reply has no data, no upload starts and only the dialog is
                        // hidden.
                        AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken = result.getData().getImageToken();
                        upLoadImages(filedata, mAliOssImageToken);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> result, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(result.getResHeader(), ChatActivity.this);
                }
            });
        }
    }

    /**
     * 阿里云上传
     *
     * @param filedata        图片路径
     * @param mAliOssImageToken 上传图片凭证
     */
    private void upLoadImages(String filedata, final AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        //获取图片后缀名
        String pictureNo = filedata.substring(filedata.lastIndexOf("."), filedata.length());
        // The object name is a random UUID with its dashes removed (32 hex characters) plus the
        // original suffix; for example, /sdcard/a/photo.jpg gives the suffix .jpg and a name such
        // as 3f2a…9c.jpg.
        String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + pictureNo;
        File f = new File(filedata);

        // Temporary STS credentials from the token reply; a new OSS client is built for each
        // upload with these credentials and the token's endpoint.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        OSS oss = new OSSClient(ChatActivity.this, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e("chatdev", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        ObjectMetadata metadata = new ObjectMetadata();
        // Asks OSS to store the object with AES256 server-side encryption.
        metadata.setServerSideEncryption("AES256");
        // Objects go under the privateMsg/ prefix of the bucket named in the token reply.
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "privateMsg/" + fileame, f.getAbsolutePath(), metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            }
        });
        // The callbacks run off the main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The sent URL is the token's CDN base plus "/" plus the object key, so it has the
                // form cdn/privateMsg/name.jpg.
                final String imageUrl = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                Logger.YMM().e("chatdev", "imageUrl=" + imageUrl);
                // Moves back to the main thread because sendMessage touches the list and the
                // views; type "2" marks an image message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        sendMessage(imageUrl, "2");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A client exception (for example, no network) shows a toast; a service exception
                // only logs the OSS error code, request id, host id and raw message.
                hideDialog();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    showToast(R.string.public_loading_net_errtxt);
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                    Logger.YMM().e("RequestId", serviceException.getRequestId());
                    Logger.YMM().e("HostId", serviceException.getHostId());
                    Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * On Android 6.0 and later, the picker opens only when READ_EXTERNAL_STORAGE is already
     * granted; otherwise the permission is requested with code 7 and onRequestPermissionsResult
     * continues the flow. Older versions open the picker directly.
     */
    private void insertDummyContactWrapperSdcard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android6.0权限处理
            int hasWriteContactsPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PermissionChecker.PERMISSION_GRANTED) {
                // 判断是否可以弹出权限对话框
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                    return;
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                    return;
                }
            } else {
                // The picker returns its chosen path as the userPhoto extra with request code
                // CODE_PHOTO_NUMBER.
                SelectPictureCropActivity.startActivityForResult(this, CODE_PHOTO_NUMBER, "upate_message_photo");
            }
        } else {
            SelectPictureCropActivity.startActivityForResult(this, CODE_PHOTO_NUMBER, "upate_message_photo");
        }
    }

    /**
     * Request code that ties the permission request to the case in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                // Only the first result is checked, because the request asks for a single
                // permission; a denial shows a dialog and the picker is not opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureCropActivity.startActivityForResult(this, CODE_PHOTO_NUMBER, "upate_message_photo");
                } else {
                    new AlertDialog.Builder(this).setMessage(getString(R.string.check_sdcard_permission_failed_txt))
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                }
                break;
        }
    }

    /**
     * 请求服务器获取消息详情列表
     */
    public void MyMessageInfo() {
        // Sends the account id, peer id, page, cursor and page size. Every reply, good or bad,
        // ends the pull-to-refresh and load animations.
        ChatRoomDetailListRequestApi commentLikeRequestApi = new ChatRoomDetailListRequestApi(UserInfoUtil.getInstance().getAccountid(), messageU_id, UserInfoUtil.getInstance().getAccountid(), String.valueOf(page), lastTimeDate, pagecount);
        HttpEngine.getInstance().doHttpRequest(commentLikeRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryChatMsgDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryChatMsgDataBean> result, String msg) {
                recyclerView.stopRefresh();
                recyclerView.stopLoad();
                List<IGalleryChatMsgBean> listData = result.getData().getMsgs();
                //标记时间用
                lastTimeDate = result.getData().getLastTimeDate();
                // A non-empty batch replaces listNew and goes through dealData, which also
                // advances page. The cursor above is updated even when the batch is empty.
                if (listData != null && listData.size() > 0) {
                    if (listNew == null) {
                        listNew = new ArrayList<>();
                    }
                    listNew.clear();
                    listNew.addAll(listData);
                    dealData();
                }else {
                    // An empty first page means no history; addLocalGoodsItem can still show the
                    // goods card on its own.
                    if (page == 1) {
                        addLocalGoodsItem();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                recyclerView.stopRefresh();
                recyclerView.stopLoad();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryChatMsgDataBean> result, String msg) {
                recyclerView.stopRefresh();
                recyclerView.stopLoad();
            }
        });
    }

    /**
     * Guards against an empty batch, builds listShow from listNew through dataFormart, and
     * advances page so the next pull-to-refresh asks for the following page.
     */
    private void dealData() {
        if (listNew == null || listNew.size() == 0) {
            addLocalGoodsItem();
            return;
        }
        if (listShow == null) {
            listShow = new ArrayList<>();
        }
        listShow.clear();

        dataFormart();

        // Only a first-page load scrolls to the end; loads of older pages do not scroll.
        if (mRecList.size() > 0) {
            if (page == 1) {
                recyclerView.scrollToPosition(mRecList.size());
            }
        }

        page++;

    }

    /**
     * 虚拟加入商品item
     */
    private void addLocalGoodsItem() {
        // Does nothing without a goods id. When mRecList is empty, no message id is found, so
        // lastMsgId becomes "0" and the card is appended; dataFormart later keeps it before the
        // messages of every batch.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        // When the list already has items, the first item's message id becomes the anchor and no
        // card is added here.
        if (mRecList.size() > 0) {
            lastMsgId = mRecList.get(0).getMsgId();
        }
        if (TextUtils.isEmpty(lastMsgId)) {
            lastMsgId = "0";
            mRecList.add(getLocalGoods());
        }
        recyclerView.notifyDataSetChanged();
    }

    /**
     * A new card is built on each call, always with message id "0", so it can be told apart from
     * server messages.
     */
    private GoodsMsgBean getLocalGoods() {
        GoodsMsgBean bean = new GoodsMsgBean();
        bean.setGoodsId(goodsId);
        bean.setGoodsImg(goodsImg);
        bean.setGoodsPrice(goodsPrice);
        bean.setGoodsName(goodsName);
        bean.setMsgId("0");
        return bean;
    }

    /**
     * Turns listNew into display beans: the sender decides Mine or Other, and the type decides
     * image ("2"), goods ("3") or text (anything else). A time header goes before the first
     * message of the batch and before any message that comes more than 5000 after the previous
     * one. The goods card is inserted according to lastMsgId, and the batch is then prepended to
     * mRecList.
     */
    private void dataFormart() {
        String myId = UserInfoUtil.getInstance().getAccountid();

        int size = listNew.size();

        // With the "0" anchor, the card opens the batch, so for a conversation that began with the
        // card, it stays above the first messages loaded after it.
        if ("0".equals(lastMsgId)) {
            listShow.add(getLocalGoods());
        }
        String lastTime = "";
        for (int i = 0; i < size; i++) {
            IGalleryChatMsgBean bean = listNew.get(i);
            ChatMsgBean b;
            // Messages whose senderId equals the logged-in account id are drawn on the user's own
            // side.
            if (myId.equals(bean.getSenderId())) {
                //我发的消息
                if ("2".equals(bean.getType())) {
                    b = new MineImgMsgBean();
                } else if ("3".equals(bean.getType())) {
                    b = new MineGoodsMsgBean();
                    MineGoodsMsgBean mineGoodsMsgBean = (MineGoodsMsgBean) b;
                    mineGoodsMsgBean.setGoodsId(bean.getContent());
                    mineGoodsMsgBean.setGoodsImg(bean.getGoodsImage());
                    mineGoodsMsgBean.setGoodsName(bean.getGoodsTitle());
                    mineGoodsMsgBean.setGoodsPrice(bean.getGoodsPrice());
                } else {
                    b = new MineTextMsgBean();
                }
            } else {
                //对方发的消息
                if ("2".equals(bean.getType())) {
                    b = new OtherImgMsgBean();
                } else if ("3".equals(bean.getType())) {
                    b = new OtherGoodsMsgBean();
                    OtherGoodsMsgBean otherGoodsMsgBean = (OtherGoodsMsgBean) b;

                    otherGoodsMsgBean.setGoodsId(bean.getContent());
                    otherGoodsMsgBean.setGoodsImg(bean.getGoodsImage());
                    otherGoodsMsgBean.setGoodsName(bean.getGoodsTitle());
                    otherGoodsMsgBean.setGoodsPrice(bean.getGoodsPrice());
                } else {
                    b = new OtherTextMsgBean();
                }
            }
            // Goods messages carry the goods id in content, which is also copied here into the
            // shared content field.
            b.setContent(bean.getContent());
            b.setMsgId(bean.getId());
            b.setTime(bean.getCreateAt());
            b.setUserId(bean.getSenderId());
            b.setUserImg(bean.getSenderImg());
            b.setImgSmall(bean.getImgSmall());
            // The first message of each batch always gets a header. Later ones are compared with
            // the previous time: createAt values 1000, 7000 and 7003 give headers before 1000 and
            // 7000 (7000 − 1000 = 6000 > 5000) but not before 7003.
            if (TextUtils.isEmpty(lastTime)) {
                lastTime = bean.getCreateAt();
                TimeMsgBean timeMsgBean = new TimeMsgBean();
                timeMsgBean.setTime(bean.getCreateAt());
                listShow.add(timeMsgBean);
            } else {
                try {
                    Long lastT = Long.parseLong(lastTime);
                    // A createAt value that is not a number skips the header, and lastTime is not
                    // moved forward, so the next message is compared with the older time.
                    if (Long.valueOf(Long.parseLong(bean.getCreateAt())) - lastT > (5 * 1000)) {
                        TimeMsgBean timeMsgBean = new TimeMsgBean();
                        timeMsgBean.setTime(bean.getCreateAt());
                        listShow.add(timeMsgBean);
                    }
                    lastTime = bean.getCreateAt();
                } catch (Exception e) {

                }
            }
            listShow.add(b);

            // Example: a batch with ids a, b, c and lastMsgId c puts the goods card right after
            // message c; if a later reload returns a, b, c, d, the card stays between c and d.
            if (!TextUtils.isEmpty(lastMsgId) && lastMsgId.equals(bean.getId())) {
                listShow.add(getLocalGoods());
            }

        }
        // The first load with goods in a conversation that already has messages and no anchor puts
        // the card after the newest message, and remembers that message's id for later reloads.
        if (TextUtils.isEmpty(lastMsgId) && !TextUtils.isEmpty(goodsId)) {
            //不包含该商品消息
            if (listShow.size() > 0) {
                lastMsgId = listShow.get(listShow.size() - 1).getMsgId();
            }
            listShow.add(getLocalGoods());
        }

        // Page 1 replaces the whole list; later pages are put in front of what is already shown,
        // so older history appears above.
        if (page == 1) {
            mRecList.clear();
        }

        mRecList.addAll(0, listShow);

        recyclerView.stopLoad();
        recyclerView.stopRefresh();
        recyclerView.notifyDataSetChanged();
    }

    /**
     * The bubble is added and shown before the request is made, and its index is remembered so the
     * success path can clear its sending state.
     */
    private void sendMessage(String input, final String type) {
        final int pos = initTempLocalMsg(input, type);
        Logger.YMM().e("chatdev","sendMessage: 把图片地址当消息发送出去========"+input);
        SendChatMsgRequestApi sendChatMsgRequestApi = new SendChatMsgRequestApi(UserInfoUtil.getInstance().getAccountid(), messageU_id, input,
                type);
        HttpEngine.getInstance().doHttpRequest(sendChatMsgRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String msg) {
                hideDialog();
                // The index is checked against the current size because the list may have changed
                // while the request was running.
                if (pos < mRecList.size()) {
                    mRecList.get(pos).setSend(false);
                }
                recyclerView.notifyDataSetChanged();
                // Removing any pending reload first means several quick sends lead to a single
                // reload, one second after the last success.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(result.getResHeader(), ChatActivity.this);
            }
        });
    }

    /**
     * Reloads from page 1 with an empty cursor. The page-one reply clears mRecList, so the local
     * sending bubbles are replaced by the server's copies.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lastTimeDate = "";
            page = 1;
            onRefresh();
        }
    };

    /**
     * Builds the local bubble for a send: text for "1", an image using the local sendImage path
     * for "2", and otherwise a goods bubble from the activity's goods fields. It is marked as
     * sending, appended at the end, and its index is returned.
     */
    private int initTempLocalMsg(String input, String type) {
        ChatMsgBean bean;
        if ("1".equals(type)) {
            bean = new MineTextMsgBean();
            bean.setContent(input);
        } else if ("2".equals(type)) {
            //把发送的图片当消息发送
            bean = new MineImgMsgBean();
            ((MineImgMsgBean) bean).setLocal(true);
            // For an image, input is the CDN URL, but the preview uses the picked local file.
            bean.setImgSmall(sendImage);
        } else {
            bean = new MineGoodsMsgBean();
            MineGoodsMsgBean mineGoodsMsgBean = (MineGoodsMsgBean) bean;
            mineGoodsMsgBean.setGoodsName(goodsName);
            mineGoodsMsgBean.setGoodsImg(goodsImg);
            mineGoodsMsgBean.setGoodsId(goodsId);
            mineGoodsMsgBean.setGoodsPrice(goodsPrice);
        }
        bean.setSend(true);
        bean.setUserId(UserInfoUtil.getInstance().getAccountid());
        bean.setSend(true);
        mRecList.add(bean);
        recyclerView.scrollToPosition(mRecList.size());
        recyclerView.notifyDataSetChanged();
        return mRecList.size() - 1;
    }

    /**
     * Left empty because load-more is disabled in initMultiAdapter.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Pull-to-refresh keeps the current page and cursor, so each pull fetches the next older page.
     */
    @Override
    public void onRefresh() {
        MyMessageInfo();
    }

    private void registerAction() {
        receiver = new ChatActivity.Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // The receiver is registered in onStart, each time the screen shows, and is unregistered in
        // onStop.
        registerReceiver(receiver, filter);
    }

    /**
     * Any exception thrown by refreshData is printed and swallowed, so a bad broadcast does not
     * crash the screen.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION)) {
                try{
                    refreshData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册广播
        registerAction();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering is wrapped so that a receiver that is not registered only prints a stack
        // trace.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back button hides the keyboard before finishing; a view with id sendTv sends the goods
     * as a type "3" message whose content is goodsId.
     */
    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
            finish();
        } else if (view.getId() == R.id.sendTv) {
            sendMessage(goodsId, "3");
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void gotoBottom() {
    }

    /**
     * This runs on the main thread. Like the reload after a send, it clears the cursor and reloads
     * from page 1, so the newest messages come back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialEventProcess(ChattingEventBusBean eventBean) {
        // Null events are ignored.
        if (eventBean == null) {
            return;
        }
        lastTimeDate = "";
        page = 1;
        MyMessageInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Remembers that the screen was brought forward by an existing-instance start, which
        // finish uses later.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            mIsRestoredToTop = true;
        }

        if (intent == null) {
            this.finish();
        }
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // initData runs again for the new intent. The conversation, title and goods fields are
        // re-read, and the first page is loaded again. The shown list, the cursor and the goods
        // card anchor belong to the previous conversation, so they start again empty.
        setIntent(intent);
        lastTimeDate = "";
        lastMsgId = null;
        mRecList.clear();
        recyclerView.notifyDataSetChanged();
        initData();

    }

    /**
     * When the screen was reordered to the front, is not the task root and runs on KitKat or
     * later, finishing also asks ActivityManager to bring this activity's own task to the front
     * without counting it as a user action.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }
    /**
     * Set only in onNewIntent and read only in finish.
     */
    private boolean mIsRestoredToTop;

    /**
     * Fixed title for this screen's tracking.
     */
    @Override
    public String getTrackingTitle() {
        return "聊天";
    }
}
