/*
 * Public-field holder pairing an rid with its type and delete codes.
 */
package com.galmelix.client.bean.eventbean;

public class BlockBean {
    public String rid;
    /** 1-用户，2-圈子 */
    public int type;
    /** 0-拉黑，1-拉黑取消 */
    public int delete;
}
