package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 名称：艺币数
 */

public class ArtcoinMoney implements Serializable {

    /**
     * All flags are strings, so compare them with "0", "1" and "2", not integers.
     */
    public String artcoin; // 艺币数
    public String use_status; // 默认为 0  0 增加 1 减少
    public String cation; // cation为0 实名未通过  cation为1 实名通过未绑定手机  cation为2 绑定手机未实名
}
