/*
 * Builds a free old-photo enhancement request. The constructor copies title, content, plates,
 * image, type, size, crop and push settings out of an IGalleryWorkUploadBean, and getObservable
 * passes them to HttpService.enhanceFree. It follows the same copying steps as the art-point
 * request but sends no extract value.
 */
package com.galmelix.client.httpApi.oldpic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 永久免费老照片增强
 */
public class EnchanceFreeApi extends IGalleryBaseApi {
    private boolean isPublic;
    private String works;

    private String title;
    private String content;
    private String plates;
    private String image;
    private String width;

    private String height;

    private String type;

    private String cropUrl;

    private String ifDownload;
    private String ifPush;
    private String macIds;

    public EnchanceFreeApi(IGalleryWorkUploadBean bean) {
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
        // A null width or height is stored as an empty string, so these two fields are never null
        // when the call is built.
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
        // An empty or null crop URL leaves cropUrl null rather than copying the empty text.
        if (!TextUtils.isEmpty(bean.getCropUrl())) {
            this.cropUrl = bean.getCropUrl();
        }
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.enhanceFree(title, content, plates, image, type, width, height, cropUrl, ifDownload, ifPush, macIds, width, height);
    }

}
