/*
 * Plain serializable holder of one app's fields: ids, names, images, a url and several int status
 * codes, all public with no logic.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2AppInfoBean implements Serializable {

    public String id;
    public String packageName;
    public String description;
    public int status;
    public String title;
    public String iconImage;
    public String url;
    public int type;
    public int appStatus;
    public int useStatus;
    public String mainImage;

}
