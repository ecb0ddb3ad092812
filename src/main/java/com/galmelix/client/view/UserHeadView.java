/*
 * Shows a user avatar with an optional small status badge and opens that user's detail screen when
 * tapped. Sizes for the avatar and badge come from XML attributes and are applied to the inflated
 * children once during construction. setData then loads the image, picks the badge from the title
 * name and installs the click target for that user.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;

public class UserHeadView extends RelativeLayout {

    private Context mContext;
    private ImageView userHeadIv;
    private ImageView statusIv;
    private int headIvWidth;
    private int headIvHeigt;
    private int statusIvWidth;
    private int statusIvHeigt;
    public UserHeadView(Context context) {
        super(context);
        initView(context,null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Indices into R.styleable.UserHeadView: 1 and 0 give avatar width and height (42 dp each by
     * default), and 3 and 2 give badge width and height (10 dp by default). getDimension returns
     * pixels as a float, and the int cast truncates, so 110.25 becomes 110.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserHeadView);
        try {
            headIvWidth = (int) a.getDimension(1,
                    DensityUtil.dp2px(getContext(), 42));
            headIvHeigt = (int) a.getDimension(0,
                    DensityUtil.dp2px(getContext(), 42));
            statusIvWidth = (int) a.getDimension(3,
                    DensityUtil.dp2px(getContext(), 10));
            statusIvHeigt = (int) a.getDimension(2,
                    DensityUtil.dp2px(getContext(), 10));
        } finally {
            a.recycle();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read before inflation so the sizes exist when the child layout params are
        // overwritten below; initAttrs uses getContext(), so it does not depend on mContext being
        // set first.
        initAttrs(attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.user_head_view,this, true);
        userHeadIv = (ImageView) findViewById(R.id.userHeadIv);
        statusIv = (ImageView) findViewById(R.id.statusIv);
        // Only width and height are replaced; any other rules the layout file gives the avatar and
        // badge are kept.
        RelativeLayout.LayoutParams userIvParams =
                (RelativeLayout.LayoutParams) userHeadIv.getLayoutParams();
        userIvParams.width = headIvWidth;
        userIvParams.height = headIvHeigt;
        userHeadIv.setLayoutParams(userIvParams);
        RelativeLayout.LayoutParams statusIvParams =
                (RelativeLayout.LayoutParams) statusIv.getLayoutParams();
        statusIvParams.width = statusIvWidth;
        statusIvParams.height = statusIvHeigt;
        statusIv.setLayoutParams(statusIvParams);
    }


    /**
     * 设置view内容数据
     * @param imgUrl
     */
    public void setData(String imgUrl,final String userId, String utitleName, boolean showIcon){
        ImageLoaderV4.getInstance().displayCircleImage(getContext(),imgUrl,userHeadIv,R.mipmap.default_user_img);
        // A badge shows only when showIcon is true and the title name equals one of two literal
        // strings; any other value, including null, sets it GONE, so a rebind never leaves an old
        // badge.
        if(showIcon) {
            if("艺术家".equals(utitleName)){
                statusIv.setVisibility(VISIBLE);
                statusIv.setImageResource(R.mipmap.in_artist_icon);
            }else if("机构".equals(utitleName)) {
                statusIv.setVisibility(VISIBLE);
                statusIv.setImageResource(R.mipmap.organization_user_info_icon);
            } else {
                statusIv.setVisibility(GONE);
            }
        } else {
            statusIv.setVisibility(GONE);
        }
        // A new listener is installed on every setData, capturing this call's userId, so the
        // latest bind decides which user page opens; setting it also makes this view clickable, so
        // it takes taps over its parent's handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailInfoActivity.launch(getContext(),userId, -1, "");
            }
        });
    }

}
