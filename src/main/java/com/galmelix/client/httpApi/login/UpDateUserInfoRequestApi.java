/*
 * Each constructor fills a fresh MemberInfoInputVo with the id plus one group of changes, and
 * getObservable sends that object to HttpService.upDateUserInfoRequest; fields a constructor skips
 * are left unset by this class.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.MemberInfoInputVo;

import io.reactivex.Observable;

public class UpDateUserInfoRequestApi extends IGalleryBaseApi {

    private String id;
    private String nike;
    private String image;
    private String coverImage;

    private MemberInfoInputVo infoInputVo;


    public UpDateUserInfoRequestApi(String id, String nike, String image, String coverImage) {
        infoInputVo = new MemberInfoInputVo();
        infoInputVo.setId(id);
        infoInputVo.setNike(nike);
        infoInputVo.setImage(image);
        infoInputVo.setCoverImage(coverImage);
    }

    /**
     * Chosen when the second argument is a String; sets only the id and birthday on the input
     * object.
     */
    public UpDateUserInfoRequestApi(String id, String birthday) {
        infoInputVo = new MemberInfoInputVo();
        infoInputVo.setId(id);
        infoInputVo .setBirthday(birthday);
    }

    /**
     * Chosen when the second argument is an int; the sex is turned into text by concatenation, so
     * 1 is sent as "1".
     */
    public UpDateUserInfoRequestApi(String id, int sex) {
        infoInputVo = new MemberInfoInputVo();
        infoInputVo .setId(id);
        infoInputVo.setSex(sex+"");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.upDateUserInfoRequest(infoInputVo);
    }
}
