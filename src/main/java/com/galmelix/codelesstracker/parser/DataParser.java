/*
 * Resolves a dot-separated data address against a starting object, one segment at a time, and
 * matches strings against regular expressions. "this" resets the value to the input, "context"
 * takes the current value's context, "parent" leaves the value as it is, "item" swaps in the
 * ViewHolder when the input view is a direct child of a RecyclerView, and any other segment is
 * read through ReflectUtil.getObjAttr.
 */
package com.galmelix.codelesstracker.parser;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.codelesstracker.utils.ReflectUtil;
import com.galmelix.codelesstracker.utils.ReflectorCache;

import java.util.regex.Pattern;

public class DataParser {
    public static Object getDataObj(Object in, String mDataAddress) {
        // For example, "this.item.name" gives the input, then its holder, then the result of
        // getObjAttr("name", holder).
        String[] chain = mDataAddress.split("\\.");
        Object v = in;
        for (int j = 0; j < chain.length; j++) {
            String segment = chain[j];
            switch (segment) {
                case "this":
                    v = in;
                    break;
                case "context":
                    // Casts the current value, so this segment throws if the value is not a View.
                    v = ((View) v).getContext();
                    break;
                case "parent":
                    break;
                case "item":
                    // Uses the original input rather than the current value. When the parent is
                    // not a RecyclerView, the value stays unchanged.
                    if (in instanceof View) {
                        View view = (View) in;
                        ViewParent parent = view.getParent();
                        if (ReflectorCache.isInstanceOfAndroidxRecyclerView(parent)) {
                            RecyclerView rv = (RecyclerView) parent;
                            rv.getAdapter();
                            RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                            holder.getAdapterPosition();
                            v = holder;
                        }
                    }
                    break;
                default:
                    v = ReflectUtil.getObjAttr(segment, v);
                    break;
            }
        }
        return v;
    }

    public static boolean match(String src, String regex) {
        // Returns false for a null or empty source or pattern, and for a pattern that fails to
        // compile. matches() needs the whole string to match, so "ab" against "a" is false.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(regex)) {
            return false;
        }

        Pattern pt;
        try {
            pt = Pattern.compile(regex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return pt.matcher(src).matches();
    }
}
