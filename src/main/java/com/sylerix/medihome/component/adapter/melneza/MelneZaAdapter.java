/*
 * Renders question-and-answer cards: the answering doctor's name and avatar, the asker's identity,
 * the question, and then either the answer, a no-answer placeholder or a rejection reason. The
 * constructor flags and setViewsEnable decide which optional controls appear, and bindData reads
 * them on every bind. Clicks on the row, the like button and the avatar button are forwarded by
 * position to the single OnAdapterListener given to setOnAdapterListener; with no listener set,
 * clicks do nothing. Each branch of bindData sets visibility explicitly because holders are reused
 * across items.
 */
package com.sylerix.medihome.component.adapter.melneza;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.ProfileItemBinding;

import app.util.AppUtils;

public class MelneZaAdapter extends RecyclerView.Adapter<MelneZaAdapter.ItemViewHolder> {
    private List<QuestionAnswer> mList;
    private Context mContext;
    /**
     * isLikeEnable shows the vote container on answered items, isReadEnable allows the unread
     * marker (divider), and isEditDeleteEnable shows the avatar button that triggers onMoreClick.
     */
    private boolean isLikeEnable;
    private boolean isReadEnable;
    private boolean isEditDeleteEnable;
    /**
     * Off unless setViewsEnable(true) is called; when on, the view count appears on
     * secondIconButton.
     */
    private boolean isViewsEnable = false;
    private OnAdapterListener mOnAdapterListener;

