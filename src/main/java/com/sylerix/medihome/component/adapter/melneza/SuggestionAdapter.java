/*
 * Lists plain suggestion strings, one TextView per row inflated from simple_item_single_line, and
 * reports row clicks by position to an optional OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.sylerix.medihome.component.adapter.melneza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;

import java.util.List;

import app.util.AppUtils;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public SuggestionAdapter(List<String> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only ItemViewHolder, whatever the view
     * type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindData(mList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_single_line, parent, false);
        return new ItemViewHolder(itemView);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every later bind.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // The position is read at click time, so it follows the current binding and may be
            // RecyclerView.NO_POSITION after removal; a click with no listener set is dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(String data) {
            tvTitle.setText(AppUtils.nullToEmpty(data));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
