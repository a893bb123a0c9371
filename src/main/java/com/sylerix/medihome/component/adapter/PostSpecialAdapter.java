/*
 * Shows featured news items in a RecyclerView, each with an image, the description in the first
 * text view and the title in the second. It works like the plain post list: the caller's list is
 * held as it is, the click listener is set later and read at click time, and each bind starts a
 * Glide load of the item's image.
 */
package com.sylerix.medihome.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.News;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.ImageTextBinding;

import app.util.AppUtils;

public class PostSpecialAdapter extends RecyclerView.Adapter<PostSpecialAdapter.ItemViewHolder> {
    private final Context mContext;
    private final List<News> mList;
    private OnItemClickListener mOnItemClickListener;

    public PostSpecialAdapter(Activity activity, List<News> list) {
        // Only the application context is kept, so no activity reference outlives the screen, and
        // Glide loads made with it are tied to the application lifecycle.
        this.mContext = activity.getApplicationContext();
        this.mList = list;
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
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageTextBinding binding;
        public ItemViewHolder(@NonNull ImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                        // removed, and it is passed on unchanged.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(News news){
            // The description fills textFirst and the title fills textSecond, so the two views
            // must not be swapped in the layout.
            binding.textFirst.setText(AppUtils.nullToEmpty(news.getDescription()));
            binding.textSecond.setText(AppUtils.nullToEmpty(news.getTitle()));

            // Cropping runs before corner rounding so the rounded edges fit the view. The
            // placeholder shows during loading, and ic_placeholder shows when the load fails.
            Glide.with(mContext)
                    .load(news.getImageLink())
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.corner_radius_16dp)))
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(R.drawable.ic_placeholder))
                    .into(binding.image);
        }
    }
}