    public MelneZaAdapter(Context context, List<QuestionAnswer> list,
                  boolean likeEnable, boolean readEnable, boolean editDeleteEnable) {
        mContext = context;
        mList = list;
        isLikeEnable = likeEnable;
        isReadEnable = readEnable;
        isEditDeleteEnable = editDeleteEnable;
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
        ProfileItemBinding binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ProfileItemBinding binding;

        ItemViewHolder(@NonNull ProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Listeners are attached once per holder and look up the position only at click time
            // through getBindingAdapterPosition, which can return RecyclerView.NO_POSITION, for
            // example after the item has been removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnAdapterListener != null) {
                        mOnAdapterListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
            binding.firstIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnAdapterListener != null) {
                        // The scale animation plays only when a listener is set, just before the
                        // like is reported.
                        Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_out);
                        binding.firstIconButton.getImageLeft().startAnimation(scaleAnimation);
                        mOnAdapterListener.onLikeClick(getBindingAdapterPosition());
                    }
                }
            });
            binding.avatarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnAdapterListener != null) {
                        mOnAdapterListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(QuestionAnswer item) {
            // thong tin bac si tra loi
            if (item.getAnswer() != null && item.getAnswer().getAnswerUserType() != null &&
                    item.getAnswer().getAnswerUserType().equals("DOCTOR") &&
                    !TextUtils.isEmpty(item.getAnswer().getAnswerDisplayName())) {
                binding.firstText.setText(item.getAnswer().getAnswerDisplayName());
                if (item.getAnswer().getAvatar() != null &&
                        !item.getAnswer().getAvatar().isEmpty()) {
                    // Only the first avatar link is loaded; the placeholder shows while loading,
                    // the person icon shows on error, and a half-size thumbnail is requested
                    // first.
                    Glide.with(mContext)
                            .load(item.getAnswer().getAvatar().get(0).getLink())
                            .apply(new RequestOptions()
                                    .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                    .error(R.drawable.ic_person_square_black_24dp))
                            .thumbnail(0.5f)
                            .into(binding.avatarImage);
                } else {
                    binding.avatarImage.setImageResource(R.drawable.ic_person_square_black_24dp);
                }
            } else {
                binding.firstText.setText(com.sylerix.medihome.R.string.app_name);
                binding.avatarImage.setImageResource(R.drawable.ic_person_square_black_24dp);
            }

            binding.avatarButton.setVisibility(isEditDeleteEnable ? View.VISIBLE : View.GONE);

            if (isViewsEnable) {
                binding.secondIconButton.setText(AppUtils.formatCompactCount(item.getViews()));
                binding.secondIconButton.setVisibility(View.VISIBLE);
            } else {
                binding.secondIconButton.setVisibility(View.GONE);
            }

            // The unread marker needs all three: read tracking enabled, an answer present, and
            // that answer not yet read.
            binding.divider.setVisibility(isReadEnable && item.getAnswer() != null && !item.getAnswer().isRead()
                    ? View.VISIBLE : View.GONE);

            // thong tin benh nhan
            if (item.getQuestionBy() == null) {
                binding.sixthText.setVisibility(View.GONE);
                binding.nameText.setText(AppUtils.nullToEmpty(item.getQuestionByText()));

                if (item.getPublishTime() > 0) {
                    binding.fifthText.setVisibility(View.VISIBLE);
                    binding.fifthText.setText(AppUtils.formatTimeAgo(mContext, item.getPublishTime()));
                } else {
                    if (item.getAnswer() == null) {
                        binding.fifthText.setVisibility(View.GONE);
                    } else {
                        binding.fifthText.setVisibility(View.VISIBLE);
                        binding.fifthText.setText(AppUtils.formatTimeAgo(mContext, item.getAnswer().getAnswerTime()));
                    }
                }
            } else {
                // The date of birth is cut to its year, so "1990-05-12" shows as "name - 1990"; in
                // this branch nameText holds the question's time-ago text instead of a name.
                String year = DateFormatter.convert("yyyy-MM-dd", "yyyy", item.getQuestionBy().getPatientDob());
                String name = AppUtils.nullToEmpty(item.getQuestionBy().getPatientName());
                binding.sixthText.setText(String.format("%s - %s", name, year));
                binding.sixthText.setVisibility(View.VISIBLE);
                binding.nameText.setText(AppUtils.formatTimeAgo(mContext, item.getQuestionTime()));
                binding.fifthText.setVisibility(View.GONE);
            }

            // thong tin cau hoi
            String questionContent = AppUtils.nullToEmpty(item.getQuestionContent());
            binding.secondText.setText(questionContent);

            // A rejected question shows only the reason and hides the answer area, including the
            // votes.
            if (item.isRejected()) {
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.thirdText.setText(AppUtils.nullToEmpty(item.getRejectReason()));
                binding.secondContainer.setVisibility(View.GONE);
            } else {
                binding.thirdText.setVisibility(View.GONE);
                binding.secondContainer.setVisibility(View.VISIBLE);

                if (item.isAnswered()) {
                    binding.firstContainer.setVisibility(isLikeEnable ? View.VISIBLE : View.GONE);
                    binding.fourthText.setBackgroundResource(R.drawable.answer_item_bg);

                    // An answered item may still carry a null answer object, and then the answer
                    // text is empty.
                    String answer = item.getAnswer() != null
                            ? AppUtils.nullToEmpty(item.getAnswer().getAnswerContent())
                            : "";
                    binding.fourthText.setText(answer);
                    binding.fourthText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                } else {
                    binding.firstContainer.setVisibility(View.GONE);
                    binding.fourthText.setText(R.string.hd_no_answer);
                    binding.fourthText.setBackgroundResource(R.drawable.no_answer_item_bg);
                    binding.fourthText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryDark));
                }

                // Called for answered and unanswered items alike, so the answer passed in may be
                // null.
                AppUtils.bindAnswerVotes(mContext, binding.firstIconButton,
                        item.getAnswer());
            }
        }
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        mOnAdapterListener = listener;
    }

    /**
     * Read only during binding; rows already on screen keep their previous view-count state until
     * they are bound again.
     */
    public void setViewsEnable(boolean enable) {
        isViewsEnable = enable;
    }

    public interface OnAdapterListener {
        void onItemClick(int position);

        void onLikeClick(int position);

        void onMoreClick(int position);
    }
}
