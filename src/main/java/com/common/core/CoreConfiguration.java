package com.common.core;

import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.Constant;

/**
 * Configuration the common core reads from the app: the header values its request manager
 * (OkHttpRequestManager) sends, the same ones the app's gallery engine sends
 * (IGalleryHeaderInterceptor).
 */
public class CoreConfiguration {

    public static HeadParamsInfo getHeadParamsInfo() {
        return new HeadParamsInfo();
    }

    /**
     * The current values: read when asked, so a sign-in shows up at the next header rebuild.
     */
    public static class HeadParamsInfo {
        public String getOsType() {
            return "android";
        }

        public String getVersion() {
            return "v" + Constant.PRODUCT_VERSION;
        }

        public String getuToken() {
            return LocalDao.getInstance().getUtoken();
        }

        public String getDevid() {
            return Constant.DEVICEID;
        }

        public String getuId() {
            return LocalDao.getInstance().getUid();
        }
    }
}
