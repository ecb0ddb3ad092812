/*
 * Declares Room operations on the free_background_items table: inserts of one or many beans that
 * replace on conflict, a batch delete, a load of all rows, and a lookup by group.
 */
package com.galmelix.hzx.pesdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galmelix.hzx.pesdk.bean.FreeBackgroundBean;

import java.util.List;

@Dao
public interface FreeBackgroundDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(FreeBackgroundBean... freeStickerBeanLists);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FreeBackgroundBean> freeStickerBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FreeBackgroundBean freeStickerBean);

    /**
     * Every bean in the list is deleted by its entity key within one call.
     */
    @Delete
    void deleteBackgroundItems(List<FreeBackgroundBean> freeStickerBeans);

    @Query("SELECT * FROM free_background_items")
    List<FreeBackgroundBean> loadBackgroundItems();

    /**
     * groupId is a String compared against group_id; a group with no rows gives an empty list.
     */
    @Query("SELECT * FROM free_background_items WHERE group_id= :groupId")
    List<FreeBackgroundBean> findBackgroundItemsById(String groupId);
}
