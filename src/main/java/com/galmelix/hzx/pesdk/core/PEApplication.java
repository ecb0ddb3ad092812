/*
 * Runs SDK startup and gives access to the working bitmaps. PEHelper.attachContext must run first,
 * because onCreate reads the application context from PEHelper and throws if none is attached.
 * onCreate initializes StitchMemory, publishes this object as the static instance, and resets a
 * preference flag. It then seeds the filter database on a background thread. The bitmap getters
 * and setters pass straight through to PEHelper, which holds them as in-memory references, so
 * every caller of getApp() shares the same three images.
 */
package com.galmelix.hzx.pesdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean;
import com.galmelix.hzx.pesdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class PEApplication {
    private static Context app;
    private static PEApplication application;
    /**
     * Filled synchronously by initFilterArray before the seeding thread starts, so the worker
     * never reads a null array; index i-1 gives the name of filter id i.
     */
    private String[] filterNames;

    public void setOriginBitmap(Bitmap originPic) {
        PEHelper.help().saveOriginBitmap(originPic);
    }

    public Bitmap getOriginBitmap() {
        return PEHelper.help().loadOriginBitmap();
    }

    public Bitmap getThumbBitmap() {
        return PEHelper.help().loadThumbBitmap();
    }

    public Bitmap getModifiedBitmap() {
        return PEHelper.help().loadCurrentBitmap();
    }

    public void setModifiedBitmap(Bitmap modifiedPic) {
        PEHelper.help().saveCurrentBitmap(modifiedPic);
    }

    public void setThumbBitmap(Bitmap thumb) {
        PEHelper.help().saveThumbBitmap(thumb);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static PEApplication getApp() {
        return application;
    }
    /**
     * application is assigned only after StitchMemory.init, so if that init throws, getApp() and
     * getInstance() keep returning null.
     */
    public void onCreate() {
        app=PEHelper.getApplicationContext();
        StitchMemory.init(app);
        application=this;
        refreshSettings();
        loadDbData();
    }

    private void refreshSettings() {
        // Forces "not_show_next" back to false on every startup; passing isDestroyed as false
        // keeps the key out of PEHelper's tracked list, so clearAllCache does not remove it.
        PEHelper.help().saveBoolean("not_show_next",false,false);
    }

    private void loadDbData() {
        // Must stay before the thread start below, which indexes filterNames.
        initFilterArray();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Five fixed groups with ids 1 to 5; filters below refer to them by these ids.
                ArrayList<FilterGroupBean> filterGroups = new ArrayList<>(5);
                FilterGroupBean sweet=new FilterGroupBean();
                sweet.setFilterGroupId(1);
                sweet.setFilterGroupName("糖果");
                filterGroups.add(sweet);
                FilterGroupBean warm=new FilterGroupBean();
                warm.setFilterGroupId(2);
                warm.setFilterGroupName("温暖");
                filterGroups.add(warm);
                FilterGroupBean fresh=new FilterGroupBean();
                fresh.setFilterGroupId(3);
                fresh.setFilterGroupName("青春");
                filterGroups.add(fresh);
                FilterGroupBean memory=new FilterGroupBean();
                memory.setFilterGroupId(4);
                memory.setFilterGroupName("回忆");
                filterGroups.add(memory);
                FilterGroupBean craft=new FilterGroupBean();
                craft.setFilterGroupId(5);
                craft.setFilterGroupName("匠心");
                filterGroups.add(craft);
                AppDatabase.getInstance().FilterGroupDao().insertAll(filterGroups);

                List<FilterBean> filters = new ArrayList<>(27);
                // Ids 1–6 go to group 1, 7–12 to group 2, 13–18 to group 3, 19–24 to group 4, and
                // 25–27 to group 5. Only 25–27 get an overlay, with ids 1, 2 and 3, and a mix of
                // 0.4; all others get overlay -1 and a mix of 0.8. For example, i=26 gives name
                // filterNames[25], group 5, mix 0.4 and overlay 2.
                for (int i = 1; i <= 27 ; i++) {
                    FilterBean filter = new FilterBean();
                    filter.setId(i);
                    filter.setName(filterNames[i - 1]);
                    filter.setOverlayIntension(0.5F);
                    if (i <= 6) {
                        filter.setGroupId(1);
                    } else if (i <= 12) {
                        filter.setGroupId(2);
                    } else if (i <= 18) {
                        filter.setGroupId(3);
                    } else if (i <= 24) {
                        filter.setGroupId(4);
                    }else {
                        filter.setGroupId(5);
                    }
                    if (i <= 24) {
                        filter.setMixied(0.8F);
                    }else {
                        filter.setMixied(0.4F);
                    }
                    if (i == 25) {
                        filter.setOverlayId(1);
                    }else if (i == 26) {
                        filter.setOverlayId(2);
                    }else if (i == 27) {
                        filter.setOverlayId(3);
                    }else {
                        filter.setOverlayId(-1);
                    }
                    filter.setSmoothing(0.5F);
                    // Reads asset "filter<i>.png"; the LUT is stored only when more than one byte
                    // comes back, otherwise the bean's lut is left unset.
                    byte[] bytes = FileUtil.getFromAssets("filter"+i+".png", app);
                    if (bytes != null && bytes.length > 1) {
                        filter.setLut(bytes);
                    }
                    filters.add(filter);
                }
                AppDatabase.getInstance().filterDao().insertAll(filters);
                PELog.i("插入完成，初始化完成");
            }
        }).start();
    }

    private void initFilterArray() {
        filterNames = new String[]{"甜美","松脆","清爽","醇香","浓郁","苦涩","日喧","回春",
                "和畅","大地","夕阳","丽日","风华","敏锐","奔放","懵懂","无悔","憧憬","明媚",
                "沧桑","梦莹","锦瑟","和煦","思潮","暗角","漏光","怀旧"};
    }

    /**
     * Same instance as getApp(); null before onCreate.
     */
    public static PEApplication getInstance() {
        return application;
    }
    //建议在用完之后时刻调用
    public void recycleBitmap() {
        // Identical to clear(): removes tracked preference keys and recycles the current and
        // origin bitmaps, but not the thumbnail.
        PEHelper.help().clearAllCache();
    }

    public void clear() {
        PEHelper.help().clearAllCache();
    }
}
