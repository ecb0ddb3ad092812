/*
 * Wraps per-action counters under taskSituation: a nested Data with five pairs of ints, each a
 * count with its limit, for login, collect, love, comment and push. Nothing here compares a count
 * with its limit; both are stored as the server sends them.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskSituationBean extends BaseResponseModel {
   /**
    * Null when the response lacks the key, so check it before calling any getter on it.
    */
   private Data taskSituation;

    public Data getTaskSituation() {
        return taskSituation;
    }

    public void setTaskSituation(Data taskSituation) {
        this.taskSituation = taskSituation;
    }

    /**
     * Static, so Jackson can build it without an enclosing TaskSituationBean; the ints stay 0 for
     * any missing key, so an absent limit reads the same as a limit of 0.
     */
    public static class Data{
        /**
         * No access modifier: code in this package can read and write these fields directly,
         * bypassing the getters and setters.
         */
        int loginTimes;       //  登陆次数
        int loginLimitTimes;  //  登陆限制次数
        int collectTimes;    //  收藏次数
        int collectLimitTimes; //  收藏限制次数
        int loveTimes;      //  喜欢次数
        int loveLimitTimes; //  喜欢限制次数
        int commentTimes;   //  评论次数
        int commentLimitTimes;//  评论限制次数
        int pushTimes;       //  上架次数
        int pushLimitTimes; //  上架限制次数

        /**
         * The getters list the limits first and the counts after; their order has no effect on
         * binding, which goes by the name after get.
         */
        public int getLoginLimitTimes() {
            return loginLimitTimes;
        }

        public void setLoginLimitTimes(int loginLimitTimes) {
            this.loginLimitTimes = loginLimitTimes;
        }

        public int getCollectLimitTimes() {
            return collectLimitTimes;
        }

        public void setCollectLimitTimes(int collectLimitTimes) {
            this.collectLimitTimes = collectLimitTimes;
        }

        public int getLoveLimitTimes() {
            return loveLimitTimes;
        }

        public void setLoveLimitTimes(int loveLimitTimes) {
            this.loveLimitTimes = loveLimitTimes;
        }

        public int getCommentLimitTimes() {
            return commentLimitTimes;
        }

        public void setCommentLimitTimes(int commentLimitTimes) {
            this.commentLimitTimes = commentLimitTimes;
        }

        public int getPushLimitTimes() {
            return pushLimitTimes;
        }

        public void setPushLimitTimes(int pushLimitTimes) {
            this.pushLimitTimes = pushLimitTimes;
        }

        public int getCollectTimes() {
            return collectTimes;
        }

        public void setCollectTimes(int collectTimes) {
            this.collectTimes = collectTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public int getLoginTimes() {
            return loginTimes;
        }

        public void setLoginTimes(int loginTimes) {
            this.loginTimes = loginTimes;
        }

        public int getLoveTimes() {
            return loveTimes;
        }

        public void setLoveTimes(int loveTimes) {
            this.loveTimes = loveTimes;
        }

        public int getPushTimes() {
            return pushTimes;
        }

        public void setPushTimes(int pushTimes) {
            this.pushTimes = pushTimes;
        }
    }
}
