/*
 * Shows a list of ItemSelect entries in a full-screen, focusable PopupWindow built from a layout
 * that holds a ListView bound to an ItemSelectAdapter. Tapping an entry marks it selected in the
 * adapter, closes the window and then reports the entry and its position to the optional callback.
 * The class never shows the window itself: callers get it from getTopPopuSelect and display it,
 * and they can reach the adapter through getSelectAdapter.
 */
package com.ixnezo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnezo.R;
import com.ixnezo.base.ItemSelectAdapter;
import com.ixnezo.bean.ItemSelect;

import java.util.List;

/**
 * PopupWindow 下拉框
 */
public class PopuWindowUtil {

    private PopupWindow popupWindow;
    private ItemSelectAdapter selectAdapter;
    private onPopuItemClick itemClick;

    /**
     * Callback for a chosen entry; it receives the entry and its list position.
     */
    public interface onPopuItemClick {
        void onItemClick(ItemSelect itemSelect, int position);
    }

    /**
     * 弹出框
     *
     * @param context   上下文
     * @param itemLists 必须为ItemSelect 的子类
     */
    public PopuWindowUtil(final Context context, final List<? extends ItemSelect> itemLists, onPopuItemClick itemClicks) {
        this.itemClick = itemClicks;
        // 自己的布局
        String service = Context.LAYOUT_INFLATER_SERVICE;
        selectAdapter = new ItemSelectAdapter(context);
        selectAdapter.setData(itemLists);
        LayoutInflater li = (LayoutInflater) context.getSystemService(service);
        View view = li.inflate(R.layout.layout_popuwindow_top_select, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // Full-screen, focusable window with a gray background; outside touches are allowed to
        // close it.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.Gray_30));
        popupWindow.setFocusable(true);    //如果不设置不能响应列表项目里面的控件事件
        popupWindow.setOutsideTouchable(true);        //设置允许在外点击消失
        listView.setAdapter(selectAdapter);
        // Touches that reach the root of the inflated layout close the window; returning false
        // leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is recorded before dismissing and calling back, so the adapter
                // already holds the chosen position when the callback runs.
                selectAdapter.setSelectPos(position);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A null callback is allowed; the entry is then only marked selected. Otherwise
                // the callback receives the item the ListView reports for that position, cast to
                // ItemSelect.
                if (itemClick != null) {
                    itemClick.onItemClick((ItemSelect) parent.getItemAtPosition(position), position);
                }
            }
        });
    }

    /**
     * Callers display the window through this accessor, since the class has no show method of its
     * own.
     */
    public PopupWindow getTopPopuSelect() {
        return popupWindow;
    }

    public ItemSelectAdapter getSelectAdapter() {
        return selectAdapter;
    }
}
