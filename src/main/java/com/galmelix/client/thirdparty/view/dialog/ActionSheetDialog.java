/*
 * Builds a sheet of text rows inside a plain Dialog. Setters and addSheetItem only record the
 * title, colours and items, and show builds the whole view tree again from them on each call.
 * Tapping an item calls its listener with its 1-based position and then closes the sheet; the
 * cancel row only closes it. ensureDialog creates the dialog when needed, so builder may be
 * skipped, and release drops the dialog and items so a later show has no items.
 */
package com.galmelix.client.thirdparty.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices sliding from the bottom: an optional title, the items (numbered from 1 for
 * the listener) and 取消.
 */
public class ActionSheetDialog {

    /**
     * Receives the 1-based position of the tapped item, counted in the order items were added.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each constant carries a "#RRGGBB" string that row passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static class SheetItem {
        final String name;
        final String color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, String color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * The sheet's dialog, made by builder (callers check isShowing on it).
     */
    public Dialog dialog;
    private String title;
    private boolean showCancel = true;
    private String titleColor = "#8F8F8F";
    /**
     * Items in the order they were added; an item's index plus one is what its listener receives.
     */
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // The no-title feature is requested before show sets content, as Android requires. Calling
        // builder again replaces the dialog and drops any cancel settings made on the old one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The title's colour, "#RRGGBB".
     */
    public ActionSheetDialog setColorT(String color) {
        this.titleColor = color;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Goes through ensureDialog, so these settings also work before builder; they apply to the
        // current dialog only.
        ensureDialog().setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        ensureDialog().setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(name, color, null, listener);
    }

    /**
     * textColor ("#RRGGBB") wins over color when given; with neither the item is blue.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, String textColor, OnSheetItemClickListener listener) {
        String c = !TextUtils.isEmpty(textColor) ? textColor : (color != null ? color.getName() : SheetItemColor.Blue.getName());
        items.add(new SheetItem(name, c, listener));
        return this;
    }

    /**
     * Whether the sheet ends with 取消.
     */
    public ActionSheetDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * Closes the sheet and lets go of its dialog and items.
     */
    public void release() {
        // show still works afterwards, because ensureDialog makes a new dialog, but every item
        // added before is gone.
        dismiss();
        dialog = null;
        items.clear();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog ensureDialog() {
        if (dialog == null) {
            builder();
        }
        return dialog;
    }

    public void show() {
        Dialog d = ensureDialog();
        float density = context.getResources().getDisplayMetrics().density;
        // Each row is 50 dp high, for example 150 px at density 3.
        int rowHeight = (int) (50 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView tv = row(title, titleColor, rowHeight);
            tv.setTextSize(13);
            root.addView(tv);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // Captured per row, so each listener gets its own position: the third item reports 3.
            final int which = i + 1;
            TextView tv = row(item.name, item.color, rowHeight);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    dismiss();
                }
            });
            list.addView(tv);
        }
        // The items scroll inside the sheet when there are too many to fit, while the title and
        // the cancel row stay outside the scroll view.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        root.addView(scroll);
        TextView cancel = row("取消", "#000000", rowHeight);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (showCancel) {
            root.addView(cancel);
        }
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            // Pinned to the bottom and stretched to the full width; the height follows the rows.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.show();
    }

    private TextView row(String text, String color, int height) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // A colour string that Color.parseColor rejects falls back to blue instead of failing the
        // whole show.
        try {
            tv.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            tv.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
        }
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }
}
