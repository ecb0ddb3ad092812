/*
 * Binds a text message row with an avatar and the message text, without a sending indicator.
 * Tapping the avatar opens the user detail screen. A long press on the text shows the shared copy
 * popup above it. Its copy action writes the pressed view's text to the clipboard, shows a toast
 * and closes the popup through MsgPopupWindow.dismissPop.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.chat.model.OtherTextMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class OtherTextMsgView extends MultiItemView<OtherTextMsgBean> {

    private Context context;
    private ImageView userIv;
    private TextView msgTv;

    public OtherTextMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final OtherTextMsgBean item, int position) {
        userIv = holder.getView(R.id.userIv);
        msgTv = holder.getView(R.id.textTv);
        ImageLoaderV4.getInstance().displayCircleImage(context,item.getUserImg(),userIv,R.mipmap.default_user_img);
        msgTv.setText(item.getContent());

        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailInfoActivity.launch(context, item.getUserId(), -1, "");
            }
        });

        msgTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View msgView) {
                // The popup is anchored to the pressed view. The copy handler reads that view's
                // text when the copy action is tapped, so it copies what the row shows at that
                // moment.
                MsgPopupWindow.showCopyPop(context, msgView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取剪贴版
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //赋值
                        clipboard.setText(((TextView)msgView).getText());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        // Closes the popup that MsgPopupWindow tracks as opened last.
                        MsgPopupWindow.dismissPop();
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_other_text;
    }
}
