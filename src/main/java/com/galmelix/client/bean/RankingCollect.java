/*
 * One ranked work: owner avatar and name, work id, title, image and descriptive fields, plus
 * material, zambia and follow counts, all as strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 *   排行榜 收藏 作品  模型类
 */
public class RankingCollect implements Serializable {
    public String u_image;
    public String u_name;
    public String title;
    public String image;
    public String material_nums;
    public String p_id;
    public String years;
    public String plates;
    public String theme;
    public String classs;
    public String created_at;

    public String zambia_nums;
    public String follow_nums;
}
