/*
 * Parses a history list into PhotoEnhanceHistoryResultBean items. Each item carries image
 * references, a payment code and a state code as sent, plus two selection fields with local
 * defaults. The list is null when the key is absent, and the item type is reused by
 * PhotoEnhanceHistoryResultModel.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoEnhanceHistoryResultBeans extends BaseResponseModel {
    private List<PhotoEnhanceHistoryResultBean> photoEnhanceList;

    public List<PhotoEnhanceHistoryResultBean> getPhotoEnhanceList() {
        return photoEnhanceList;
    }

    public void setPhotoEnhanceList(List<PhotoEnhanceHistoryResultBean> photoEnhanceList) {
        this.photoEnhanceList = photoEnhanceList;
    }

    /**
     * Static nested class, so items can be built without an outer instance.
     */
    public static class PhotoEnhanceHistoryResultBean {
        private String pId;   //  作品id
        /**
         * An int, so a missing key leaves 0, a value that none of the listed payment codes uses.
         */
        private int payType;  //  支付方式    1支付宝支付 2微信支付 5艺术豆支付
        private String repairImageAfterOriginal;  // 修复后原图
        private String repairImageAfterSmall;     // 修复后缩略图
        private String repairImageBefore;         // 修复前图
        private String jigsawImage;               // 对比拼接图
        /**
         * Held as text, so "-1" and "0" are compared as strings; a missing key leaves null, not
         * the -1 default listed above.
         */
        private String state;                // 动画状态：-1 默认状态 0 运行状态 1 保存状态 2 拼接状态

        /**
         * Starts false, so an item parsed without this key is unselected; the isSelect/setSelect
         * pair exposes the bean property as select.
         */
        private boolean isSelect = false;

        /**
         * Starts at 0 and is set independently of isSelect; callers that use both must update
         * each.
         */
        private int selectNum = 0;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        /**
         * The lower-case p after get keeps the derived property name as pId, matching the field.
         */
        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getRepairImageAfterOriginal() {
            return repairImageAfterOriginal;
        }

        public void setRepairImageAfterOriginal(String repairImageAfterOriginal) {
            this.repairImageAfterOriginal = repairImageAfterOriginal;
        }

        public String getRepairImageAfterSmall() {
            return repairImageAfterSmall;
        }

        public void setRepairImageAfterSmall(String repairImageAfterSmall) {
            this.repairImageAfterSmall = repairImageAfterSmall;
        }

        public String getRepairImageBefore() {
            return repairImageBefore;
        }

        public void setRepairImageBefore(String repairImageBefore) {
            this.repairImageBefore = repairImageBefore;
        }

        public String getJigsawImage() {
            return jigsawImage;
        }

        public void setJigsawImage(String jigsawImage) {
            this.jigsawImage = jigsawImage;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
