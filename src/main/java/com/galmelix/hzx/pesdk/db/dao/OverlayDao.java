/*
 * Declares the operations on the overlay table of OverLayLut entries: inserts that replace on
 * conflict, deletes and updates of one bean or a batch, and two reads. OverlayDao_Impl shows that
 * deletes and updates match rows by id and that a lookup with no matching id returns null.
 */
package com.galmelix.hzx.pesdk.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galmelix.hzx.pesdk.ui.procedure.bean.OverLayLut;

import java.util.List;

@Dao
public interface OverlayDao {

    @Insert(onConflict = REPLACE)
    void insertAll(OverLayLut... overLayLuts);

    @Insert(onConflict = REPLACE)
    void insertAll(List<OverLayLut> overLayLuts);

    @Insert(onConflict = REPLACE)
    void insert(OverLayLut overLayLut);

    @Delete
    void deleteOverlay(OverLayLut overLayLut);

    @Delete
    void deleteAll(OverLayLut... overLayLuts);

    @Delete
    void deleteAll(List<OverLayLut> overLayLuts);

    @Update
    void updateAll(OverLayLut... overLayLuts);

    @Update
    void updateAll(List<OverLayLut> overLayLuts);

    @Update
    void updateOverlayLut(OverLayLut overLayLut);

    @Query("SELECT * FROM overlay WHERE id = :id")
    OverLayLut findOverlayLutById(int id);

    @Query("SELECT * FROM overlay")
    List<OverLayLut> findOverlays();
}
