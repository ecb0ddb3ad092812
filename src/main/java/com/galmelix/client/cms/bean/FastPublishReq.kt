/*
 * Carries a serializable publish request that combines target devices or groups, a publish window,
 * play mode and strategy, and lists of image and video items plus an optional subtitle.
 */
package com.galmelix.client.cms.bean

import com.galmelix.client.cms.bean.vo.PlanPlayStrategy
import com.galmelix.client.cms.bean.vo.PlayMode

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The constructor argument only seeds the mutable sourceType property.
 */
class FastPublishReq(sourceType: Int) : Serializable {

    var id: Int = 0
    var sourceType: Int = sourceType
    var deviceIds: ArrayList<String>? = null
    var deviceGroups: ArrayList<String>? = null

    var effect: Int = 0
    var starttime: String? = null   //开始时间
    var endtime: String? = null     //结束时间

    var publishStatus: Int? = null     // 发布状态
    var planId: Int? = null           //方案ID

    /**
     * The time part is literal pattern text, so only today's date, in the default time zone, is
     * filled in; it is fixed when the object is built, not when it is sent.
     */
    var startDatetime: String = SimpleDateFormat("yyyy-MM-dd 00:00:00").format(Date())  //发布开始时间，默认当天 00:00:00
    var endDatetime: String = SimpleDateFormat("yyyy-MM-dd 23:59:59").format(Date())    //发布结束时间，默认当天 23:59:59
    var totalTime: Int = 0  //发布时长
    /**
     * Nullable, unlike planPlayStrategy, so a caller may clear the ENDLESS default.
     */
    var planPlayMode: Int? = PlayMode.ENDLESS.reqCode           //播放模式
    var planPlayStrategy: Int = PlanPlayStrategy.REPLACE.reqCode //多方案策略
    var intervalTime: Int = 30      //轮替间隔时间
    var name: String = ""               //方案名称

    var images: ArrayList<FastPublishPicReq>? = null
    var videos: ArrayList<FastPublishVideoReq>? = null
    var subtitle: FastPublishSubTitleReq? = null
}
