package com.galmelix.client.cms.bean.db.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galmelix.client.cms.bean.CmsTableName

/**
 * A row of the search history: one word of one CMS user and when it was last searched.
 */
@Entity(tableName = CmsTableName.SEARCH_LOG)
class SearchLogDbo {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "cms_uid")
    var cmsUid: String = ""

    var content: String = ""

    var timestamp: Long = 0
}
