/*
 * Holds one display programme as a serializable, selectable value object with its size, files,
 * status and linked plans, plus sort and timing fields. Identity is defined by id alone, and
 * getResolution and showName derive display strings from the stored fields.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.cms.bean.SelectAble
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class Program : Serializable,SelectAble{
    var code: Long? = null
    var id: Int? = null
    override var isSelected: Boolean = false
    /**
     * Binds this property to the JSON key "isUsed" for Jackson.
     */
    @JsonProperty("isUsed")
    var isUsed: Boolean? = null
    var orgId: Int? = null
    var planCount: Int? = null
    var previewUrl: String? = null
    var programStatus: Int? = null
    var resolutionHeight: Int? = null
    var resolutionWidth: Int? = null
    private var resolution: String? = null
    var topOrgId: Int? = null
    var useNum: Int? = null
    /**
     * 节目名称
     */
    var name: String? = ""
    /**
     * 预览图片
     */
    var previewImgUrl: String? = ""
    /**
     * 终端类型
     */
    var deviceType: String? = ""
    /**
     * 发布文件，一般为zip文件
     */
    var publishHtml: String? = ""
    /**
     * 发布默认json文件
     */
    var publishJson: String? = ""
    /**
     * 编辑后文件, 一般为zip文件
     */
    var editHtml: String? = ""
    var createDatetime: String? = ""
    var updateDatetime: String? = ""
    /**
     * 状态
     */
    var state: String? = ""
    /**
     * 创建者
     */
    var author: String? = ""

    var plans: List<Plan>? = null
    var sortNum:Int=0
    var totalTime:String="";
    var key:String="0"
    var seq:String="0"

    fun setResolution(resolution: String?) {
        this.resolution = resolution;
    }


    /**
     * Built from width and height, not from the stored resolution string; 1920 and 1080 give
     * "1920x1080", and a null side prints as "null".
     */
    fun getResolution(): String {
        return "${resolutionWidth}x${resolutionHeight}"
    }

    val showName: String get() {
        // Names longer than 15 characters are cut to their first 15 plus "..."; a null name gives
        // an empty string.
        return if (name != null && (name?.length ?: 0) > 15) name?.substring(0,15) + "..." else name ?: ""
    }

    /**
     * Two programmes are equal when their ids match, so two with null ids compare equal; hashCode
     * maps a null id to 0 to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Program

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }


}
