/*
 * Declares the persistence operations for STNetworkBackgroundBean records: single, varargs and
 * list forms of insert, update and delete, plus a full load and a lookup by group id.
 */
package com.galmelix.hzx.pesdk.db.dao;

import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;

import java.util.List;

public interface TemplateBackgroundDetailsDao {

    void insert(STNetworkBackgroundBean backgroundItem);

    void insertAll(STNetworkBackgroundBean... backgroundItem);

    void insertAll(List<STNetworkBackgroundBean> backgroundList);

    void updateBackgroundItem(STNetworkBackgroundBean backgroundItem);

    void updateBackgroundItems(List<STNetworkBackgroundBean> backgroundItems);

    void deleteBackgroundItem(STNetworkBackgroundBean backgroundItem);

    void deleteBackgroundItems(STNetworkBackgroundBean... backgroundItems);

    void deleteBackgroundItems(List<STNetworkBackgroundBean> backgroundItems);

    List<STNetworkBackgroundBean> loadBackgroundItems();

    /**
     * Returns a list, so under this contract one group id may match zero or many records.
     */
    List<STNetworkBackgroundBean> findBackgroundItemsByGroupId(String groupId);
}
