/*
 * Shows one question with its answer, asker, images and vote button, plus a bottom sheet of
 * related questions. The arguments from newInstance supply the key, list position and history
 * flag, and onCreateView builds the view once and then asks the presenter to fetch the question.
 * The presenter calls back showQuestion, which fills the views, may mark the answer read and
 * requests related questions; those arrive in showRelatedQuestions. A tap on the vote button sends
 * a like, and onLikeSuccess then updates the button and returns the new count and position to both
 * the target fragment and the host activity.
 */
package qanda;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SliderPagerAdapter;
import com.sylerix.medihome.component.adapter.melneza.MelneZaAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.PhotoDetailBinding;

import app.prefs.AppPreferences;

import app.util.AppUtils;

public class QuestionDetailFragment extends BaseFragment implements QuestionDetailView {

    /**
     * Created and attached in onCreate and detached in onDestroy, so it lives as long as the
     * fragment rather than as long as one view.
     */
    private QuestionDetailPresenter<QuestionDetailView> presenter;

    /**
     * Kept across view recreation: onCreateView inflates and wires it only while it is null, so
     * later calls return the same root without loading again.
     */
    private PhotoDetailBinding binding;

    /**
     * Read from the KEY_CODE argument; used to fetch the question and to drop it from the related
     * list.
     */
    private String questionKey;
    /**
     * Null until showQuestion runs; the vote click handler checks for null before liking.
     */
    private QuestionAnswer question;

    /**
     * Index the caller passed in; it is echoed back in the like result so the caller can find its
     * row.
     */
    private int position;
    private String specialization;

    /**
     * Backing list handed to adapter; showRelatedQuestions replaces its contents in place instead
     * of swapping the list object.
     */
    private List<QuestionAnswer> relatedQuestions;
    private MelneZaAdapter adapter;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Selects which load call getData makes, and turns on marking the answer read in showQuestion.
     */
    private boolean isHistory = false;

    /**
     * Packs the position, question key and history flag into arguments, which receive reads back;
     * arguments are kept when the framework recreates the fragment.
     */
    public static QuestionDetailFragment newInstance(int position, String code, boolean isHistory) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", position);
        bundle.putString("KEY_CODE", code);
        bundle.putBoolean("KEY_HISTORY", isHistory);

        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showRelatedQuestions(List<QuestionAnswer> relatedQuestions) {
        // Collapsing makes the sheet visible, because initData starts it hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Clearing and then adding keeps the same list object the adapter was built with;
        // notifyDataSetChanged then redraws every row.
        this.relatedQuestions.clear();
        this.relatedQuestions.addAll(relatedQuestions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeSuccess() {
        binding.backButton.setIconLeftColor(ContextCompat.getColorStateList(getBaseContext(), R.color.luyenthi_item_even));
        // With this flag set, a later tap on the button skips likeAnswer.
        question.getAnswer().setVoted(true);
        AppUtils.incrementVoteCount(getBaseContext(), binding.backButton);

        // Report the new like state back to the caller
        Bundle data = new Bundle();
        data.putBoolean("KEY_LIKE", true);
        // KEY_COUNT is read back from the button after incrementVoteCount, so it matches what the
        // button now shows.
        data.putInt("KEY_COUNT", AppUtils.parseVoteCount(binding.backButton));
        data.putInt("KEY_POSITION", position);
        setTargetFragmentResultOk(data);

        // The same bundle is merged into the activity's intent and set as its result, so a caller
        // that started the activity also sees the like when it finishes.
        Intent intent = getBaseActivity().getIntent();
        intent.putExtras(data);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2050 is the request code showImages uses for the image viewer; the returned position
        // moves the pager there without animation, and -1 means the extra was absent, so the pager
        // stays where it is.
        if (requestCode == 2050 && resultCode == Activity.RESULT_OK && data != null) {
            int position = data.getIntExtra("KEY_POSITION", -1);
            if (position != -1) {
                binding.photoPager.setCurrentItem(position, false);
            }
        } else if (requestCode == 16207 && resultCode == Activity.RESULT_OK) {
            // For 16207 the returned data is passed straight up as this activity's result, and the
            // activity closes.
            getBaseActivity().setResult(Activity.RESULT_OK, data);
            getBaseActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the view exists; its callbacks touch binding, so loads
        // start only later, from onCreateView.
        presenter = new QuestionDetailPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only on the first view creation. The order matters: receive must fill questionKey
        // and isHistory before getData, and initData must create the sheet behavior, list and
        // adapter before any presenter callback can use them.
        if (binding == null) {
            binding = PhotoDetailBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void initData() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.header.bottomSheet);
        // Hidden until related questions arrive; showRelatedQuestions collapses it, and
        // showQuestion hides it again when there is no specialization.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // LinkMovementMethod makes link spans in the question and answer text respond to taps.
        binding.priceText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        relatedQuestions = new ArrayList<>();
        adapter = new MelneZaAdapter(getBaseContext(), relatedQuestions, false, false, false);
        adapter.setOnAdapterListener(new MelneZaAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped related question in the content container in place of this
                // fragment, in non-history mode; position here is the index in relatedQuestions,
                // not in the original caller's list.
                replace(getParentFragmentManager(), com.sylerix.medihome.R.id.content, QuestionDetailFragment.newInstance(
                    position, relatedQuestions.get(position).getQuestionKey(), false
                ));
            }

            @Override
            public void onMoreClick(int position) {

            }

            @Override
            public void onLikeClick(int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.header.relatedList.setLayoutManager(linearLayoutManager);
        binding.header.relatedList.addItemDecoration(
            new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.radius_10)));
        binding.header.relatedList.setAdapter(adapter);
    }

    private void listener() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom animation plays on every tap, even when a check below refuses the like.
                binding.backButton.getImageLeft().startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_zoom_out));

