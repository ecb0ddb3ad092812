package com.galmelix.client.cms.bean.bo

/**
 * A search word of a CMS user, as the search history shows it.
 */
class SearchLog {
    var cmsUid: String = ""
    var content: String = ""
}
