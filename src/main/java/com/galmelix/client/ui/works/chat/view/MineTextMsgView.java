/*
 * Binds a text message row with an avatar, the message text and a progress bar that shows while
 * isSend() is true. Tapping the avatar opens the user detail screen. A long press on the text
 * shows the shared copy popup above it. Tapping the popup's copy action puts the text on the
 * clipboard, shows a toast and closes the popup through MsgPopupWindow.dismissPop.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.chat.model.MineTextMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class MineTextMsgView extends MultiItemView<MineTextMsgBean> {

    private Context context;
    private ImageView userIv;
    private TextView msgTv;
    private ProgressBar progressBar;

    public MineTextMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final MineTextMsgBean item, int position) {
        userIv = holder.getView(R.id.userIv);
        msgTv = holder.getView(R.id.textTv);
        progressBar = holder.getView(R.id.sendIv);
        // Visibility is set in both branches, so a recycled row drops the previous item's state.
        if(item.isSend()){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }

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
                // The popup anchors to the pressed text view. msgView is final because the copy
                // handler reads its text when the copy action is tapped, not when the text was
                // pressed.
                MsgPopupWindow.showCopyPop(context, msgView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取剪贴版
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //赋值
                        clipboard.setText(((TextView)msgView).getText());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        // Closes whatever popup MsgPopupWindow opened last, which here is this
                        // one.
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
        return R.layout.list_item_chat_mine_text;
    }
}
