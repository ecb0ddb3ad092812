/*
 * A WebView subclass whose two attribute-taking constructors, the ones used when it is inflated
 * from a layout, pass the context through getFixedContext first. On other API levels the given
 * context is used unchanged. The one-argument constructor never applies the swap.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AuthenticationAgreemenWebView extends WebView {


    public AuthenticationAgreemenWebView(Context context) {
        super(context);
    }

    public AuthenticationAgreemenWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);

    }

    public AuthenticationAgreemenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * On API levels 21 and 22 a fresh configuration context is used instead of the given one.
     */
    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return context.createConfigurationContext(new Configuration());
        }else {
            return context;
        }
    }
}
