/*
 * Feeds a ListView-style list of country entries, each row showing the name, the dialling code
 * prefixed with "+", and an optional letter header. getView inflates or reuses a row and looks up
 * its child views once through the ViewHolder cached in the row's tag. It then decides the header
 * by comparing the first pinyin letter of the current name with that of the row above. The first
 * headerCount rows never show a header; after that, a header appears only where the first letter
 * changes, so the list must already be ordered by pinyin for the headers to group correctly.
 */
package com.galmelix.client.login.countryarea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.PinYinUtil;

import java.util.ArrayList;

public class CountryAreaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CountryTable> countryAreaBeans;

    /**
     * Rows before this index form a fixed leading block that never gets a letter header; index 4
     * is the first row compared with its predecessor.
     */
    private int headerCount = 4;

    public CountryAreaAdapter(Context context, ArrayList<CountryTable> bean) {
        this.context = context;
        countryAreaBeans = bean;
    }

    /**
     * Only swaps the list reference; getCount and getView read the new list on their next call.
     */
    public void setCountryAreaBeans(ArrayList<CountryTable> countryAreaBeans) {
        this.countryAreaBeans = countryAreaBeans;
    }

    @Override
    public int getCount() {
        return countryAreaBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return countryAreaBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_countrys, null);
        }
        ViewHolder holder = ViewHolder.getHolder(context, convertView);
        CountryTable bean = countryAreaBeans.get(position);
        holder.nameTv.setText(bean.getCName());
        holder.codeTv.setText("+" + bean.getPhoneCode());
        //得到所显示的area的拼音首字符
        String currentWord = PinYinUtil.getPinyin(bean.getCName()).charAt(0) + "";
        // Example: if rows 4 and 5 both start with "Z" after pinyin conversion, row 4 shows "Z"
        // only if row 3 starts with a different letter, and row 5 hides its header.
        if (position >= headerCount) {
            //得到上一个area的拼音首字符
            String prevWord = PinYinUtil.getPinyin(countryAreaBeans.get(position - 1).getCName()).charAt(0) + "";
            if (currentWord.equals(prevWord)) {
                holder.first_word.setVisibility(View.GONE);
            } else {
                holder.first_word.setVisibility(View.VISIBLE);
                holder.first_word.setText(currentWord);
            }
        } else {
            // The letter is still set on the hidden header view for these leading rows.
            holder.first_word.setVisibility(View.GONE);
            holder.first_word.setText(currentWord);
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView first_word;
        private TextView nameTv;
        private TextView codeTv;

        /**
         * Reuses the holder stored in the row's tag, so findViewById runs only when a row view is
         * first created; recycled views skip the lookups.
         */
        public static ViewHolder getHolder(Context context, View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (null == holder) {
                holder = new ViewHolder();
                holder.first_word = convertView.findViewById(R.id.first_word);
                holder.nameTv = convertView.findViewById(R.id.nameTv);
                holder.codeTv = convertView.findViewById(R.id.codeTv);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
