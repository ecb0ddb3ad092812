package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R

/**
 * The options of the publish screens. Each has a title, the values its picker offers
 * (valueArray), and the kind of picker: date (isTimeType), list (isNormalTxtType), colour
 * (isColorPickType, colours in the string array drawableResId, the first entry meaning "none") or
 * daily loop time (isLoopTime). showIcon shows the arrow of an option that opens a picker.
 */
enum class FastPublish(
    val titleResId: Int,
    val valueArray: Array<String> = arrayOf(),
    val drawableResId: Int? = null,
    val showIcon: Boolean = true,
    val isTimeType: Boolean = false,
    val isNormalTxtType: Boolean = false,
    val isColorPickType: Boolean = false,
    val isLoopTime: Boolean = false
) {
    ADD_PICTURE_TITLE(R.string.cms_publish_option_name_add_pic_title, showIcon = false),
    ADD_VIDEO_TITLE(R.string.cms_publish_option_name_add_video_title, showIcon = false),

    FONT_COLOR(R.string.cms_publish_option_name_font_color, drawableResId = R.array.cms_font_colors, isColorPickType = true),
    FONT_BACK_COLOR(R.string.cms_publish_option_name_font_back_color, drawableResId = R.array.cms_font_back_colors, isColorPickType = true),
    FONT_SIZE(R.string.cms_publish_option_name_font_size, arrayOf("1", "2", "3", "4", "5", "6", "7", "8"), isNormalTxtType = true),
    FONT_BACK_HEIGHT(R.string.cms_publish_option_name_font_back_height, arrayOf("40", "60", "80", "100", "120"), isNormalTxtType = true),
    FONT_POS(R.string.cms_publish_option_name_font_pos, arrayOf("顶部", "居中", "底部"), isNormalTxtType = true),
    PLAY_SPEED(R.string.cms_publish_option_name_play_speed, arrayOf("慢", "正常", "快"), isNormalTxtType = true),

    NOTICE_PLAY_MODE(R.string.cms_publish_option_name_play_mode, PlayMode.values().map { it.desc }.toTypedArray(), isNormalTxtType = true),
    NOTICE_START_TIME(R.string.cms_publish_option_name_start_time, isTimeType = true),
    NOTICE_END_TIME(R.string.cms_publish_option_name_end_time, isTimeType = true),
    NOTICE_LOOP_TIME(R.string.cms_publish_option_name_loop_time, isLoopTime = true),

    PIC_PLAY_MODE(R.string.cms_publish_option_name_play_mode, PlayMode.values().map { it.desc }.toTypedArray(), isNormalTxtType = true),
    PIC_PLAY_INTERVAL(R.string.cms_publish_option_name_play_interval, arrayOf("15秒", "30秒", "60秒", "120秒", "300秒"), isNormalTxtType = true),
    PIC_SWITCH_EFFECT(R.string.cms_publish_option_name_switch_effect, arrayOf("无", "淡入淡出", "左移", "右移", "上移", "下移"), isNormalTxtType = true),
    PIC_START_TIME(R.string.cms_publish_option_name_start_time, isTimeType = true),
    PIC_END_TIME(R.string.cms_publish_option_name_end_time, isTimeType = true),
    PIC_LOOP_TIME(R.string.cms_publish_option_name_loop_time, isLoopTime = true),

    VIDEO_PLAY_MODE(R.string.cms_publish_option_name_play_mode, PlayMode.values().map { it.desc }.toTypedArray(), isNormalTxtType = true),
    VIDEO_START_TIME(R.string.cms_publish_option_name_start_time, isTimeType = true),
    VIDEO_END_TIME(R.string.cms_publish_option_name_end_time, isTimeType = true),
    VIDEO_LOOP_TIME(R.string.cms_publish_option_name_loop_time, isLoopTime = true),

    PLAN_NAME_TITLE(R.string.cms_publish_option_name_plan_create_title, showIcon = false),
    PLAN_ADD_PROGRAM(R.string.cms_publish_option_name_plan_add_program),
    PLAN_PLAY_STRATEGY(R.string.cms_publish_option_name_play_strategy, PlanPlayStrategy.values().map { it.desc }.toTypedArray(), isNormalTxtType = true),
    PLAN_PLAY_MODE(R.string.cms_publish_option_name_play_mode, PlayMode.values().map { it.desc }.toTypedArray(), isNormalTxtType = true),
    PLAN_START_TIME(R.string.cms_publish_option_name_start_time, isTimeType = true),
    PLAN_END_TIME(R.string.cms_publish_option_name_end_time, isTimeType = true),
    PLAN_LOOP_TIME(R.string.cms_publish_option_name_loop_time, isLoopTime = true);

    /** Play mode label to its request code; an unknown label plays without end. */
    fun playModeMapReq(value: String): Int =
        (PlayMode.values().find { it.desc == value } ?: PlayMode.ENDLESS).reqCode

    /** Request code of a play mode to its label. */
    fun playModeMapReceive(code: Int): String =
        (PlayMode.values().find { it.reqCode == code } ?: PlayMode.ENDLESS).desc

    fun PlanPlayStrategyMapReq(value: String): Int =
        (PlanPlayStrategy.values().find { it.desc == value } ?: PlanPlayStrategy.REPLACE).reqCode

    /** "30秒" to 30 seconds. */
    fun playIntervalMapReq(value: String): Int = value.removeSuffix("秒").trim().toIntOrNull() ?: 30

    fun playIntervalMapReceive(seconds: Int): String = "${seconds}秒"

    /** Switch effect label to its index, the effect code the server takes. */
    fun playEffectMapReq(value: String): Int = PIC_SWITCH_EFFECT.valueArray.indexOf(value).coerceAtLeast(0)

    fun playEffectMapReceive(effect: Int): String = PIC_SWITCH_EFFECT.valueArray.getOrElse(effect) { PIC_SWITCH_EFFECT.valueArray[0] }

    /** Speed label to the request value: 1 slow, 2 normal, 3 fast. */
    fun speedMapReq(value: String): Int = PLAY_SPEED.valueArray.indexOf(value).coerceAtLeast(0) + 1

    /** Speed label to the factor the preview scrolls at. */
    fun speedMap(value: String): Float = when (PLAY_SPEED.valueArray.indexOf(value)) {
        0 -> 0.5f
        2 -> 2f
        else -> 1f
    }

    /** Position label to the request value: 0 top, 1 centre, 2 bottom. */
    fun positionMapReq(value: String): Int = FONT_POS.valueArray.indexOf(value).coerceAtLeast(0)

    /** Request value of a position to its label. */
    fun positionMapReceive(position: Int): String = FONT_POS.valueArray.getOrElse(position) { FONT_POS.valueArray[0] }

    /** Request value of a speed to its label. */
    fun speedMapReceive(speed: Int): String = PLAY_SPEED.valueArray.getOrElse(speed - 1) { PLAY_SPEED.valueArray[1] }

    /** Position label to the gravity of the preview text. */
    fun positionMap(value: String): Int = when (FONT_POS.valueArray.indexOf(value)) {
        0 -> android.view.Gravity.TOP
        2 -> android.view.Gravity.BOTTOM
        else -> android.view.Gravity.CENTER_VERTICAL
    }
}
