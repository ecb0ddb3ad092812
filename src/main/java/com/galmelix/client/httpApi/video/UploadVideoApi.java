/*
 * Uploads a video: the constructor stores ten values covering visibility, push targets, plate,
 * media, description, duration, name and dimensions, and getObservable passes them to
 * HttpService.uploadVideo.
 */
package com.galmelix.client.httpApi.video;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:上传视频接口
 */
public class UploadVideoApi extends IGalleryBaseApi {

      private int secrecy ;//作品属性:1:私有，2:公开
      private int ifPush;//是否推送:1:是,2:否
      private String macIds;//推送设备编码
      private int plates;//图片所属模块id(多个以,分隔)
      private String video; //视频图片
      private String videoDesc ;//描述
      private int videoDuration;//时长
      private String videoName; //名称
      private int width  ; //宽
      private int height ;//高

    /**
     * The parameters are in a different order from the service call. The constructor takes ifPush
     * first and secrecy eighth, while uploadVideo receives secrecy first and ifPush second, so
     * callers must follow this parameter order.
     */
    public UploadVideoApi(int ifPush, String macIds, int plates, String video, String videoDesc, int videoDuration, String videoName, int secrecy, int width, int height) {
        this.ifPush = ifPush;
        this.macIds = macIds;
        this.plates = plates;
        this.video = video;
        this.videoDesc = videoDesc;
        this.videoDuration = videoDuration;
        this.videoName = videoName;
        this.secrecy = secrecy;
        this.width = width;
        this.height = height;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // Width and height go last. For example, a 1920 by 1080 clip passes 1920 then 1080.
        return service.uploadVideo( secrecy ,ifPush,  macIds,  plates,  video,  videoDesc, videoDuration,  videoName,width,height);
    }
}
