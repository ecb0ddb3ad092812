package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class CircleTopic  implements Serializable  {
//    title 标题
//    content 内容
//    u_id 用户id
//    u_name 用户名
//    u_image 用户头像
//    image 图片地址
//    comm_id 圈子id
//    created_at 时间
//    r_comment_list 二级评论
//    gag_it 是否屏蔽  0 不屏蔽 1 屏蔽
//    zam_type 是否点赞  一级点赞状态 0 未点赞 1 已点赞
//    zam_num 一级点赞数
//    c_zam_type 二级点赞状态 0 未点赞 1 已点赞


 public String name;
    public  String title;
    public  String content;
    public  String u_id;
    public  String u_name;
    public  String u_image;
    public  String image;
    public  String comm_id;
    public  String co_id;
    /**
     * zam_num and c_zam_num are string counts, so parse them before arithmetic.
     */
    public  String zam_num;
    public  String c_zam_num;
    public  String created_at;
    public  String gag_it; // 是否屏蔽  0 不屏蔽 1 屏蔽
    public  String zam_type;
    public  String c_zam_type;
    /**
     * Replies are CircleTopic2 entries in r_comment_list, while comms_list nests CircleTopic
     * itself.
     */
    public List<CircleTopic2> r_comment_list;
    public List<CircleTopic> comms_list;

}
