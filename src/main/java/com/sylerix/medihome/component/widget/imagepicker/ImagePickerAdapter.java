/*
 * RecyclerView adapter that shows a removable list of image or document path strings as
 * thumbnails. Each row binds through ItemViewHolder, which picks a Glide-loaded rounded preview or
 * a fixed PDF or document icon from the ending of the file name. A tap on a row goes to
 * OnItemClickListener, while the close button removes that entry and then reports its former index
 * to OnImagePickerAdapterListener. Every list change calls notifyDataSetChanged, so all visible
 * rows rebind.
 */
package com.sylerix.medihome.component.widget.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;

import app.binding.ImageOverlayBinding;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaceholderUtils;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ItemViewHolder> {

    private final Context mContext;
    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnImagePickerAdapterListener mOnImagePickerAdapterListener;

    public ImagePickerAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * No null check here, unlike the list overload.
     */
    public void addImage(String image) {
        mList.add(image);
        notifyDataSetChanged();
    }

    public void addImage(List<String> images) {
        if (images != null) {
            mList.addAll(images);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<String> getImages() {
        return mList;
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

        ImageOverlayBinding binding = ImageOverlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Package-private; called from the close button handler with a position already checked
     * against NO_POSITION.
     */
    void removeImage(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list by reference, so later add, remove and clear calls also change the
     * caller's list; null is ignored.
     */
    public void setImages(List<String> images) {
        if (images != null) {
            mList = images;
            notifyDataSetChanged();
        }
    }

    public void setOnImagePickerAdapterListener(OnImagePickerAdapterListener listener) {
        mOnImagePickerAdapterListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageOverlayBinding binding;

        ItemViewHolder(@NonNull ImageOverlayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.closeButton.setOnClickListener(this);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is forwarded without a NO_POSITION check, so a listener may
                        // receive -1 while a layout update is pending.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(String item) {

            String fileName = URLUtil.guessFileName(AppUtils.nullToEmpty(item), null, null);

            // Endings are compared case-sensitively, so only lower-case .png, .jpg and .jpeg load
            // an image preview, and any other ending except .pdf gets the document icon.
            if (fileName.endsWith(".png") || fileName.endsWith(".jpg") ||
                fileName.endsWith(".jpeg")) {

                // Center-crop runs before rounding, so the corners are cut from the cropped
                // bounds; the placeholder shows while loading, and thumbnail(0.5f) first loads a
                // half-size preview.
                Glide.with(mContext).load(item).apply(new RequestOptions().placeholder(PlaceholderUtils.getPlaceholder(mContext)))
                    .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(
                        R.dimen.app_overlay_radius)))
                    .thumbnail(0.5f).into(binding.overlayImage);

            } else if (fileName.endsWith(".pdf")) {
                binding.overlayImage.setImageResource(R.drawable.app_ic_attachment_pdf);
            } else {
                binding.overlayImage.setImageResource(R.drawable.app_ic_attachment_doc);
            }
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.close_button) {
                int index = getBindingAdapterPosition();
                // The holder can lack an adapter position while a layout update is pending, and
                // removing with that index would address no entry.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // The entry is removed before onDeleted runs, so the listener sees the list
                // without it and gets its former index.
                removeImage(index);
                if (mOnImagePickerAdapterListener != null) {
                    mOnImagePickerAdapterListener.onDeleted(index);
                }
            }
        }
    }

    /**
     * Callback for removals made through a row's close button.
     */
    public interface OnImagePickerAdapterListener {
        void onDeleted(int index);
    }
}
