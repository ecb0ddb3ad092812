/*
 * Runs a one-to-one chat screen with the user whose id arrives in the u_id extra. It loads pages
 * of messages from api.MyMessageInfo into a pull-to-refresh list, sends text or uploaded images
 * through api.sendMessage, and switches the emoji panel, the add panel and the soft keyboard below
 * the input. The paging state in page is shared by loadMessages, refreshMessageView,
 * reloadMessages and the pull listeners: page 1 replaces the shown list, and each later page goes
 * in front of it. A successful send, and any ACTION_PRIVATE_CHAT broadcast reaching
 * ChatUpdateReceiver, ends in reloadMessages. Photo picking asks for storage read permission first
 * on Android 6.0 and later, and the picked path comes back to onActivityResult for upload.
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
import android.util.Log;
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

import com.galmelix.client.thirdparty.emoji.EmojiView;
import com.galmelix.client.thirdparty.emoji.EmojiViewOnItemClickListener;
import com.galmelix.client.thirdparty.emoji.SmileyParser;
import com.galmelix.client.R;
import com.galmelix.client.adapter.ChatMessageAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.MessageList;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.common.http.basecore.utils.LogInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    /**
     * Request code passed to SelectPictureCropActivity; onActivityResult matches it to start the
     * image upload.
     */
    public static final int REQUEST_PICK_PHOTO = 0x001;

    /**
     * Action string for both notifyNewMessage and the receiver's filter, so the two must keep the
     * same value.
     */
    public static final String ACTION_PRIVATE_CHAT = "com.galmelix.client.ui.authentication.PrivateLetterChatActivity";

    /**
     * Page number sent to api.MyMessageInfo. It is reset to 1 for a fresh load and advanced only
     * after a full page of 10 rows.
     */
    private int page = 1;
    private PullToRefreshListView listView;
    private RelativeLayout addLayout;
    private ImageView uploadingImage;
    private Button sendButton;
    private ImageView emojiButton;
    private ImageView addButton;
    private ChatMessageAdapter adapter;
    private EditText inputText;
    private boolean fromPush;
    private FrameLayout emojiContainer;
    private EmojiView emojiView;
    private SmileyParser emojiManager;
    private String userId;
    private ChatUpdateReceiver receiver;
    /**
     * Rows the adapter shows, oldest first. Later pages are prepended and page 1 replaces them.
     */
    private List<MessageList> messages = new ArrayList<MessageList>();
    /**
     * Holds only the rows of the latest answer, until refreshMessageView copies them into
     * messages.
     */
    private List<MessageList> messageList;
    private String pageSize = "10";
    private InputMethodManager inputMethodManager;
    private String photoUrl;
    /**
     * Created during construction on the main thread, so onRefreshComplete runs there even when
     * the message comes from a background thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 0 is sent by the pull listeners' sleeping threads to end the refresh
                // indicator.
                case 0:
                    listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    public static void startChat(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("u_id", userId);
        intent.putExtra("u_name", userName);
        // NEW_TASK lets the same intent start from a context that is not an activity, as in
        // startChatWithContext.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startChatWithContext(Context context, String userId, String userName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("u_id", userId);
        intent.putExtra("u_name", userName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void notifyNewMessage(Context context, String userId) {
        // Implicit broadcast. Only a ChatUpdateReceiver registered at the time, between
        // bindListeners or onRestart and onStop, will get it.
        Intent intent = new Intent(ACTION_PRIVATE_CHAT);
        intent.putExtra("u_id", userId);
        context.sendBroadcast(intent);
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent, so the root's XML layout params take effect only once it is
        // attached.
        return getLayoutInflater().inflate(R.layout.activity_chat, null);
    }

    @Override
    protected void initViews() {
        uploadingImage = (ImageView) findViewById(R.id.tv_uploading_image);
        addLayout = (RelativeLayout) findViewById(R.id.layout_add);
        // Every request in this screen uses this id, and a missing extra leaves it null.
        userId = getIntent().getStringExtra("u_id");
        listView = (PullToRefreshListView) findViewById(R.id.list_sixin);
        findViewById(R.id.home_new_recommend_recycler_view).setVisibility(View.GONE);
        // Only pull-down from the top is enabled at first. loadMessages later switches pulling off
        // when a short page arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("下拉加载更多");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载更多");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("加载更多");
        fromPush = getIntent().getBooleanExtra("isTuiSong", false);
        adapter = new ChatMessageAdapter(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton = (Button) findViewById(R.id.btn_send_message);
        emojiContainer = (FrameLayout) findViewById(R.id.Container);
        inputText = (EditText) findViewById(R.id.et_text_input);
        emojiButton = (ImageView) findViewById(R.id.iv_biaoqing);
        addButton = (ImageView) findViewById(R.id.iv_add_image);//点击添加的按钮
    }

    @Override
    protected void bindListeners() throws Exception {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // Resets paging and ends the indicator after 2.5 seconds on a background thread,
                // without loading anything here.
                page = 1;
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(2500);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // Does not touch page; it only ends the indicator after the same 2.5 second delay.
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(2500);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

        listView.setAdapter(adapter);

        // loadMessages also guards against null, but creating the list here keeps it non-null
        // before the first answer.
        if (messageList == null) {
            messageList = new ArrayList<MessageList>();
        }

        // Loads page 1 once the adapter is attached, then starts listening for new-message
        // broadcasts.
        page = 1;
        loadMessages();
        registerChatReceiver();
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                addLayout.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });

        /**
         * *输入框点击事件*
         */
        inputText.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            @Override
            public void onClick(View v) {
                emojiContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                scrollToBottom();
                inputText.requestFocus();
            }
        });

        //发送消息按钮显示和隐藏
        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" shows the send button and hides the add button, and
                // deleting it back to "" reverses that.
                if (inputText.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                } else if (inputText.length() == 0) {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //发送消息
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = inputText.getText().toString();
                LogInfo.log("haitian", "title=" + title);
                // Empty text is ignored. Type "1" marks a text message, while uploaded images go
                // out as "2".
                if (!TextUtils.isEmpty(title)) {
                    sendMessage(title, "1");
                    // Clearing the text also fires the TextWatcher above, which brings the add
                    // button back.
                    inputText.setText("");
                }
            }
        });

        //表情置
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the panel is open, closing it restores the add button. If it is gone, the
                // keyboard is hidden before the panel opens so the two do not overlap.
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                    if (listView != null) {
                        listView.getRefreshableView().smoothScrollToPosition(messages.size());
                    }

                } else if (emojiContainer.getVisibility() == View.GONE) {
                    inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                    emojiContainer.setVisibility(View.VISIBLE);
                }

                scrollToBottom();

                // The emoji and add panels are never left open together after this click.
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }


            }
        });

        //添加消息
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the add panel. Opening it closes the emoji panel and hides the keyboard,
                // the same way the emoji button does.
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                    emojiContainer.setVisibility(View.GONE);
                    listView.getRefreshableView().smoothScrollToPosition(messages.size());
                } else if (addLayout.getVisibility() == View.GONE) {
                    emojiContainer.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                }

                scrollToBottom();

                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    listView.getRefreshableView().smoothScrollToPosition(messages.size());
                }

            }
        });

        //上传图片
        uploadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 this opens the picker directly. Otherwise it may first ask for
                // READ_EXTERNAL_STORAGE.
                pickPhotoWithPermission();//android 6.0
            }
        });


        //表情界面
        emojiManager = SmileyParser.getInstance(context);
        emojiView = (EmojiView) findViewById(R.id.emojiview);
        emojiView.setOnItemClickListener(new EmojiViewOnItemClickListener() {
            public void onItemClick(android.view.View view, int pos, String paste,
                          int resource) {
                // The delete icon sends a DEL key-down to the field, which removes the character
                // before the cursor. The remaining text is then parsed again into smiley spans.
                if (resource == R.mipmap.yst_emoji_del) {
                    KeyEvent event = new KeyEvent(0, 0, 0,
                            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    inputText.dispatchKeyEvent(event);
                    inputText.setText(emojiManager.addSmileySpans(inputText.getText().toString()));
                    inputText.setSelection(inputText.length());
                } else {
                    // The paste text goes in at the cursor. Rebuilding the whole text with spans
                    // then moves the cursor to the end, even when the insert was in the middle.
                    inputText.getEditableText().insert(inputText.getSelectionStart(), paste);
                    inputText.setText(emojiManager.addSmileySpans(inputText.getText().toString()));
                    inputText.setSelection(inputText.length());
                    LogOut.d("", paste);
                }
            }

        });

        // A pull calls loadMessages with the current page. After a full page this is already the
        // next, older page, so the new rows are prepended.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessages();
            }
        });

    }

    @Override
    protected void setTitleFromIntent() {
        String name = getIntent().getStringExtra("u_name");
        // With no u_name extra, the title set by the base class stays.
        if (name != null) titleView.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a different result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case REQUEST_PICK_PHOTO://上传图片
                    if (data != null) {
                        // The picker returns the local photo path in the userPhoto extra, and a
                        // null path uploads nothing.
                        photoUrl = data.getStringExtra("userPhoto");
                        if (photoUrl != null) {
                            if (photoUrl != null) {
                                // The loading indicator shown here is hidden when the upload fails
                                // or when sendMessage's request answers.
                                showLoading();
                                api.uploagingImageTrue(photoUrl, "", "", new RequestCallBack<ImageAdd>() {
                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void finish(NetResponse<ImageAdd> response) {
                                        // After the upload, the returned image_url is sent as a
                                        // type "2" message, and that send's answer hides the
                                        // loading indicator.
                                        if (response.netMsg.success) {
                                            Log.d(tag, "finish: 上传图片====");
                                            String image_url = response.content.image_url;
                                            sendMessage(image_url, "2");
                                        } else {
                                            hideLoading();
                                            showToast(R.string.common_string_img_upload_fail);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    }

    //单击上传图片的时候调用  兼容  5和6
    private static final int REQUEST_STORAGE_PERMISSION = 0x07;

    private void pickPhotoWithPermission() {
        LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        // Runtime permission checks exist only from Android 6.0. Older versions grant the
        // permission at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean b = i != PackageManager.PERMISSION_GRANTED;
            LogOut.d("i =" + i, " 授权返回值为： 0");
            if (b) {
                boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA);
                LogOut.d("b1 ", " " + b1);
                // Either branch requests READ_EXTERNAL_STORAGE with REQUEST_STORAGE_PERMISSION,
                // and the answer comes back in onRequestPermissionsResult.
                if (b1) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
            } else {
                SelectPictureCropActivity.startActivityForResult(context, REQUEST_PICK_PHOTO, "upate_message_photo");
            }
        } else {
            SelectPictureCropActivity.startActivityForResult(context, REQUEST_PICK_PHOTO, "upate_message_photo");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // grantResults is empty when the request is interrupted, so the length check
                // treats that the same as a denial and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureCropActivity.startActivityForResult(context, REQUEST_PICK_PHOTO, "upate_message_photo");
                } else {
                    new AlertDialog.Builder(context).setMessage("您已经拒绝获取手机文件权限,请手动开启")
                            .setPositiveButton("OK", null).setNegativeButton("Cancel", null).create().show();
                }
                break;
        }
    }


    //消息列表
    public void loadMessages() {
        // Captured before the request because the callback may advance page first. For example,
        // page 1 returning 10 rows sets page to 2, but firstPage stays true, so the list is still
        // replaced.
        final boolean firstPage = page == 1;
        api.MyMessageInfo(userId, page, pageSize, new RequestCallBack<List<MessageList>>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<MessageList>> response) {

                try {
                    // The indicator ends on every answer, including failures, so a pull never
                    // stays spinning. Exceptions inside the callback are only logged.
                    listView.onRefreshComplete();
                    if (response.netMsg.success) {
                        // With pageSize "10", fewer than 10 rows switches pulling off for good in
                        // this method. For example, 7 rows disables the list, while exactly 10
                        // rows leaves the mode unchanged and advances the page (below).
                        if (response.content.size() < 10) {
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (messageList == null) {

                            messageList = new ArrayList<MessageList>();

                        }
                        // A full page of 10 advances the page, so the next pull asks for the
                        // older rows that follow.
                        if (response.content.size() >= 10) {
                            page++;
                        }
                        // messageList holds only this page's rows; refreshMessageView places them.
                        messageList.clear();
                        messageList.addAll(response.content);
                        refreshMessageView(firstPage);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs messageList filled by loadMessages. It puts those rows into messages and gives that
     * list to the adapter.
     */
    private void refreshMessageView(boolean firstPage) {
        // The loaded page is shown oldest first, as PrivateLetterActivity shows the same answer.
        // The first page replaces the list; a later page holds older rows and goes in front.
        if (firstPage) {
            messages.clear();
        }
        for (int i = 0; i < messageList.size(); i++) {
            // Inserting each row at index 0 reverses the page. For example, shown rows [x, y] and
            // page rows [p, q] give [q, p, x, y], or [q, p] for page 1.
            messages.add(0, messageList.get(i));
        }
        adapter.setMessages(messages);
        scrollToBottom();
    }

    /**
     * Always-scroll transcript mode plus notifyDataSetChanged makes the list jump to its end.
     * Turning the mode off 500 ms later stops later data changes, such as prepended older pages,
     * from pulling the view down again.
     */
    public void scrollToBottom() {
        if (listView != null) {
            try {
                listView.getRefreshableView().setTranscriptMode(
                        AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                int lastItemIndex = adapter.getCount() - 1;

                // messages.size() is one past the last row index, which puts the target at or
                // beyond the end of the list.
                listView.getRefreshableView().smoothScrollToPosition(messages.size());
                adapter.notifyDataSetChanged();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setTranscriptMode(
                                AbsListView.TRANSCRIPT_MODE_DISABLED);
                    }
                }, 500);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Type is passed to the server as given: "1" for text from the send button and "2" for an
     * uploaded image URL.
     */
    private void sendMessage(String message, final String type) {
        LogInfo.log("haitian", "sendMessage: 把图片地址当消息发送出去========" + message);
        try {
            api.sendMessage(userId, message, type, new RequestCallBack<String>() {
                @Override
                public void start() {
                }

                @Override
                public void finish(NetResponse<String> response) {
                    // Hides the indicator that the image upload showed. On success, reloading from
                    // page 1 brings the sent message into view.
                    hideLoading();
                    if (response.netMsg.success) {
                        LogOut.d("上传图片  ", " sendImage sendMessage=======" + response.netMsg.desc);
                        reloadMessages();
                    } else {
                        showToast(response.netMsg.desc);
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter parameter shadows the field, so this fills whatever BaseSimpleAdapter the caller
     * passes, using the shared page counter.
     */
    @SuppressWarnings("rawtypes")
    protected void fillListData(NetResponse response,
                                BaseSimpleAdapter adapter, List list) {
        listView.onRefreshComplete();
        if (adapter != null) {
            if (response.netMsg.success) {
                // Page 1 replaces the data and later pages append to it.
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // 如果返回数据小于10条则没有加载更多
                if (list != null && list.size() == 10) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    page++;
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // A failure with error code "200" still passes null to the adapter, and page stays
                // the same.
                if ("200".equals(response.netMsg.error_code)) {
                    if (page == 1) {
                        adapter.setData(null);
                    } else {
                        adapter.addData(null);
                    }
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    private void registerChatReceiver() {
        // The receiver is registered when listeners are bound and again in onRestart, and paired
        // with the unregister in onStop.
        receiver = new ChatUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PRIVATE_CHAT);
        context.registerReceiver(receiver, filter);
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Exceptions are caught here because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the unregister in onStop, so broadcasts resume when the screen returns.
        registerChatReceiver();
    }

    @Override
    protected void reloadMessages() {
        super.reloadMessages();
        // Restarting at page 1 makes loadMessages clear the list and show the newest page again.
        page = 1;
        loadMessages();
    }

    class ChatUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The u_id extra is not read here. Every broadcast with this action reloads the
            // conversation from page 1.
            if (intent.getAction().equals(ACTION_PRIVATE_CHAT)) {
                try {
                    reloadMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
