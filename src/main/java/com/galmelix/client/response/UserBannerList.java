package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.UserBanner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cached list of UserBanner, read back by ServerDao.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBannerList extends ArrayList<UserBanner> implements Serializable {
}
