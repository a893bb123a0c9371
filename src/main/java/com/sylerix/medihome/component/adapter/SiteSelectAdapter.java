/*
 * Lists sites as radio cards, of which one can be selected. Two fields hold the choice:
 * mLastSelectedPosition decides which radio button is checked when rows bind, and itemStateArray
 * holds the key that getSelectedSite reads. A radio tap sets both fields, redraws every row and
 * passes the tapped position to the optional OnSelectListener. clearSelected resets both fields
 * without redrawing.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Site;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.RadioCardItemBinding;

import app.util.AppUtils;

public class SiteSelectAdapter extends RecyclerView.Adapter<SiteSelectAdapter.ItemViewHolder> {

    private final List<Site> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final SparseBooleanArray itemStateArray;
    /**
     * -1 means nothing is selected. No row is bound at position -1, so every radio shows as
     * unchecked.
     */
    private int mLastSelectedPosition = -1;
    private OnSelectListener mOnSelectListener;

    public SiteSelectAdapter(Context context, List<Site> list) {
        this.mList = list;
        this.mContext = context;
        itemStateArray = new SparseBooleanArray();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their radio state until they are
     * rebound.
     */
    public void clearSelected() {
        itemStateArray.clear();
        mLastSelectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Collects the keys whose value is true, in ascending order, and returns the first one. It
     * returns null when nothing is selected or the list is empty. A tap clears the array before
     * adding one key, so each tap leaves at most one key.
     */
    public Site getSelectedSite() {
        List<Site> list = new ArrayList<>();
        if (!mList.isEmpty()) {
            int size = itemStateArray.size();
            for (int i = 0; i < size; i++) {
                int key = itemStateArray.keyAt(i);
                if (key >= 0) {
                    if (itemStateArray.get(key)) {
                        list.add(mList.get(key));
                    }
                }
            }
        }
        return !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioCardItemBinding binding = RadioCardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the adapter position that was read when the radio button was tapped.
     */
    public interface OnSelectListener {
        void onSelected(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        RadioCardItemBinding binding;
        /**
         * The position recorded at the last bind. The click handler uses it as the key it stores
         * in itemStateArray.
         */
        private int position = -1;

        ItemViewHolder(@NonNull RadioCardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.radioButton.setOnClickListener(view -> {
                // The redraw rebinds every row, so only the row whose bound position equals this
                // value ends up checked.
                mLastSelectedPosition = getBindingAdapterPosition();// update the current position
                notifyDataSetChanged(); // update UI Selected
                // Clearing first leaves a single selected key, so getSelectedSite returns the site
                // that was just tapped.
                itemStateArray.clear();
                itemStateArray.put(position, true);
                if (mOnSelectListener != null) mOnSelectListener.onSelected(mLastSelectedPosition);
            });
        }

        void bindData(Site site) {
            position = getBindingAdapterPosition();
            // Example: after a tap on row 3, mLastSelectedPosition is 3, so the row bound at 3 is
            // checked and all others are unchecked.
            boolean isSelected = (position == mLastSelectedPosition);
            binding.radioButton.setChecked(isSelected);
            binding.subtitleText.setText(AppUtils.nullToEmpty(site.getName()));
            binding.titleText.setText(AppUtils.nullToEmpty(site.getAddress()));
            // Same avatar rule as the plain site list: a fixed drawable when there is no avatar,
            // otherwise the first link with rounded corners.
            if (site.getAvatar() == null || site.getAvatar().isEmpty()) {
                binding.image.setImageResource(2131231517);
            } else {
                Glide.with(mContext).load(site.getAvatar().get(0).getLink())
                        .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(2131165762))) // set corner for image
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(2131231517)
                        )
                        .into(binding.image);
            }
        }
    }
}
