/*
 * Shows GoodsListBean rows, each inflated from user_mystore_list_item into an ItemStoreListHolder.
 * The type string given to the constructor goes unchanged to every holder when it is bound,
 * together with the context and that row's bean.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemStoreListHolder;
import com.galmelix.client.bean.newbean.GoodsListBean;

/**
 * @Description:存储列表展示
 */
public class MyStoreListAdapter extends RecycleBaseAdapter<GoodsListBean> {
	private String type = "";
	public MyStoreListAdapter(Context context,String Type) {
		super(context);
		this.type = Type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final Context context = parent.getContext();
		return new ItemStoreListHolder(inflateView(context,R.layout.user_mystore_list_item, parent, false));
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// mItemList is inherited from RecycleBaseAdapter. onCreateViewHolder here only builds
		// ItemStoreListHolder, so the check below passes for every holder it creates.
		GoodsListBean bean = mItemList.get(position);

		if(holder instanceof ItemStoreListHolder) {//图库列表
			ItemStoreListHolder goodsholder = (ItemStoreListHolder) holder;
			goodsholder.setArtGalleryLibsData(mContext,type,bean);
		}
	}

}
