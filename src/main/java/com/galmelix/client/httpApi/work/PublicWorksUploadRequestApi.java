/*
 * Picks its endpoint by isPublic. When true, getObservable sends the whole IGalleryWorkUploadBean,
 * serialized to JSON by fastjson, through HttpService.publicWorksUploadRequest. Otherwise it calls
 * privateWorksUploadRequest with the copied fields, "2" as the visibility flag and empty strings
 * for the five trailing values. The JSON is captured at construction, so later setTitle,
 * setContent or setpId calls change only the private path.
 */
package com.galmelix.client.httpApi.work;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:上传公有作品接口
 */
public class PublicWorksUploadRequestApi extends IGalleryBaseApi {

    private boolean isPublic;
    private String works;
    private String pId;
    private String title;
    private String content;
    private String plates;
    private String image;
    private String type;
    private String width;
    private String height;
    private String cropUrl;
    private String ifDownload;
    private String ifPush;
    private String macIds;
    private String ifOver;

    /**
     * With this constructor isPublic is false and works is null, so getObservable always takes the
     * private path.
     */
    public PublicWorksUploadRequestApi() {
    }

    public PublicWorksUploadRequestApi(IGalleryWorkUploadBean galleryBaseBean) {
        isPublic = galleryBaseBean.isPublic();
        // Serialized from the bean as it is at this moment; later changes to the bean or to this
        // object are not reflected in works.
        works = JSON.toJSONString(galleryBaseBean);
        title = galleryBaseBean.getTitle();
        content = galleryBaseBean.getContent();
        plates = galleryBaseBean.getPlates();
        image = galleryBaseBean.getImage();
        type = galleryBaseBean.getType();
        ifDownload = galleryBaseBean.getIfDownload();
        ifPush = galleryBaseBean.getIfPush();
        macIds = galleryBaseBean.getMacIds();
        ifOver = galleryBaseBean.getIfOver();
        width = galleryBaseBean.getWidth() == null ? "" : galleryBaseBean.getWidth();
        height = galleryBaseBean.getHeight() == null ? "" : galleryBaseBean.getHeight();
        // cropUrl is copied only when it is non-empty; otherwise it stays null.
        if (!TextUtils.isEmpty(galleryBaseBean.getCropUrl())) {
            cropUrl = galleryBaseBean.getCropUrl();
        }
    }


    public void setpId(String pId) {
        this.pId = pId;
    }

    //标题名称
    public void setTitle(String title) {
        this.title = title;
    }

    //描述
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The five trailing "" fill the labels, years, theme, class and price positions that
        // PrivateWorksUploadRequestApi sends from the bean.
        return isPublic ? service.publicWorksUploadRequest(works) : service.privateWorksUploadRequest(pId, title, content, plates, image, type, width, height, cropUrl, ifDownload, ifPush, macIds, width, height, ifOver, "2", "", "", "", "", "");
    }
}
