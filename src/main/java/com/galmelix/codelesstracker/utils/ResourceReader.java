package com.galmelix.codelesstracker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * The view's id as "package:name" ("android:content" for the activity content frame); null
 * when the view has no id or the id has no resource name.
 */
public class ResourceReader {
    public static String getResIdName(Context context, View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        Resources res = context.getResources();
        try {
            return res.getResourcePackageName(id) + ":" + res.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
