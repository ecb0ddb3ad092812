/*
 * Declares Room operations on the filter_group table: inserts that replace on conflict, deletes
 * and updates matched by the entity key, and one query that loads every group. FilterGroupDao_Impl
 * carries them out.
 */
package com.galmelix.hzx.pesdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;

import java.util.List;

/**
 * @Description: 滤镜菜单分组
 */
@Dao
public interface FilterGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(FilterGroupBean... filterGroupBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FilterGroupBean> filterGroupBeanList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FilterGroupBean filterGroupBean);

    @Delete
    void delete(FilterGroupBean filterGroupBean);

    @Delete
    void deleteFilterGroups(FilterGroupBean... filterBeans);

    @Delete
    void deleteFilterGroups(List<FilterGroupBean> filterBeans);

    @Update
    void updateFilterGroups(FilterGroupBean... filterBeans);

    @Update
    void updateFilterGroups(List<FilterGroupBean> filterBeans);

    /**
     * No filter or ordering is applied, so rows come back in SQLite's order, and an empty table
     * gives an empty list.
     */
    @Query("SELECT * FROM filter_group")
    List<FilterGroupBean> loadFilterGroup();

}
