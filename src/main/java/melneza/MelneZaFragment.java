/*
 * Implements a search screen. Edits to a text field trigger a delayed answer search, a horizontal
 * row filters by specialization, and a wrapping list offers suggested searches. onCreateView
 * builds the view once, wires the adapters and listeners, and asks the presenter for
 * specializations; showSpecializations then requests suggestions. Each edit reposts message 1 to
 * RefreshHandler, and when it fires getData reads the trimmed query and the selected
 * specialization and calls presenter.loadAnswers, whose list arrives in showAnswers. Like clicks,
 * detail-screen results and picker results all update the shared answers list by index, so every
 * position refers to the list currently shown.
 */
package melneza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sylerix.medihome.component.adapter.SpecializationImageAdapter;
import com.sylerix.medihome.component.adapter.melneza.MelneZaAdapter;
import com.sylerix.medihome.component.adapter.melneza.SuggestionAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.binding.FormListBinding;
import decoration.HorizontalSpacingDecoration;
import decoration.SpacingItemDecoration;
import app.prefs.AppPreferences;
import qanda.QuestionDetailFragment;
import app.util.KeyboardUtils;

/**
 * Acts as the view for the presenter and as the touch listener of all three lists, so touching any
 * list hides the keyboard.
 */
public class MelneZaFragment extends BaseFragment implements MelneZaViewContract, View.OnTouchListener {

    /**
     * Created only on the first onCreateView and kept afterwards, so listeners, adapters and the
     * first specialization request are set up once even if the view is requested again.
     */
    private FormListBinding binding;

    /**
     * Created and attached in onCreate and detached in onDestroy; its request results come back
     * through the show and update callbacks below.
     */
    private MelneZaPresenterContract<MelneZaViewContract> presenter;

    private LinearLayoutManager layoutManager;
    /**
     * Owned by answerAdapter; showAnswers replaces its contents and vote updates change entries in
     * place by index.
     */
    private List<QuestionAnswer> answers;
    private MelneZaAdapter answerAdapter;
    private List<String> suggestions;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Index 0 is the synthetic "all" entry added by showSpecializations, so adapter positions
     * match list indexes.
     */
    private List<Specialization> specializations;
    private SpecializationImageAdapter specializationAdapter;
    /**
     * Pending message 1 is the scheduled search; each text change removes it and posts it again.
     */
    private RefreshHandler handler = new RefreshHandler(this);
    /**
     * Delay in milliseconds before a search runs. For example, typing three letters 200 ms apart
     * resets the timer twice, so one search runs 1000 ms after the last letter.
     */
    private static final int RELOAD_TIME = 1000;
    /**
     * Passed to loadAnswers; 0 selects a full list refresh with the progress and empty-state
     * views, and any other value selects the load-more indicator and range inserts.
     */
    private int mode = 0;

