/*
 * A named ArrayList of IGalleryFilterBean that adds no members.
 */
package com.galmelix.client.response;

import com.galmelix.client.bean.newbean.IGalleryFilterBean;

import java.util.ArrayList;

public class GalleryFilterBeanList extends ArrayList<IGalleryFilterBean> {
}
