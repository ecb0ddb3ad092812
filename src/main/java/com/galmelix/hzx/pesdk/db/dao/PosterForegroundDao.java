/*
 * Reads and writes poster entries that span two entity types: a PosterBackgroundBean row and its
 * list of PosterPointBean rows, bundled together in a PosterDatabaseBean. The two queries return
 * PosterDatabaseBean lists straight from poster_details. The concrete insertAll and
 * deleteBackgroundItems methods split each bundle and call the abstract per-entity insert and
 * delete methods.
 */
package com.galmelix.hzx.pesdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galmelix.hzx.pesdk.bean.PosterBackgroundBean;
import com.galmelix.hzx.pesdk.bean.PosterDatabaseBean;
import com.galmelix.hzx.pesdk.bean.PosterPointBean;

import java.util.List;

@Dao
public abstract class PosterForegroundDao {
    @Query("SELECT * FROM poster_details WHERE type=:type")
    public abstract List<PosterDatabaseBean> findBackgroundItemsByType(int type);

    @Query("SELECT * FROM poster_details")
    public abstract List<PosterDatabaseBean> loadBackgroundItems();

    public void insertAll(PosterDatabaseBean... posterBackgroundBeans) {
        // A null array or list returns without touching the database; a null element inside it
        // would throw when its getters are called.
        if (posterBackgroundBeans == null) {
            return;
        }
        for (PosterDatabaseBean posterBackground : posterBackgroundBeans) {
            // The poster row is written before its points; deleteBackgroundItems runs in the
            // reverse order, removing the points first.
            insertPoster(posterBackground.getPosterBackgroundBean());
            insertPoint(posterBackground.getPointList());
        }
    }

    public void insertAll(List<PosterDatabaseBean> posterBackgroundBeans) {
        if (posterBackgroundBeans == null) {
            return;
        }
        for (PosterDatabaseBean posterBackground : posterBackgroundBeans) {
            insertPoster(posterBackground.getPosterBackgroundBean());
            insertPoint(posterBackground.getPointList());
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPoster(PosterBackgroundBean backgroundBean);

    /**
     * getPointList() resolves to this List overload; REPLACE overwrites points that collide on a
     * unique key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPoint(List<PosterPointBean> pointBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPoint(PosterPointBean... pointBeans);

    public void deleteBackgroundItems(List<PosterDatabaseBean> posterBackgroundBeans) {
        if (posterBackgroundBeans == null) {
            return;
        }
        for (PosterDatabaseBean posterBackground : posterBackgroundBeans) {
            deletePoints(posterBackground.getPointList());
            deletePoster(posterBackground.getPosterBackgroundBean());
        }
    }

    @Delete
    public abstract void deletePoster(PosterBackgroundBean posterBackgroundBeans);

    @Delete
    public abstract void deletePoints(List<PosterPointBean> pointBeans);
}
