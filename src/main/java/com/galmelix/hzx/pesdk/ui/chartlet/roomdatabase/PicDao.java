/*
 * Data-access contract for the Pic table, whose rows hold an id, a collection name and the
 * picture's bytes.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import android.database.Cursor;

import java.util.List;

/**
 * 房间数据库操作接口
 */
public interface PicDao {
    void insert(PicBean o);

    void insert(List<PicBean> o);

    void delete(PicBean o);

    void update(PicBean o);

    List<PicBean> queryAll();

    List<PicBean> queryCollectionId(int collectionName);

    List<PicBean> queryId(int id);

    Cursor getUserCursor();
}
