/*
 * Lists State entries as plain text rows showing each state's name, and a tap reports the row's
 * adapter position to one optional listener. The list reference is held as given, so the row count
 * and text follow changes made to it, and the caller must announce those changes with a notify
 * call.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.State;

import java.util.List;

import app.util.AppUtils;

public class ItemTextAdapter extends RecyclerView.Adapter<ItemTextAdapter.ItemViewHolder> {
    private final Context mContext;
    private List<State> mList;
    private OnItemClickListener mOnItemClickListener;

    public ItemTextAdapter(Context context, List<State> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override public int getItemCount() {
        return mList.size();
    }

    @Override public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull @Override public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // The listener field is read when the row is tapped, so a listener set after the rows
            // exist still gets the clicks; with none set, a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

        }

        public void bindData(State state) {
            // The name is passed through AppUtils.nullToEmpty, so a null name is not handed
            // straight to setText.
            tvTitle.setText(AppUtils.nullToEmpty(state.getName()));
        }
    }
}
