package com.galmelix.client.dao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

/**
 * Hands one answer of the old API (NetHttpClient) on to the caller's callback: on success the
 * content is first turned into the caller's type by getContent. showDialog keeps a progress
 * dialog up while the request runs (when the context is a screen); showSuccessMsg and showFailMsg
 * show the server's message (desc) as a toast on success and on failure. The caller's callback may
 * be null: the request is then only sent.
 */
public abstract class ResponseCallBack implements RequestCallBack<Object> {
    private final Context context;
    @SuppressWarnings("rawtypes")
    private final RequestCallBack callBack;
    private final boolean showDialog;
    private final boolean showSuccessMsg;
    private final boolean showFailMsg;
    private ProgressDialog dialog;

    @SuppressWarnings("rawtypes")
    public ResponseCallBack(Context context, RequestCallBack callBack, boolean showDialog, boolean showSuccessMsg,
                            boolean showFailMsg) {
        this.context = context;
        this.callBack = callBack;
        this.showDialog = showDialog;
        this.showSuccessMsg = showSuccessMsg;
        this.showFailMsg = showFailMsg;
    }

    @SuppressWarnings("rawtypes")
    public ResponseCallBack(Context context, RequestCallBack callBack) {
        this(context, callBack, false, false, false);
    }

    /**
     * Turns the JSON text of the answer's content into what the caller's callback receives.
     */
    public abstract Object getContent(Object contents);

    @Override
    public void start() {
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, "加载中...", true, true);
        }
        if (callBack != null) {
            callBack.start();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void finish(NetResponse<Object> response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (response.netMsg.success) {
            response.content = getContent(response.content);
        } else {
            response.content = null;
        }
        if (!TextUtils.isEmpty(response.netMsg.desc)
                && (response.netMsg.success ? showSuccessMsg : showFailMsg)) {
            Toast.makeText(context, response.netMsg.desc, Toast.LENGTH_SHORT).show();
        }
        if (callBack != null) {
            callBack.finish(response);
        }
    }
}
