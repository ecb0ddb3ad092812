/*
 * Binds one folder row in the device work list and routes its taps. setData sets the player icon,
 * select or detail button, selection background, cover, divider, count, title and private tag from
 * a FolderListBean on every call, so recycled rows do not keep old state. Outside select mode a
 * tap opens DeviceWorkDetailsActivity for that folder; inside it the tap flips the bean's select
 * flag and asks the hosting DeviceWorkListActivity to recount, which makes the bean the selection
 * state both sides read.
 */
package com.galmelix.client.mine.mypush.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.mine.mypush.model.FolderListBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkDetailsActivity;
import com.galmelix.client.mine.mypush.ui.DeviceWorkListActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class DeviceWorkListHolder extends RecyclerView.ViewHolder{
    public static final int MY_DRAW_CREAT_LIST = 1;//我创作的
    public static final int MY_DRAW_LIKE_LIKE = 2;//我喜欢的

    private ImageView iv_work_photo;
    private TextView tv_pic_num;
    private TextView tv_work_name;
    private ImageView ivPlayerIcon;
    private TextView pic_group_type;
    private View itemView;
    private TextView selectStateBack;
    private ImageView goDetailBtn;
    private LinearLayout selectStateBtn;
    private View darwlist_line;

    /**
     * Looks up each child view once per holder; the row view itself is stored by the constructor.
     */
    private void initView(View view){
        iv_work_photo = view.findViewById(R.id.iv_work_photo);
        tv_pic_num = view.findViewById(R.id.tv_pic_num);
        tv_work_name = view.findViewById(R.id.tv_work_name);
        pic_group_type = view.findViewById(R.id.pic_group_type);
        selectStateBack = view.findViewById(R.id.selectStateBack);
        goDetailBtn = view.findViewById(R.id.toDetailBtn);
        selectStateBtn = view.findViewById(R.id.selectStateBtn);
        darwlist_line = view.findViewById(R.id.darwlist_line);
        ivPlayerIcon = view.findViewById(R.id.iv_player_icon);
    }

    public DeviceWorkListHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);

    }

    /**
     * isLastDarw is true for the final row, which hides the divider below it. A null bean leaves
     * the row as last bound, old click listener included.
     */
    public void setData(Context mContext,  FolderListBean data,boolean isLastDarw){
        if (data!=null) {
            String type = data.getType();
            boolean isVideo = "3".equals(type);
            ivPlayerIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            //判断处在选择模式否
            if (data.isSelectMode()) {
                selectStateBtn.setVisibility(View.VISIBLE);
                goDetailBtn.setVisibility(View.GONE);
            } else {
                selectStateBtn.setVisibility(View.GONE);
                goDetailBtn.setVisibility(View.VISIBLE);
            }
            if (data.isSelect()) {
                selectStateBack.setBackgroundResource(R.mipmap.rbtn_select_true);
            } else {
                selectStateBack.setBackgroundResource(R.mipmap.rbtn_select_false);
            }
            // The cover loads from the bean's image with mydraw set as placeholder.
            CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.mydraw)
                    .load(data.getImage())
                    .display(iv_work_photo);
            if(isLastDarw){
                darwlist_line.setVisibility(View.GONE);
            }else{
                darwlist_line.setVisibility(View.VISIBLE);
            }
            //其他东西判空
            if (!TextUtils.isEmpty(data.getProductNum())) {
                int resId;
                // Both count strings take productNum as their format argument. The count is cleared
                // when productNum is empty.
                if ("3".equals(type)) {
                    resId = R.string.mygallery_video_num;
                } else {
                    resId = R.string.mygallery_works_num;
                }
                tv_pic_num.setText(mContext.getString(resId, data.getProductNum()));
            } else {
                tv_pic_num.setText("");
            }
            //标题
            if (!TextUtils.isEmpty(data.getTitle())) {
                tv_work_name.setText(data.getTitle());
            } else {
                tv_work_name.setText("");
            }
            // Only secrecy "2" shows the private tag; any other value, or none, hides it.
            if (!TextUtils.isEmpty(data.getSecrecy())) {
                //保密性
                if ("2".equals(data.getSecrecy())) {
                    //私密
                    pic_group_type.setVisibility(View.VISIBLE);
                    pic_group_type.setText(mContext.getString(R.string.private_text_string));
                } else {
                    pic_group_type.setVisibility(View.GONE);
                }
            } else {
                pic_group_type.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select mode is read when tapped, so switching modes changes tap behaviour
                    // without a rebind.
                    if(!data.isSelectMode()) {
                        //跳转到详情页
                        boolean hasDrawlistId;
                        // hasDrawlistId is true for any non-empty drawlistId, and the id itself is
                        // passed too, with macId, type and title. mContext must be a
                        // DeviceWorkListActivity for this cast and for changeSelectNum below.
                        if (TextUtils.isEmpty(data.getDrawlistId())) {
                            hasDrawlistId = false;
                        } else {
                            hasDrawlistId = true;
                        }
                            DeviceWorkDetailsActivity.launch((DeviceWorkListActivity) mContext, data.getMacId(), hasDrawlistId, data.getType(), data.getDrawlistId(), data.getTitle());
                    }else {
                        // The background changes before the flag, and changeSelectNum runs after
                        // either branch so the activity counts the new value.
                        if(data.isSelect()){
                            //选中了，点击后让其变为非选中
                            selectStateBack.setBackgroundResource(R.mipmap.rbtn_select_false);
                            data.setSelect(false);
                        }else{
                            //没选中，点击后让其变为选中
                            selectStateBack.setBackgroundResource(R.mipmap.rbtn_select_true);
                            data.setSelect(true);
                        }
                        ((DeviceWorkListActivity) mContext).changeSelectNum();
                    }
                }
            });
        }
    }
}
