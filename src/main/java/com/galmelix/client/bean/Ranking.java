package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 *   排行榜 点击作品 点击 p_id
 *   return 获取作品的列表 集合  (收藏 作品 购买 作品三个 模型相同  不同 放在不同的集合里)
 *   集合一  新作品
 *   集合二 热门作品 按收藏排序
 *   集合三 热销作品 按关注排序
 */
public class Ranking implements Serializable {
    /**
     * Each list is null until assigned, since nothing here initialises them.
     */
    public List<RankingCollect>  purchase_list;
    public List<RankingCollect>  collection_list;
    public List<RankingCollect>  follow_list;
}
