/*
 * Lists attached files as RecyclerView rows, each showing a display name taken from the file's
 * object name, a thumbnail or a file-type icon, and a divider between rows. Image files ending in
 * .png, .jpg or .jpeg are loaded from their link with Glide, and other files get a local PDF icon
 * or a generic file icon. Taps go to OnAdapterClickListener with the row's position: a tap on the
 * row calls onItemClick and a tap on the action button calls onDownloadClick.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.ActionItemBinding2;

public class OtherFileAdapter extends RecyclerView.Adapter<OtherFileAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<Image> mList;
    private OnAdapterClickListener mOnAdapterClickListener;

    public OtherFileAdapter(@NonNull Context context, @NonNull List<Image> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Image image = mList.get(position);
        holder.bindData(image);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ActionItemBinding2 binding = ActionItemBinding2.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        mOnAdapterClickListener = onAdapterClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ActionItemBinding2 binding;

        ItemViewHolder(@NonNull ActionItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both listeners are attached once per holder and read the position at tap time, so a
            // recycled holder reports the row it now shows, or RecyclerView.NO_POSITION (-1) if it
            // is no longer bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.onDownloadClick(getBindingAdapterPosition());
                    }
                }
            });
        }


        void bindData(@NonNull Image image) {
            String result;
            // The display name is the last path segment of the object name. For example,
            // "docs/2/scan.JPG" gives "scan.JPG", an empty or null name gives "Unnamed", and a
            // name with no "/" is used whole.
            if (TextUtils.isEmpty(image.getObjectName())) {
                result = "Unnamed";
            } else if (image.getObjectName().contains("/")) {
                String[] parts = image.getObjectName().split("/");
                // String.split drops trailing empty strings, so "docs/" yields one part and "/"
                // yields none. In both cases the whole object name is kept.
                if (parts.length > 1) {
                    result = parts[parts.length - 1];
                } else {
                    result = image.getObjectName();
                }
            } else {
                result = image.getObjectName();
            }

            binding.titleText.setText(result);

            RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).asDrawable().sizeMultiplier(0.5f);

            // The type check is case-insensitive and uses the derived name, not the link, so
            // "scan.JPG" counts as an image.
            String lowercaseResult = result.toLowerCase();
            if (lowercaseResult.endsWith(".png") || lowercaseResult.endsWith(".jpg") || lowercaseResult.endsWith(".jpeg")) {
                // The full image is center-cropped with rounded corners and shows the placeholder
                // until it loads. A half-size thumbnail request of the same link runs alongside so
                // that something appears sooner.
                Glide.with(mContext)
                        .load(image.getLink())
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.frame_padding_4dp))
                        )
                        .apply(new RequestOptions().placeholder(PlaceholderUtils.getPlaceholder(mContext)))
                        .thumbnail(thumbnailRequest)
                        .into(binding.iconImage);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so a late
                // image from an earlier row cannot replace the icon set next.
                Glide.with(mContext).clear(binding.iconImage);
                if (lowercaseResult.endsWith(".pdf")) {
                    binding.iconImage.setImageResource(R.drawable.ic_pdf_48px);
                } else {
                    binding.iconImage.setImageResource(R.drawable.ic_insert_drive_file_48px);
                }
            }

            // Hides the divider on the last row only, judged by the position at bind time.
            binding.divider.setVisibility(getBindingAdapterPosition() == mList.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Callbacks receive the binding adapter position rather than the item, so the receiver looks
     * the item up in the list it passed to the adapter.
     */
    public interface OnAdapterClickListener {
        void onItemClick(int position);

        void onDownloadClick(int position);
    }
}
