/*
 * Serializable circle record that nests itself: all_list and my_list hold further CircleList
 * items. attributes 0 lets anyone join, 1 only members, 2 nobody.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class CircleList implements Serializable {
   public  String c_id;
    public String title;
    public String icons;
    public String content ;
    public String attributes; // 0 所有人可参与 1 会员可参与 2 不可参与
    public String created_at;
    public String u_id;
    public String convers_num;
    public List<CircleList> all_list;
    public List<CircleList> my_list;
    public String image;
}
