/*
 * Callback passing a selected SKU item, a count and orderNow.
 */
package com.galmelix.client.ui.market

import com.galmelix.client.bean.newbean.IGalleryGoodsSkuSubVo

interface SkuSelect {
    fun onSelect(goodsSkuSubVo: IGalleryGoodsSkuSubVo, num: Int, orderNow: Boolean)
}
