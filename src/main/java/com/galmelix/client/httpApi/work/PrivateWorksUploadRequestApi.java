/*
 * Builds the private-work upload call. Values come from an IGalleryWorkUploadBean through the
 * second constructor, or from the setters, and getObservable passes them as positional arguments
 * to HttpService.privateWorksUploadRequest. isPublic is not sent as a boolean but becomes the
 * string "1" or "2". Fields without a setter, such as image, plates or labels, can only be filled
 * by the bean constructor.
 */
package com.galmelix.client.httpApi.work;

import android.text.TextUtils;

import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:上传私有作品接口
 */
public class PrivateWorksUploadRequestApi extends IGalleryBaseApi {


    private boolean isPublic;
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
    private String labels;
    private String years;
    private String theme;
    private String classTypes;
    private String collPrice;


    /**
     * Leaves every field null and isPublic false, so unless the setters supply values the request
     * carries nulls and "2".
     */
    public PrivateWorksUploadRequestApi() {
    }

    public PrivateWorksUploadRequestApi(IGalleryWorkUploadBean galleryBaseBean) {
        isPublic = galleryBaseBean.isPublic();
        title = galleryBaseBean.getTitle();
        content = galleryBaseBean.getContent();
        plates = galleryBaseBean.getPlates();
        image = galleryBaseBean.getImage();
        type = galleryBaseBean.getType();
        ifDownload = galleryBaseBean.getIfDownload();
        ifPush = galleryBaseBean.getIfPush();
        macIds = galleryBaseBean.getMacIds();
        ifOver = galleryBaseBean.getIfOver();
        // Width and height become "" when the bean returns null, so they are never null after this
        // constructor.
        width = galleryBaseBean.getWidth() == null ? "" : galleryBaseBean.getWidth();
        height = galleryBaseBean.getHeight() == null ? "" : galleryBaseBean.getHeight();
        // cropUrl is copied only when it is non-empty; an empty or null URL leaves the field null.
        if (!TextUtils.isEmpty(galleryBaseBean.getCropUrl())) {
            cropUrl = galleryBaseBean.getCropUrl();
        }
        labels = galleryBaseBean.getLabels();//标签
        years = galleryBaseBean.getYears();//年代
        theme = galleryBaseBean.getTheme();//相关主题
        classTypes = galleryBaseBean.getClassType();//分类
        collPrice = galleryBaseBean.getCollPrice();//价格
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    //标题名称
    public void setTitle(String title) {
        this.title = title;
    }

    //描述
    public void setContent(String content) {
        this.content = content;
    }

    // 所属画单字符串（以“,”隔开） 若为单图上传该值为空
    public void setpId(String pId) {
        // pId is not read from the bean, so it stays null unless this is called before
        // getObservable.
        this.pId = pId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // Width and height are sent twice, in positions seven and eight and again in thirteen and
        // fourteen, so keep this order matched to the service signature. For example, isPublic
        // true sends "1" and false sends "2" in position sixteen.
        return service.privateWorksUploadRequest(pId, title, content, plates, image, type, width, height, cropUrl, ifDownload, ifPush, macIds, width, height, ifOver, isPublic ? "1" : "2", labels, years, theme, classTypes, collPrice);
    }
}
