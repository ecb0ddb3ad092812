/*
 * Takes thirteen strings, from alias and title through badge, sound, alert and message content,
 * and passes them unchanged in constructor order to HttpService.sendJpushShareRequest when
 * getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：分享结果通知
 */

public class SendJPushShareResultApi extends IGalleryBaseApi {
    private String alias;
    private String title;
    private String builder_id;
    /**
     * u_id and uid are separate fields and separate arguments, so each must be supplied on its
     * own; neither is copied from the other.
     */
    private String u_id;
    private String uid;
    private String n_id;
    private String state;
    /**
     * type and types are likewise distinct values that are passed side by side.
     */
    private String type;
    private String types;
    private String badge;
    private String sound;
    private String alert;
    private String msg_content;

    public SendJPushShareResultApi(String alias, String title, String builder_id, String u_id, String uid, String n_id, String state, String type, String types, String badge, String sound, String alert, String msg_content) {
        this.alias = alias;
        this.title = title;
        this.builder_id = builder_id;
        this.u_id = u_id;
        this.uid = uid;
        this.n_id = n_id;
        this.state = state;
        this.type = type;
        this.types = types;
        this.badge = badge;
        this.sound = sound;
        this.alert = alert;
        this.msg_content = msg_content;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // All thirteen values are positional strings, so any change to the constructor's order
        // must be mirrored here to keep each value in its slot.
        return service.sendJpushShareRequest(alias, title, builder_id, u_id, uid, n_id, state, type, types, badge, sound, alert, msg_content);
    }
}
