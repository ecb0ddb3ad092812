/*
 * Shows the detail page of one work, picked by the "id" extra, and lets the viewer collect, buy,
 * reward, praise, comment on, reply to, share and push the work to equipment. bindListeners first
 * binds any cached WorkInfo for that id and then requests fresh data. Every response that succeeds
 * with content goes through bindWorkInfo, which fills the views and copies values such as
 * authorId, electronicPrice, materialCount and payType into fields that the click handlers read
 * later. After a comment, a reply or an OK result from the reward screen, fetchWorkInfo runs again
 * and the whole page is rebound. Pushing chains loadEquipments, loadSharedEquipments and
 * pickEquipment, and the keyboard, focus and replyPending handling keeps the send button and the
 * reply bar from showing together.
 */
package com.galmelix.client.ui.works;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodex.apps.ui.view.ScrollListenerScrollView;
import com.galmelix.client.R;
import com.galmelix.client.adapter.CommentAdapter;
import com.galmelix.client.adapter.EquipmentSelectAdapter;
import com.galmelix.client.adapter.RankingAdapter2;
import com.galmelix.client.adapter.RelatedWorksAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.Balance;
import com.galmelix.client.bean.Comment1;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.GuessList;
import com.galmelix.client.bean.IGallrtyBorderAttribute;
import com.galmelix.client.bean.WorkInfo;
import com.galmelix.client.bean.WorksTag;
import com.galmelix.client.bean.ZambiaAdd;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.ContentShareActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.SearchActivity;
import com.galmelix.client.ui.fragment.find.activity.ArtistActivity;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.NoScrollListView;
import com.ixnezo.util.DimenUtils;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

/**
 * 作品详情
 */
public class WorksInfoActivity extends BaseActivity {

    /**
     * 判断状态
     */
    public static final int REQUEST_LOGIN = 0x01;
    /**
     * Request codes handed to the screens started here and matched in onActivityResult. Only
     * RESULT_OK returns are acted on: the reward screen's code refetches the work, and the
     * purchase screen's code lowers the shown material count.
     */
    private static final int REQUEST_REFRESH_WORKS = 0x02;
    /**
     * A successful purchase only changes the displayed count text by one. The count is not fetched
     * again.
     */
    private static final int REQUEST_PURCHASE = 0x03;

