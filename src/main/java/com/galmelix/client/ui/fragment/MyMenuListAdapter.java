/*
 * Builds the list of menu rows from two parallel resource arrays and binds each row to a
 * MyMenuItemViewHolder. processDataList fills the list, then filters it by environment, the audit
 * flag and the channel-user flag. The constructor runs it once, and refreshData reruns it with the
 * same flags.
 */
package com.galmelix.client.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;

import java.util.ArrayList;
import java.util.List;

public class MyMenuListAdapter extends RecyclerView.Adapter {

    private List<MyMenuListBean> mMenuListBeans;

    private Activity mActivity;

    private boolean audit;

    /**
     * Fixed at construction. A value of 0 hides the channel statistics row, and also hides
     * my_products when audit is false.
     */
    private int isChannelUser;

    public MyMenuListAdapter(Activity activity, boolean audit, int isChannelUser) {
        this.mActivity = activity;
        this.audit = audit;
        this.isChannelUser = isChannelUser;
        processDataList();
    }

    public void refreshData() {
        processDataList();
    }

    private void processDataList() {
        // Refresh clears and refills the same list instance instead of creating a new one.
        if (mMenuListBeans == null) {
            mMenuListBeans = new ArrayList<>();
        } else {
            mMenuListBeans.clear();
        }

        // Both arrays are read by the same index, so entry i of each must describe the same row. A
        // missing or non-resource icon entry yields 0.
        TypedArray typedArrayIcon = mActivity.getResources().obtainTypedArray(R.array.my_menu_icon_item_array_all);
        TypedArray typedArray = mActivity.getResources().obtainTypedArray(R.array.my_menu_list_item_array_all);

        for (int i = 0; i < typedArray.length(); i++) {

            MyMenuListBean loginBean = new MyMenuListBean(typedArray.getString(i),
                    typedArray.getResourceId(i, 0),
                    typedArrayIcon.getResourceId(i, 0));
            // Index 1 is the second entry in the arrays, so it is skipped entirely outside the E2
            // environment.
            if (i == 1) {// the second item is only shown in the E2 environment
                if (IGalleryApplication.getInstance().isE2Envir()) {
                    mMenuListBeans.add(loginBean);
                }
            } else {
                mMenuListBeans.add(loginBean);
            }

        }
        // Both typed arrays are released here and must not be read after this point.
        typedArrayIcon.recycle();
        typedArray.recycle();

        // With isChannelUser 0, both branches drop the channel statistics row, and the non-audit
        // branch also drops my_products. For example, audit false with isChannelUser 0 removes
        // both rows, while any nonzero value keeps every row.
        if (audit) {
            if (isChannelUser == 0) {
                // Removal matches through MyMenuListBean.equals, which compares only the label id
                // and the icon id. The row stays if its icon in the array is not
                // R.mipmap.ic_channel_user.
                mMenuListBeans.remove(new MyMenuListBean(mActivity.getResources().getString(R.string.channelUserStatistics),
                        R.string.channelUserStatistics,
                        R.mipmap.ic_channel_user));
            }
        } else {
            if (isChannelUser == 0) {
                mMenuListBeans.remove(new MyMenuListBean(mActivity.getResources().getString(R.string.channelUserStatistics),
                        R.string.channelUserStatistics,
                        R.mipmap.ic_channel_user));
                mMenuListBeans.remove(new MyMenuListBean(mActivity.getResources().getString(R.string.my_products),
                        R.string.my_products,
                        R.mipmap.ic_me_commodity));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Passes mActivity rather than the parent's context, because the holder casts its context
        // to Activity and IndexActivity.
        return new MyMenuItemViewHolder(inflateView(context, R.layout.item_my_menu, parent, false), mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyMenuItemViewHolder viewHolder = (MyMenuItemViewHolder) holder;
        viewHolder.setData(mMenuListBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mMenuListBeans.size();
    }

    protected View inflateView(Context context, @LayoutRes int viewId, ViewGroup container
            , boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(viewId, container, attachToRoot);
    }

}
