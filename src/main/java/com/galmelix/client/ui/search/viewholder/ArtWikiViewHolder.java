package com.galmelix.client.ui.search.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.response.ArtWikiResponseMolde;
import com.galmelix.client.ui.WebViewActivity;

import java.util.Map;

/**
 * The art-wiki card above the search results: the entry's name, its facts one a line, and a tap
 * that opens the full entry when it has a URL.
 */
public class ArtWikiViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameTv;
    private final TextView infoTv;

    public ArtWikiViewHolder(View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.wikiNameTv);
        infoTv = itemView.findViewById(R.id.wikiInfoTv);
    }

    public void setWikiData(final Context context, final ArtWikiResponseMolde data) {
        nameTv.setText(data.getName());
        nameTv.setVisibility(TextUtils.isEmpty(data.getName()) ? View.GONE : View.VISIBLE);
        StringBuilder info = new StringBuilder();
        if (data.getInfoList() != null) {
            for (Object entry : data.getInfoList()) {
                if (entry == null) {
                    continue;
                }
                if (info.length() > 0) {
                    info.append('\n');
                }
                // A fact read from JSON as an object shows its values joined, e.g. "作者：张三".
                if (entry instanceof Map) {
                    StringBuilder line = new StringBuilder();
                    for (Object value : ((Map<?, ?>) entry).values()) {
                        if (line.length() > 0) {
                            line.append('：');
                        }
                        line.append(value);
                    }
                    info.append(line);
                } else {
                    info.append(entry);
                }
            }
        }
        infoTv.setText(info);
        infoTv.setVisibility(info.length() == 0 ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(TextUtils.isEmpty(data.getUrl()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(context, data.getUrl(), data.getName());
            }
        });
    }
}
