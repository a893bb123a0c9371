/*
 * Shows symptoms as tappable text chips, styled as selected or unselected. Whether a chip is
 * selected comes from each Symptom's own flag, not from the adapter, so changes to the items
 * appear only when their rows are bound again. A click reports the row's adapter position to the
 * optional listener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Symptom;

import java.util.List;

public class SymptomAdapter extends RecyclerView.Adapter<SymptomAdapter.ItemViewHolder> {

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final List<Symptom> mList;

    public SymptomAdapter(Context context, List<Symptom> list) {
        this.mContext = context;
        this.mList = list;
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
        // Inflates the row layout with the parent for its layout params but does not attach it;
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.symptom_row, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives only the position, so the receiver looks up the
                    // Symptom itself.
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(Symptom symptom) {
            // Both branches set the background and the text colour, so a reused holder never keeps
            // the style of the symptom it showed before.
            if(symptom.isSelected()) {
                tvTitle.setBackgroundResource(R.drawable.bg_symptom_selected);
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tvTitle.setBackgroundResource(R.drawable.bg_symptom);
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue3));
            }
            tvTitle.setText(AppUtils.nullToEmpty(symptom.getSymptomName()));
        }
    }
}
