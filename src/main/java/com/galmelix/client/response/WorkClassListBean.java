package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cached list of IGalleryWorkClassTypeBean, read back by ServerDao.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkClassListBean extends ArrayList<IGalleryWorkClassTypeBean> implements Serializable {
}
