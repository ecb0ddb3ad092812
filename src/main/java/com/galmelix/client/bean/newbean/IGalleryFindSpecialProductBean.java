/*
 * Maps one product record from JSON on top of BaseResponseModel: productImage, title, plates,
 * pushNums, uploader, uploaderAvatar, uploaderId and pId. All fields are strings stored as
 * received; pushNums is not parsed as a count. Unknown keys are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFindSpecialProductBean extends BaseResponseModel implements Serializable {
    private String plates;
    private String productImage;
    private String pushNums;
    private String title;
    private String uploader;
    /**
     * uploaderAvatar and uploaderId come alongside uploader, but nothing ties them together; each
     * can be null independently.
     */
    private String uploaderAvatar;
    private String uploaderId;
    /**
     * The lowercase p after get in getpId and setpId keeps the property name Jackson derives as
     * pId; renaming to getPId would change that derived name to pid.
     */
    private String pId;

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getPushNums() {
        return pushNums;
    }

    public void setPushNums(String pushNums) {
        this.pushNums = pushNums;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public void setUploaderAvatar(String uploaderAvatar) {
        this.uploaderAvatar = uploaderAvatar;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
