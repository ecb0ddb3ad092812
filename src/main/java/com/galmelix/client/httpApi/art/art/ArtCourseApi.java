/*
 * Builds the art-course request for HttpService with caching switched off. Callers must call
 * setLabelList before getObservable, because only that type yields a request and any other type
 * gives null.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * @Description 艺术课程
 */
public class ArtCourseApi extends IGalleryBaseApi {
    //列表
    public static final int TYPE_LIST = 0x01;
    //标签列表
    public static final int TYPE_LABEL_LIST = 0x02;
    /**
     * Defaults to 0, which matches neither constant.
     */
    private int type;

    public ArtCourseApi() {
        setCache(false);
    }

    public void setLabelList() {
        type = TYPE_LABEL_LIST;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        Observable result = null;
        if (type == TYPE_LABEL_LIST) {
            result = httpService.getArtCourseLabelList();
        }
        return result;
    }
}
