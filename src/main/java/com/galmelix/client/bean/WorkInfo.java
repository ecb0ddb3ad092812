/*
 * Detail record for one work: owner, title and image, prices and counts, descriptive fields,
 * collection and zambia state, and the nested guess_list and comment_list. Every field is a public
 * string except the two lists and pay_type, an int code whose meanings appear beside it.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class WorkInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String u_id;
    public String u_name;
    public String u_image;
    public String image;
    public String p_id;
    public String title;
    public String athena;
    public String electronic_nums;
    public String reward_nums;
    public String electronic_price;
    public String material_price;
    public String theme;
    public String content;
    public String plates;
    public String classs;
    public String years;
    public String material_nums;
    public String collection;
    public String coll_nums;
    public String zambia;
    public String zambia_nums;
    public String created_at;
    public List<GuessList> guess_list;
    public List<Comment1> comment_list;

    public String works_nums;
    public String open_images;
    public String electronics_nume;
    public String open_images_kg;
    public String sales_status; // 1 可选择，2 已预订，3 已租赁，4 已售出
    public int pay_type;// 1 图像售价 2 注册费  ,3 支持金

}
