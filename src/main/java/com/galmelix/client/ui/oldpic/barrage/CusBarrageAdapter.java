/*
 * Feeds barrage items to the third-party BarrageAdapter. Every item uses the same item layout
 * whatever its data, and each created view is wrapped in a BarrageHolder that shows the item's
 * content string in that view.
 */
package com.galmelix.client.ui.oldpic.barrage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.barragephoto.adapter.AdapterListener;
import com.galmelix.client.thirdparty.view.barragephoto.adapter.BarrageAdapter;

public class CusBarrageAdapter extends BarrageAdapter<BarrageData> {

    public CusBarrageAdapter(AdapterListener<BarrageData> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected BarrageViewHolder<BarrageData> onCreateViewHolder(View view, int viewType) {
        return new BarrageHolder(view);
    }

    @Override
    public int getItemLayout(BarrageData barrageData) {
        return R.layout.item_barrage;
    }

    public class BarrageHolder extends BarrageViewHolder<BarrageData> {

        TextView mTextView;

        public BarrageHolder(View itemView) {
            super(itemView);
            // The whole inflated item view is cast to TextView, so the root of item_barrage must
            // be a TextView or this cast throws ClassCastException when the holder is built.
            mTextView = (TextView) itemView;
        }

        @Override
        protected void onBind(BarrageData target) {
            mTextView.setText(target.getContent());
        }
    }
}
