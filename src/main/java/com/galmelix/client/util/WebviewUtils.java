/*
 * Loads a URL in a WebView and sends the system locale as an extra header named by
 * Constant.SYS_LOCALE.
 */
package com.galmelix.client.util;

import android.webkit.WebView;

import com.galmelix.client.thirdparty.utils.ContextProvider;

import java.util.HashMap;
import java.util.Map;

public class WebviewUtils {
    public static void loadUrl(WebView view, String url) {
        String locale = LocaleUtil.getSystemLocaleStr(ContextProvider.getApplicationContext());
        Map<String, String> map = new HashMap<>();

        map.put(Constant.SYS_LOCALE, locale);
        view.loadUrl(url, map);
    }
}
