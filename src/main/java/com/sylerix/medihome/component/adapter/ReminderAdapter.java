/*
 * Lists reminders as checkable cards and keeps a multi-selection keyed by adapter position. Check
 * state is kept in a SparseBooleanArray, apart from the Reminder objects. Checkbox taps toggle it,
 * setCheckAll, setSelectAt and setUnCheckAll change it in bulk, and countSelected and
 * getSelectedArray read it back, mapping keys to items through mList. Each bind also derives a
 * status line: repeating reminders show their days and date range, and one-off reminders show time
 * remaining or a passed label by comparing with the current clock.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CheckableCardBinding;
import app.chronic.TreatmentType;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ItemViewHolder> {

    private final List<Reminder> mList;
    private final Context mContext;
    /**
     * Controls only whether bindData shows the checkbox; changing it redraws nothing, and the
     * selection array is kept either way.
     */
    private boolean isCheckEnable = false;
    /**
     * Maps adapter position to checked, and a missing key reads as unchecked. Keys follow
     * positions rather than reminders, so they do not shift when items are inserted or removed.
     */
    private final SparseBooleanArray itemStateArray;
    private OnItemClickListener mOnItemClickListener;

    public ReminderAdapter(Context context, List<Reminder> list) {
        this.mContext = context;
        this.mList = list;
        this.itemStateArray = new SparseBooleanArray();
    }

    public int countSelected() {
        int selectedCount = 0;
        int len = itemStateArray.size();
        for (int i = 0; i < len; i++) {
            int key = itemStateArray.keyAt(i);
            // Counts only true entries, since unchecking leaves a false entry in the array.
            // Negative keys, such as the -1 a checkbox tap records while the holder has no
            // position, are skipped.
            if (key >= 0 && itemStateArray.get(key)) selectedCount++;
        }
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public List<Reminder> getSelectedArray() {
        if (mList == null || mList.isEmpty()) return new ArrayList<>();
        List<Reminder> result = new ArrayList<>();
        int len = itemStateArray.size();
        for (int i = 0; i < len; i++) {
            int key = itemStateArray.keyAt(i);
            // Returns items in ascending key order because SparseBooleanArray keeps its keys
            // sorted. A key at or beyond mList.size() would make mList.get throw.
            if (key >= 0 && itemStateArray.get(key)) result.add(mList.get(key));
        }
        return result;
    }

    public boolean isCheckEnable() {
        return isCheckEnable;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(this.mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckableCardBinding binding = CheckableCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setCheckAll() {
        if (mList == null || mList.isEmpty()) return;
        int len = mList.size();
        // Marks each current position from 0 to size-1 as true, then redraws all rows so each
        // visible checkbox binds as checked.
        for (int i = 0; i < len; i++) itemStateArray.put(i, true);
        notifyDataSetChanged();
    }

    public void setCheckEnable(boolean checkEnable) {
        isCheckEnable = checkEnable;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectAt(int position) {
        // Records the position without notifying, so the checkbox reflects it only on that row's
        // next bind.
        itemStateArray.put(position, true);
    }

    public void setUnCheckAll() {
        // Removes all entries, including false ones, and redraws so every box binds unchecked.
        itemStateArray.clear();
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckableCardBinding binding;

        public ItemViewHolder(@NonNull CheckableCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
            // Consumes the long press only when a listener exists; returning false otherwise
            // leaves the event unhandled.
            this.binding.leftLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(getBindingAdapterPosition());
                        return true;
                    } else return false;
                }
            });
            binding.checkBox.setOnClickListener(view -> {
                // Flips the stored state using the position at tap time. The CheckBox toggles its
                // own visual state, so no rebind is needed. The listener runs after the array is
                // updated, so it sees the new count.
                boolean isChecked = itemStateArray.get(getBindingAdapterPosition(), false);
                itemStateArray.put(getBindingAdapterPosition(), !isChecked);
                if (mOnItemClickListener != null) mOnItemClickListener.onCheckBoxClick(getBindingAdapterPosition());
            });
        }

        public void bindData(Reminder item) {
            binding.checkBox.setVisibility(isCheckEnable ? View.VISIBLE : View.GONE);
            // Sets the checked state from the array on each bind, because a recycled holder's
            // checkbox still shows the previous row's state.
            boolean isChecked = itemStateArray.get(getBindingAdapterPosition(), false);
            binding.checkBox.setChecked(isChecked);
            // Passes the other-type string as the fallback label for the reminder's type.
            binding.countText.setText(TreatmentType.findText(mContext, item.getType(), mContext.getString(R.string.text_type_other)));
            if (!TextUtils.isEmpty(item.getNote())) {
                binding.noteLayout.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(item.getNote());
            } else {
                binding.noteLayout.setVisibility(View.GONE);
            }

            String text1 = "";
            String text2 = "";
            if (item.isRepeat()) {
                binding.countText.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryColor));

                // Joins the stored day codes and swaps each code for its localized label. For
                // example, ["mon", "wed"] joins to "mon, wed" and then becomes the two day labels
                // separated by a comma.
                text1 = TextUtils.join(", ", item.getListDays())
                        .replace("mon", mContext.getString(R.string.text_day_mon))
                        .replace("tue", mContext.getString(R.string.text_day_tue))
                        .replace("wed", mContext.getString(R.string.text_day_wed))
                        .replace("thu", mContext.getString(R.string.text_day_thu))
                        .replace("fri", mContext.getString(R.string.text_day_fri))
                        .replace("sat", mContext.getString(R.string.text_day_sat))
                        .replace("sun", mContext.getString(R.string.text_day_sun));
                // With seven entries, the joined list is replaced by the every-day label.
                if (item.getListDays().size() == 7) text1 = mContext.getString(R.string.text_every_day);

                text2 = String.format("%s - %s", DateFormatter.format("dd/MM/yyyy", item.getDatetime()), DateFormatter.format("dd/MM/yyyy", item.getDatetimeEnd()));
                binding.dateText.setTextColor(ContextCompat.getColor(mContext, R.color.primaryColor));
                binding.checkCard.setAlpha(1);
                PlaceholderUtils.applyBackgroundColor(mContext, binding.checkCard, R.color.primaryColor);
            } else {
                text2 = DateFormatter.format("dd/MM/yyyy", item.getDatetime());
                long now = Calendar.getInstance().getTimeInMillis();
                // Positive while the reminder is still ahead. For a reminder one hour away,
                // duration is 3,600,000 ms and is formatted as remaining time. Any start time
                // already past takes the passed branch and dims the card to 75% opacity.
                long duration = item.getDatetime() - now;
                if (duration < 0) {
                    text1 = mContext.getString(R.string.text_passed);
                    binding.countText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    binding.dateText.setTextColor(ContextCompat.getColor(mContext, R.color.share_text_subtitle_color));
                    binding.checkCard.setAlpha((float) 0.75);
                    PlaceholderUtils.applyBackgroundColor(mContext, binding.checkCard, R.color.colorControlNormal);
                } else {
                    binding.countText.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryColor));
                    text1 = String.format("%s %s",
                            mContext.getString(R.string.text_remaining),
                            AppUtils.formatDuration(mContext, duration)
                    );
                    binding.dateText.setTextColor(ContextCompat.getColor(mContext, R.color.secondaryDarkColor));
                    binding.checkCard.setAlpha(1);
                    PlaceholderUtils.applyBackgroundColor(mContext, binding.checkCard, R.color.colorSecondary);
                }
            }
            // The status line goes into dateText and the date or date range into titleText, while
            // priceText gets the HH:mm of the start time.
            binding.dateText.setText(text1);
            binding.titleText.setText(text2);
            binding.priceText.setText(DateFormatter.format("HH:mm", item.getDatetime()));
        }

    }

    public interface OnItemClickListener {
        void onCheckBoxClick(int position);
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
