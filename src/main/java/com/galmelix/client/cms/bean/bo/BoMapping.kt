/*
 * Registers with mappingDao how SearchLogDbo records become SearchLog objects, once for single
 * items and once for lists. The list transfer reuses the single-item lambda, so both paths copy
 * the same fields. createMapping triggers this registration.
 */
package com.galmelix.client.cms.bean.bo

import com.galmelix.client.cms.bean.db.search.SearchLogDbo
import com.galmelix.client.cms.presenter.MappingAbility

class BoMapping : MappingAbility {

    fun createMapping() {
        searchLogMapping()
    }

    private fun searchLogMapping() {
        val mapping = { dbo: SearchLogDbo, bo: SearchLog ->
            bo.cmsUid = dbo.cmsUid
            bo.content = dbo.content
        }
        mappingDao.addTransfer(SearchLogDbo::class.java, SearchLog::class.java, mapping)
        // Creates a new SearchLog for each dbo and appends it to the supplied list, so an empty
        // input list adds nothing.
        mappingDao.addMultiTransfer(SearchLogDbo::class.java, SearchLog::class.java) { dbos: List<SearchLogDbo>, bos: ArrayList<SearchLog> ->
            for (dbo in dbos) {
                val log = SearchLog()
                mapping.invoke(dbo, log)
                bos.add(log)
            }
        }
    }
}
