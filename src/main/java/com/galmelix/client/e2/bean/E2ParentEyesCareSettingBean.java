/*
 * Holds one eye-care setting for a device: int flags, rest and use times as floats, a notice text
 * and a list of horizontal and vertical notice URL pairs. Fields are public, and only the two
 * toString methods add code.
 */
package com.galmelix.client.e2.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips JSON properties that have no matching field here instead of throwing, so extra
 * input fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class E2ParentEyesCareSettingBean implements Serializable {

    public int canClose;
    public String mac;
    public String noticeContent;
    public int prompt;
    public float restTime;
    public float useTime;
    public String userId;
    public List<NoticeUrlListBean> noticeUrlList;
    public int eyeFlg;
    public int eyeSwitch;
    @Override
    public String toString() {
        // restTime and useTime print inside quotes even though they are floats, so 1.5 shows as
        // '1.5'. eyeFlg and eyeSwitch are not printed.
        return "E2ParentEyesCareSettingBean{" +
                "canClose=" + canClose +
                ", mac='" + mac + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                ", prompt=" + prompt +
                ", restTime='" + restTime + '\'' +
                ", useTime='" + useTime + '\'' +
                ", userId='" + userId + '\'' +
                ", noticeUrlList=" + noticeUrlList +
                '}';
    }

    public static class NoticeUrlListBean implements Serializable {

        public String noticeUrlHorizontal;
        public String noticeUrlVertical;


        @Override
        public String toString() {
            return "NoticeUrlListBean{" +
                    "noticeUrlHorizontal='" + noticeUrlHorizontal + '\'' +
                    ", noticeUrlVertical='" + noticeUrlVertical + '\'' +
                    '}';
        }
    }
}
