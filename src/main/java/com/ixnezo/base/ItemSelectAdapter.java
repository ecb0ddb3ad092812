/*
 * Shows a list of ItemSelect rows, each with its display text and a check icon. The icon appears
 * only on the row at selectPos, and only while showOk is true. The selection is set by index or by
 * matching display text, and each setter redraws the list when it changes something.
 */
package com.ixnezo.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnezo.R;
import com.ixnezo.bean.ItemSelect;

public class ItemSelectAdapter extends BaseSimpleAdapter<ItemSelect> {
	
	/**
	 * Starts at 0, so the first row is checked until a setter changes it. An index outside the
	 * list leaves no row checked.
	 */
	private int selectPos;
	private boolean showOk = true;
	public void setShowOk(boolean showOk) {
		this.showOk = showOk;
		notifyDataSetChanged();
	}

	public ItemSelectAdapter(Context context) {
		super(context);
	}

	public void setSelectPos(int pos) {
		this.selectPos = pos;
		notifyDataSetChanged();
	}
	public void setSelectDisplay(String display){
		// An empty or null display, or a null list, returns early and leaves the selection
		// unchanged.
		if(TextUtils.isEmpty(display)||list==null){
			return;
		}
		int size=list.size();
		for (int i = 0; i < size; i++) {
			list.get(i).getDisplay();
			// The first row whose text equals display wins. With no match, the selection stays as
			// it was and nothing is redrawn.
			if(display.equals(list.get(i).getDisplay())){
				selectPos=i;
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected BaseHolder<ItemSelect> getHolder() {
		return new BaseHolder<ItemSelect>() {
			TextView name;
			ImageView icOk;

			@Override
			public void bindViews(View v) {
				name = (TextView) v.findViewById(R.id.name);
				icOk = (ImageView) v.findViewById(R.id.ic_ok);
			}

			@Override
			public void bindData(ItemSelect item, int position) {
				if(showOk){
					if (position == selectPos) {
						icOk.setVisibility(View.VISIBLE);
					} else {
						icOk.setVisibility(View.GONE);
					}
				}else{
					icOk.setVisibility(View.GONE);
				}

				name.setText(item.getDisplay());
			}
		};
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.cell_listview_select;
	}

}
