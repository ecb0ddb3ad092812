/*
 * Reports whether the active network is connected and whether it is mobile data, and builds an
 * ASCII User-Agent string for requests.
 */
package com.task.force.commonacc.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Connection checks and the User-Agent the engines send.
 */
public class NetUtil {
    private static NetUtil instance;

    /**
     * The instance is created lazily, and the method is synchronized so concurrent first calls
     * share one instance.
     */
    public static synchronized NetUtil getInstance() {
        if (instance == null) {
            instance = new NetUtil();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        // A null context, a missing connectivity service or no active network all give null, which
        // the checks below treat as not connected.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "TaskForce/Android &lt;release&gt; (&lt;model&gt;)", after the system agent when withSystemAgent is
     * set; only ASCII, as HTTP headers take.
     */
    public static String getTaskForceUserAgent(boolean withSystemAgent) {
        String own = "TaskForce/Android " + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
        String system = System.getProperty("http.agent");
        // The system agent is put in front only when it is asked for and the property is set.
        String agent = withSystemAgent && system != null ? system + " " + own : own;
        StringBuilder sb = new StringBuilder();
        for (char c : agent.toCharArray()) {
            // Only printable ASCII from 0x20 to 0x7E is kept; any other character, such as an
            // accented letter in the model name, becomes '?'.
            sb.append(c > '\u001f' && c < '\u007f' ? c : '?');
        }
        return sb.toString();
    }
}
