/*
 * Builds an old-photo enhancement request paid with art points. The constructor copies title,
 * content, plates, image, type, size, crop and push settings out of an IGalleryWorkUploadBean,
 * plus the separate extract argument, and getObservable hands them to HttpService.enhanceArtPoint.
 * Values are captured once at construction, so setting new values on the bean afterwards does not
 * change this request.
 */
package com.galmelix.client.httpApi.oldpic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 使用艺点的老照片增强
 */
public class EnchanceArtPointApi extends IGalleryBaseApi {
    private boolean isPublic;
    private String works;

    private String title;
    private String content;
    private String plates;
    private String image;
    private String width;

    private String height;

    private String type;

    private String extract;

    private String cropUrl;

    private String ifDownload;
    private String ifPush;
    private String macIds;

    public EnchanceArtPointApi(IGalleryWorkUploadBean bean,String extract) {
        this.isPublic = bean.isPublic();
        this.works = JSON.toJSONString(bean);
        this.title = bean.getTitle();
        this.content = bean.getContent();
        this.plates = bean.getPlates();
        this.image = bean.getImage();
        this.type = bean.getType();
        this.ifDownload = bean.getIfDownload();
        this.ifPush = bean.getIfPush();
        this.macIds = bean.getMacIds();
        // A null width or height becomes an empty string, so these two fields are never null; a
        // bean width of "800" is kept as is.
        if (bean.getWidth() == null) {
            this.width = "";
        } else {
            this.width = bean.getWidth();
        }
        if (bean.getHeight() == null) {
            this.height = "";
        } else {
            this.height = bean.getHeight();
        }
        // cropUrl is copied only when non-empty; for null or "" it stays null.
        if (!TextUtils.isEmpty(bean.getCropUrl())) {
            this.cropUrl = bean.getCropUrl();
        }
        this.extract = extract;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.enhanceArtPoint(title, content, plates, image, type, width, height, cropUrl, ifDownload, ifPush, macIds, width, height,extract);
    }

}
