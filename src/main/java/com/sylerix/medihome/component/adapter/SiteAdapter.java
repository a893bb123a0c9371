/*
 * Lists sites as cards that show the name, the address and the first avatar image, and reports row
 * taps by adapter position to an optional listener. Each holder inflates its own generated
 * binding. The tap handler is set once in the holder constructor, while bindData refills the views
 * on every bind.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.CardItemBinding7;

import app.util.AppUtils;

public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.ItemViewHolder> {

    private final List<Site> mList;
    private final Context mContext;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public SiteAdapter(Context context, List<Site> list) {
        this.mList = list;
        this.mContext = context;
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
        CardItemBinding7 binding = CardItemBinding7.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardItemBinding7 binding;

        ItemViewHolder(@NonNull CardItemBinding7 binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Reads the position when the tap happens rather than capturing it at bind time, so
            // the index is current. It can be -1 (NO_POSITION) while the layout is updating.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(Site site) {
            // nullToEmpty keeps a null name or address from leaving stale text on a recycled card.
            binding.subtitleText.setText(AppUtils.nullToEmpty(site.getName()));
            binding.titleText.setText(AppUtils.nullToEmpty(site.getAddress()));
            // A site with a null or empty avatar list gets a fixed drawable. Otherwise only the
            // first avatar's link is loaded.
            if (site.getAvatar() == null || site.getAvatar().isEmpty()) {
                binding.iconImage.setImageResource(2131231517);
            } else {
                // Glide shows the placeholder during loading and the same fixed drawable on
                // failure. It rounds the corners by a dimension resource read in pixels.
                Glide.with(mContext).load(site.getAvatar().get(0).getLink())
                        .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(2131165762))) // set corner for image
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(2131231517)
                        )
                        .into(binding.iconImage);
            }
        }
    }
}
