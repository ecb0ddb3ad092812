/*
 * Shows a bottom-anchored, full-width dialog where the user writes a reply to a work, topic or
 * special, and posts it. It is built only through showDialog, which returns the dialog without
 * showing it, so the caller must call show(); that triggers onCreate, which binds the views,
 * limits the text to 300 characters with a live counter and wires the send button. Send checks the
 * text and login state, then submitComment posts the request; on success the text is cleared, the
 * callback gets the new comment and the dialog closes. Hiding the soft keyboard also closes the
 * dialog, and every dismiss hides the keyboard first.
 */
package com.galmelix.client.view.commentview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.comment.SubmitCommentApi;
import com.galmelix.client.thirdparty.utils.CommonCoreUtil;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.comment.model.vo.SubmitCommentOutputVo;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 对作品、话题、专题回复评论
 */
public class CommentEditDialog extends Dialog
{
    /**
     * Values for parentType; the chosen value is sent to the server as its decimal string, so 2 is
     * sent as "2".
     */
    public static final int PARENT_TYPE_WORKS_CONSTANT  = 1;
    public static final int PARENT_TYPE_TOPIC_CONSTANT   = 2;
    public static final int PARENT_TYPE_SPECIAL_CONSTANT   = 3;
    /**
     * Must be an Activity, because onCreate and the send click cast it to Activity and would throw
     * otherwise.
     */
    private Context         context;

    /**
     * Bound in onCreate, so these stay null until the dialog is first created.
     */
    private EditText commend;
    private TextView inputNumsTv;
    private ImageView  sendButton;
    /**
     * 父id 作品 uid 链接id,专题 链接 id,话题Id
     */
    private String          pId           = "";
    /**
     * 话题所在作品的Id
     */
    private String          topicOpusid   = "";
    private String          parentUid;
    /**
     * Starts at 2 but is always replaced by the value passed to showDialog.
     */
    private int             parentType    = 2;
    /**
     * 被回复人id
     */
    private String cId;
    /**
     * 被回复人名字
     */
    private String commentName;
    /**
     * Set to true only by the full constructor that showDialog uses.
     */
    private boolean isNew = false;

    /**
     * May be null; it is checked before each use.
     */
    private CommentDataCallBack dataCallBack;
    private int                 commentType;

    /**
     * Private, like every constructor here, so outside code can only use showDialog.
     */
    private CommentEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reached only through the full constructor below, which passes the comment dialog theme.
     */
    private CommentEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * @param context
     * @param pId          作品Id,专题Id,话题Id
     * @param cId          被回复人Id,二方的时候没有cId
     * @param parentType   回复内容类型,作品 1  话题 2 专题 3
     * @param commentName  被回复人名字
     * @param dataCallBack
     * @param parentUid    未使用
     */
    private CommentEditDialog(Context context, String pId, String cId, int parentType,
                              String commentName,
                              CommentDataCallBack dataCallBack, String parentUid) {
        // Applies the comment dialog style before the reply fields are stored.
        this(context, R.style.myCommentDialog);
        this.pId = pId;
        this.parentType = parentType;
        this.cId = cId;
        this.commentName = commentName;
        this.dataCallBack = dataCallBack;
        this.isNew = true;
    }

    /**
     * Hides the soft keyboard before closing, so the keyboard does not stay up after the dialog is
     * gone; the keyboard-hide listener, a successful send and the login redirect all close the
     * dialog this way.
     */
    @Override
    public void dismiss() {
        CommonCoreUtil.hideSoftInput(commend);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得window窗口的属性
        Window window = getWindow();
        // Pins the dialog to the bottom of the screen and stretches it across the full width.
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        //设置窗口宽为充满全屏，高随内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Must run before the findViewById calls below, which look the views up in this layout.
        setContentView(R.layout.igallery_public_comment_layout);
        //设置点击外部可取消
        setCanceledOnTouchOutside(true);
        /**监听键盘*/
        SoftKeyBoardListener.setListener((Activity) context,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {

                    }

                    // Closing the keyboard closes the whole dialog, so the input never stays on
                    // screen without a keyboard.
                    @Override
                    public void keyBoardHide(int height) {
                        dismiss();
                    }
                });
        commend = (EditText) findViewById(R.id.send_comment_edit);
        inputNumsTv = (TextView) findViewById(R.id.inputNumsTv);
        sendButton = (ImageView) findViewById(R.id.send_comment_button);
        commend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the live text from the EditText rather than the callback arguments, so it
                // also sees the trimmed text after setText below.
                Editable editable = commend.getText();
                String txt = editable.toString();
                int len = editable.length();
                // For empty text the counter shows 0 and no length check is needed.
                if (TextUtils.isEmpty(txt)) {
                    inputNumsTv.setText(len + "");
                    return;
                }

