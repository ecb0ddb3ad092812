/*
 * Runs the launch-image bookkeeping against a real greenDAO session under Robolectric: two images
 * are saved as in use, a raw SQL update marks every row unused, the one still listed is found by
 * URL and marked used again, and a query for unused rows then finds only the stale image. The
 * session cache is cleared between the raw SQL and the queries, because greenDAO would otherwise
 * hand back cached entities that still hold the old flag.
 */
package com.galmelix.client.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.greendao.model.LaunchImg;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The launch-image bookkeeping IndexActivity does through greenDAO: stored images are marked
 * unused by SQL, the ones still listed are found by URL and marked used again, and the rest are
 * found for deletion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchImgDaoTest.App.class)
public class LaunchImgDaoTest {

    /**
     * Test application class whose onCreate runs the base start-up and then parentInit(false)
     * before the test body uses the DAO manager.
     */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            parentInit(false);
        }
    }

    @Test
    public void staleLaunchImagesAreFoundAfterTheListChanges() {
        LaunchImgDao dao = GreenDaoManager.getInstance().getSession().getLaunchImgDao();
        // A null id lets the database assign one on insert, which is why b's id is checked after
        // it is queried back.
        dao.save(new LaunchImg(null, "http://img/a.jpg", "/cache/a.jpg", "1"));
        dao.save(new LaunchImg(null, "http://img/b.jpg", "/cache/b.jpg", "1"));

        // the server now lists only b.jpg
        String sql = "update LAUNCH_IMG set " + LaunchImgDao.Properties.IsExit.columnName + " =0 ";
        GreenDaoManager.getInstance().getSession().getDatabase().execSQL(sql);
        // Raw SQL bypasses greenDAO's entity cache, so without clearing it the queries below could
        // return entities still marked "1".
        GreenDaoManager.getInstance().getSession().clear();
        List<LaunchImg> listed = dao.queryBuilder().where(LaunchImgDao.Properties.ImgUrl.eq("http://img/b.jpg")).list();
        assertEquals(1, listed.size());
        LaunchImg b = listed.get(0);
        assertNotNull(b.getId());
        b.setIsExit("1");
        // update writes by id, so it needs the id the insert assigned.
        dao.update(b);

        List<LaunchImg> stale = dao.queryBuilder().where(LaunchImgDao.Properties.IsExit.eq("0")).list();
        // Of 2 rows only a.jpg is still "0", so exactly one stale row remains and its cached path
        // is what a caller would delete.
        assertEquals(1, stale.size());
        assertEquals("/cache/a.jpg", stale.get(0).getPath());
        // A URL never stored gives an empty list, not null.
        assertTrue(dao.queryBuilder().where(LaunchImgDao.Properties.ImgUrl.eq("http://img/c.jpg")).list().isEmpty());
    }
}
