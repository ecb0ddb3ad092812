/*
 * Collects every drawlist field (id, image, title, secrecy, labels, content, product ids) as
 * strings and forwards all seven, in constructor order, to HttpService.createOrEditDraw.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 创建或更新画单.
 */
public class CreateOrEditDrawApi extends IGalleryBaseApi{

    private String drawlistId;
    private String image;
    private String title;
    private String secrecy;
    private String labels;
    private String content;
    private String pIds;

    /**
     * All seven parameters share the String type, so swapping two, for example title and content,
     * still compiles but sends wrong values; keep this order matched to createOrEditDraw.
     */
    public CreateOrEditDrawApi(String drawlistId, String image, String title, String secrecy, String labels, String content, String pIds) {
        this.drawlistId = drawlistId;
        this.image = image;
        this.title = title;
        this.secrecy = secrecy;
        this.labels = labels;
        this.content = content;
        this.pIds = pIds;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.createOrEditDraw(drawlistId,image,title,secrecy,labels,content,pIds);
    }
}