                // Over 300 characters, only the last character is dropped; since setText fires
                // this watcher again, a paste that reaches 305 is trimmed one character per nested
                // call, 305, 304 and so on down to 300, with a toast at each step.
                if (len > 300) {
                    String newStr = txt.substring(0, len - 1);
                    commend.setText(newStr);
                    editable = commend.getText();
                    // Puts the cursor back at the end, because setText would otherwise leave it at
                    // the start.
                    commend.setSelection(editable.length());
                    //限制输入的内容
                    ToastUtils.showToast(context.getString(R.string.topic_num_limit_tips));
                    // Re-reads the length so the counter shows the trimmed count, for example 300
                    // and not 301.
                    len = editable.length();
                }
                inputNumsTv.setText(len + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The hint gets the reply prefix plus the replied-to name only when a name is given;
        // otherwise the layout's own hint stays.
        if (!TextUtils.isEmpty(commentName)) {
            if (!TextUtils.isEmpty(commentName)) {
                commend.setHint(context.getString(R.string.igallery_comment_reply_txt) + commentName);
            } else {
                commend.setHint(context.getString(R.string.igallery_comment_reply_txt));
            }
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commend.getText().toString();
                // An empty comment is refused with a toast and nothing is sent.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast(R.string.comment_not_null);
                    return;
                }
                // Repeats the 300-character limit at send time, so text longer than that is never
                // submitted.
                if (comment.length() > 300) {
                    ToastUtils.showToast(R.string.comment_length_should_lt_140_txt);
                    return;
                }
                // A non-empty account id counts as logged in.
                if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    // Disables the button while the request is in flight so a second tap cannot
                    // post the same comment twice; each of the three request callbacks enables it
                    // again.
                    sendButton.setClickable(false);
                    submitComment(comment);
                } else {
                    // Without a login, opens the login screen with request code 1 and closes the
                    // dialog; the typed text is not sent.
                    LoginActivity.startActivityForResult((Activity) context, 1);
                    dismiss();
                }
            }
        });
    }

    /**
     * 对作品内容回复评论详情,跟随布局弹出
     *  @param context
     * @param pId          作品Id,专题Id
     * @param cId          被回复人id,二方的时候没有cId
     * @param parentType   回复内容类型,作品 1 话题 2  专题 3
     * @param commentName  被回复人名字
     * @param dataCallBack
     */
    public static CommentEditDialog showDialog(Context context, String pId, String cId,
                                               int parentType, String commentName
            , CommentDataCallBack dataCallBack
    )
    {
        // Builds the dialog with a null parentUid and does not show it; onCreate runs only once
        // the caller calls show().
        CommentEditDialog commentEditDialog = new CommentEditDialog(context, pId, cId, parentType,
                commentName, dataCallBack, null);
        return commentEditDialog;
    }

    /**
     * 针对评论回复
     *
     * @param comment 评论内容
     */
    private void submitComment(final String comment) {
        // Sends the parent type as a string together with the text, the parent id and the
        // replied-to id, which is absent when replying directly to the parent.
        SubmitCommentApi submitComment = new SubmitCommentApi(
                String.valueOf(parentType),
                comment, pId, cId);
        // The request runs asynchronously, and one of the three listener methods reports its
        // outcome.
        HttpEngine.getInstance().doHttpRequest(submitComment,
                new HttpRequestListener<GalleryBaseModel<SubmitCommentOutputVo>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<SubmitCommentOutputVo> result,
                                          String helpText) {
                        sendButton.setClickable(true);
                        SubmitCommentOutputVo submitCommentOutputVo = result.getData();
                        // Clearing the text fires the watcher, which resets the counter to 0.
                        commend.setText("");
                        ToastUtils.showToast(R.string.comment_send_succeed);
                        if (dataCallBack != null) {
                            // Hands the comment object from the response to the caller so it can
                            // add it without reloading.
                            dataCallBack.notifyData(submitCommentOutputVo.getComment());
                        }

                        // Closes only after a successful post; on failure or error the dialog
                        // stays open with the text kept so the user can retry.
                        dismiss();
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<SubmitCommentOutputVo> result,
                                         String helpText) {
                        sendButton.setClickable(true);
                        // A server-side failure is handled from the response header.
                        HandleExceptionUtil.handleException(result.getResHeader(), getContext());
                    }

                    @Override
                    public void onError(Throwable errorMsg) {

                        sendButton.setClickable(true);
                        // A thrown error, such as a network failure, is passed to the same
                        // handler.
                        HandleExceptionUtil.handleException(errorMsg, getContext());

                    }

                });
    }
}
