/*
 * Base for parsers that turn a child's place inside one kind of parent into an index string for
 * view paths. Subclasses choose which parents they accept and how to format the index. The shared
 * getChildIndex fallback counts same-class siblings, with an LRU cache of class names so repeated
 * lookups skip walking the hierarchy.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.codelesstracker.utils.ResourceReader;

public abstract class AbsParser {
    private static final int MAX_CLASS_NAME_CACHE_SIZE = 255;
    private static final ClassNameCache sClassnameCache = new ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);
    protected static final int NO_POSITION = -1;
    protected static final String EXCEPTION = "Exception";

    public abstract String parse(View view, ViewGroup parent, boolean hasPosition);

    public abstract boolean instanceOf(View view);

    /**
     * A child with a resource name returns 0 at once. Otherwise it counts the earlier siblings
     * whose class hierarchy contains the child's class. For children TextView, Button, TextView
     * (the target), Button extends TextView, so the result is 2. Returns NO_POSITION for a null
     * parent or a child that is not found.
     */
    protected int getChildIndex(ViewGroup parent, View v) {
        if (parent == null) {
            return NO_POSITION;
        }

        String resName = ResourceReader.getResIdName(parent.getContext()
                .getApplicationContext(), v);
        if (!TextUtils.isEmpty(resName)) {
            return 0;
        }
        int position = 0;
        // Anonymous and local classes have no canonical name, so the cache supplies the nearest
        // named superclass.
        String vClassname = sClassnameCache.get(v.getClass());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasClassName(child, vClassname)) {
                String childResName = ResourceReader.getResIdName(parent.getContext()
                        .getApplicationContext(), child);
                if (resName == null || resName.equals(childResName)) {
                    if (child == v) {
                        return position;
                    }
                    position++;
                }
            }
        }
        return NO_POSITION;
    }

    /**
     * Walks the class hierarchy of the object up to Object and checks
     * whether any class in it has the given canonical name.
     */
    protected boolean hasClassName(Object o, String className) {
        Class clazz = o.getClass();
        while (true) {
            // Classes without a canonical name, such as anonymous ones, are passed over and never
            // match.
            if (clazz.getCanonicalName() != null
                    && clazz.getCanonicalName().equals(className)) {
                return true;
            }
            if (clazz == Object.class) {
                // reached the top of the hierarchy
                return false;
            }

            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Maps a class to the canonical name of it or its nearest named superclass, computed on first
     * lookup and capped at 255 entries.
     */
    private static class ClassNameCache extends LruCache<Class<?>, String> {

        public ClassNameCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected String create(Class<?> clz) {
            Class<?> c = clz;
            while (c != null && c.getCanonicalName() == null) {
                c = c.getSuperclass();
            }
            return c == null ? null : c.getCanonicalName();
        }
    }
}
