/*
 * Builds a slash-separated path for a view by walking up its parents until it reaches the content
 * frame or a non-ViewGroup parent. At each level, the first parser in absParsers that accepts the
 * parent gives the child's index string; OtherParser accepts anything, so every level gets one. A
 * child whose hash equals a live fragment's root view hash is written as the fragment class name
 * instead of its own class and resource name. The two builders are static and shared, so calls
 * must not overlap across threads.
 */
package com.galmelix.codelesstracker.parser;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.galmelix.codelesstracker.PluginAgent;
import com.galmelix.codelesstracker.parser.indexparser.AbsParser;
import com.galmelix.codelesstracker.parser.indexparser.AdapterViewParser;
import com.galmelix.codelesstracker.parser.indexparser.OtherParser;
import com.galmelix.codelesstracker.parser.indexparser.RecyclerViewParser;
import com.galmelix.codelesstracker.parser.indexparser.VerticalViewPageParser;
import com.galmelix.codelesstracker.parser.indexparser.ViewPageParser;
import com.galmelix.codelesstracker.utils.ResourceReader;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PathParser {
    /**
     * Insertion order decides which parser claims a parent. OtherParser matches every view and
     * must stay last, and ViewPageParser claims any ViewPager subclass before the name-based
     * vertical parser is tried.
     */
    private static Set<AbsParser> absParsers = new LinkedHashSet<>();
    static {
        absParsers.add(new AdapterViewParser());
        absParsers.add(new RecyclerViewParser());
        absParsers.add(new ViewPageParser());
        absParsers.add(new VerticalViewPageParser());
        absParsers.add(new OtherParser());
    }

    private static StringBuilder pathBuilder = new StringBuilder();
    /**
     * Shared with getFragmentSegment, which clears it, so each use copies it out with toString
     * before the next call.
     */
    private static StringBuilder element = new StringBuilder();

    public static String getViewPath(View view, boolean hasPosition) {
        pathBuilder.setLength(0);

        ViewParent viewParent = view.getParent();
        while (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            String elementIndex = null;
            for (AbsParser absParser : absParsers) {
                if (absParser.instanceOf(viewGroup)) {
                    elementIndex = absParser.parse(view, viewGroup, hasPosition);
                    break;
                }
            }

            // Fragment segments take priority; an empty result falls back to class name, index and
            // resource name.
            String fragSegment = getFragmentSegment(view, elementIndex);
            if (!TextUtils.isEmpty(fragSegment)) {
                pathBuilder.insert(0, fragSegment);
            } else {
                String resName = ResourceReader.getResIdName(viewGroup.getContext().getApplicationContext(), view);
                // Stops once the current view is the content frame, so the path starts just below
                // it and the frame itself is left out.
                if ("android:content".equals(resName)) {
                    break;
                }
                element.setLength(0);
                // For example, a TextView at index 2 gives "/TextView[2]", followed by # and its
                // resource name when it has one. Segments are prepended, so the final string reads
                // from root to leaf.
                element.append("/").append(view.getClass().getSimpleName()).append(elementIndex);
                if (resName != null) {
                    element.append("#").append(resName);
                }
                pathBuilder.insert(0, element.toString());
            }
            // step to parent
            view = viewGroup;

            viewParent = viewGroup.getParent();
        }

        // Every path starts with "/Root", even when the loop stopped at once.
        return pathBuilder.insert(0, "/Root").toString();
    }

    /**
     * Map values are pairs of a fragment root view's hash code and its simple class name, as
     * written by the pager parsers. The first entry whose hash equals this view's hash code gives
     * "/" plus the class name plus the index; otherwise the result is an empty string.
     */
    private static String getFragmentSegment(View view, String viewPosition) {
        element.setLength(0);
        if (PluginAgent.sAliveFragMap != null) {
            Iterator iterator = PluginAgent.sAliveFragMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry fragEntry = (Map.Entry) iterator.next();
                Pair<Integer, String> frag = (Pair) fragEntry.getValue();
                int fragViewHashCode = frag.first;
                String clzName = frag.second;
                if (fragViewHashCode == view.hashCode()) {
                    element.append("/").append(clzName).append(viewPosition);
                    Log.d(clzName, "@fragIndex = " + viewPosition + "@view = " + view + ", @fragment = " + clzName);
                    return element.toString();
                }
            }
        }

        return element.toString();
    }
}
