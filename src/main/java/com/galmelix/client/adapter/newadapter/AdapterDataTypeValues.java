package com.galmelix.client.adapter.newadapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum AdapterDataTypeValues {
    TYPE_FOCUS(1),//首页轮播图
    TYPE_BLOCK(2),//推荐区块
    TYPE_RECOMMEND(3),//推荐内容Holder
    TYPE_IGALLERY_HOR(4),//首页画廊数据
    TYPE_IGALLERY_VER(5),//IGallery竖屏
    TYPE_FIND_TOP_SEARCH(6),//发现页面的搜索框
    TYPE_FIND_TOP_BLOCKS(7),//发现页面的顶部块
    TYPE_FIND_MORE_TITLE(8),//更多
    TYPE_FIND_HOT_CATEGORY(9),//热门分类数据集合
    TYPE_FIND_SPECIAL(10),//特殊区域
    TYPE_COMMUNITY_TOP_SEARCH(11),//搜索框
    TYPE_COMMUNITY_GROUOP_BLOCKS(12),//圈子分类数据
    TYPE_COMMUNITY_MORE_TITLE(13),//带更多的标题，共用
    TYPE_COMMUNITY_HOT_CONVERSATION(14),//热门圈子，每条数据
    TYPE_COMMUNITY_CIRCLE_DETAIL(21),//圈子详情
    TYPE_ARTIST_TOP_LIST(15),//画家 独立展厅热门画家列表
    TYPE_ARTIST_LATEST_PRODUT_LIST(16),//画家 独立展厅gallery
    TYPE_FILTER_TITLE_LIST(17),//筛选头部类名列表
    TYPE_FILTER_BLOCK_IV_LIST(18),//风格 / 主题 / 用途 筛选

    TYPE_FILTER_BLOCK_YEARS_LIST(19),//年代 / 媒材 筛选

    TYPE_FILTER_BLOCK_TXT_LIST(20),//颜色筛选

    TYPE_NO_DATA_BLOCK(21),//暂无数据

    TYPE_LABEL_TITLE(22),//标签名称

    TYPE_LABEL_LIST(23),//标签列表展示

    TYPE_PAY_TIPS_BLOCK(24),//支付方式提示

    TYPE_PAY_WORKS_BLOCK(25),//支付作品配置

    TYPE_PAY_METHOD_BLOCK(26),//支付方式

    TYPE_PRODUCT_REFUND_TIPS(27),//产品未支持退单的提示语

    TYPE_COMMUNITY_CIRCLE_DETAIL_URL(28)
    ;

    public final int TYPE;

    AdapterDataTypeValues(int TYPE) {
        this.TYPE = TYPE;
    }



}
