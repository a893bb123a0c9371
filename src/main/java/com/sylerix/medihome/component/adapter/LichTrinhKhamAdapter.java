/*
 * Shows one card per group of appointment activities, where the first entry of each group supplies
 * the patient header: name, gender and reformatted date of birth. Each card holds a horizontal
 * inner list, bound by LichTrinhKhamAdapterItem, that snaps one page at a time under a
 * "current/highest" page counter. On bind, the inner list starts at the entry with the largest
 * last-update value. Taps on inner entries are forwarded as a pair (card position, entry position)
 * to the registered OnItemAdapterClickListener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.AppointmentActivity;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.BannerBinding;

import app.util.AppUtils;

public class LichTrinhKhamAdapter extends RecyclerView.Adapter<LichTrinhKhamAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * Each inner list is one card, and bindData reads element 0, so every group must hold at least
     * one entry.
     */
    private final List<List<AppointmentActivity>> mList;
    private OnItemAdapterClickListener mOnItemAdapterClickListener;

    public LichTrinhKhamAdapter(Context context, List<List<AppointmentActivity>> list) {
        mContext = context;
        mList = list;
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
        BannerBinding binding = BannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        BannerBinding binding;
        /**
         * The helper is created and attached once per holder and reused on every bind, both to
         * find the snapped page and to drive the page indicator.
         */
        private final PagerSnapHelper pagerSnapHelper;
        private final LinearLayoutManager layoutManager;
        /**
         * This is the highest 1-based page number shown so far for the bound group. It only grows
         * while that group is bound, so the counter's right-hand side never decreases.
         */
        private int mSize = 0;
        private RecyclerView.OnScrollListener scrollListener;

        public ItemViewHolder(@NonNull BannerBinding b) {
            super(b.getRoot());
            this.binding = b;
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(binding.bannerList);
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }

        /**
         * Returns the 0-based position of the view the snap helper picks. It returns 0 when no
         * view is found, for example before the inner list has laid out any child.
         */
        private int getPositionItem() {
            View view = pagerSnapHelper.findSnapView(layoutManager);
            if (view != null) {
                return layoutManager.getPosition(view);
            } else {
                return 0;
            }
        }

        /**
         * Linear scan for the largest getLastUpdate. The strict comparison keeps the first index
         * on ties, and the start value of 0 yields index 0 when no value is positive. For example,
         * the values 5, 9, 9, 3 give index 1.
         */
        private int getPositionOfMaxLastUpdate(List<AppointmentActivity> list) {
            int index = 0;
            long maxLastUpdate = 0;

            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).getLastUpdate() > maxLastUpdate) {
                    maxLastUpdate = list.get(i).getLastUpdate();
                    index = i;
                }
            }

            return index;
        }

        public void bindData(List<AppointmentActivity> list) {

            binding.countText.setText(AppUtils.nullToEmpty(list.get(0).getPatientRecord().getPatientName()));
            String dobFormat = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", list.get(0).getPatientRecord().getPatientDob());
            String gender = mContext.getString(list.get(0).getPatientRecord().isPatientGender() ? R.string.male : R.string.female);
            binding.titleText.setText(String.format("%s - %s", gender, dobFormat));

            LichTrinhKhamAdapterItem adapter = new LichTrinhKhamAdapterItem(mContext, list);
            // The inner adapter reports only the entry position; getBindingAdapterPosition is read
            // at tap time to add the card's current position.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mOnItemAdapterClickListener != null) {
                        mOnItemAdapterClickListener.onItemClick(getBindingAdapterPosition(), position);
                    }
                }
            });
            binding.bannerList.setLayoutManager(layoutManager);
            binding.bannerList.setAdapter(adapter);
            binding.pageIndicator.attachToRecyclerView(binding.bannerList, pagerSnapHelper);
            // The maximum is reset so that a recycled holder does not carry over the previous
            // group's highest page.
            mSize = 0;
            // A recycled holder still has the previous bind's listener. Removing it first keeps
            // exactly one listener, where otherwise several would pile up, each writing the
            // subtitle.
            if (scrollListener != null) {
                binding.bannerList.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Update the page counter once the list has settled on an item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = getPositionItem() + 1;

                        if (position > mSize) {
                            mSize = position;
                        }

                        binding.subtitleText.setText(String.format("%s/%s", position, mSize));
                    }
                }
            };
            binding.bannerList.addOnScrollListener(scrollListener);
            int maxLastUpdate = getPositionOfMaxLastUpdate(list);
            if (maxLastUpdate != 0) {
                binding.bannerList.scrollToPosition(maxLastUpdate);
            }
            // The initial counter comes from the target index rather than the snapped view,
            // because the scroll has not been laid out yet. Continuing the example, index 1 gives
            // "2/2".
            int position = maxLastUpdate + 1;
            if (position > mSize) {
                mSize = position;
            }

            binding.subtitleText.setText(String.format("%s/%s", position, mSize));
        }
    }

    public void setOnItemAdapterClickListener(OnItemAdapterClickListener onItemAdapterClickListener) {
        mOnItemAdapterClickListener = onItemAdapterClickListener;
    }

    /**
     * Receives the outer card position and the tapped entry's position within that card's group.
     */
    public interface OnItemAdapterClickListener {
        void onItemClick(int adapterPosition, int itemPosition);
    }
}
