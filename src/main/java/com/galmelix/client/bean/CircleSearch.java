/*
 * Serializable circle search result that nests further results in all_list. types 0 shows the
 * entry and 1 hides it, while attributes 0, 1 or 2 sets who may join.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class CircleSearch implements Serializable {
    public String u_id; // 用户id
    public String c_id;
   public String title;
   public String types; // 状态  0 显示 1不显示
    public String convers_num;
    public String people_num; // 当前圈子人数
    public String icons;
    public String image;
    public String content ;
    public String attributes; // 0 所有人可参与 1 会员可参与 2 不可参与
    public String created_at;
    public List<CircleSearch> all_list;
}
