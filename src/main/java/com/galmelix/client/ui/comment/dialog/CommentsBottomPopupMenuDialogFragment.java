/*
 * Shows a bottom-sheet action menu for one comment and forwards the chosen action to
 * OnCommentBottomMenuDialogListener. The comment arrives through newInstance's arguments and is
 * read in onCreate. onCreateDialog compares its author id with the signed-in account id, offering
 * delete to the author and report to everyone else, while copy and cancel are always wired.
 * Tapping an action calls the listener with that same comment and dismisses the sheet.
 */
package com.galmelix.client.ui.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.util.UserInfoUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.task.force.commonacc.sdk.log.Logger;

public class CommentsBottomPopupMenuDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String BUNDLE_KEY_COMMENT = "bundle_key_comment";

    private BottomSheetBehavior mBehavior;

    private IGalleryCommentBean mComment;
    private OnCommentBottomMenuDialogListener mListener;

    public interface OnCommentBottomMenuDialogListener {

        public void onCommentReported(IGalleryCommentBean commentBean);

        public void onCommentDeleted(IGalleryCommentBean commentBean);

        public void onCommentCopied(IGalleryCommentBean commentBean);
    }

    /**
     * The comment must be non-null with a non-null user id, because onCreateDialog calls equals on
     * it unchecked; the listener is not in the bundle and must be set through setListener.
     */
    public static CommentsBottomPopupMenuDialogFragment newInstance(IGalleryCommentBean comment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_COMMENT, comment);
        CommentsBottomPopupMenuDialogFragment fragment = new CommentsBottomPopupMenuDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.HomeBottomSheetMenuDialogTheme);
        if (getArguments() != null) {
            mComment = (IGalleryCommentBean) getArguments().getSerializable(BUNDLE_KEY_COMMENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(),  R.layout.dialog_comments_bottom_sheet_menu_layout, null);
        dialog.setContentView(contentView);
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

        // Not hideable, so dragging down does not hide the menu.
        mBehavior.setHideable(false);

        // 复制、取消
        contentView.findViewById(R.id.tv_comments_dialog_menu_copy).setOnClickListener(this);
        contentView.findViewById(R.id.tv_comments_dialog_menu_cancel).setOnClickListener(this);

        // The author sees delete and no report, anyone else the reverse; the hidden option's
        // divider is hidden too, and only the visible option gets a click listener.
        if(mComment.getCommentUserId().equals(UserInfoUtil.getInstance().getAccountid())) {
            contentView.findViewById(R.id.tv_comments_dialog_menu_delete).setOnClickListener(this);
            contentView.findViewById(R.id.tv_comments_dialog_menu_report).setVisibility(View.GONE);
            contentView.findViewById(R.id.divider_comments_dialog_menu_report).setVisibility(View.GONE);
        } else{
            contentView.findViewById(R.id.tv_comments_dialog_menu_report).setOnClickListener(this);
            contentView.findViewById(R.id.tv_comments_dialog_menu_delete).setVisibility(View.GONE);
            contentView.findViewById(R.id.divider_comments_dialog_menu_delete).setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Same 500 ms double-tap guard as the input sheet, with its own lastClickTime per
        // fragment.
        if(isFastDoubleClick()) return;
        final int id = v.getId();
        if (id == R.id.tv_comments_dialog_menu_cancel) {
            // Cancel is checked separately, and the chain below matches no other id for it, so it
            // only closes the sheet.
            dismissAllowingStateLoss();
        }
        if (id == R.id.tv_comments_dialog_menu_report) {
            // Each action needs a listener; without one the tap is ignored and the sheet stays
            // open. The listener runs before dismiss.
            if (mListener != null) {
                mListener.onCommentReported(mComment);
                dismiss();
            }
        } else if (id == R.id.tv_comments_dialog_menu_delete) {
            if (mListener != null) {
                mListener.onCommentDeleted(mComment);
                dismiss();
            }
        } else if (id == R.id.tv_comments_dialog_menu_copy) {
            if (mListener != null) {
                mListener.onCommentCopied(mComment);
                dismiss();
            }
        }
    }

    public void setListener(OnCommentBottomMenuDialogListener listener) {
        mListener = listener;
    }

    /**
     * Moves only on accepted clicks; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    public boolean isFastDoubleClick() {
        /**防快速双击**/
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            Logger.LPY().e("双击66666666666666666");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
