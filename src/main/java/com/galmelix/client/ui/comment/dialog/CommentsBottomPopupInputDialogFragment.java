/*
 * Collects one comment or reply in a bottom sheet and returns it through
 * OnCommentBottomInputDialogListener. A CachedCommentBean given to newInstance travels in the
 * arguments, is restored in onCreate, and prefills the hint and text in onCreateDialog. Publishing
 * validates the text, reports it with onCommentSubmitted and marks the fragment as submitting. Any
 * other dismissal, including the keyboard being hidden, reports the draft with
 * onInputCommentCached from onDismiss. mIsSubmitting is what keeps a submitted comment from also
 * being cached as a draft.
 */
package com.galmelix.client.ui.comment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.CommonCoreUtil;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.comment.dialog.model.CachedCommentBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.commentview.SoftKeyBoardListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.task.force.commonacc.sdk.log.Logger;

public class CommentsBottomPopupInputDialogFragment extends BottomSheetDialogFragment
        implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, TextWatcher {

    private static final String BUNDLE_KEY_CACHED_INPUT_COMMENT = "bundle_key_cached_input_comment";

    private BottomSheetBehavior mBehavior;
    private EditText mEtComment;
    private TextView mTvInputtingCountTips;
    private TextView mTvPublish;

    /**
     * Set just before dismiss on publish so onDismiss skips draft caching; it is never reset, so
     * each instance submits at most once.
     */
    private boolean mIsSubmitting = false;

    /**
     * Both the submit and dismiss paths write the current text into this bean before passing the
     * same object to the listener.
     */
    private CachedCommentBean mCachedComment;
    private OnCommentBottomInputDialogListener mListener;

    public interface OnCommentBottomInputDialogListener {

        /**
         * 点击发送后提交的数据
         */
        public void onCommentSubmitted(CachedCommentBean commentBean);

        /**
         * 未发送关闭时缓存输入内容
         */
        public void onInputCommentCached(CachedCommentBean commentBean);

    }


    /**
     * The listener is not stored in the bundle, so setListener must be called on every instance,
     * including one recreated by the system.
     */
    public static CommentsBottomPopupInputDialogFragment newInstance(CachedCommentBean cachedComment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CACHED_INPUT_COMMENT, cachedComment);
        CommentsBottomPopupInputDialogFragment fragment = new CommentsBottomPopupInputDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.HomeBottomSheetInputDialogTheme);
        if (getArguments() != null) {
            mCachedComment = (CachedCommentBean) getArguments().getSerializable(BUNDLE_KEY_CACHED_INPUT_COMMENT);
        }
        // A missing argument falls back to an empty bean, so later code writes into mCachedComment
        // without null checks.
        if (mCachedComment == null) {
            mCachedComment = new CachedCommentBean();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_comments_bottom_sheet_input_layout, null);
        dialog.setContentView(contentView);
        // The behavior belongs to the container the dialog wraps around contentView, so it can
        // only be looked up after setContentView.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        mEtComment = contentView.findViewById(R.id.et_dialog_bottom_sheet_input);
        mTvInputtingCountTips = contentView.findViewById(R.id.tv_inputting_text_count_tips);
        mTvPublish = contentView.findViewById(R.id.tv_dialog_bottom_sheet_submit);
        mTvPublish.setOnClickListener(this);
        // Not hideable, so dragging down does not hide the sheet; closing goes through dismiss,
        // which still caches the draft.
        mBehavior.setHideable(false);
        mEtComment.requestFocus();
        mEtComment.addTextChangedListener(this);
        if (mCachedComment != null) {
            if (CommonUtils.notEmpty(mCachedComment.getCommentParentName())) {
                mEtComment.setHint(getString(R.string.home_comments_bottom_input_dialog_reply_hint, mCachedComment.getCommentParentName()));
            }
            // Restored text puts the cursor at its end so typing continues where the draft
            // stopped.
            if (mCachedComment.getCommentContent() != null) {
                mEtComment.setText(mCachedComment.getCommentContent());
                mEtComment.setSelection(mCachedComment.getCommentContent().length());
            }
        }
        // Peek height is applied later on the UI thread through post rather than during dialog
        // creation.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.space300));
            }
        });
        // Registers for keyboard events on the host activity; keyBoardHide then closes the sheet.
        SoftKeyBoardListener.setListener(getActivity(), this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted one are dropped, so a double tap cannot
        // publish twice.
        if(isFastDoubleClick()) return;
        final int id = v.getId();
        if (id == R.id.tv_dialog_bottom_sheet_submit) {
            // Without a listener, or once submitting, the tap does nothing and the sheet stays
            // open.
            if (mListener != null && mEtComment != null
                    && mEtComment.getText().toString() != null && !mIsSubmitting) {
                String commentContent = mEtComment.getText().toString();
                // Stored before validation, so rejected text is still in the bean and gets cached
                // if the sheet is later dismissed.
                mCachedComment.setCommentContent(commentContent);

                // Empty text is refused with a toast, and so is text over 300 characters, the same
                // limit onTextChanged uses; in both cases the text stays in the box and the sheet
                // stays open.
                if (CommonUtils.isEmpty(commentContent)) {

                    ToastUtils.showToast(R.string.comment_not_null);
                    return;
                }
                //限制评论字数
                if (commentContent.length() > 300) {
                    ToastUtils.showToast(getString(R.string.topic_num_limit_tips));
                    return;
                }
                // The listener is called before dismiss, while mListener is still set; onDismiss
                // clears it afterwards.
                mListener.onCommentSubmitted(mCachedComment);
                dismissWithSubmit();
            }
        }
    }

    public void setListener(OnCommentBottomInputDialogListener listener) {
        mListener = listener;
    }

    private void dismissWithSubmit() {
        mIsSubmitting = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a dismissal that did not come from publishing reports the text as a draft; an empty
        // box is still reported, as an empty string.
        if (mListener != null && mEtComment != null
                && mEtComment.getText().toString() != null && !mIsSubmitting) {
            mCachedComment.setCommentContent(mEtComment.getText().toString());
            mListener.onInputCommentCached(mCachedComment);
        }
        // Dropping the listener stops any further callback from this sheet once it is gone.
        mListener = null;
        CommonCoreUtil.hideSoftInput(mEtComment);
        super.onDismiss(dialog);
    }

    @Override
    public void keyBoardShow(int height) {
    }

    @Override
    public void keyBoardHide(int height) {
        // Hiding the keyboard closes the sheet, which caches the draft through onDismiss; allowing
        // state loss keeps the dismiss from throwing if state was already saved.
        if (getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("textWatcher", s.toString());
        Editable editable = mEtComment.getText();
        String content = editable.toString();

        // Counts how far the text exceeds the limit, e.g. 305 characters give surLength 5 and the
        // tip shows -5; at 300 or fewer the tip is hidden.
        int maxLength = 300;

        int len = editable.length();
        int surLength = 0;

        if (len > maxLength) {
            surLength = len - maxLength;
        }
        if (TextUtils.isEmpty(content) || surLength <= 0) {
            mTvInputtingCountTips.setVisibility(View.GONE);
        } else {
            mTvInputtingCountTips.setVisibility(View.VISIBLE);
            mTvInputtingCountTips.setText(String.format("-%d", surLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    public boolean isFastDoubleClick() {
        /**防快速双击**/
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a positive gap under 500 ms counts as a double click. With clicks at 1000 and 1300
        // ms the second is rejected; because lastClickTime moves only on accepted clicks, a third
        // at 1600 ms passes with a 600 ms gap.
        if (0 < timeD && timeD < 500) {
            Logger.LPY().e("双击66666666666666666");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