    /**
     * Static, and holding only a weak reference, so a queued delayed message does not keep the
     * fragment reachable.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<MelneZaFragment> fragment;

        private RefreshHandler(MelneZaFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MelneZaFragment fragment = this.fragment.get();
            // A message delivered after the fragment was collected or removed is ignored.
            if (fragment != null && fragment.isAdded()) {
                if (msg.what == 1) {
                    fragment.reloadIfAttached();
                }
            }
        }
    }

    public MelneZaFragment() {
    }

    public static MelneZaFragment newInstance() {
        Bundle args = new Bundle();
        MelneZaFragment fragment = new MelneZaFragment();
        // The arguments bundle is empty; the fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MelneZaPresenter<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = FormListBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            initData();
            listener();
            // Starts the chain in which the specialization list arrives first and suggestions are
            // requested after it.
            requestSpecializations();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with the current list and selection; the chosen index comes
                // back to onActivityResult under request code 9109.
                startActivityForResult(DoctorSpecializationActivity.newIntent(getBaseContext(),specializations, specializationAdapter.getSelectedPosition()), 9109);
            }
        });

        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs afterTextChanged, which shows bottomLayout and schedules
                // a search that empties the results.
                binding.editText.setText("");
            }
        });

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // bottomLayout is visible only while the text is empty, and the clear button only
                // while it is not.
                binding.bottomLayout.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.imageButton.setVisibility(View.VISIBLE);
                } else {
                    binding.imageButton.setVisibility(View.GONE);
                }
                // search again once typing pauses
                handler.removeMessages(1);
                // Only the last edit within RELOAD_TIME leads to a search, because each edit
                // cancels the previous pending message.
                handler.sendEmptyMessageDelayed(1, RELOAD_TIME);
            }
        });

        binding.editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Perform action on key press
                    hideSoftKeyboard(v);
                }
                // Returning false lets the enter key still reach the field's own handling after
                // the keyboard is hidden.
                return false;
            }
        });

        binding.recyclerFirst.setOnTouchListener(this);
        binding.recyclerSecond.setOnTouchListener(this);
        binding.recyclerThird.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftKeyboard(v);
        // Returning false leaves the touch to the list, so scrolling and item clicks still work.
        return false;
    }

    private void initData() {
        suggestions = new ArrayList<>();
        suggestionAdapter = new SuggestionAdapter(suggestions);
        // A tapped suggestion replaces the text and puts the cursor at its end; the text change
        // then schedules a search as typing would.
        suggestionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String suggestion = suggestions.get(position);
                binding.editText.setText(suggestion);
                binding.editText.setSelection(suggestion.length());
            }
        });
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getBaseContext());
        flexboxLayoutManager.setFlexDirection(0);
        binding.recyclerThird.setLayoutManager(flexboxLayoutManager);

        FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getBaseContext());
        // If the drawable cannot be loaded, the decoration is still added but without a divider
        // drawable or orientation set.
        Drawable drawable = ContextCompat.getDrawable(getBaseContext(), 2131231113);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
            itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
        }
        binding.recyclerThird.addItemDecoration(itemDecoration);
        binding.recyclerThird.setAdapter(suggestionAdapter);

        specializations = new ArrayList<>();
        specializationAdapter = new SpecializationImageAdapter(getBaseContext(), specializations);
        specializationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideSoftKeyboard(binding.editText);
                selectSpecialization(position);
            }
        });

        // Kept in a field so selectSpecialization can scroll the chosen entry into view.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.recyclerSecond.setLayoutManager(layoutManager);
        binding.recyclerSecond.addItemDecoration(new HorizontalSpacingDecoration(this.getResources().getDimensionPixelSize(2131165739)));
        binding.recyclerSecond.setAdapter(specializationAdapter);

        answers = new ArrayList<>();
        answerAdapter = new MelneZaAdapter(getBaseContext(), answers, true, false, false);
        answerAdapter.setOnAdapterListener(new MelneZaAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position) {
                hideSoftKeyboard(binding.editText);
                // The detail fragment receives the list position and question key; the target
                // fragment and request code 9999 route its result to handleAnswerResult.
                Fragment fragment = QuestionDetailFragment.newInstance(position, answers.get(position).getQuestionKey(), false);
                fragment.setTargetFragment(MelneZaFragment.this, 9999);
                add(getParentFragmentManager(), R.id.content, fragment);
            }

            @Override
            public void onLikeClick(int position) {
                // Checks run in order: login, then network, then only an answer that exists, is
                // not yet voted and has a non-empty key is sent; otherwise nothing is sent.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                    return;
                }

                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                if (answers.get(position).getAnswer() != null && !answers.get(position).getAnswer().isVoted()) {
                    String answerKey = answers.get(position).getAnswer().getAnswerKey();
                    if (!TextUtils.isEmpty(answerKey)) {
                        presenter.likeAnswer(answerKey, position);
                    }
                }
            }

            @Override
            public void onMoreClick(int position) {
            }
        });
        // The vertical answer list; it and the two lists above share onTouch, so touching them
        // hides the keyboard.
        binding.recyclerFirst.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerFirst.addItemDecoration(new SpacingItemDecoration(this.getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerFirst.setAdapter(answerAdapter);

        // show keyboard
        KeyboardUtils.showKeyboard(getBaseActivity(), binding.editText);
    }

    /**
     * answers stays null until initData runs, so a message arriving before setup does nothing.
     */
    private void reloadIfAttached() {
        if (isAdded() && answers != null) {
            getData();
        }
    }

    /**
     * An empty or whitespace-only query sends no request and clears the results; a non-empty query
     * hides bottomLayout and needs a network connection.
     */
    private void getData() {
        String query = binding.editText.getText().toString().trim();

        if (TextUtils.isEmpty(query)) {
            binding.statusProgress.hideProgress();
            binding.bottomLayout.setVisibility(View.VISIBLE);
            answers.clear();
            answerAdapter.notifyDataSetChanged();
        } else {
            binding.bottomLayout.setVisibility(View.GONE);

            if (!isNetworkConnected()) {
                toastError(2131887040);
                return;
            }

            Integer position = specializationAdapter.getSelectedPosition();
            // The selected specialization becomes a filter code only when
            // isAllSpecializationSelected is false. For example, selected index 3 in a list of 5
            // sends the code of entry 3, while index 0 sends null.
            String specialization = isAllSpecializationSelected() ? null : specializations.get(position).getSpecializationCode();
            presenter.loadAnswers(query, mode, specialization);
        }
    }

