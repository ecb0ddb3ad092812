/*
 * An activity that receives WeChat callbacks; all its behavior is inherited from Umeng's
 * WXCallbackActivity.
 */
package com.galmelix.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
