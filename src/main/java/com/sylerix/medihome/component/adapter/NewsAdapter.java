/*
 * Shows news items as tiles with an image and a title, with the image size fixed by the caller for
 * every tile. Images load through one shared set of Glide options built in the constructor. A tap
 * on a tile is reported with its current position to an optional listener. A flag set from outside
 * shows or hides a label on every tile when it is bound.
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

import app.binding.IconTextItemBinding;

import app.util.AppUtils;
import app.util.CacheUtils;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<News> mList;
    /**
     * Both sizes are applied straight to the image's LayoutParams, so they are in pixels.
     */
    private final int mWidthItem, mHeightItem;
    private final RequestOptions requestOptions;

    /**
     * The flag is read in bindData, so changing it affects only rows bound afterwards; rows
     * already on screen need the caller to notify the adapter.
     */
    private boolean isShowMoreButton = true;

    private OnItemClickListener mOnItemClickListener;
    public NewsAdapter(Activity activity, List<News> mList, int widthItem, int HeightItem) {
        // The activity's application context is kept, so Glide.with ties the image requests to the
        // application's lifecycle rather than the activity's.
        this.mContext = activity.getApplicationContext();
        this.mList = mList;
        this.mWidthItem = widthItem;
        this.mHeightItem = HeightItem;
        // The options are built once and shared by every bind; the signature from
        // CacheUtils.getCacheKey becomes part of Glide's cache key, and it is read only here, so a
        // new key takes effect only for adapters created later.
        requestOptions = new RequestOptions()
                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                .error(R.drawable.healthcare_006_290418)
                .signature(CacheUtils.getCacheKey());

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
        IconTextItemBinding binding = IconTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setShowMoreButton(boolean showMoreButton) {
        isShowMoreButton = showMoreButton;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        IconTextItemBinding binding;
        public ItemViewHolder(@NonNull IconTextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The size is set once per holder because all tiles share it, which avoids changing
            // the layout on each bind.
            binding.imageView.getLayoutParams().height = mHeightItem;
            binding.imageView.getLayoutParams().width = mWidthItem;
            // listen click event on item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(News news){
            // The label's visibility is set both ways on every bind, so a recycled tile follows
            // the current flag.
            binding.labelName.setVisibility(isShowMoreButton ? View.VISIBLE : View.GONE);
            binding.labelTitle.setText(AppUtils.nullToEmpty(news.getTitle()));
            Glide.with(mContext).load(news.getImageLink())
                    .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.normalThumbSize)))
                    .apply(requestOptions)
                    .into(binding.imageView);
        }
    }
}
