/*
 * Fragment screen that shows a paged list of answered questions, a horizontal strip of featured
 * questions and a horizontal strip of specialization filters, and acts as the view side of
 * MelneZaPresenter. onCreate builds and attaches the presenter, onCreateView inflates the binding
 * once and wires the adapters and listeners, and onResume starts the first refresh while nothing
 * has loaded yet. fetchQuestions sends the current page and the selected specialization code to
 * the presenter, which calls back showQuestions; a refresh carrying the suggestion flag then
 * chains requests for specializations, featured questions and the notification count. The page
 * field, the loaded flag and the questions list are shared by the scroll listener, the loading
 * callbacks and showQuestions, so page must hold the page being fetched before each request.
 */
package app.melneza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SpecializationImageAdapter;
import com.sylerix.medihome.component.adapter.melneza.MelneZaAdapter;
import com.sylerix.medihome.component.adapter.melneza.MelneZaNoiBatAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.ShimmerListBinding2;
import app.prefs.AppPreferences;
import app.util.ShowcaseHelper;
import recycler.EndlessScrollListener;
import decoration.HorizontalSpacingDecoration;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class MelneZaFragment extends BaseFragment implements MelneZaView,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    // Request code for the question detail and history screens
    private static final int SUGGESTION_REQUEST_CODE = 9999;
    // Request code for the specialization picker screen
    private static final int SPECIALIZATION_REQUEST_CODE = 9109;

    /**
     * Created in onCreate and detached in onDestroy; it calls back into this fragment through
     * MelneZaView.
     */
    private MelneZaPresenter<MelneZaView> presenter;

    /**
     * Inflated only on the first onCreateView and kept afterwards, so later calls reuse the same
     * view tree.
     */
    private ShimmerListBinding2 binding;

    /**
     * Index 0 is the "all" entry that showSpecializations prepends. The adapter holds this same
     * list instance, so it is changed in place and never replaced.
     */
    private List<Specialization> specializations;
    private SpecializationImageAdapter specializationAdapter;
    private LinearLayoutManager specializationLayoutManager;

    private MelneZaNoiBatAdapter featuredAdapter;

    private MelneZaAdapter questionAdapter;
    /**
     * Backing list of questionAdapter; its indexes are the positions sent to the detail screen and
     * to likeAnswer.
     */
    private List<QuestionAnswer> questions;
    private List<QuestionAnswer> topQuestions;

    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;

    /**
     * Set by showQuestions and cleared by each refresh; onResume fetches only while it is false.
     */
    private boolean loaded = false;
    /**
     * Zero-based page of the current request. Page 0 picks the shimmer over the load-more footer
     * and a full notify over a range insert.
     */
    private int page = 0;

    /**
     * The badge count is requested only for logged-in users.
     */
    private void refreshNotificationCount() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            presenter.loadNotificationCount();
        }
    }

    /**
     * A vote count from the detail screen is applied only when its position lies inside the
     * current list and the count is positive, so a result with position -1 or a count of 0 leaves
     * the list untouched.
     */
    private void handleQuestionResult(Intent data) {
        boolean liked = data.getBooleanExtra("KEY_LIKE", false);
        boolean read = data.getBooleanExtra("KEY_READ", false);

        if (liked) {
            int vote = data.getIntExtra("KEY_COUNT", -1);
            int position = data.getIntExtra("KEY_POSITION", -1);

            if (position >= 0 && position < questions.size() && vote > 0) {
                updateAnswerVote(position, vote);
            }
        }

        // A read question changes the unread total, so the badge is reloaded.
        if (read) {
            refreshNotificationCount();
        }
    }

    /**
     * The returned position indexes the same specializations list that was handed to the picker.
     * Bundle.getInt yields 0 when the key is absent, which selects the "all" entry. The old
     * selection is cleared before the new one is set.
     */
    private void handleSpecializationResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            int position = bundle.getInt("KEY_POSITION");
            specializationAdapter.clearSelected();
            selectSpecialization(position);
        }
    }

    /**
     * Must run after the binding is inflated and before listener(), which builds the scroll
     * listener on the layoutManager created here.
     */
    private void initData() {
        topQuestions = new ArrayList<>();
        featuredAdapter = new MelneZaNoiBatAdapter(getBaseContext(), topQuestions);
        featuredAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                QuestionAnswer questionAnswer = topQuestions.get(position);
                String questionKey = questionAnswer.getQuestionKey();
                // Featured items are not part of the questions list, so -1 is passed as their
                // position.
                Intent intent = MelneZaActivity.newDetailIntent(getBaseContext(), -1, questionKey, false);
                startActivityForResult(intent, SUGGESTION_REQUEST_CODE);
            }
        });

        LinearLayoutManager featuredLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.gridView.setLayoutManager(featuredLayoutManager);
        binding.gridView.addItemDecoration(new HorizontalSpacingDecoration(getResources()
                .getDimensionPixelSize(R.dimen.margin_normal)));
        binding.gridView.setAdapter(featuredAdapter);

        // Makes a fling on the featured strip settle with one card centered.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.gridView);

        specializations = new ArrayList<>();
        specializationAdapter = new SpecializationImageAdapter(getBaseContext(), specializations);
        specializationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectSpecialization(position);
            }
        });

        specializationLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.suggestionsView.setLayoutManager(specializationLayoutManager);
        binding.suggestionsView.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.margin_small)));
        binding.suggestionsView.setAdapter(specializationAdapter);

        questions = new ArrayList<>();
        questionAdapter = new MelneZaAdapter(getBaseContext(), questions, true, false, false);
        questionAdapter.setViewsEnable(true);
        questionAdapter.setOnAdapterListener(new MelneZaAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position) {
                QuestionAnswer questionAnswer = questions.get(position);
                String questionKey = questionAnswer.getQuestionKey();
                Intent intent = MelneZaActivity.newDetailIntent(getBaseContext(), position, questionKey, false);
                startActivityForResult(intent, SUGGESTION_REQUEST_CODE);
            }

            @Override
            public void onMoreClick(int position) {

            }

            @Override
            public void onLikeClick(int position) {
                // The checks run in order: login, then network, then only an answer that exists
                // and is not yet voted. The position is passed on so the presenter can report back
                // through onAnswerLiked.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                } else if (!isNetworkConnected()) {
                    toastError(R.string.error_no_connection);
                } else if (questions.get(position).getAnswer() != null && !questions.get(position).getAnswer().isVoted()) {
                    String answerKey = questions.get(position).getAnswer().getAnswerKey();
                    if (!TextUtils.isEmpty(answerKey)) {
                        presenter.likeAnswer(answerKey, position);
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_huge)));
        binding.listView.setAdapter(questionAdapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * A refresh resets the page, the loaded flag and the scroll listener, so endless scrolling
     * counts pages from 0 again. scrollListener is created in listener(), so that method must have
     * run first.
     */
    private void fetchQuestions(boolean isRefresh, boolean isShowSuggestion) {
        if (isRefresh) {
            this.loaded = false;
            this.page = 0;
            scrollListener.resetState();
        }

        // Offline on the first page the whole list area shows the no-connection state with a retry
        // action; on later pages only a toast appears and the loaded rows stay.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoConnection(view -> onRetryClick(view));
            } else {
                toastError(R.string.error_no_connection);
            }

        } else {
            // When "all" is selected the code is null, otherwise it is taken from the selected
            // entry. For example, position 3 sends specializations.get(3)'s code and position 0
            // sends null.
            Integer selectedPosition = specializationAdapter.getSelectedPosition();
            boolean isSpecificCategory = !isAllSpecializationSelected();
            String code = isSpecificCategory ? specializations.get(selectedPosition)
                    .getSpecializationCode() : null;

            presenter.loadQuestions(page, code, isRefresh, isShowSuggestion);
        }
    }

    /**
     * Skipped silently when offline; the strip keeps its previous items.
     */
    private void requestTopQuestions() {
        if (isNetworkConnected()) {
            presenter.loadTopQuestions();
        }
    }

    private void requestSpecializations() {
        if (isNetworkConnected()) {
            presenter.loadSpecializations();
        }
    }

    /**
     * Must run after initData, because the scroll listener needs layoutManager.
     */
    private void listener() {
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUrgentCallDialog();
            }
        });
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                // The listener's page number is stored before fetching, so showLoading and
                // showQuestions see the page that is being loaded.
                MelneZaFragment.this.page = page;
                MelneZaFragment.this.fetchQuestions(false, false);
            }
        };
        binding.listView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.helpButton.setOnClickListener(this);
        binding.logoImage.setOnClickListener(this);
        binding.searchLayout.setOnClickListener(this);
        binding.filterButton.setOnClickListener(this);
    }

    // The first entry of the list stands for all specializations
    private boolean isAllSpecializationSelected() {
        Integer selectedPosition = specializationAdapter.getSelectedPosition();
        // Null, 0 or an index past the end of the list all count as "all", so a stale selection
        // after the list shrinks never reaches specializations.get.
        return selectedPosition == null || selectedPosition == 0 || selectedPosition >= specializations.size();
    }

    /**
     * Retry performs a full refresh, including the suggestion requests.
     */
    private void onRetryClick(View v) {
        fetchQuestions(true, true);
    }

    public static MelneZaFragment newInstance() {
        Bundle args = new Bundle();
        MelneZaFragment fragment = new MelneZaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showShowcase() {
        String title = getString(R.string.title_notification);
        String message = getString(R.string.content_notification);
        ShowcaseHelper.showShowcaseDefault(getBaseActivity(), "SHOWCASE_HOI_DAP", binding.logoImage, 2,
                title, message);
    }

    @Override
    public void showNotificationCount(int count) {
        if (count > 0) {
            binding.helpButton.setText(count > 9 ? "9+" : String.valueOf(count));
            binding.helpButton.setPaddingLeft(0);
            binding.helpButton.setPaddingRight(getResources().getDimension(R.dimen.margin_normal));
            binding.helpButton.setSpaceLeft(getResources().getDimension(R.dimen.margin_small_2));
        } else {
            binding.helpButton.setPaddingLeft(0);
            binding.helpButton.setPaddingRight(0);
            binding.helpButton.setSpaceLeft(0);
            binding.helpButton.setText("");
        }
    }

    @Override
    public void showLoading(int flag) {
        if (!binding.refreshLayout.isRefreshing()) {

            if (this.page == 0) {
                if (!binding.shimmerLayout.isShimmerStarted()) {
                    binding.shimmerLayout.startShimmer();
                }
                if (binding.shimmerLayout.getVisibility() != View.VISIBLE) {
                    binding.shimmerLayout.setVisibility(View.VISIBLE);
                }
                if (binding.listView.getVisibility() != View.GONE) {
                    binding.listView.setVisibility(View.GONE);
                }
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    @Override
    public void hideLoading(int flag) {
        if (binding.shimmerLayout.isShimmerStarted()) {
            binding.shimmerLayout.stopShimmer();
        }
        if (binding.shimmerLayout.getVisibility() != View.GONE) {
            binding.shimmerLayout.setVisibility(View.GONE);
        }
        if (binding.listView.getVisibility() != View.VISIBLE) {
            binding.listView.setVisibility(View.VISIBLE);
        }
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void showSpecializations(List<Specialization> specializations) {
        this.specializations.clear();
        this.specializations.add(new Specialization("SPECIALIZATION_ALL_NAME", getString(R.string.all_categories)));
        this.specializations.addAll(specializations);

        this.specializationAdapter.notifyDataSetChanged();
    }

    @Override
    public void showQuestions(List<QuestionAnswer> questions, boolean refresh, boolean suggestion) {
        loaded = true;
        if (refresh) {
            this.questions.clear();
            questionAdapter.notifyDataSetChanged();
        }

        // An empty first page shows the empty state; an empty later page just adds nothing.
        if (questions.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty(getString(R.string.text_no_data),
                        getString(R.string.text_here_no_data),
                        R.drawable.ic_no_data,  null, null);
            }
        } else {
            // Later pages are appended with a range insert. With 20 rows already loaded and 20 new
            // ones, the insert starts at 20 with a count of 20.
            int startIndex = this.questions.size();
            this.questions.addAll(questions);
            if (page == 0) {
                questionAdapter.notifyDataSetChanged();
            } else {
                questionAdapter.notifyItemRangeInserted(startIndex, questions.size());
            }
        }

        // The suggestion flag chains the side requests once the first questions have arrived.
        if (suggestion) {
            requestSpecializations();
            requestTopQuestions();
            refreshNotificationCount();
        }
    }

    @Override
    public void showTopQuestions(List<QuestionAnswer> topQuestions) {
        this.topQuestions.clear();
        this.topQuestions.addAll(topQuestions);
        this.featuredAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnswerLiked(int position) {
        if (position >= 0 && position < questions.size()) {
            int answerUsefulVote = questions.get(position).getAnswer().getAnswerUsefulVote() + 1;
            updateAnswerVote(position, answerUsefulVote);
        }
    }

    /**
     * Marking the answer as voted makes onLikeClick ignore further taps on it. Only this row is
     * redrawn.
     */
    private void updateAnswerVote(int position, int vote) {
        QuestionAnswer question = questions.get(position);
        question.getAnswer().setAnswerUsefulVote(vote);
        question.getAnswer().setVoted(true);
        questionAdapter.notifyItemChanged(position);
    }

    /**
     * Offline, the selection stays as it was. Otherwise the list reloads from page 0 without the
     * suggestion requests, and the chosen chip is scrolled to the start of the strip.
     */
    private void selectSpecialization(int position) {
        if (!isNetworkConnected()) {
            toastError(R.string.error_no_connection);
        } else {
            specializationAdapter.setSelectedPosition(position);
            specializationAdapter.notifyItemChanged(position);
            fetchQuestions(true, false);
            specializationLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUGGESTION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("KEY_OPEN_SCREEN")) {
                        String openScreen = data.getStringExtra("KEY_OPEN_SCREEN");

                        MainActivity activity = (MainActivity) getActivity();
                        if (activity != null && openScreen != null) {
                            // The tab switch is posted to the main looper, so it runs on a later
                            // pass of the message loop and not inside this callback. Unknown
                            // screen values are ignored.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openScreen.equals("KEY_SCREEN_HOME")) {
                                        activity.selectHomeTab();
                                    } else if (openScreen.equals("KEY_SCREEN_APPOINTMENT")) {
                                        activity.selectRecordTab(false);
                                    }
                                }
                            });
                        }

                    } else {
                        handleQuestionResult(data);
                    }
                }
                break;

            case SPECIALIZATION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSpecializationResult(data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int code = -1;
        switch (v.getId()) {
            case R.id.searchLayout:
                intent = MelneZaActivity.newSearchIntent(getBaseContext());
                startActivity(intent);
                break;

            case R.id.filterButton:
                intent = DoctorSpecializationActivity.newIntent(getBaseContext(), specializations,
                        specializationAdapter.getSelectedPosition());
                code = SPECIALIZATION_REQUEST_CODE;
                startActivityForResult(intent, code);
                break;

            case R.id.helpButton:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    intent = MelneZaActivity.newHistoryIntent(getBaseContext());
                    code = SUGGESTION_REQUEST_CODE;
                    startActivityForResult(intent, code);
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.logoImage:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    intent = HoSoKhamActivity.createTitledListIntent(getBaseContext());
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MelneZaPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = ShimmerListBinding2.inflate(inflater, container, false);

            initData();
            listener();
            showShowcase();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.clear();
        binding.shimmerLayout.stopShimmer();
    }

    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(false);
        fetchQuestions(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            fetchQuestions(true, true);
        }

        PlaceholderUtils.setLightStatusBar(getBaseActivity(), true);
    }

    /**
     * Public so the host can call it; it does nothing unless the fragment is added.
     */
    public void expandAppBar() {
        if (isAdded()) {
            binding.appBar.setExpanded(true, true);
        }
    }
}
