/*
 * Keeps its own copy of the folder list and binds each entry to a FolderHolder, reporting a tap on
 * a row through OnFolderAdapterListener with that row's ImageFolder. New lists arrive only through
 * setData, which replaces the whole copy and rebinds every row.
 */
package com.galmelix.client.ui.photo.folder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.folder.holder.FolderHolder;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    private ArrayList<ImageFolder> data = new ArrayList<>();

    private Context mContext;

    private OnFolderAdapterListener mListener;

    public FolderAdapter(Context context, OnFolderAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FolderHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_select_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof FolderHolder) {
            FolderHolder MHolder = (FolderHolder) viewHolder;
            final ImageFolder folderItem = data.get(i);
            MHolder.setData(folderItem);
            MHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(folderItem);
                    }
                }
            });
        }
    }

    /**
     * A null or empty list is ignored and the previous rows stay; otherwise the old entries are
     * replaced and all rows are redrawn.
     */
    public void setData(ArrayList<ImageFolder> albums) {
        if (albums == null || albums.size() == 0) return;
        data.clear();
        data.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnFolderAdapterListener {
        void onItemClick(ImageFolder folder);
    }

}
