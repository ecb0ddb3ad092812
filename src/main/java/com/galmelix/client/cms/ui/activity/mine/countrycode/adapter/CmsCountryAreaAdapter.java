/*
 * Feeds a list view with one row per country, showing the country's name and its phone code
 * prefixed with "+". A row also shows a letter header when the first letter of its name's pinyin
 * differs from the row above. The caller supplies the list, and the adapter reads it by position.
 * Recycled row views keep their child lookups in a ViewHolder stored as the view's tag.
 */
package com.galmelix.client.cms.ui.activity.mine.countrycode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.PinYinUtil;

import java.util.ArrayList;

public class CmsCountryAreaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CountryTable> countryAreaBeans;

    /**
     * Rows 0 to 3 never show a letter header; comparison with the previous row starts at row 4,
     * which is checked against row 3.
     */
    private int headerCount = 4;

    public CmsCountryAreaAdapter(Context context, ArrayList<CountryTable> countryAreaBeans) {
        this.context = context;
        this.countryAreaBeans = countryAreaBeans;
    }

    /**
     * Only replaces the reference; the list view is not refreshed until the caller calls
     * notifyDataSetChanged.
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
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_countrys, null);
        }
        ViewHolder holder = ViewHolder.getHolder(context, convertView);

        CountryTable countryAreaBean = countryAreaBeans.get(position);
        holder.nameTv.setText(countryAreaBean.getCName());
        holder.codeTv.setText("+" + countryAreaBean.getPhoneCode());
        // The header letter is the first character of the pinyin of the country name, so rows
        // sorted by pinyin form letter groups.
        String hanzi = PinYinUtil.getPinyin(countryAreaBean.getCName());
        String first_word = hanzi.charAt(0) + "";
        // For example, if row 5's pinyin starts with "B" and row 4's with "A", row 5 shows "B"; if
        // both start with "A", row 5's header is hidden.
        if (position >= headerCount) {
            CountryTable countryAreaBean_top = countryAreaBeans.get(position - 1);
            String hanzi_last = PinYinUtil.getPinyin(countryAreaBean_top.getCName());
            String first_word_top = hanzi_last.charAt(0) + "";
            if (first_word.equals(first_word_top)) {
                holder.first_word.setVisibility(View.GONE);
            } else {
                holder.first_word.setVisibility(View.VISIBLE);
                holder.first_word.setText(first_word);
            }
        } else {
            // Rows below headerCount always hide the header, whatever their letter.
            holder.first_word.setVisibility(View.GONE);
            holder.first_word.setText(first_word);
        }

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder {
        private TextView nameTv;
        private TextView codeTv;
        private TextView first_word;

        /**
         * The first call for a freshly inflated view does the three findViewById lookups and
         * caches them in the tag. Later calls on a recycled view reuse that holder.
         */
        public static ViewHolder getHolder(Context context, View convertView) {

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.first_word = (TextView) convertView.findViewById(R.id.first_word);
                holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
                holder.codeTv = (TextView) convertView.findViewById(R.id.codeTv);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
