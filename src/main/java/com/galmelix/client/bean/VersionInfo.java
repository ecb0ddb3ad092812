/*
 * Serializable holder for an available version's code and address.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    public String news_code;//版本号，
    public String news_url;//下载网址
}
