/*
 * Shows a bottom, full-width dialog for editing a short description. It shows a live character
 * count, caps the text at 15 characters, and hands the text to a listener when the keyboard's
 * done, send or enter action fires. The dialog also closes whenever the soft keyboard hides.
 */
package com.galmelix.client.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.view.commentview.SoftKeyBoardListener;

/**
 * 编辑 dialog
 */
public class RecordAlbumDescEditDialog extends Dialog {

    private EditText mDescContentET;
    private Context mContext;
    private RecordAlbumDescDialogListener mListener;
    private TextView mInputNumTV;

    /**
     * The constructors are private, so instances come only from showDialog with the
     * myCommentDialog theme.
     */
    private RecordAlbumDescEditDialog(Context context, RecordAlbumDescDialogListener listener) {
        this(context, R.style.myCommentDialog);
        this.mListener = listener;
    }

    private RecordAlbumDescEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only builds the dialog. The caller must call show() for onCreate to run and the views to
     * exist.
     */
    public static RecordAlbumDescEditDialog showDialog(Context context, RecordAlbumDescDialogListener listener) {
        RecordAlbumDescEditDialog dialog = new RecordAlbumDescEditDialog(context, listener);
        return dialog;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before closing so it does not stay up over the previous screen.
        HideSoftKeyboardUtil.getinstance().hideSoftInput(mDescContentET);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(R.layout.layout_record_album_desc_dialog);
        setCanceledOnTouchOutside(true);

        // The context is cast to Activity for the keyboard listener. Hiding the keyboard, by back
        // or otherwise, dismisses the dialog.
        SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                dismiss();
            }
        });

        mDescContentET = (EditText) findViewById(R.id.record_album_dialog_et);
        mInputNumTV = (TextView) findViewById(R.id.record_album_dialog_input_num);
        mDescContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text from the field rather than the changed span, so the
                // count always reflects the full content.
                Editable text = mDescContentET.getText();
                String textStr = text.toString();
                int len = text.length();
                if (TextUtils.isEmpty(textStr)) {
                    String tips = len + "";
                    mInputNumTV.setText(tips);
                    return;
                }

                if (len > 15) {
                    // Only the last character is dropped. setText triggers this watcher again, so
                    // a paste that reaches 17 is trimmed to 16 and then to 15, with a toast on
                    // each pass.
                    String newStr = textStr.substring(0, len - 1);
                    mDescContentET.setText(newStr);
                    Editable newText = mDescContentET.getText();
                    //光标移动到末尾
                    mDescContentET.setSelection(newText.length());
                    ToastUtils.showToast(mContext.getString(R.string.record_album_dialog_input_limit_tips));
                    len = newText.length();
                }

                String tips = len + "";
                mInputNumTV.setText(tips);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addKeyEventListener();
    }

    private void addKeyEventListener() {
        mDescContentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on its key-down event. This avoids a second delivery on
                // key-up.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER
                        == event.getKeyCode() && KeyEvent.ACTION_DOWN
                        == event.getAction())) {
                    if (mListener != null && mDescContentET != null) {
                        // The text goes to the listener as typed, possibly empty, and the dialog
                        // closes even when no listener is set.
                        mListener.onClickDone(mDescContentET.getText().toString());
                    }
                    dismiss();
                }
                // Returning false lets the field's default editor action still run.
                return false;
            }
        });
    }

    public interface RecordAlbumDescDialogListener {
        void onClickDone(String text);
    }
}
