/*
 * Data-access contract for the PicCollection table, whose rows hold an id and a name;
 * PicCollectionDao_Impl runs each method against a RoomDatabase.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import android.database.Cursor;

import java.util.List;

/**
 * 房间数据库操作接口
 */
public interface PicCollectionDao {
    void insert(PicCollectionBean o);

    void insert(List<PicCollectionBean> o);

    void delete(PicCollectionBean o);

    void update(PicCollectionBean o);

    List<PicCollectionBean> query();

    PicCollectionBean query(String name);

    PicCollectionBean query(int id);

    Cursor getUserCursor();
}
