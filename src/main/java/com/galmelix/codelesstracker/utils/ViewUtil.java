package com.galmelix.codelesstracker.utils;

import android.view.View;
import android.widget.TextView;

import com.galmelix.codelesstracker.beans.ViewInfo;

public class ViewUtil {
    /**
     * The view's id entry name, simple class name, and text (a TextView's text, else the content
     * description).
     */
    public static ViewInfo getViewInfo(View view) {
        ViewInfo info = new ViewInfo();
        String resName = ResourceReader.getResIdName(view.getContext(), view);
        if (resName != null) {
            info.setViewId(resName.substring(resName.indexOf(':') + 1));
        }
        info.setViewType(view.getClass().getSimpleName());
        CharSequence content = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (content != null) {
            info.setViewContent(content.toString());
        }
        return info;
    }
}
