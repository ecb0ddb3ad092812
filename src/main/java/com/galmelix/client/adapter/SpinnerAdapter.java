/*
 * Shows each SpinnerTextShow's textStr as one text row, reusing row views through a ViewHolder
 * kept in the view tag. The constructor stores the list reference as given, so later changes to
 * that list show up once the owner calls notifyDataSetChanged.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.SpinnerTextShow;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

	private List<SpinnerTextShow> spinnerList;
	private LayoutInflater inflater;
	private Context mContext;

	public SpinnerAdapter(Context context, List<SpinnerTextShow> spinnerList) {
		this.mContext = context;
		this.spinnerList = spinnerList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return spinnerList.size();
	}

	@Override
	public Object getItem(int position) {
		return spinnerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters from the layout file are not
            // resolved against the spinner.
            convertView = inflater.inflate(R.layout.item_pinner_text, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.text_spiner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(spinnerList.get(position).textStr);
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}

}
