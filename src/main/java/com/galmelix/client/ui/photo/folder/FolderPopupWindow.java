/*
 * Shows a list of image folders in a PopupWindow whose content is a RecyclerView backed by a
 * FolderAdapter, and folder taps go to the listener passed to the constructor. Each show call
 * first hands the folder list to the adapter and only then opens the window, if it is not already
 * open and the parent or anchor is non-null, so calling it while open just refreshes the rows. The
 * window does not dismiss itself on outside touches, so callers close it with close(). release()
 * closes it and drops the window, after which show, size and close calls leave the window alone.
 */
package com.galmelix.client.ui.photo.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.folder.adapter.FolderAdapter;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;

import java.util.ArrayList;

public class FolderPopupWindow {
    private Context mContext;
    private PopupWindow mWindow;
    private FolderAdapter mFolderAdapter;

    public FolderPopupWindow(Context context, FolderAdapter.OnFolderAdapterListener listener) {
        this.mContext = context;
        // Inflated with a null parent, so the layout's root size attributes are not applied; the
        // popup fills the width and wraps its height until setWindowWidth or setWindowHeight
        // changes that.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_folder, null);
        mWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside the popup reach the window
        // beneath and do not dismiss it.
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.pe_window_anim_top_style);

        RecyclerView recyclerView = view.findViewById(R.id.folderRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFolderAdapter = new FolderAdapter(mContext, listener);
        recyclerView.setAdapter(mFolderAdapter);
    }

    /**
     * The value goes unchanged to PopupWindow.setHeight, and the call does nothing once release()
     * has run.
     */
    public void setWindowHeight(int heightDip) {
        if (mWindow != null) {
            mWindow.setHeight(heightDip);
        }
    }

    public void setWindowWidth(int widthDip) {
        if (mWindow != null) {
            mWindow.setWidth(widthDip);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y, ArrayList<ImageFolder> data) {
        mFolderAdapter.setData(data);
        if (mWindow != null && !mWindow.isShowing() && parent != null) {
            mWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, ArrayList<ImageFolder> data) {
        mFolderAdapter.setData(data);
        if (mWindow != null && !mWindow.isShowing() && anchor != null) {
            mWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    private void dimBehind() {
        View container = mWindow.getContentView().getRootView();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.4f;
        if (windowManager != null) {
            windowManager.updateViewLayout(container, layoutParams);
        }
    }


    public boolean isShowing() {
        return mWindow != null && mWindow.isShowing();
    }

    public void close() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    public void release() {
        close();
        mContext = null;
        mWindow = null;
    }

}
