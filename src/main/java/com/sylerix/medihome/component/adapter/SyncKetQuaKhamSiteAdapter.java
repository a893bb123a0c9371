/*
 * Lists RefCode entries as cards, with the site code as the title and the site name as the
 * subtitle. The caller's list is held as given and read on each bind. Tapping a card sends its
 * current adapter position to the optional listener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding3;
import app.util.AppUtils;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.RefCode;

import java.util.List;

public class SyncKetQuaKhamSiteAdapter extends RecyclerView.Adapter<SyncKetQuaKhamSiteAdapter.ItemViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private final List<RefCode> mList;
    private final Context mContext;
public SyncKetQuaKhamSiteAdapter(Context context, List<RefCode> list) {
    // Kept by reference without copying, so the caller's later changes appear after a notify call.
    this.mList = list;
    this.mContext = context;
}

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemBinding3 binding = CardItemBinding3.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding3 binding;

        ItemViewHolder(@NonNull CardItemBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        // itemView is the root view passed to super, so this is the same view as
        // binding.getRoot(). The listener is attached once per holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null) {
                    // The position is read at click time, so it matches the row the reused holder
                    // currently shows.
                    mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            }
        });
        }

        void bindData(RefCode refCode) {
            // The name goes in the subtitle and the code in the title, the reverse of their order
            // in RefCode's getters here.
            binding.subtitleText.setText(AppUtils.nullToEmpty(refCode.getSiteName()));
            binding.titleText.setText(AppUtils.nullToEmpty(refCode.getSiteCode()));
        }
    }
}