                // Checks run in order: login, network, then a loaded answer with a non-empty key.
                // A like is sent only when all pass and the answer is not yet voted, so taps on a
                // voted answer do nothing further.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    if (!isNetworkConnected()) {
                        toastError(R.string.network_message_no_internet);
                    } else {
                        if (question == null || question.getAnswer() == null || TextUtils.isEmpty(question.getAnswer().getAnswerKey())) {
                            toastError(R.string.qa_like_error_message);
                        } else {
                            if (!question.getAnswer().isVoted()) {
                                presenter.likeAnswer(question.getAnswer().getAnswerKey());
                            }
                        }
                    }
                }
            }
        });

        binding.header.bottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sheet expands it from collapsed to show the full related list.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseSheet();
            }
        });

        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseSheet();
            }
        });
    }

    private void onCloseSheet() {

    }

    private void receive() {
        // Without arguments, questionKey stays null, isHistory false and position 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionKey = bundle.getString("KEY_CODE");
            isHistory = bundle.getBoolean("KEY_HISTORY");
            position = bundle.getInt("KEY_POSITION");
        }
    }

    private void getData() {
        // With no network an error toast shows and nothing is requested, so the views stay
        // unfilled.
        if (!isNetworkConnected()) {
            toastError(R.string.network_message_no_internet);
        } else {
            // History questions come from loadHistoryQuestion and the rest from loadQuestion; both
            // end in showQuestion.
            if (isHistory) {
                presenter.loadHistoryQuestion(questionKey);
            } else {
                presenter.loadQuestion(questionKey);
            }
        }
    }

    @Override
    public void showQuestion(QuestionAnswer question) {
        // Stored for the vote click handler and onLikeSuccess, which read and set its answer's
        // voted flag.
        this.question = question;

        if (!TextUtils.isEmpty(specialization)) {
            presenter.setRead(specialization);
        }

        // Only doctor answers show the answerer's name and avatar
        if (question.getAnswer() == null || question.getAnswer().getAnswerUserType() == null
                || !question.getAnswer().getAnswerUserType().equals("DOCTOR")
                || TextUtils.isEmpty(question.getAnswer().getAnswerDisplayName())) {
            // The type check uses a case-sensitive equals, so a type such as "doctor" also lands
            // in this fallback.
            binding.subtitleText.setText(com.sylerix.medihome.R.string.app_name);
            binding.avatarImage.setImageResource(R.drawable.image_doctor);
        } else {
            binding.subtitleText.setText(question.getAnswer().getAnswerDisplayName());
            if (question.getAnswer().getAvatar() == null || question.getAnswer().getAvatar().isEmpty()) {
                binding.avatarImage.setImageResource(R.drawable.image_doctor);
            } else {
                // Only the first avatar image is used; a failed load shows the default doctor
                // image, and a half-resolution thumbnail is shown first.
                String imgUrl = question.getAnswer().getAvatar().get(0).getLink();
                Glide.with(getBaseContext()).load(imgUrl)
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
                                .error(R.drawable.image_doctor))
                        .thumbnail(0.5f)
                        .into(binding.avatarImage);
            }
        }

        // Without a structured asker, the free-text asker name goes in titleText and countText is
        // hidden; with one, countText carries the patient line and titleText shows the question
        // time instead.
        if (question.getQuestionBy() == null) {
            binding.countText.setVisibility(View.GONE);
            binding.titleText.setText(AppUtils.nullToEmpty(question.getQuestionByText()));
            // Fall back to the answer time when there is no publish time
            if (question.getPublishTime() > 0) {
                binding.dateText.setVisibility(View.VISIBLE);
                binding.dateText.setText(AppUtils.formatTimeAgo(getBaseContext(), question.getPublishTime()));
            } else {
                // With no publish time above zero and no answer, the date line is hidden.
                if (question.getAnswer() == null) {
                    binding.dateText.setVisibility(View.GONE);
                } else {
                    binding.dateText.setVisibility(View.VISIBLE);
                    binding.dateText.setText(AppUtils.formatTimeAgo(getBaseContext(), question.getAnswer().getAnswerTime()));
                }
            }
        } else {
            String sex = "yyyy";
            String fromFormat = "yyyy-MM-dd";
            // The birth date is converted by DateFormatter using the patterns in fromFormat and
            // sex; the title is then the name, " - " and that result, so an empty name still
            // leaves the leading " - ".
            String patientDob = DateFormatter.convert(fromFormat, sex, question.getQuestionBy().getPatientDob());
            String fullname = AppUtils.nullToEmpty(question.getQuestionBy().getPatientName());
            String title = String.format("%s - %s", fullname, patientDob);
            binding.countText.setText(title);
            binding.countText.setVisibility(View.VISIBLE);
            binding.titleText.setText(AppUtils.formatTimeAgo(getBaseContext(), question.getQuestionTime()));
            binding.dateText.setVisibility(View.GONE);
        }

        binding.priceText.setText(AppUtils.nullToEmpty(question.getQuestionContent()));

        // A rejected question shows its reason and hides the whole footer, so votes and images are
        // never bound for it.
        if (question.isRejected()) {
            binding.ratingText.setVisibility(View.VISIBLE);
            binding.ratingText.setText(AppUtils.nullToEmpty(question.getRejectReason()));
            binding.footerLayout.setVisibility(View.GONE);
        } else {
            binding.ratingText.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.VISIBLE);

            // Answered questions show the answer text, or empty text when the answer object is
            // null; unanswered ones show a waiting message in other colors and hide contentLayout.
            if (question.isAnswered()) {
                binding.descriptionText.setBackgroundResource(R.drawable.bg_organization);
                binding.descriptionText.setText(question.getAnswer() == null ? "" :
                        AppUtils.nullToEmpty(question.getAnswer().getAnswerContent()));
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.descriptionText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.community_grey));
            } else {
                binding.descriptionText.setText(R.string.qa_answer_waiting);
                binding.descriptionText.setBackgroundResource(R.drawable.bg_channel);
                binding.descriptionText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.listening_play_bg));
                binding.contentLayout.setVisibility(View.GONE);
            }

            // Votes are bound even for unanswered questions, passing whatever getAnswer returns,
            // which may be null.
            AppUtils.bindAnswerVotes(getBaseContext(), binding.backButton, question.getAnswer());
            showImages(question);
        }

        // Only in history mode is an unread answer with a non-empty key marked read; the presenter
        // ignores the outcome of that call.
        if (isHistory) {
            if (question.getAnswer() != null && !question.getAnswer().isRead()) {
                if (!TextUtils.isEmpty(question.getAnswer().getAnswerKey())) {
                    presenter.markAnswerRead(question.getAnswer().getAnswerKey());
                }
            }
        }

        // Related questions are requested for this specialization, with the current key excluded;
        // without a specialization the sheet stays hidden.
        if (!TextUtils.isEmpty(question.getQuestionSpecialization())) {
            presenter.loadRelatedQuestions(question.getQuestionSpecialization(), questionKey);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void showImages(QuestionAnswer question) {
        // A null or empty image list hides the whole header pager.
        if (question.getImages() == null || question.getImages().isEmpty()) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            binding.headerLayout.setVisibility(View.VISIBLE);
            // The links keep the order of getImages, so a pager index matches the viewer's
            // starting index.
            List<String> imageLinks = new ArrayList<>();
            for (Image image : question.getImages()) {
                imageLinks.add(image.getLink());
            }
            SliderPagerAdapter photoAdapter = new SliderPagerAdapter(getActivity(), imageLinks, true);
            photoAdapter.setCenterCrop(true);
            photoAdapter.setOnItemImageClickListener(new OnItemImageClickListener() {
                @Override
                public void onItemClick(int position, ImageView view) {
                    // The viewer gets the full link list and the tapped index; a position it sends
                    // back comes into onActivityResult under code 2050.
                    Intent intent = SlideImageActivity.newIntent(getContext(), imageLinks, position);

                    // The shared-element transition is used only on API 23 (M) and later; older
                    // devices start the viewer without options.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        startActivityForResult(intent, 2050);
                    } else {
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(getBaseActivity(), view, getString(R.string.transition_share_image));
                        startActivityForResult(intent, 2050, options.toBundle());
                    }
                }
            });
            binding.photoPager.setAdapter(photoAdapter);
            PlaceholderUtils.setupViewPager(getActivity(), binding.photoPager);
            binding.pageIndicator.setViewPager(binding.photoPager);
        }
    }
}
