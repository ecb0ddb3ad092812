// Stand-in for Umeng U-Share (com.umeng.socialize, not served), written from the app's callers (UmengShare,
// AccountAndBindSettings, ContentShareActivity, ThirdShareActivity, LoginOldActivity, WXEntryActivity).
// No share or sign-in platform is reached:  the activity WeChat calls back into. With no WeChat SDK
// session to answer, it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
