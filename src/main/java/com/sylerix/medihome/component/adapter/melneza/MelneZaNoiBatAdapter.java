/*
 * Renders compact featured-question cards: the asker, a time, the question text on firstText, the
 * vote count on the left button and the view count on the right. The adapter holds the list, the
 * context and an optional OnItemClickListener. A row click reports its binding position to that
 * listener and is ignored when none is set.
 */
package com.sylerix.medihome.component.adapter.melneza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.IconButtonsBinding;

import app.util.AppUtils;

public class MelneZaNoiBatAdapter extends RecyclerView.Adapter<MelneZaNoiBatAdapter.ItemViewHolder> {
    private final List<QuestionAnswer> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public MelneZaNoiBatAdapter(Context context, List<QuestionAnswer> list) {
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
        IconButtonsBinding binding = IconButtonsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        IconButtonsBinding binding;

        ItemViewHolder(@NonNull IconButtonsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(QuestionAnswer data) {
            // With a structured asker the line reads "name - year", so a date of birth
            // "1985-03-02" gives "name - 1985"; otherwise the free-text asker is shown.
            if (data.getQuestionBy() != null) {
                String year = DateFormatter.convert("yyyy-MM-dd", "yyyy", data.getQuestionBy().getPatientDob());
                String name = AppUtils.nullToEmpty(data.getQuestionBy().getPatientName());
                binding.thirdText.setText(String.format("%s - %s", name, year));
            } else {
                binding.thirdText.setText(AppUtils.nullToEmpty(data.getQuestionByText()));
            }

            // A publish time of zero or less falls back to the question time.
            binding.secondText.setText(AppUtils.formatTimeAgo(mContext,
                    data.getPublishTime() > 0 ? data.getPublishTime() : data.getQuestionTime()));

            // Line breaks are stripped rather than replaced with spaces, so "a\r\nb" becomes "ab".
            String title = AppUtils.nullToEmpty(data.getQuestionContent())
                    .replace("\n", "")
                    .replace("\r", "");
            binding.firstText.setText(title);

            AppUtils.bindAnswerVotes(mContext, binding.leftIconButton,
                    data.getAnswer());
            // Số lượt xem
            binding.rightIconButton.setText(AppUtils.formatCompactCount(data.getViews()));
            // Set visible on every bind, so a reused row never keeps a hidden state.
            binding.rightIconButton.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
