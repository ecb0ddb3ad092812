/*
 * Copies the text currently shown in a given TextView to the system clipboard as a plain-text clip
 * labeled "text", then shows a toast. The clipboard service is fetched and the text is read on
 * every init call, so each call copies whatever the view shows at that moment.
 */
package com.galmelix.client.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.galmelix.client.thirdparty.utils.ToastUtils;

public class CopyUtils
{
    private TextView textView;
    private Context context;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    public CopyUtils(Context context,TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void init() {
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = textView.getText().toString();
        myClip = ClipData.newPlainText("text", text);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showToast("已复制");
    }
}
