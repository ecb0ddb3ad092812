/*
 * Backs a list of search history entries. Each row shows the entry's name and forwards row clicks
 * and clean-icon clicks to the HisClickInterface given at construction. The list is stored as
 * passed in, not copied.
 */
package com.galmelix.client.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.greendao.model.SearchHistoryModel;

import java.util.List;

public class SearchHisListAdapter extends BaseAdapter {


    private List<SearchHistoryModel> list;
    private Context context;
    private HisClickInterface hisClickInterface;

    public SearchHisListAdapter(List<SearchHistoryModel> list, Context context, HisClickInterface hisClickInterface) {
        this.list = list;
        this.context = context;
        this.hisClickInterface = hisClickInterface;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view simply shows no rows.
        if (list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public SearchHistoryModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever entries are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisHolder holder;
        // Inflates and builds a holder only for a new row; a recycled row gets its holder back
        // from the view's tag, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_his,
                    null);
            holder = new HisHolder();
            holder.cleanImg= convertView.findViewById(R.id.cleanImg);
            holder.nameTv= convertView.findViewById(R.id.nameTv);
            holder.itemRl= convertView.findViewById(R.id.hisItemRl);

            convertView.setTag(holder);
        } else {
            holder = (HisHolder) convertView.getTag();
        }
        // Both listeners are set again on every bind, so a recycled row reports the model it shows
        // now, not the one it first held.
        final SearchHistoryModel model=list.get(position);
        holder.nameTv.setText(model.getName());
        holder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hisClickInterface!=null){
                    hisClickInterface.onHisClick(model);
                }
            }
        });
        holder.cleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hisClickInterface!=null){
                    hisClickInterface.onDelClick(model);
                }
            }
        });
        return convertView;
    }

    class HisHolder {
        RelativeLayout itemRl;
        TextView nameTv;
        ImageView cleanImg;
    }

    /**
     * onHisClick fires for a tap on the row and onDelClick for a tap on its clean icon; both
     * receive the row's model.
     */
    public interface HisClickInterface {
        void onHisClick(SearchHistoryModel his);

        void onDelClick(SearchHistoryModel his);
    }

}