    /**
     * 数据
     */
    private String authorImage;
    /**
     * Copied from open_images and open_images_kg in bindWorkInfo, and only passed on to the
     * purchase screen.
     */
    private String openImages;
    private String openImagesKg;
    /**
     * Set from u_id in bindWorkInfo and compared with serverDao.getAccountid() by the collect,
     * buy, reward, message and follow handlers to block actions on one's own work. It stays null
     * until a WorkInfo with u_id is bound, and equals against null is false, so those handlers
     * treat the viewer as someone else.
     */
    private String authorId;
    /**
     * userName and workTitleText feed only the author and title texts of the equipment popup.
     */
    private String userName;
    private String workTitleText;
    /**
     * All three starters put the work id under the "id" extra, which bindListeners reads. They
     * differ only in which object starts the activity, and none asks for a result.
     */
    public static void start(Activity activity,String id) {
        Intent intent = new Intent(activity, WorksInfoActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, WorksInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The Intent is built on fragment.getActivity(), so the fragment must be attached when this is
     * called.
     */
    public static void start(Fragment fragment, String id) {
        Intent intent = new Intent(fragment.getActivity(), WorksInfoActivity.class);
        intent.putExtra("id", id);
        fragment.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the root's layout_* attributes are not applied by this
        // call. The returned view is handed to the base class as the page content.
        return getLayoutInflater().inflate(R.layout.activity_works_info, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Only finds views and creates adapters. bindListeners and bindWorkInfo dereference these
     * fields, so this must run before either of them.
     */
    @Override
    protected void initViews() {
        initCommonViews();

        artistLayout = (RelativeLayout) findViewById(R.id.layout_artist);

        /**
         * 弹出窗体
         */
        popupContentView = getLayoutInflater().inflate(R.layout.window_listview_push_works, null);
        // The popup views belong to the separately inflated window layout, so they are looked up
        // on popupContentView and not on the activity.
        popupExit = (ImageView) popupContentView.findViewById(R.id.iv_exit);
        popupListView = (ListView) popupContentView.findViewById(R.id.listview_popuwindow);
        selectAllCheck = (CheckBox) popupContentView.findViewById(R.id.ck_all_select);
        popupPhoto = (ImageView) popupContentView.findViewById(R.id.iv_works_photo);
        popupTitle = (TextView) popupContentView.findViewById(R.id.tv_works_title);
        // Alpha 0 makes the popup title invisible while it still takes up its space.
        // showEquipmentPopup still sets its text.
        popupTitle.setTextColor(Color.argb(0, 0, 0, 0));
        popupAuthor = (TextView) popupContentView.findViewById(R.id.tv_works_author);
        pushButton = (Button) popupContentView.findViewById(R.id.btn_more_push);
        equipmentAdapter = new EquipmentSelectAdapter(activity, pushButton, selectAllCheck);
        popupListView.setAdapter(equipmentAdapter);
        // The views below are found in the activity layout. They stay null until this method runs.
        athenaText = (TextView) findViewById(R.id.tv_athena);
        exitButton = (ImageView) findViewById(R.id.btn_exit);
        titleExit = (ImageView) findViewById(R.id.btn_exit_title);
        titleLayout = (RelativeLayout) findViewById(R.id.lauout_work_title);
        scrollView = (ScrollListenerScrollView) findViewById(R.id.scrollview_layout);
        replySendIcon = (ImageView) findViewById(R.id.iv_comment_add_aim);/**回复内容输入框 发送按钮*/
        replyEdit = (EditText) findViewById(R.id.et_comment_aim);
        replyLayout = (LinearLayout) findViewById(R.id.layout_aim_comment); /**回复内容输入框 父容器*/
        collectRemainNum = (TextView) findViewById(R.id.btn_collect_num_shengyu);
        authorLayout = (RelativeLayout) findViewById(R.id.layout_author);
        commentAdapter = new CommentAdapter(activity);
        commentListView = (NoScrollListView) findViewById(R.id.list_work_commnet);
        commentSendIcon = (ImageView) findViewById(R.id.iv_comment_add);
        yearTheme = (TextView) findViewById(R.id.tv_works_year_theme);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        sendButton = (Button) findViewById(R.id.btn_send);
        relatedAdapter = new RelatedWorksAdapter(activity);
        workPhoto = (ImageView) findViewById(R.id.iv_work_photo);
        workNameView = (TextView) findViewById(R.id.tv_work_name);
        themeText = (TextView) findViewById(R.id.tv_works_theme);
        description = (TextView) findViewById(R.id.tv_works_desc);
        praiseCheck = (CheckBox) findViewById(R.id.cb_works_collect);
        tagLayout = (TagFlowLayout) findViewById(R.id.gv_works_tag);
        int textSize = (int) getResources().getDimension(R.dimen.text_size_16);
        authorName = (TextView) findViewById(R.id.tv_author_name);
        authorPhoto = (ImageView) findViewById(R.id.iv_author_photo);
        authorWorksNum = (TextView) findViewById(R.id.tv_author_works_num);
        authorAttentionNum = (TextView) findViewById(R.id.tv_author_works_attetion);
        collectButton = (Button) findViewById(R.id.btn_collect);
        collectMoney = (TextView) findViewById(R.id.btn_collect_money);
        collectNum = (TextView) findViewById(R.id.btn_collect_num);
        purchaseButton = (Button) findViewById(R.id.btn_true_purchase);
        materialPriceText = (TextView) findViewById(R.id.btn_true_work_money);
        materialNumText = (TextView) findViewById(R.id.btn_work_num);
        prizeButton = (Button) findViewById(R.id.btn_prize);
        prizeNum = (TextView) findViewById(R.id.btn_prize_num);
        guessListView = (HListView) findViewById(R.id.listview_h);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        purchaseLayout = (LinearLayout) findViewById(R.id.layout_true_purchase);/**真迹购买按钮*/
        attentionCheck = (CheckBox) findViewById(R.id.tv_add_attention);
        guessAdapter = new RankingAdapter2(activity, 0);

    }

    /**
     * Besides the listeners, this method reads the work id and starts both loads. Every handler
     * here reads fields that bindWorkInfo fills, so clicks made before any bind see nulls or
     * defaults.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void bindListeners() throws NullPointerException {
        // A null divider removes the separator lines between comment rows.
        commentListView.setDivider(null);
        commentListView.setAdapter(commentAdapter);/**评论适配器*/
        guessListView.setAdapter(guessAdapter);
        // workId must be set before the two loads below, because both the cache lookup and the
        // network request are keyed on it.
        workId = getIntent().getStringExtra("id");
        LogOut.d("获得的作品id", " p_id "+workId);
        // The cached copy is bound at once so the page fills without waiting. The network result
        // then rebinds every view with fresher values.
        loadCachedWorkInfo();
        fetchWorkInfo();
        // The tag position indexes themeAttributes. bindWorkInfo builds that list right before it
        // sets the tag adapter, so positions match the tags shown. Returning false leaves the
        // click unconsumed.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String titleString = themeAttributes.get(position).title;
                if (titleString != null) {
                    SearchActivity.start(activity, titleString);
                }
                return false;
            }
        });
        // Closes the page, then hides the soft keyboard. When hideKeyboard hides it, the send
        // button is also made visible again.
        findViewById(R.id.btn_exit_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard(activity);
            }
        });
        // Collect flow with payMode "1". Collecting your own work only shows a toast. A price of
        // "0" collects at once through serverDao.balance. A paid work either greys the button when
        // the limit is reached or opens the payment screen.
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMode = "1";

                if (!serverDao.getAccountid().equals(authorId)) {
                    // bindWorkInfo sets electronicPrice to "0" when the price is missing, empty or
                    // a single space, so all of those count as free here.
                    if ("0".equals(electronicPrice)) {
                        serverDao.balance("", workInfo.u_id,
                                workInfo.p_id, "0", "", "-1",
                                payMode, "", new RequestCallBack<Balance>() {
                                    @Override
                                    public void start() {

                                    }

                                    @Override
                                    public void finish(NetResponse<Balance> response) {
                                        // On success the button is greyed and disabled, its text
                                        // becomes the collected label, and the count text goes up
                                        // by one, for example "12" becomes "13". The success
                                        // screen then opens.
                                        if (response.netMsg.success) {
                                            collectButton.setBackgroundResource(R.drawable.btn_bg_border_gray);
                                            collectButton.setEnabled(false);
                                            String numsStringDd = collectNum.getText().toString().trim();
                                            int numClickO = Integer.parseInt(numsStringDd);
                                            collectNum.setText(numClickO + 1 + "");
                                            collectButton.setText("已收藏");
                                            PaySuccActivity.startActivity(activity, "收藏成功", "");
                                        }
                                    }
                                });
                    } else {
                        // A limit of -1 means unlimited, because bindWorkInfo sets it when
                        // electronic_nums is zero or less. The second test keeps such works
                        // collectable. With limit 5 and 5 sold the button is disabled; with limit
                        // -1 payment always opens.
                        if (electronicsNum >= electronicsLimit && electronicsLimit >= 0) {
                            collectButton.setBackgroundResource(R.drawable.btn_bg_border_gray);
                            collectButton.setEnabled(false);
                        } else {
                            LogOut.d("payPrice=" + electronicPrice, "  payType=" + payMode);
                            // Hands the bound WorkInfo, the normalised price and payMode to the
                            // payment screen.
                            WorksCollectPayActivity.startFromWork(activity, workInfo, electronicPrice, payMode); /**电子币支付*/
                        }
                    }
                } else {
                    showToast("不能收藏自己的作品哟");
                }
            }
        });
        // Buying your own work shows a toast. Otherwise the purchase screen opens with the values
        // gathered from fields and displayed texts, and REQUEST_PURCHASE brings an OK result back
        // here.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!serverDao.getAccountid().equals(authorId)) {
                    /** 获得材质价格 */
                    purchasePrice = materialPriceText.getText().toString();
                    // The remaining and sold counts are passed as the texts shown, so the "无限制"
                    // label can be sent as the remaining value.
                    String remainNum = collectRemainNum.getText().toString();
                    String sellNum = collectNum.getText().toString();
                    WorkTruePurchaseActivity.start(activity,
                            authorId,
                            workId,
                            photoUrl,
                            authorNickname,
                            workTitle,
                            purchasePrice,
                            workClass, /**获得手艺分类*/
                            plates,
                            openImages,
                            openImagesKg,
                            materialCount,
                            remainNum,
                            sellNum,
                            REQUEST_PURCHASE);
                } else {
                    showToast("不能购买自己的作品哟");
                }
            }
        });
        // Rewarding your own work shows a toast. Otherwise the reward screen opens with
        // REQUEST_REFRESH_WORKS, so an OK return refetches the work and the reward count shown.
        prizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverDao.getAccountid().equals(authorId)) {
                    showToast("自己不能给自己打赏");
                } else {
                    BonusActivity.start(activity, authorImage,
                            authorNickname, authorId, workId,
                            REQUEST_REFRESH_WORKS);
                }
            }
        });
        artistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page with no result expected.
                ArtistActivity.launch(activity, authorId);
            }
        });
        // Sizes the photo to the full screen width at 16:9. With a width of 1080, the height is
        // 1080 / 16 * 9 = 607.5, cast to 607.
        int[] screenSize = DimenUtils.getScreenSize(activity);
        int uw = screenSize[0];
        int uh = (int) (uw / 16f * 9f);
        // The existing layout params object is changed in place and is not set back with
        // setLayoutParams.
        ViewGroup.LayoutParams layoutParams = workPhoto.getLayoutParams();
        layoutParams.width = uw;
        layoutParams.height = uh;
        workPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a plates value of "2" the vertical viewer opens, and for "1" the horizontal
                // one. A null or other value ignores the tap.
                if (plates != null) {
                    if (plates.equals("2")) {
                        PhotoLookVerticalActivity.startActivity(activity, photoUrl, "", false);
                    }
                    if (plates.equals("1")) {
                        PhotoLookHorizontalActivity.startActivity(activity, photoUrl, "", false);

                    }
                }
            }
        });
        /**
         * 发私信
         */
        findViewById(R.id.tv_letter_srcret).setOnClickListener(new View.OnClickListener() {
            // Messaging yourself is refused with a toast. Otherwise a chat with the author opens
            // by id and nickname.
            public void onClick(View v) {
                if (serverDao.getAccountid().equals(authorId)) {
                    showToast("自己不能和自己私信");
                } else {
                    ChatActivity.startChat(activity, authorId, authorNickname);
                }
            }
        });
        // A CheckBox has already flipped its checked state when onClick runs, so isChecked is the
        // new state. For your own work the check is reverted. Otherwise the label changes at once
        // and the follow or unfollow call goes out with no callback, so a failed request is not
        // reflected here.
        attentionCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (serverDao.getAccountid().equals(authorId)) {
                    showToast("不能关注自己哟");
                    attentionCheck.setChecked(false);
                } else {
                    if (attentionCheck.isChecked()) {
                        attentionCheck.setText("已关注");
                        serverDao.collectionAdd(authorId, null);
                    }
                    if (!attentionCheck.isChecked()) {
                        attentionCheck.setText("加关注");
                        serverDao.collectionDel(authorId, null);
                    }
                }
            }
        });
        // If equipment is already loaded, the choice is made straight away. Otherwise the list is
        // loaded, unless a load is already running, which stops repeated taps from starting
        // duplicate request chains.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (equipments.size() > 0) {
                    pickEquipment();
                } else if (!loadingEquipment) {
                    loadEquipments();
                }
            }
        });
        // An empty share text falls back to the title. The fallback is stored in shareContent, so
        // later shares reuse it until a bind sets the content.
        findViewById(R.id.iv_shear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shareContent == null || shareContent.equals("")) {
                    shareContent = workTitle;
                }
                ContentShareActivity.startWithDetails(activity, workId, "1", workTitle, photoUrl, shareContent);
            }
        });
        // Same share action for the button in the title layout.
        findViewById(R.id.iv_shear_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shareContent == null || shareContent.equals("")) {
                    shareContent = workTitle;
                }
                ContentShareActivity.startWithDetails(activity, workId, "1", workTitle, photoUrl, shareContent);
            }
        });
        // Unlike the title exit, any exception from hiding the keyboard is caught and printed
        // here.
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                try {
                    hideKeyboard(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Praise toggle, where isChecked is already the new state. Checking colours the label blue
        // and calls praiseAdd. Unchecking calls praiseDel and turns the label grey at once. Both
        // success paths show the server's count and broadcast the refresh action.
        praiseCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseCheck.isChecked()) {
                    // praised is only written in the code shown. Nothing reads it.
                    praised = praiseCheck.isChecked();

                    praiseCheck.setTextColor(activity.getResources().getColor(R.color.blue_B1));
                    // Sent with praiseType "1" for both adding and deleting.
                    serverDao.praiseAdd(workId, praiseType, new RequestCallBack<ZambiaAdd>() {
                        public void start() {

                        }

                        public void finish(NetResponse<ZambiaAdd> response) {
                            if (response.netMsg.success) {
                                // Stores the returned count for the broadcast and shows it with
                                // two leading spaces. An empty count is shown as "0".
                                if (null != response.content.nums) {
                                    praiseNums = response.content.nums;
                                    praiseCheck.setText("  " + response.content.nums);
                                    if ("".equals(response.content.nums)) {
                                        praiseCheck.setText("  " + "0");
                                    }
                                }

                                // Two broadcasts with the same action go out. The first is bare.
                                // The second carries the work id, the new count and state "1" for
                                // praised.
                                activity.sendBroadcast(new Intent("com.galmelix.client.ui.fragment.HomeFragment.REFRESH"));
                                Intent intent = new Intent("com.galmelix.client.ui.fragment.HomeFragment.REFRESH");
                                intent.putExtra("id", workId);
                                intent.putExtra("count", praiseNums);
                                intent.putExtra("state", "1");
                                activity.sendBroadcast(intent);
                            }
                        }
                    });
                }
                // Read again after the block above, which does not change the check, so only one
                // of the two branches runs per click.
                if (!praiseCheck.isChecked()) {
                    praised = false;
                    serverDao.praiseDel(workId, praiseType, new RequestCallBack<ZambiaAdd>() {
                        public void start() {
                        }

                        public void finish(NetResponse<ZambiaAdd> response) {
                            if (response.netMsg.success) {
                                if (null !=response.content.nums) {
                                    praiseNums =response.content.nums;
                                    praiseCheck.setText("  " + response.content.nums);

                                }
                                if ("0".equals(response.content.nums)) {
                                    praiseCheck.setText("  " + "0");
                                }
                                activity.sendBroadcast(new Intent("com.galmelix.client.ui.fragment.HomeFragment.REFRESH"));
                                Intent intent = new Intent("com.galmelix.client.ui.fragment.HomeFragment.REFRESH");
                                intent.putExtra("id", workId);
                                intent.putExtra("count", praiseNums);
                                // State "0" marks the work as no longer praised.
                                intent.putExtra("state", "0");
                                activity.sendBroadcast(intent);
                            }
                        }
                    });
                    // Set before the request answers, so the grey label stays even if the delete
                    // fails.
                    praiseCheck.setTextColor(Color.GRAY);
                }
            }
        });
        authorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 0 matches no case in onActivityResult, so the return from the
                // author page is ignored.
                ArtistActivity.launchForResult(activity, authorId, 0);
            }
        });

        /**
         * 猜你喜欢
         */
        guessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens the picked work as a new instance of this screen and finishes this one. Only
            // one detail page is kept from this path.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuessList guessListObj = guessAdapter.getItem(position);
                WorksInfoActivity.start(activity, guessListObj.p_id);/**跳转你可能喜欢的作品详情页*/
                finish();
            }

        });
        // When the comment box already has focus, a tap hides the send button and the reply bar.
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentEdit.hasFocus()) {
                    LogOut.d(" 当前输入框的焦点  1", commentEdit.hasFocus() + "     2  " + commentEdit.hasFocusable());
                    sendButton.setVisibility(View.GONE);
                    replyLayout.setVisibility(View.GONE);
                }
            }
        });
        // The send button is hidden while the comment box holds focus and shown when it loses
        // focus. The reply bar is hidden on every focus change.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogOut.d(" 当前输入框的焦点 ", hasFocus + "");
                if (hasFocus) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
                replyLayout.setVisibility(View.GONE);
            }
        });
        // The keyboard is hidden first. replyPending is cleared so that the keyboard-hidden
        // callback does not also close the reply bar. An empty comment only gets a toast and the
        // send button back.
        commentSendIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(activity);//隐藏输入法
                replyPending = false;
                String comment = commentEdit.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入宝贵意见");
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    submitComment(comment);
                }
            }
        });
        // Gaining focus clears replyPending. The delayed runnable from the comment row click sets
        // it true again one second later.
        replyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {/*获得焦点*/
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    replyPending = false;
                    sendButton.setVisibility(View.GONE);
                }
            }
        });

        // Tapping a comment scrolls to its row, stores its c_id as the reply target, opens the
        // reply bar prefilled with "@nickname:", puts the cursor at the end and moves focus to the
        // reply field.
        commentListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {/*列表点击事件*/
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: 1===========" + System.currentTimeMillis());
                Comment1 comment = (Comment1) parent.getItemAtPosition(position);
                Log.d(TAG, "onItemClick: 4===========" + System.currentTimeMillis());
                scrollListTo(commentListView, position);
                Log.d(TAG, "onItemClick: 5===========" + System.currentTimeMillis());
                String content = comment.content;
                String nickname = comment.nike;
                replyTargetId = comment.c_id;
                Log.d(TAG, "onItemClick: 6===========" + System.currentTimeMillis());
                replyLayout.setVisibility(View.VISIBLE);/**打开回复窗体*/
                // replyPending turns true only after one second. Until then any keyboard-hidden
                // event leaves the new reply bar open; after that, closing the keyboard closes the
                // bar.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyPending = true;
                    }
                }, 1000);
                sendButton.setVisibility(View.GONE);
                replyEdit.setText("@" + nickname + ":");/*回复对象的昵称**/
                replyEdit.setSelection(replyEdit.length());
                replyEdit.setFocusable(true);
                replyEdit.setFocusableInTouchMode(true);
                // Clearing focus and requesting it again forces a focus change, so the focus
                // listener runs even if the reply field already had focus.
                replyEdit.clearFocus();
                replyEdit.requestFocus();
            }
        });
        /** 回复发送按钮监听**/
        replySendIcon.setOnClickListener(new View.OnClickListener() {

            // An empty reply only gets a toast. Otherwise it is sent to the comment in
            // replyTargetId, which is "" until some comment row has been tapped.
            @Override
            public void onClick(View v) {
                String comment = replyEdit.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    showToast("请输入宝贵意见");
                } else {
                    submitReply(replyTargetId, comment);
                }
            }
        });
        // While the keyboard shows, its height is stored and the send button is hidden. When it
        // closes, the send button comes back, and the reply bar is closed only if replyPending is
        // set and the bar is visible. The flag is then reset.
        ActivityManager.getInstance().setKeyboardListener(activity, new ActivityManager.KeyboardListener() {
            @Override
            public void onKeyboardChanged(int keyboardHeight, boolean visible) {
                LogOut.d("键盘当前显示状态  ", visible + "");
                Log.d(TAG, "onItemClick: 7===========" + System.currentTimeMillis());
                if (visible) {
                    WorksInfoActivity.this.keyboardHeight = keyboardHeight;
                    if (sendButton.getVisibility() == View.VISIBLE) {/**与回复输框互斥**/
                        sendButton.setVisibility(View.GONE);
                    }
                } else {
                    if (sendButton.getVisibility() == View.GONE) {
                        sendButton.setVisibility(View.VISIBLE);
                    }
                    LogOut.d("layoutAimCommentState", " " + WorksInfoActivity.this.replyPending);
                    if (replyPending && replyLayout.getVisibility() == View.VISIBLE) {
                        replyLayout.setVisibility(View.GONE);
                        replyPending = false;
                    }
                }
                Log.d(TAG, "onItemClick: 8===========" + System.currentTimeMillis());
            }
        });
    }


    /**
     * @note 页面销毁的时候释放掉
     */
    @Override
    protected void onDestroy() {
        // Drops the photo drawable and both list adapters after the base teardown. System.gc and
        // runFinalization are only requests to the VM.
        super.onDestroy();
        workPhoto.setImageDrawable(null);
        commentListView.setAdapter(null);
        guessListView.setAdapter(null);
        System.gc();
        System.runFinalization();
    }

    /**
     * 将评论列表滚动到指定位置
     *
     * @param position 要显示的条目位置
     */
    public void scrollListTo(final ListView listView, final int position) {
        // TRANSCRIPT_MODE_ALWAYS_SCROLL is turned on while the selection moves to the row and the
        // adapter is notified. 500 ms later a posted runnable disables it again, so later data
        // changes do not pull the list. Any exception is swallowed, and a null list does nothing.
        if (listView != null) {
            try {
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                final int lastPosition = commentAdapter.getCount() - 1;
                listView.setSelection(position);
                commentAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    }
                }, 500);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 评论
     *
     * @param content 评论的内容
     */
    private void submitComment(String content) {
        // An empty account id opens login with REQUEST_LOGIN, and an OK return only calls
        // refreshLoginState. The typed comment stays in the box and is not sent after login.
        if (TextUtils.isEmpty(serverDao.getAccountid())) {
            LoginActivity.startForResult(activity, REQUEST_LOGIN);
        } else {
            serverDao.commentAdd(workId, content,
                    new RequestCallBack<String>() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void finish(NetResponse<String> response) {
                            // On success the whole work is fetched again so the new comment comes
                            // in with comment_list. Then the box is cleared, the reply bar hidden
                            // and the send button shown.
                            if (response.netMsg.success) {
                                fetchWorkInfo();
                                commentEdit.setText("");
                                replyLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * 回复评论
     */
    public void submitReply(String ruId, String remark) {
        // Hides the keyboard before the request. On success the work is refetched and the reply
        // bar hidden and emptied. On failure the typed text stays.
        hideKeyboard(activity);
        serverDao.relpayCommentAdd(ruId, workId, remark,
                new RequestCallBack<String>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<String> response) {
                        if (response.netMsg.success) {
                            fetchWorkInfo();
                            replyLayout.setVisibility(View.GONE);
                            replyEdit.setText("");
                        }
                    }
                });
    }


    /**
     * 加载缓存数据
     */
    private void loadCachedWorkInfo() {
        // The cache is keyed by workId. Null means nothing is cached, and the page waits for the
        // network.
        WorkInfo cachedInfo = serverDao.getWorksInfoCache(workId);
        if (cachedInfo != null) {
            bindWorkInfo(cachedInfo);
        }
    }

    /**
     * 加载网络数据
     */
    private void fetchWorkInfo() {
        LogOut.d("开始获取作品详情数据", " 》》》》》》》》》》》》》》》》》 ");
        serverDao.getWorksInfo(workId, new RequestCallBack<WorkInfo>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<WorkInfo> response) {
                // Failed or empty responses change nothing, so any cached binding stays on screen.
                if (response.netMsg.success && response.content != null) {
                    bindWorkInfo(response.content);
                }
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param workInfo
     */
    private void bindWorkInfo(WorkInfo workInfo) throws IllegalArgumentException {
        // Runs for both the cached and the network WorkInfo, and the later call overwrites the
        // earlier one. Counters and prices are first reset to "0" or 0, so a missing key never
        // keeps an old value. Fields such as authorId, openImages and userName change only when
        // the key is non-null, so they keep earlier values otherwise.
        this.workInfo = workInfo;
        if (this.workInfo.open_images_kg != null) {
            openImagesKg = this.workInfo.open_images_kg;
        }
        if (this.workInfo.athena != null) {
            athenaText.setText(this.workInfo.athena);
        }
        if (this.workInfo.u_id != null) {
            authorId = this.workInfo.u_id;
        }
        if (this.workInfo.image != null) {
            popupImage = this.workInfo.image;
        }
        if (this.workInfo.u_name != null) {
            userName = this.workInfo.u_name;
        }
        if (this.workInfo.open_images != null) {
            openImages = this.workInfo.open_images;
        }
        if (this.workInfo.title != null) {
            workTitleText = this.workInfo.title;
        }
        // zambia and collection are compared by calling equals on them directly, so both must be
        // non-null in every bound WorkInfo. zambia values other than "0" and "1" leave the praise
        // check as it was.
        if (this.workInfo.zambia.equals("0")) {
            praiseCheck.setChecked(false);/** 点赞状态*/
            praiseCheck.setTextColor(Color.GRAY);
        }
        authorWorksNum.setText("0");
        if (this.workInfo.works_nums != null) {
            if ("".equals(this.workInfo.works_nums)) {
                authorWorksNum.setText("0");
            } else {
                authorWorksNum.setText("" + this.workInfo.works_nums);/** 作品总数*/
            }
        }
        if (this.workInfo.zambia.equals("1")) {
            praiseCheck.setChecked(true);
            praiseCheck.setTextColor(activity.getResources()
                    .getColor(R.color.blue_B1));
        }
        if (this.workInfo.zambia_nums != null) {
            praiseCheck.setText(this.workInfo.zambia_nums);/** 点赞数 */
        }
        // The material count shows "0" when missing or empty; otherwise the text is parsed. The
        // purchase bar is shown only when the count is above zero, but two later steps can
        // override this.
        materialNumText.setText("0");
        materialCount = 0;
        if (this.workInfo.material_nums != null) {
            if ("".equals(this.workInfo.material_nums)) {
                materialNumText.setText("0");/**作品数量 */
                materialCount = 0;
            } else {
                // A text that is not a number throws NumberFormatException here, and the rest of
                // the bind is skipped.
                materialCount = Integer.parseInt(this.workInfo.material_nums);
                materialNumText.setText(this.workInfo.material_nums);/**作品数量 */
            }
        }
        if (materialCount <= 0) {
            purchaseLayout.setVisibility(View.GONE);/**作品购买按钮*/
        } else {
            purchaseLayout.setVisibility(View.VISIBLE);
        }
        if (this.workInfo.title != null) {
            workNameView.setText(this.workInfo.title);/**作品名称 */
            workTitle = this.workInfo.title;
        } else {
            workNameView.setText("作品名称");
        }
        // electronic_nums is the collect limit. A value of zero or less shows "无限制" and stores -1:
        // "0" means unlimited and "10" means a limit of 10.
        electronicsLimit = 0;
        collectRemainNum.setText("0");
        if (this.workInfo.electronic_nums != null) {
            collectRemainNum.setText(this.workInfo.electronic_nums);
            electronicsLimit = Integer.parseInt(this.workInfo.electronic_nums);/**收藏的限制*/
            if (Integer.parseInt(this.workInfo.electronic_nums) <= 0) {
                collectRemainNum.setText("无限制");
                electronicsLimit = -1;
            }
        }
        // electronics_nume is the number already collected. It starts at "0" and stays 0 when
        // empty.
        electronicsNum = 0;
        collectNum.setText("0");
        if (this.workInfo.electronics_nume != null) {
            collectNum.setText(this.workInfo.electronics_nume);
            if ("".equals(this.workInfo.electronics_nume)) {
                collectNum.setText("0");
                electronicsNum = 0;
            } else {
                electronicsNum = Integer.parseInt(this.workInfo.electronics_nume);
            }
        }
        // A limit of -1 skips this test. When the collected count has reached the limit, for
        // example 10 of 10, the collect button is greyed and disabled.
        if (electronicsLimit >= 0) {
            if (electronicsNum >= electronicsLimit
                    || electronicsNum == electronicsLimit) {
                collectButton.setBackgroundResource(R.drawable.btn_bg_border_gray);
                collectButton.setEnabled(false);
            }
        }
        if (this.workInfo.classs != null) {
            workClass = this.workInfo.classs;
            themeText.setText(this.workInfo.classs);
        }
        if (this.workInfo.years != null) {
            yearTheme.setText(this.workInfo.years + "年");
        }
        if (this.workInfo.u_image != null) {
            authorImage = this.workInfo.u_image;
            ImageLoader.getInstance().displayImage(this.workInfo.u_image, authorPhoto,
                    ImageOptions.avatarOptions());
        }
        if (this.workInfo.u_name != null) {
            authorName.setText(this.workInfo.u_name);
            authorNickname = this.workInfo.u_name;
        }
        if (this.workInfo.content != null) {
            description.setText(this.workInfo.content);
            shareContent = this.workInfo.content;
        }
        // A missing, empty or single-space price becomes "0", both on screen and in
        // electronicPrice. The collect handler uses that as its free check.
        collectMoney.setText("0");
        electronicPrice = "0";
        if (this.workInfo.electronic_price != null) {
            collectMoney.setText(this.workInfo.electronic_price);/**电子币收藏价格*/
            electronicPrice = this.workInfo.electronic_price;
            if ("".equals(this.workInfo.electronic_price)
                    || " ".equals(this.workInfo.electronic_price)) {
                collectMoney.setText("0");/**电子币收藏价格*/
                electronicPrice = "0";
            }
        }
        materialPriceText.setText("0");
        materialPrice = "0";
        if (this.workInfo.material_price != null) {
            materialPriceText.setText(this.workInfo.material_price);/**购买（真迹）按钮上的价格*/
            materialPrice = this.workInfo.material_price;
            if ("".equals(this.workInfo.material_price)
                    || " ".equals(this.workInfo.material_price)) {
                materialPriceText.setText("0");
                materialPrice = "0";
            }
        }
        // The price is trimmed and parsed as a double, so "0.00" also hides the purchase bar.
        if (Double.parseDouble(materialPrice.trim().toString()) <= 0) {
            purchaseLayout.setVisibility(View.GONE);/**购买（真迹）按钮*/
        }
        // When sales_status is present it decides last: "2" shows the purchase bar and any other
        // value hides it. With count 3, price "0" and status "2" the bar ends up visible.
        if (this.workInfo.sales_status != null) {
            if ("2".equals(this.workInfo.sales_status)) {
                purchaseLayout.setVisibility(View.VISIBLE);
            } else if ("1".equals(this.workInfo.sales_status)) {
                purchaseLayout.setVisibility(View.GONE);
            } else {
                purchaseLayout.setVisibility(View.GONE);
            }
        }
        if (this.workInfo.reward_nums != null) {
            prizeNum.setText(this.workInfo.reward_nums);/** 打赏的人数 */
        }
        authorAttentionNum.setText("0");
        if (this.workInfo.coll_nums != null) {
            if ("".equals(this.workInfo.coll_nums)) {
                authorAttentionNum.setText("0");/**关注数*/
            } else {
                authorAttentionNum.setText(this.workInfo.coll_nums);/**关注数*/
            }
        }
        // "1" shows followed and checks the box, "0" shows follow and unchecks it. Other values
        // leave the box as it was.
        if (this.workInfo.collection.equals("1")) {
            attentionCheck.setText("已关注");/**该创作者是否关注*/
            attentionCheck.setChecked(true);
        } else if ("0".equals(this.workInfo.collection)) {
            attentionCheck.setText("加关注");
            attentionCheck.setChecked(false);
        }
        // Tags are split on single spaces, each piece becoming one IGallrtyBorderAttribute. "oil
        // portrait" gives "oil", "" and "portrait", and trailing spaces add nothing. The list is
        // rebuilt before the adapter is set, so the tag click handler indexes the same items.
        if (this.workInfo.theme != null) { /** 作品标签*/
            if (!"".equals(this.workInfo.theme) && !" ".equals(this.workInfo.theme)) {
                String[] theme = this.workInfo.theme.split(" ");
                if (this.workInfo.theme != null && theme.length > 0) {
                    themeAttributes = new ArrayList<>();
                    for (int i = 0; i < theme.length; i++) {
                        IGallrtyBorderAttribute attribute = new IGallrtyBorderAttribute();
                        attribute.title = theme[i];
                        themeAttributes.add(attribute);
                    }
                    tagLayout.setAdapter(new TagAdapter<IGallrtyBorderAttribute>(themeAttributes) {
                        @Override
                        public View getView(FlowLayout parent, int position, IGallrtyBorderAttribute attribute) {
                            // Each tag is inflated from the tag item layout with tagLayout as
                            // parent but not attached, then given black text on the gray tag
                            // background.
                            TextView view = (TextView) WorksInfoActivity.this.getLayoutInflater()
                                    .inflate(R.layout.item_tag_tv_10_sp, tagLayout, false);
                            int tagTextSize = (int) WorksInfoActivity.this.getResources()
                                    .getDimension(R.dimen.text_size_8);
                            view.setTextColor(Color.BLACK);
                            view.setBackgroundResource(R.drawable.tag_bg_gray);
                            view.setText(attribute.title);
                            return view;
                        }
                    });
                    LogOut.d(" 作品标签的个数 ", " " + theme.length);
                }
            }
        }
        if (this.workInfo.plates != null) { /**是横屏还是竖屏；1是横屏，2竖屏*/
            plates = this.workInfo.plates;
            LogOut.d(" 是横屏还是竖屏  ", " plates " + plates);
            // Horizontal works fill the frame with CENTER_CROP, and vertical works are fitted
            // whole with FIT_CENTER.
            if (this.workInfo.plates.equals("1")) {
                workPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (this.workInfo.plates.equals("2")) {
                workPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        // The guess list is shown only when it has items; otherwise it is hidden.
        if (this.workInfo.guess_list != null && this.workInfo.guess_list.size() > 0) {
            guessAdapter.setData(this.workInfo.guess_list); /**猜你喜欢的数据*/
            guessListView.setVisibility(View.VISIBLE);
        } else {
            guessListView.setVisibility(View.GONE);
        }
        // Comments are replaced only when the new list has items. An empty or missing list leaves
        // the earlier comments on screen.
        if (this.workInfo.comment_list != null && this.workInfo.comment_list.size() > 0) {
            commentAdapter.setData(this.workInfo.comment_list);/**评论的数据*/
        }
        // A pay_type of 1 stores payType 2 and marks the work collected. Any other non-zero value
        // stores 1. Zero leaves payType unchanged, 0 at first. The value is sent as text with
        // every push.
        if (this.workInfo.pay_type != 0) {
            payType = this.workInfo.pay_type;
            if (payType == 1) {
                payType = 2;
                collectButton.setText("已收藏");
                collectButton.setBackgroundResource(R.drawable.btn_bg_border_gray);
                collectButton.setEnabled(false);
            } else {
                payType = 1;
            }
        }
        // Giving focus to the exit button takes it away from the comment and reply fields after
        // each bind.
        exitButton.setFocusable(true);
        exitButton.setFocusableInTouchMode(true);
        exitButton.requestFocus();
        onContentLoaded();

        /** 加载作品图片*/
        if (this.workInfo.image != null) {
            // The image is loaded 400 ms later. The runnable reads this.workInfo.image when it
            // runs, so a bind in between shows the newer image.
            photoUrl = this.workInfo.image;/**作品图片*/
            /**延迟加载*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().displayImage(WorksInfoActivity.this.workInfo.image, workPhoto, ImageOptions.photoOptions());
                }
            }, 400);
        }
    }

    private void handleTags(String[] tags) {
    }

    /**
     * 获取自己的设备列表，再加载共享给自己的设备
     */
    private void loadEquipments() {
        // The list is cleared so that own devices and shared devices are appended fresh in that
        // order. The shared request starts once the own-device request answers.
        loadingEquipment = true;
        equipments.clear();
        serverDao.getEquipmentList(serverDao.getAccountid(), true, new RequestCallBack<List<Equipment>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<Equipment>> response) {
                // A failed or empty answer still goes on to the shared equipment, so one failing
                // request does not stop the chain.
                if (response.netMsg.success) {
                    if (response.content != null) {
                        equipments.addAll(response.content);
                    }
                }
                // The shared request starts only after this answer, which keeps own equipment
                // ahead of shared equipment in the list.
                loadSharedEquipments();
            }
        });
    }

    /**
     * 获取共享给自己的设备，并选择推送的设备
     */
    private void loadSharedEquipments() {
        // Makes a new ServerDao if the field is null, before the shared request.
        if (serverDao == null) {
            serverDao = new ServerDao(activity);
        }
        serverDao.shearMyEquipment(true, new RequestCallBack<List<Equipment>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<Equipment>> response) {
                if (response.netMsg.success) {
                    if (response.content != null) {
                        equipments.addAll(response.content);
                    }
                }
                // The adapter gets the combined list. The loading flag is then cleared and
                // pickEquipment runs on the new count.
                equipmentAdapter.setData(equipments);
                if (!firstEquipmentLoad) {
                }
                firstEquipmentLoad = false;
                loadingEquipment = false;
                pickEquipment();
            }
        });
    }

    /**
     * 没有设备时提示；多台设备时弹出选择窗体；只有一台时直接推送
     */
    private void pickEquipment() {
        // No equipment gives a toast. More than one opens the selection popup. Exactly one is
        // pushed to at once without asking.
        if (equipmentAdapter.getCount() == 0) {
            showToast("你还没有添加设备 请选取添加设备");
        } else if (equipmentAdapter.getCount() > 1) {
            showEquipmentPopup();
        } else {
            pushToEquipment();
        }
    }

    /**
     * 推送作品到所选设备
     */
    private void pushToEquipment() {
        // With more than one item the adapter's selected ids are sent. Otherwise the first item's
        // e_id is sent. workId, jpushType and payType as text go along, and the popup is dismissed
        // on success only in the several-item case.
        LogOut.d(" 当前adapter 有几条数据 ", " " + equipmentAdapter.getCount());
        if (equipmentAdapter.getCount() > 1) {
            equipmentId = equipmentAdapter.getSelectedIds();
        } else {
            equipmentId = equipmentAdapter.getItem(0).e_id;
        }
        LogOut.d(" 获取的设备ID  ", " e_id " + equipmentId);
        serverDao.jpushEquipment(workId, equipmentId, jpushType, "" + payType, new RequestCallBack<String>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<String> response) {
                if (response.netMsg.success && equipmentAdapter.getCount() > 1) {
                    equipmentPopup.dismiss();
                }
            }
        });
    }

    /**
     * 弹出设备选择窗体
     */
    private void showEquipmentPopup() {
        // The popup is created once and reused. Its content, listeners and size are set again on
        // every show, and each listener replaces the one set the time before.
        if (equipmentPopup == null) {
            equipmentPopup = new PopupWindow(activity);
        }
        ImageLoader.getInstance().displayImage(popupImage, popupPhoto, ImageOptions.thumbnailOptions());
        popupAuthor.setText(userName);
        popupTitle.setText(workTitleText);
        selectAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is already the new state. Checking selects every item and unchecking
                // clears the selection, and the adapter is notified each time.
                if (selectAllCheck.isChecked()) {
                    equipmentAdapter.selectAll();
                    equipmentAdapter.notifyDataSetChanged();
                    selectAllCheck.setChecked(true);
                }
                if (!selectAllCheck.isChecked()) {
                    equipmentAdapter.clearSelection();
                    equipmentAdapter.notifyDataSetChanged();
                    selectAllCheck.setChecked(false);
                }
            }
        });
        popupExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equipmentPopup.dismiss();
            }
        });
        // Pushes the current selection, closes the popup and clears the selection. The selected
        // ids are read before the clear.
        pushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushToEquipment();
                equipmentPopup.dismiss();
                equipmentAdapter.clearSelection();
            }
        });
        // The popup takes the full width and the height of the parent layout. It is focusable and
        // closes on outside touches.
        equipmentPopup.setContentView(popupContentView);
        equipmentPopup.setFocusable(true);
        equipmentPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        equipmentPopup.setHeight(parentLayout.getHeight());
        equipmentPopup.setOutsideTouchable(true);
        equipmentPopup.setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal, including an outside tap, clears the device selection, so the next show
        // starts unselected.
        equipmentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!equipmentPopup.isShowing()) {
                    equipmentAdapter.clearSelection();
                }
            }
        });
        // ACTION_OUTSIDE touches dismiss the popup if the activity is still running, and are
        // consumed. Every other event returns false and reaches the popup's views.
        equipmentPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!activity.isFinishing() && equipmentPopup != null
                            && equipmentPopup.isShowing()) {
                        equipmentPopup.dismiss();
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        // Shown at the top of the window, offset down by the status bar height.
        equipmentPopup.showAtLocation(sendButton, Gravity.TOP, 0, getStatusBarHeight());
    }

    /**
     * 状态栏高度
     */
    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the system dimension is absent, and the height is then 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    refreshLoginState();
                    break;
                case REQUEST_REFRESH_WORKS:
                    fetchWorkInfo();
                    break;
                case REQUEST_PURCHASE:
                    // Lowers the displayed material count by one, for example "3" becomes "2". The
                    // materialCount field keeps its bound value.
                    materialNumText.setText("" + (Integer.parseInt(materialNumText.getText().toString().trim()) - 1));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏输入法，隐藏成功时显示推送按钮
     */
    public boolean hideKeyboard(Activity target) {
        // The service manager is looked up again on each call and kept in inputMethodManager.
        inputMethodManager = (InputMethodManager) target.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when nothing in target has focus, and then nothing is
        // hidden and false is returned.
        View focus = target.getCurrentFocus();
        // True only when a view has focus and the input method reports the keyboard was hidden.
        boolean hidden = focus != null && inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        if (hidden) {
            try {
                // When the keyboard really was hidden, a gone send button is shown again.
                if (sendButton.getVisibility() == View.GONE) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hidden;
    }

    /**
     * 给非输入框的视图（递归包含子视图）设置触摸时隐藏输入法
     */
    public boolean setHideKeyboardOnTouch(View view, final Activity target) {
        // Walks the view tree. Every view that is not an EditText gets a touch listener that hides
        // the keyboard, and every ViewGroup's children are visited the same way. The listener
        // returns whether the keyboard was hidden, so a touch that closes it is consumed and does
        // not reach the view. The method itself always returns false.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean hidden;
                    try {
                        hidden = hideKeyboard(target);
                        if (hidden) {
                            LogOut.d("评论item", "  应该隐藏");
                            // A touch that closed the keyboard also closes the reply bar and
                            // brings the send button back.
                            replyLayout.setVisibility(View.GONE);
                            sendButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hidden = false;
                    }
                    return hidden;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setHideKeyboardOnTouch(((ViewGroup) view).getChildAt(i), target);
            }
        }
        return false;
    }

    @Override
    protected void initTitleBar() {
        // The base title bar is hidden. The page uses its own title layout, which has its own exit
        // and share buttons.
        titleBar.setVisibility(View.GONE);
    }


    private ImageView authorPhoto;
    private ImageView workPhoto;
    private TextView workNameView;
    private TextView authorName;
    private TextView authorWorksNum;
    private TextView authorAttentionNum;
    private TextView description;
    private Button sendButton;
    private TextView yearTheme;
    private TextView themeText;
    private Button collectButton;
    private TextView collectMoney;
    private TextView collectNum;
    private TextView collectRemainNum;
    private Button purchaseButton;
    private TextView materialPriceText;
    private TextView materialNumText;
    private Button prizeButton;
    private TextView prizeNum;
    private CheckBox praiseCheck;
    /**
     * Written by the praise handler with the new checked state.
     */
    private boolean praised;
    private HListView guessListView;
    private RankingAdapter2 guessAdapter;
    private List<WorksTag> tagList;
    private TagFlowLayout tagLayout;
    private CheckBox attentionCheck;
    private NoScrollListView commentListView;
    private CommentAdapter commentAdapter;
    /**
     * Last praise count returned by the server, sent as "count" in the refresh broadcast.
     */
    private String praiseNums;
    /**
     * Own equipment first, then shared equipment. loadEquipments clears it before each reload.
     */
    private List<Equipment> equipments = new ArrayList<Equipment>();
    /**
     * True from the start of loadEquipments until the shared answer arrives. While it is true the
     * send button does not start another load.
     */
    private boolean loadingEquipment;
    private PopupWindow equipmentPopup;
    /**
     * Starts true and becomes false after the first equipment load. Nothing else reads it.
     */
    private boolean firstEquipmentLoad = true;
    private EquipmentSelectAdapter equipmentAdapter;
    private ListView popupListView;
    private String equipmentId;
    private String photoUrl;
    private String materialPrice;
    /**
     * Collect price text, "0" when free or missing. The collect handler compares it with "0".
     */
    private String electronicPrice;
    private String purchasePrice;
    /**
     * 标签
     */
    private ArrayList<IGallrtyBorderAttribute> themeAttributes;

    private String authorNickname;
    private String payMode;
    /**
     * Collected count, compared with electronicsLimit. A limit of -1 means unlimited, and both are
     * reset on every bind.
     */
    private int electronicsNum;
    private int electronicsLimit;
    private RelatedWorksAdapter relatedAdapter;
    private EditText commentEdit;
    private LinearLayout purchaseLayout;
    /**
     * Sent as the push type with every equipment push.
     */
    private String jpushType = "1";
    private String shareContent;
    private String workTitle;
    private String plates;
    private String popupImage;
    private ImageView exitButton;/**退出按钮*/
    private ImageView titleExit;/**退出按钮*/
    private RelativeLayout parentLayout;/**父**/
    private String workClass;
    private RelativeLayout authorLayout;
    /**
     * Sent as the type with both praise add and praise delete.
     */
    private String praiseType = "1";
    private boolean loadingFlag = false;
    private ImageView popupExit;
    private RelativeLayout titleLayout;
    private CheckBox selectAllCheck;
    private String workId;
    private EditText replyEdit;
    private ScrollListenerScrollView scrollView ;

    private ImageView commentSendIcon;
    private int materialCount;
    private TextView athenaText;
    private WorkInfo workInfo;
    private Button pushButton;/**推送*/
    private InputMethodManager inputMethodManager;
    private TextView popupTitle;/**弹出上的作品名称*/
    private TextView popupAuthor;/**弹出上的作者*/
    View popupContentView;
    /**
     * 2 when the work is already collected, 1 for any other non-zero pay_type, 0 before any such
     * value. It is sent as text with each push.
     */
    private int payType;
    /**
     * c_id of the comment being answered. It is "" until a comment row is tapped.
     */
    private String replyTargetId = "";
    /**
     * Lets the keyboard-hidden callback close the reply bar. It is set one second after a comment
     * row tap and cleared by sends, focus gains and that close.
     */
    private boolean replyPending = false;
    /**
     * Set to the keyboard height when the keyboard shows. The code shown reads it nowhere else.
     */
    private int keyboardHeight = 0;
    private LinearLayout replyLayout;
    private RelativeLayout artistLayout;
    private ImageView replySendIcon;
    private ImageView popupPhoto;
}
