/*
 * Declares the Room operations on the template_background_group table for STBackgroundBean.
 * Inserts replace rows on conflict, deletes and updates go by entity, and two queries read either
 * one group id or the whole table.
 */
package com.galmelix.hzx.pesdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galmelix.hzx.pesdk.bean.STBackgroundBean;

import java.util.List;

@Dao
public interface TemplateBackgroundGroupDao {


    /**
     * REPLACE makes an insert overwrite a row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(STBackgroundBean... backgroundItems);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<STBackgroundBean> backgroundItems);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(STBackgroundBean backgroundItem);

    @Delete
    void deleteBackgroundItem(STBackgroundBean backgroundItem);

    @Delete
    void deleteBackgroundItems(STBackgroundBean... backgroundItems);

    @Delete
    void deleteBackgroundItems(List<STBackgroundBean> backgroundItems);

    @Update
    void updateBackgroundItem(STBackgroundBean backgroundItem);

    @Update
    void updateBackgroundItems(List<STBackgroundBean> backgroundItems);

    /**
     * :id binds the int parameter; the result is a list, empty when nothing matches.
     */
    @Query("SELECT * FROM template_background_group WHERE background_group_id = :id")
    List<STBackgroundBean> findBackgroundItemsById(int id);

    @Query("SELECT * FROM template_background_group")
    List<STBackgroundBean> loadBackgroundItems();


}
