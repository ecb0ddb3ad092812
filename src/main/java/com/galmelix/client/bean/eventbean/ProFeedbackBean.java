/*
 * Public-field record of product feedback; score starts at 5, the top rating.
 */
package com.galmelix.client.bean.eventbean;

public class ProFeedbackBean {
    public String pid;  // 产品id
    public String fid;  // 评价id
    public int score = 5; // 评分（不喜欢：0～一般喜欢：1,2,3～非常喜欢：4,5）
    public String lastContent;  // H5反馈页面带回的产品评价ids
}
