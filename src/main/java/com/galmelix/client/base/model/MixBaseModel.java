/*
 * Abstract Jackson-bound BaseModel that lets items in a mixed list be sorted by an int priority.
 * Subclasses set a priority, usually one of the MixModelPriority constants, and compareTo puts
 * lower values first. An item whose priority is never set keeps 100, the POS_BOTTOM value, so it
 * sinks to the end. Unknown JSON fields are skipped instead of failing the parse.
 */
package com.galmelix.client.base.model;

import androidx.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class MixBaseModel extends BaseModel implements Comparable {

    /**
     * SOURCE retention makes this annotation only a lint check on int arguments; nothing remains
     * at runtime, so setPriority still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {MixModelPriority.POS_TOP,
            MixModelPriority.POS_ONE,
            MixModelPriority.POS_TWO,
            MixModelPriority.POS_THREE,
            MixModelPriority.POS_FOUR,
            MixModelPriority.POS_FIVE,
            MixModelPriority.POS_SIX,
            MixModelPriority.POS_SEVEN,
            MixModelPriority.POS_EIGHT,
            MixModelPriority.POS_NINE,
            MixModelPriority.POS_TEN,
            MixModelPriority.POS_BOTTOM})
    public @interface MixModelPriority {
        /**顶部*/
        int POS_TOP                 = 0;
        /**竖位置*/
        int POS_ONE                 = 1;
        /**竖位置*/
        int POS_TWO                 = 2;
        /**竖位置*/
        int POS_THREE               = 3;
        /**竖位置*/
        int POS_FOUR                = 4;
        /**竖位置*/
        int POS_FIVE                = 5;
        /**竖位置*/
        int POS_SIX                 = 6;
        /**竖位置*/
        int POS_SEVEN               = 7;
        /**竖位置*/
        int POS_EIGHT               = 8;
        /**竖位置*/
        int POS_NINE                = 9;
        /**竖位置*/
        int POS_TEN                 = 10;
        /**底部*/
        int POS_BOTTOM              = 100;
    }

    /**
     * 用于排序，优先级
     */
    private int priority = 100;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Sorts by ascending priority. For example, a POS_THREE item (3) against an unset one (100)
     * gives 3 - 100 = -97, so the POS_THREE item comes first. Equal priorities give 0, and any
     * argument that is not a MixBaseModel throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj instanceof MixBaseModel) {
            return priority - ((MixBaseModel)obj).getPriority();
        } else {
            throw new ClassCastException();
        }
    }
}
