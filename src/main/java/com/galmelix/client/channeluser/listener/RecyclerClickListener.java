/*
 * Row-tap callback; IncomeActivity indexes its loaded income rows with position.
 */
package com.galmelix.client.channeluser.listener;

import android.view.View;

public interface RecyclerClickListener {
    void click(View view, int position);
}
