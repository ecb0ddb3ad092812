/*
 * Declares the Room data-access contract for the filter table, which FilterDao_Impl carries out
 * with SQL statements and cursor mapping. Inserts overwrite a conflicting row instead of failing,
 * while deletes and updates find rows by the entity key.
 */
package com.galmelix.hzx.pesdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;

import java.util.List;

@Dao
public interface FilterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(FilterBean... filters);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FilterBean> filterList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FilterBean filterList);

    @Delete
    void deleteFilter(FilterBean filterBean);

    @Delete
    void deleteFilters(FilterBean... filterBean);

    @Delete
    void deleteFilters(List<FilterBean> filterBean);

    @Update
    void updateFilters(FilterBean... filterBean);

    @Update
    void updateFilter(FilterBean filterBean);

    @Update
    void updateFilter(List<FilterBean> filterBean);

    /**
     * Matches on filter_group_id, so the int passed is a group id, and an unknown group gives an
     * empty list.
     */
    @Query("SELECT * FROM filter WHERE filter_group_id = :groupId")
    List<FilterBean> findFiltersById(int groupId);

    /**
     * Returns null when no row has this filter_id.
     */
    @Query("SELECT * FROM filter WHERE filter_id = :filterId")
    FilterBean findFilterById(int filterId);

    @Query("SELECT * FROM filter")
    List<FilterBean> loadFilters();

}
