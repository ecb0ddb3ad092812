package com.galmelix.client.cms.bean

/**
 * Paging state of a CMS list: the next page to ask for (pageNo, from 1), its size, and the
 * server's page and item counts.
 */
class Page(
    var pageNo: Int = 1,
    var pageSize: Int = 20,
    var totalPage: Int = 0,
    var totalCount: Int = 0
)
