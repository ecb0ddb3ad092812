/*
 * Holds one app's details for a device, keyed by mac, with allowed-time and use-time strings and a
 * list of key/value time entries. The four string constants name app states. All fields are public
 * and have no logic. Only the nested TimeListBean adds behavior, which is equality by key alone.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述: 应用详细信息 终端
 */
public class E2AppDetailInfoBean implements Serializable {
    public static final String INSTALL = "install"; //安卓原生
    public static final String UNINSTALL = "uninstall";//未下载状态
    public static final String AVAILABLE = "available";//可用
    public static final String DISABLE = "disable";//禁用

    public String mac;

    public String appId;
    public String appName;
    public String packageName;
    public String command;
    public String description;
    public int status;
    public String title;
    public String url;
    public int useStatus;
    public String iconImage;
    public String mainImage;
    public String alloweTimeWeekendEnd;
    public String alloweTimeWeekendStart;
    public String alloweTimeWorkEnd;
    public String alloweTimeWorkStart;
    public String useTimeWeekend;
    public String useTimeWork;

    public List<TimeListBean> timeList;

    public static class TimeListBean implements Serializable {

        public String value;
        public String key;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TimeListBean that = (TimeListBean) o;

            // Equality looks only at key, so {key "a", value "1"} equals {key "a", value "2"}, and
            // two null keys are equal too.
            return key != null ? key.equals(that.key) : that.key == null;

        }

        @Override
        public int hashCode() {
            // Hashes key alone, or 0 when it is null, to stay consistent with equals; value never
            // affects the hash.
            return key != null ? key.hashCode() : 0;
        }
    }
}
