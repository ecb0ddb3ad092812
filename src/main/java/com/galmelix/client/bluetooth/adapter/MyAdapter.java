/*
 * Shows the distinct, non-empty SSIDs from a list of Wi-Fi scan results as rows in a RecyclerView,
 * and passes a tapped row's SSID to the callback. The constructor builds the de-duplicated SSID
 * list once. Row positions index that list, not the scan results, and later changes to the scan
 * list do not show up.
 */
package com.galmelix.client.bluetooth.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.TextHolder> {
    private ActionMoreCallBack moreCallBack;
    private List<ScanResult> texts;
    private Context mContext;
    private List<String> ssids;
    /**
     * Keeps the order in which SSIDs first appear and drops repeats and empty or null SSIDs. For
     * example, scan SSIDs "A", "", "B", "A" give the rows ["A", "B"].
     */
    public MyAdapter(Context context, List<ScanResult> texts, ActionMoreCallBack actionMoreCallBack) {
        this.mContext = context;
        this.texts = texts;
        this.moreCallBack = actionMoreCallBack;
        ssids = new ArrayList<>();
        for (ScanResult scanResult : texts) {
            String ssid = scanResult.SSID;
            if (!ssids.contains(ssid) && !TextUtils.isEmpty(ssid)) {
                ssids.add(ssid);
            }
        }
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局文件
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        return new TextHolder(v);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        // 绑定视图和数据
        String ssid = ssids.get(position);
        holder.bindText(ssid);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tapped row's SSID as the second argument of onRecall.
                moreCallBack.onRecall("", ssid);
            }
        });
    }
    @Override
    public int getItemCount() {
        // 返回列表长度
        return ssids.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder{
        /**
         * Hides the inherited itemView field of the same name; the constructor points both at the
         * same inflated view.
         */
        public View itemView;
        // 显示文字的控件
        private TextView mTextView;
        /**
         * Looks up the text view once per inflated row, so that binding only has to set text.
         */
        public TextHolder(View itemView){
            super(itemView);
            this.itemView = itemView;
            // 获取文字控件
            mTextView = itemView.findViewById(R.id.list_items);
        }

        public void bindText(String text){
            // 设置显示的文字
            mTextView.setText(text);
        }
    }

}
