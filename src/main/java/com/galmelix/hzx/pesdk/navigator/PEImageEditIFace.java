/*
 * Host contract: per-position picture state and path, plus crop-all and filter-all requests.
 */
package com.galmelix.hzx.pesdk.navigator;

import com.galmelix.hzx.pesdk.bean.PicEditBean;

public interface PEImageEditIFace {
    PicEditBean getPicEditBeanByPos(int pos);

    void allCrop(int pos);

    void allFilter(int pos);

    String getPathByPos(int pos);
}
