/*
 * Runs a one-to-one chat with the user whose id arrives in the "u_id" extra. loadMessages fetches
 * a page through api.MyMessageInfo. refreshMessageList reverses that page and puts it at the front
 * of messages, which the adapter shows, and pulling down the scroll view asks for the next older
 * page. Typed text, or an image uploaded after SelectPictureCropActivity returns, goes out through
 * sendMessage, and a successful send reloads from page one. The same reload runs when an
 * ACTION_PRIVATE_CHAT broadcast arrives while the receiver is registered, which is from initData
 * or onRestart until onStop. The bottom bar switches between keyboard, emoji panel and add-image
 * panel, so opening one closes the others.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galmelix.client.thirdparty.emoji.EmojiViewOnItemClickListener;
import com.galmelix.client.thirdparty.emoji.SmileyParser;
import com.ralvodex.apps.emoji.EmojiView;
import com.galmelix.client.R;
import com.galmelix.client.adapter.ChatMessageAdapter;
import com.galmelix.client.base.BaseRefreshSrcollViewActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.MessageList;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterActivity extends BaseRefreshSrcollViewActivity {
    /**
     * Action shared by broadcastChatUpdate, which sends it, and ChatMessageReceiver, whose filter
     * listens for it and reloads the chat.
     */
    public static final String ACTION_PRIVATE_CHAT = "com.galmelix.client.ui.authentication.PrivateLetterChatActivity";
    /**
     * Request code given to SelectPictureCropActivity; onActivityResult matches on it before
     * reading the "userPhoto" extra.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 7;
    private ListView messageListView;
    private Button sendButton;
    private InputMethodManager inputMethodManager;
    private EditText inputEditText;
    private ChatMessageReceiver chatReceiver;
    private ImageView uploadImageView;
    private RelativeLayout addLayout;
    private ChatMessageAdapter messageAdapter;
    private FrameLayout emojiContainer;
    private ImageView emojiButton;
    private ImageView addImageButton;
    private SmileyParser emojiProcessor;
    private EmojiView emojiView;
    private String photoUrl;
    /**
     * Every loaded message in display order, oldest first. Older pages are inserted at index 0,
     * and the adapter receives this same list.
     */
    private List<MessageList> messages = new ArrayList<MessageList>();
    /**
     * Holds only the most recent page response; loadMessages clears it before each fill, and
     * refreshMessageList merges it into messages.
     */
    private List<MessageList> fetchedMessages;
    private boolean autoScroll = true;
    /**
     * One-based index of the next page to request. initData and reloadMessages reset it to 1, and
     * loadMessages raises it only after a full page of 10.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as a string. The full-page checks in loadMessages compare against the
     * literal 10, which matches this value.
     */
    private String pageSize = "10";
    private String userId;
    private boolean fromPush;


    /**
     * Puts the two extras that bindBottomViews reads ("u_id") and setupViews reads ("u_name"), and
     * opens the chat in a new task.
     */
    public static void start(Activity activity, String uId, String uName) {
        Intent intent = new Intent(activity, PrivateLetterActivity.class);
        intent.putExtra("u_id", uId);
        intent.putExtra("u_name", uName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as start but from any Context. A non-activity context needs FLAG_ACTIVITY_NEW_TASK for
     * startActivity to succeed.
     */
    public static void startFromContext(Context context, String uId, String uName) {
        Intent intent = new Intent(context, PrivateLetterActivity.class);
        intent.putExtra("u_id", uId);
        intent.putExtra("u_name", uName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells any registered chat screen to reload. ChatMessageReceiver does not read the u_id
     * extra, so an open chat reloads whichever user id is sent.
     */
    public static void broadcastChatUpdate(Context context, String u_id) {
        Intent intent = new Intent(ACTION_PRIVATE_CHAT);
        intent.putExtra("u_id", u_id);
        context.sendBroadcast(intent);
    }

    @Override
    protected View createTopView() {
        // No header view sits above the scrolling message area.
        return null;
    }

    @Override
    protected View createBottomView() {
        // The input bar is inflated without a parent. Its views are bound at once so that initData
        // can wire them.
        View view = getLayoutInflater().inflate(R.layout.activity_private_letter_chat_buttom, null);
        bindBottomViews(view);
        return view;
    }


    /**
     * Besides finding the bar's views, this reads the intent extras and builds the adapter.
     * initData and loadMessages need userId and messageAdapter set here, so this must run before
     * them.
     */
    private void bindBottomViews(View view) {
        uploadImageView = (ImageView) view.findViewById(R.id.tv_uploading_image);
        addLayout = (RelativeLayout) view.findViewById(R.id.layout_add);
        userId = getIntent().getStringExtra("u_id");
        fromPush = getIntent().getBooleanExtra("isTuiSong", false);
        messageAdapter = new ChatMessageAdapter(activity);
        // Used to hide the soft keyboard whenever the emoji or add-image panel opens.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton = (Button) view.findViewById(R.id.btn_send_message);
        emojiContainer = (FrameLayout) view.findViewById(R.id.Container);
        inputEditText = (EditText) view.findViewById(R.id.et_text_input);
        emojiButton = (ImageView) view.findViewById(R.id.iv_biaoqing);
        addImageButton = (ImageView) view.findViewById(R.id.iv_add_image);
    }

    @Override
    protected View createScrollContent() {
        View view = getLayoutInflater().inflate(R.layout.activity_private_letter_chat, null);
        messageListView = (ListView) view.findViewById(R.id.list_sixin);
        // Only pulling down from the top is allowed, and that loads older messages. loadMessages
        // turns pulling off once a short page arrives.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The same proxy sets the pull, release and refreshing labels for both ends.
        refreshScrollView.getLoadingLayoutProxy(true, true).setPullLabel("下拉加载更多");
        refreshScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开加载更多");
        refreshScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel("加载更多");
        return view;
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first load, so the setMessages call in
        // refreshMessageList shows up.
        messageListView.setAdapter(messageAdapter);
        if (fetchedMessages == null) {
            fetchedMessages = new ArrayList<MessageList>();
        }
        // Starting at page 1 makes the first response replace the list rather than be prepended.
        pageIndex = 1;
        loadData();
        // Registers for the first start. onStop unregisters, and onRestart registers again.
        registerChatReceiver();
        // Runs on gaining and on losing focus alike: it closes both panels, puts back the add
        // button and scrolls to the newest message.
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                addLayout.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        });
        // A tap on a field that already has focus fires no focus change, so the same panel reset
        // is repeated here.
        inputEditText.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            @Override
            public void onClick(View v) {
                emojiContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                scrollToBottom();
                inputEditText.requestFocus();
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a first character shows the send button and hides the add button;
                // deleting back to zero characters reverses that.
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
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty text is ignored. Type "1" marks a text message, while image URLs are sent
                // with type "2" from onActivityResult.
                String text = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    sendMessage(text, "1");
                    // The field is cleared as soon as the request is queued, not when the server
                    // answers. The text watcher then hides the send button.
                    inputEditText.setText("");
                }
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible panel is closed and the list scrolled to the end. A gone panel is
                // opened after the keyboard is hidden. An INVISIBLE panel matches neither branch.
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.VISIBLE);
                    if (messageListView != null) {
                        messageListView.smoothScrollToPosition(messages.size());
                    }
                } else if (emojiContainer.getVisibility() == View.GONE) {
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                scrollToBottom();
                // Opening the emoji panel also closes the add-image panel, so the two never show
                // together.
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }
            }
        });
        addImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle pattern as the emoji button. Opening this panel closes the emoji
                // panel and hides the keyboard.
                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                    emojiContainer.setVisibility(View.GONE);

                    messageListView.smoothScrollToPosition(messages.size());
                } else if (addLayout.getVisibility() == View.GONE) {
                    emojiContainer.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                }
                scrollToBottom();
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);

                    messageListView.smoothScrollToPosition(messages.size());
                }
            }
        });
        // The upload button inside the add panel runs the permission check before opening the
        // picker.
        uploadImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // Shared parser that turns emoji text in the field into image spans.
        emojiProcessor = SmileyParser.getInstance(activity);

        // Looked up on the whole activity window rather than on the inflated bottom view.
        emojiView = (EmojiView) findViewById(R.id.emojiview);

        emojiView.setOnItemClickListener(new EmojiViewOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String emoji, int resId) {
                //判断是否是点击删除键
                if (resId == R.mipmap.yst_emoji_del) {
                    // A synthetic soft-keyboard backspace press makes the field delete before the
                    // cursor just as the keyboard would.
                    KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    inputEditText.dispatchKeyEvent(keyEvent);
                    //刷新显示
                    inputEditText.setText(emojiProcessor.addSmileySpans(inputEditText.getText().toString()));
                    // setText rebuilds the spans over the whole text and loses the cursor, so the
                    // cursor is put at the end.
                    inputEditText.setSelection(inputEditText.length());
                } else {
                    //插入相应的表情符
                    inputEditText.getEditableText().insert(inputEditText.getSelectionStart(), emoji);
                    //刷新显示
                    inputEditText.setText(emojiProcessor.addSmileySpans(inputEditText.getText().toString()));
                    // The cursor goes to the end, so an emoji inserted mid-text leaves the cursor
                    // at the end rather than just after the emoji.
                    inputEditText.setSelection(inputEditText.length());
                    LogOut.d("", emoji);
                }
            }
        });
        // 下拉刷新监听
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // Each pull requests the page at the current pageIndex, which is the next older page
            // after a full page.
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                loadMessages();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        // The crop screen returns the chosen file path in "userPhoto". The path is
                        // uploaded, and the returned image_url is sent as a type "2" message.
                        photoUrl = data.getStringExtra("userPhoto");
                        if (photoUrl != null) {
                            if (photoUrl != null) {
                                // This progress indicator is hidden when the upload fails or when
                                // sendMessage's request answers.
                                showProgress();
                                try {
                                    api.uploagingImageTrue(photoUrl, "", "", new RequestCallBack<ImageAdd>() {
                                        @Override
                                        public void start() {

                                        }

                                        @Override
                                        public void finish(NetResponse<ImageAdd> response) {
                                            // On success sendMessage takes over, and its callback
                                            // hides the progress. On failure it is hidden here and
                                            // a toast is shown.
                                            if (response.netMsg.success) {
                                                Log.d(TAG, "finish: 上传图片====");
                                                String image_url = response.content.image_url;
                                                sendMessage(image_url, "2");
                                            } else {
                                                hideProgress();
                                                showToast(R.string.common_string_img_upload_fail);
                                            }
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * From API 23 on, READ_EXTERNAL_STORAGE is checked at run time. If it is granted, the picker
     * opens directly. If not, it is requested, and onRequestPermissionsResult opens the picker on
     * grant. Below API 23 the picker opens at once.
     */
    private void pickImage() {
        LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);//有权限时内部方法返回参数是0
            boolean b = i != PackageManager.PERMISSION_GRANTED;//没有权限时b为true
            LogOut.d("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            if (b) {
                boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                LogOut.d("b1 ", " " + b1);
                if (b1) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);

                } else {// 第一次请求权限或用户勾选了不再提示
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);//请求权限并添加回调
                }
            } else {
                SelectPictureCropActivity.startActivityForResult(activity,
                        REQUEST_PICK_IMAGE, "upate_message_photo");//有权限
            }
        } else {
            SelectPictureCropActivity.startActivityForResult(activity,
                    REQUEST_PICK_IMAGE, "upate_message_photo");//6.0以下
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // An empty result array, as when the prompt is interrupted, counts as a refusal.
                // The dialog asks the user to enable the permission by hand, and both its buttons
                // only dismiss it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    SelectPictureCropActivity.startActivityForResult(activity,
                            REQUEST_PICK_IMAGE, "upate_message_photo");//有权限
                } else {
                    new AlertDialog.Builder(activity).setMessage("您已经拒绝获取手机文件权限,请手动开启")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", null).create().show();
                }
                break;
        }
    }

    public void loadMessages() {
        // Captured before the request because the callback may raise pageIndex before calling
        // refreshMessageList. Without this, a full first page would be treated as later data and
        // prepended instead of replacing the list.
        final boolean firstPage = pageIndex == 1;
        api.MyMessageInfo(userId, pageIndex, pageSize, new RequestCallBack<List<MessageList>>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<MessageList>> response) {
                try {
                    // Called first, so the pull indicator stops even on failure or when the body
                    // below throws.
                    refreshScrollView.onRefreshComplete();
                    if (response.netMsg.success) {
                        // For example, a first page of 10 moves pageIndex to 2, and a second page
                        // of 4 leaves it at 2 and turns pulling off. Nothing in this class sets
                        // the mode back to PULL_FROM_START afterwards.
                        if (response.content.size() < 10) {
                            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (fetchedMessages == null) {
                            fetchedMessages = new ArrayList<MessageList>();
                        }
                        // A full page of 10 advances the index, so the next pull requests the
                        // older page that follows.
                        if (response.content.size() >= 10) {
                            pageIndex++;
                        }
                        // Only this page is kept here; refreshMessageList merges it into messages.
                        fetchedMessages.clear();
                        fetchedMessages.addAll(response.content);
                        refreshMessageList(firstPage);
                    }
                } catch (Exception e) {
                    // Exceptions in handling the response, such as a null content list, are
                    // printed and dropped after the indicator has stopped.
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Turns on always-scroll transcript mode, scrolls to the last row and notifies the adapter so
     * the list lands on the newest message. After 500 ms the mode is turned off again, so later
     * changes such as prepended older pages do not pull the list down.
     */
    public void scrollToBottom() {
        if (messageListView != null) {
            try {
                int lastPosition = 0;
                messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // With an empty adapter this is -1.
                lastPosition = messageAdapter.getCount() - 1;
                messageListView.smoothScrollToPosition(lastPosition);
                messageAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    }
                }, 500);
            } catch (Exception e) {
                // scrolling is best effort
            }

        }
    }

    /**
     * Type "1" is text and "2" an image URL. On success the chat reloads from page one, so the
     * sent message appears as stored by the server. On failure the server's desc is shown.
     */
    private void sendMessage(final String content, String type) throws NullPointerException {
        Log.d(TAG, "sendMessage: 把图片地址当消息发送出去========");
        api.sendMessage(userId, content, type, new RequestCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<String> response) {
                // Hides the progress that onActivityResult shows for image uploads. It also runs
                // for text sends.
                hideProgress();
                if (response.netMsg.success) {
                    LogOut.d("上传图片  ", " sendImage sendMessage=======" + response.netMsg.desc);
                    // The reload resets pageIndex to 1, so older pages already loaded are replaced
                    // by the newest page.
                    reloadMessages();
                } else {
                    showToast(response.netMsg.desc);
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        // With no "u_name" extra, the title keeps whatever the base class set.
        String name = getIntent().getStringExtra("u_name");
        if (name != null) {
            this.titleText.setText(name);
        }
    }

    /**
     * Each call builds a new receiver and replaces the field, so onStop unregisters only the most
     * recent one.
     */
    private void registerChatReceiver() {
        chatReceiver = new ChatMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PRIVATE_CHAT);
        activity.registerReceiver(chatReceiver, intentFilter);
    }

    /**
     * Pairs with registerChatReceiver in initData and onRestart, so broadcasts are not handled
     * while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The catch absorbs the IllegalArgumentException thrown when the receiver is not
            // registered. onRestart registers it again.
            activity.unregisterReceiver(chatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty or missing page returns early, so a reload that finds nothing leaves the old list
     * on screen. Otherwise the page is reversed before it is inserted, so a page received as [a,
     * b, c] goes in front as [c, b, a].
     */
    private void refreshMessageList(boolean firstPage) {
        if (fetchedMessages == null || fetchedMessages.size() == 0) {
            return;
        }
        if (messages == null) {
            messages = new ArrayList<MessageList>();
        }
        List<MessageList> temp = new ArrayList<MessageList>();
        for (int i = fetchedMessages.size() - 1; i >= 0; i--) {
            temp.add(fetchedMessages.get(i));
        }
        // The first page replaces the list; a later page holds older messages and goes in front.
        if (firstPage) {
            // Clearing before the insert at index 0 makes the first page replace, not extend, the
            // list.
            messages.clear();
        }
        messages.addAll(0, temp);
        // The adapter receives the same list object that later pages are added to.
        messageAdapter.setMessages(messages);
        // pageIndex is 2 right after a full first page, or after a short second page. In those
        // cases the outer scroll view is sent to its bottom once 300 ms have passed.
        if (pageIndex == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScrollView view = refreshScrollView.getRefreshableView();
                    view.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 300);
        }
        scrollToBottom();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // Registers again after onStop's unregister, so broadcasts resume when the screen returns.
        super.onRestart();
        registerChatReceiver();
    }

    @Override
    protected void reloadMessages() {
        super.reloadMessages();
        pageIndex = 1;
        loadMessages();
    }

    /**
     * Non-static inner class, so it can call reloadMessages on the enclosing screen. Exceptions
     * from the reload are printed and dropped.
     */
    class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_PRIVATE_CHAT)) {
                try {
                    reloadMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Left empty because older pages load through the pull listener set in initData.
     */
    @Override
    protected void loadMore() {

    }

    @Override
    protected void loadData() {
        loadMessages();
    }
}
