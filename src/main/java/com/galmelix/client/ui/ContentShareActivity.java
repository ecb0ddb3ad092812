/*
 * Presents a share panel for one item and sends it to the platform the user taps. A launcher packs
 * the id, type, title, image URL and text into the intent, and onCreate copies them into fields.
 * onClick joins the id, the type and the account id from ServerDao into a share link, then passes
 * it to UmengShare with the chosen SHARE_MEDIA. Results from the share SDK come back through
 * onActivityResult, and the panel closes itself when the user returns to it or taps outside it.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galmelix.client.R;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.thirdparty.social.UmengShare;
import com.ixnezo.util.LogOut;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 内容--分享
 */

public class ContentShareActivity extends Activity implements View.OnClickListener {

    /**
     * Used only in onClick, to read the account id that goes into the share link.
     */
    private ServerDao serverDao;
    /**
     * Copied from the intent in onCreate; both go into the link query as they are, with no
     * encoding.
     */
    private String shareId,shareType;
    private String title, image, content;


    /**
     * @param activity  对应的Activity
     * @param shareId    源数据
     */
    public static void startWithDetails(Activity activity, String shareId, String shareType, String title, String image, String content) {
        Intent intent = new Intent(activity, ContentShareActivity.class);
        // Key names here must match the getStringExtra calls in onCreate, or the fields stay null.
        intent.putExtra("shareId", shareId);
        intent.putExtra("shareType",shareType);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }
    public static void start(Activity activity) {
        // Starts the panel with no extras, so all five fields read in onCreate are null.
        Intent intent = new Intent(activity, ContentShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_anli_fenxiang);
        // Makes the window span the full width while its height follows the layout content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        serverDao = new ServerDao(this);
//      接收传递过来的数据
        shareId = getIntent().getStringExtra("shareId");
        shareType = getIntent().getStringExtra("shareType");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        content = getIntent().getStringExtra("content");

        // A tap on the outer container closes the panel without sharing.
        findViewById(R.id.share_parent_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentShareActivity.this.finish();
            }
        });
        findViewById(R.id.rBtn0).setOnClickListener(this); //微信朋友圈
        findViewById(R.id.rBtn1).setOnClickListener(this); //微信好友
        findViewById(R.id.rBtn2).setOnClickListener(this); //QQ好友
        findViewById(R.id.rBtn3).setOnClickListener(this); //QQ空间
        findViewById(R.id.rBtn4).setOnClickListener(this); //新浪微博
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        String shareContent =content;
        String shareTitle =title;
        String shareImage = image;
        // Built again on every click, cancel included, and the account id is read at click time.
        // For example, shareId 12 and shareType 3 give ...?p_id=12&u_id=<account id>&type=3.
        String shareUrl = "http://share.example/app.php/Circles/share?p_id=" + shareId + "&u_id=" + serverDao.getAccountid() + "&type=" + shareType;

        LogOut.d("arg1", "  "+shareImage);

        // The five platform buttons differ only in the SHARE_MEDIA value, and any other view id
        // does nothing.
        switch (view.getId()) {
            case R.id.rBtn0: //微信朋友圈
                UmengShare.getInstance(this).ShareCustomerUrl(this, shareTitle, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE,
                        shareImage, shareUrl);
                break;
            case R.id.rBtn1://微信好友

                UmengShare.getInstance(this).ShareCustomerUrl(this, shareTitle, shareContent, SHARE_MEDIA.WEIXIN,
                        shareImage, shareUrl);
                break;
            case R.id.rBtn2://QQ好友
                UmengShare.getInstance(this).ShareCustomerUrl(this, shareTitle, shareContent,
                        SHARE_MEDIA.QQ, shareImage, shareUrl);

                break;
            case R.id.rBtn3://QQ空间
                UmengShare.getInstance(this).ShareCustomerUrl(this, shareTitle, shareContent,
                        SHARE_MEDIA.QZONE, shareImage, shareUrl);

                break;
            case R.id.rBtn4://新浪微博
                UmengShare.getInstance(this).ShareCustomerUrl(this, shareTitle, shareContent,
                        SHARE_MEDIA.SINA, shareImage, shareUrl);
                break;
            case R.id.share_cancel:

                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng share SDK so that platforms which answer through an
        // activity result can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回到本页面时直接关闭
     */
    @Override
    protected void onRestart() {
        // onRestart runs only after the activity was stopped, for example while a platform app
        // covered it, and never on first display.
        super.onRestart();
        finish();
    }
}
