/*
 * Holds one programme schedule as a serializable, selectable value object: names, audit and
 * publish status codes, time strings, file paths, device counts and linked programmes, mostly
 * nullable with empty or zero defaults. Its getters derive display values from these fields:
 * publishStatusSpan colours the status label, showName and isNotice switch on type 2, and
 * getRecentTime turns a timestamp into a relative label.
 */
package com.galmelix.client.cms.bean.vo

import androidx.core.content.ContextCompat
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.utils.TextSpan
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.style
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * 节目编单 - 编单表
 */
class Plan : Serializable,SelectAble {
    var name: String? = ""                      // 名称
    var playStrategy: Int? = 0                  // 播放策略
    var publishStatus: Int? = 0                 // 审核状态
    var publishType: Int? = 0                   // 发布方式
    var publishWay: Int? = 0
    var playMode: Int? = 1
    var description: String? = ""               // 备注
    var auditor: Int? = 0                       // 审核人
    var auditDatetime: String? = ""             // 审核日期
    var auditReason: String? = ""               // 审核原因
    var orgId: Int? = 0                         // 机构id
    override var isSelected: Boolean = false
    var topOrgId: Int? = 0                      // 顶级机构id
    var publishDatetime: String? = ""           // 发布日期时间
    var startDatetime: String? = ""             // 开始日期时间
    var endDatetime: String? = ""               // 结束日期时间
    var playConfig: String? = ""                // 播放配置
    var zipFile: String? = ""                   // 播单zip包
    var transferZipFile: String? = ""           // 推送下发到硬件设备的zip文件
    var id: Int? = 0
    var code: String? = ""                      // 编号
    var createDatetime: String? = ""
    var updateDatetime: String? = ""
    var createId: Int? = 0
    var updateId: Int? = 0
    var state: String? = ""
    var version: Int? = 0
    var auditorNickname: String? = ""           // 审核人
    var userNickname: String? = ""
    var totalDeviceCount: Int? = 0              // 绑定设备数量
    var successDeviceCount: Int? = 0            // 成功发布数量
    var noticeContent: String? = ""             // 滚动通知栏内容
    var type: Int? = 0                          // 发布格式，2：滚动通知栏
    var totalDeviceGroupCount: Int? = 0         // 绑定设备master数量
    var previewImgUrl: String? = ""
    var previewUrl: String? = ""
    var planCount: Int = 0
    var publishJsonList: List<String>? = null
    var noticeConfig: NoticeConfig? = null      //滚动通知栏专属的 播放信息

    var planSourceType: String? =
        null
    var planSourceFrom: String? = null
    var planForProgramsList: ArrayList<PlanForProgram>? = ArrayList()
    var zip: String? = ""

    /**
     * True only when planSourceFrom is exactly the string "1"; null or any other value gives
     * false.
     */
    val isFromFastPublish get() = planSourceFrom == "1"

    var deviceIds: List<Int>? = emptyList()
    var deviceGroupIds: List<Int>? = emptyList()
    var deviceStatus: DeviceStatus = DeviceStatus()         // 设备状态

    /**
     * 获取发布状态文字颜色
     */
    val publishStatusSpan:TextSpan get() {

        val span = TextSpan("")
        // When no AuditPublishStatus code matches publishStatus, including when it is null, the
        // span is returned empty.
        val status = AuditPublishStatus.values().find { it.code == publishStatus }
        status?.let {
            span.plus(it.desc style {
                // The colour is looked up through the application context each time the getter is
                // read.
                foregroundColor(ContextCompat.getColor(getIGApp(), it.textColorId))
            })
        }

        return span


    }

    /**
     * 滚动通知栏类型时，用通知栏的内容作为显示名称
     */
    val showName get() = if (type == 2)  noticeContent ?: "" else name ?: ""

    val isNotice get() = type == 2

    /**
     * 获取最近更新时间
     */
    fun getRecentTime(dateTime: String?): String {
        // Null or empty input returns an empty string before any parsing.
        if (dateTime.isNullOrEmpty()) return ""
        val nowTimeLong = System.currentTimeMillis()
        // The pattern has no zone, so the text is read in the device's default time zone; parse
        // stops after the seconds, so trailing text is ignored.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(dateTime) ?: return ""
        val inputTimeLong = date.time
        // Elapsed seconds, negative when the timestamp lies in the future; the absolute values
        // below fold such times into past-style labels.
        val subTime = (nowTimeLong - inputTimeLong)/1000
        // Zero minutes becomes one, so anything under a minute reads "1分钟前"; for example 3700
        // seconds gives mm 61, hh 1 and dd 0, producing "1小时前".
        val mm = (subTime/60).absoluteValue.let { if (it == 0L) 1L else it }
        val hh = (mm/60).absoluteValue
        val dd = (hh/24).absoluteValue
        val yearNow = SimpleDateFormat("yyyy", Locale.getDefault()).format(GregorianCalendar().time)
        val yearInput = SimpleDateFormat("yyyy", Locale.getDefault()).format(inputTimeLong)

        return when {
            mm < 60 -> {"${mm}分钟前"}
            hh < 24 -> {"${hh}小时前"}
            dd < 7 -> {"${dd}天前"}
            // Example: ten days ago gives dd 10, so a date in the current year prints as MM/dd and
            // one from an earlier year as yyyy/MM/dd.
            yearNow == yearInput -> SimpleDateFormat("MM/dd", Locale.getDefault()).format(date)
            else -> SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)
        }
    }


}
