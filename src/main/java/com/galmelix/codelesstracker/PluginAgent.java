/*
 * Serves as static hook points for automatic tracking. onClick reports each click on a view whose
 * context is an Activity to two sinks: Tracker, under a hashed event code, and BoeTracking, as a
 * CodelessClickTrackingBean. Fragment lifecycle and visibility hooks keep sAliveFragMap holding
 * the fragments currently shown. Resume and a visible hint add an entry, while pause, a hidden
 * hint and hiding remove it.
 */
package com.galmelix.codelesstracker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.collection.ArrayMap;

import com.galmelix.codelesstracker.beans.ViewInfo;
import com.galmelix.codelesstracker.parser.PathParser;
import com.galmelix.codelesstracker.utils.StringEncrypt;
import com.galmelix.codelesstracker.utils.ViewUtil;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;

import java.util.HashMap;
import java.util.Map;

public class PluginAgent {

    private static final String TAG = "PluginAgent";
    /**
     * Maps a fragment's hashCode to a pair of its root view's hashCode and its class simple name.
     * The map is static and shared by all hooks.
     */
    public static ArrayMap<Integer, Pair<Integer, String>> sAliveFragMap = new ArrayMap<>();

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the view is null or the chain holds no Activity.
     */
    private Activity getActivity(View view) {
        Activity activity;
        for (Context context = view != null ? view.getContext() : null; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                return activity;
            }
        }
        activity = null;
        return activity;
    }

    public static void onClick(View view) {
        try {

            // Only a context that is itself an Activity is handled; a view whose context is a
            // wrapper around an Activity produces no event.
            Context context = view.getContext();
            if (context instanceof Activity) {
                String pageName = context.getClass().getSimpleName();
                String viewPath = PathParser.getViewPath(view, false);
                // Hashing page name plus view path gives the same event code for the same view on
                // the same page each time it is clicked.
                String eventCode = StringEncrypt.Encrypt(pageName + viewPath, "SHA-256");
                Map<String, Object> properties = new HashMap<>();
                properties.put("pageName", pageName);
                properties.put("viewPath", viewPath);
                ViewInfo viewInfo = ViewUtil.getViewInfo(view);
                // Optional properties are added only when non-empty, so absent id, type or content
                // keys mean the view had no such value.
                if (!TextUtils.isEmpty(viewInfo.getViewId()))
                    properties.put("viewId", viewInfo.getViewId());
                if (!TextUtils.isEmpty(viewInfo.getViewType()))
                    properties.put("viewType", viewInfo.getViewType());
                if (!TextUtils.isEmpty(viewInfo.getViewContent()))
                    properties.put("viewContent", viewInfo.getViewContent());

                Tracker tracker = Tracker.instance(context);
                tracker.trackEvent(eventCode, properties);

                CodelessClickTrackingBean bean = new CodelessClickTrackingBean();
                bean.setaCurrentPage(pageName);
                // The title comes from the activity's tracking title when it implements
                // ITrackingActivity, otherwise from its window title, and stays null when both are
                // unavailable.
                if (context instanceof ITrackingActivity) {
                    bean.setTitle(((ITrackingActivity) context).getTrackingTitle());
                } else if (((Activity) context).getTitle() != null){
                    bean.setTitle(((Activity) context).getTitle().toString());
                }
                bean.setButtonType(viewPath);
                bean.setButtonTitle(viewInfo.getViewContent());
                BoeTracking.trackAllClick(bean);
            }

        } catch (Exception e) {

        }
    }

    public static void onCheckedChanged(Object obj, CompoundButton compoundButton, boolean isChecked) {
    }

    public static void onCheckedChanged(Object obj, RadioGroup radioGroup, int checkedId) {
    }

    public static void onChildClick(Object obj, ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
    }

    public static void onClick(Object obj, DialogInterface dialogInterface, int which) {
    }

    public static void onGroupClick(Object obj, ExpandableListView expandableListView, View view, int groupPosition, long id) {
    }

    public static void onItemClick(Object obj, AdapterView adapterView, View view, int position, long id) {
    }

    /**
     * Selections are forwarded to onItemClick, so both events are handled the same way.
     */
    public static void onItemSelected(Object obj, AdapterView adapterView, View view, int position, long id) {
        onItemClick(obj, adapterView, view, position, id);
    }

    public static void onRatingChanged(Object obj, RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onStopTrackingTouch(Object obj, SeekBar seekBar) {
    }

    public static void onFragmentResume(Object obj) {
        addAliveFragment(obj);
    }

    public static void onFragmentPause(Object obj) {
        removeAliveFragment(obj);
    }

    /**
     * A visible hint records the fragment and a hidden one drops it, matching the resume and pause
     * hooks.
     */
    public static void setFragmentUserVisibleHint(Object obj, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            addAliveFragment(obj);
        } else {
            removeAliveFragment(obj);
        }
    }

    public static void onFragmentHiddenChanged(Object obj, boolean hidden) {
        // Hidden is inverted because hidden == true means the fragment is not visible to the user.
        setFragmentUserVisibleHint(obj, !hidden);
    }

    /**
     * Only framework or AndroidX fragments with a created view are recorded. Before the view
     * exists, getView returns null and nothing is stored.
     */
    private static void addAliveFragment(Object obj) {
        int hashCode;
        View view = null;
        if (obj instanceof Fragment) {
            view = ((Fragment) obj).getView();
        } else if (obj instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) obj).getView();
        }
        if (view != null) {
            hashCode = view.hashCode();
            ArrayMap<Integer, Pair<Integer, String>> arrayMap = sAliveFragMap;
            // Keyed by the fragment's hashCode, so recording the same fragment again replaces its
            // entry instead of adding a second one.
            arrayMap.put(Integer.valueOf(obj.hashCode()), new Pair<>(Integer.valueOf(hashCode), obj.getClass().getSimpleName()));
        }
    }

    private static void removeAliveFragment(Object obj) {
        if (obj != null) {
            // Removing a fragment that was never recorded leaves the map unchanged.
            sAliveFragMap.remove(Integer.valueOf(obj.hashCode()));
        }
    }
}