    private void selectSpecialization(int position) {
        // The network check comes before the selection changes, so an offline tap leaves the
        // previous selection in place.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // update data
        specializationAdapter.setSelectedPosition(position);
        // Only the newly selected item is redrawn here.
        specializationAdapter.notifyItemChanged(position);
        getData();

        // scroll to position
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Request data.
     */
    private void requestSpecializations() {
        presenter.loadSpecializations();
    }

    private boolean isAllSpecializationSelected() {
        Integer position = specializationAdapter.getSelectedPosition();
        // Treats no selection, the "all" entry and an index past the end as unfiltered. For
        // example, before the list loads its size is 0, so any index counts as "all" and getData
        // never indexes an empty list.
        return position == null || position == 0 || position >= specializations.size();
    }

    @Override
    public void showAnswers(@NonNull List<QuestionAnswer> data) {
        // The previous results are always dropped, including when the new list is empty.
        this.answers.clear();

        if (data.isEmpty()) {
            answerAdapter.notifyDataSetChanged();
            if (mode == 0) {
                // The empty-state view is shown only for mode 0, using string and image resources.
                binding.statusProgress.showEmpty(
                        getString(2131887032),
                        getString(2131886870),
                        2131231459,
                        null,
                        null
                );
            }
        } else {
            int start = answers.size();
            answers.addAll(data);
            // Mode 0 redraws the whole list; other modes notify an inserted range.
            if (mode == 0) {
                answerAdapter.notifyDataSetChanged();
            } else {
                answerAdapter.notifyItemRangeInserted(start, data.size() - 1);
            }
        }
    }

    @Override
    public void showLoading(int loadType) {
        // loadType is not read; mode alone picks the indicator.
        if (mode == 0) {
            binding.statusProgress.showProgress();
        } else {
            binding.statusProgress.showLoadMore();
        }
    }

    @Override
    public void hideLoading(int loadType) {
        binding.statusProgress.hideProgress();
    }

    /**
     * Sets the count and the voted flag together, so a later like click on the same answer sends
     * nothing.
     */
    private void updateAnswerVote(int position, int usefulVote) {
        answers.get(position).getAnswer().setAnswerUsefulVote(usefulVote);
        answers.get(position).getAnswer().setVoted(true);
        answerAdapter.notifyItemChanged(position);
    }

    @Override
    public void showSpecializations(@NonNull List<Specialization> specializations) {
        this.specializations.clear();
        // Puts the synthetic "all" entry at index 0 ahead of the loaded entries, which is what
        // isAllSpecializationSelected treats as no filter.
        this.specializations.add(new Specialization("SPECIALIZATION_ALL_NAME", getString(2131886135)));
        this.specializations.addAll(specializations);
        specializationAdapter.notifyDataSetChanged();

        // Suggestions are requested only after specializations arrive; the presenter does nothing
        // when the specialization load fails, so suggestions are not requested in that case.
        presenter.loadSuggestions();
    }

    /**
     * Called by the presenter once rateAnswerUseful completes for a position in the current list.
     */
    @Override
    public void onUsefulVoteUpdated(int position) {
        // Positions are from the time of the click; the presenter drops a vote answered after a newer
        // search replaced the list. The count rises by one locally instead of being refetched.
        if (position >= 0 && position < answers.size() && answers.get(position).getAnswer() != null) {
            updateAnswerVote(position, answers.get(position).getAnswer().getAnswerUsefulVote() + 1);
        }
    }

    @Override
    public void showSuggestions(@NonNull List<String> suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
        suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9999 comes from the detail fragment and 9109 from the specialization picker; each is
        // handled only with RESULT_OK and non-null data.
        switch (requestCode) {
            case 9999:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleAnswerResult(data);
                }
                break;

            case 9109:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSpecializationResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies a like made on the detail screen. The reported count is used as the new total, not
     * added to. For example, KEY_POSITION 2 with KEY_COUNT 7 shows 7 on answer 2 and marks it
     * voted; a missing extra gives -1 and nothing changes.
     */
    private void handleAnswerResult(@NonNull Intent data) {
        boolean isLike = data.getBooleanExtra("KEY_LIKE", false);

        if (isLike) {
            int count = data.getIntExtra("KEY_COUNT", -1);
            int position = data.getIntExtra("KEY_POSITION", -1);

            if (position >= 0 && position < answers.size() && count > 0) {
                updateAnswerVote(position, count);
            }
        }
    }

    private void handleSpecializationResult(@NonNull Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // A missing KEY_POSITION reads as 0, which selects "all".
            int position = bundle.getInt("KEY_POSITION");
            if (isNetworkConnected()) {
                // The old selection is cleared only when online; offline, selectSpecialization
                // shows an error and keeps the previous selection.
                specializationAdapter.clearSelected();
            }
            selectSpecialization(position);
        }
    }
}
