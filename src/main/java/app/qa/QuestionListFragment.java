/*
 * Shows a paged, pull-to-refresh list of questions with their answers. From it the user can open a
 * detail, like an answer, or withdraw or delete a question. onCreate attaches the presenter, and
 * onCreateView builds the binding once, then runs initData, listener and fetchQuestions in that
 * order: the scroll listener needs the layout manager, and fetchQuestions needs the scroll
 * listener. The page field drives loading: the endless scroll listener sets it, fetchQuestions
 * passes it to the presenter, and the presenter replies through QuestionView callbacks such as
 * showQuestions.
 */
package app.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.melneza.MelneZaAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;

import app.binding.RefreshListBinding5;
import unnamed.AppLogger;
import unnamed.PlaceholderUtils;
import app.ui.ToastHelper;
import app.util.AppUtils;
import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import questionedit.QuestionEditFragment;

/**
 * Serves as its presenter's view and as the swipe layout's refresh handler, so onRefresh runs both
 * on a pull gesture and from showDeleteSuccess.
 */
public class QuestionListFragment extends BaseFragment implements QuestionView, SwipeRefreshLayout.OnRefreshListener {

    private RefreshListBinding5 binding;
    private LinearLayoutManager layoutManager;
    private MelneZaAdapter adapter;
    /**
     * The adapter holds this same list instance, so rows change by mutating this list and then
     * calling a notify method.
     */
    private List<QuestionAnswer> questions;
    /**
     * Page 0 means the first page. It decides whether empty, loading and offline states take the
     * full status layout or only a toast or load-more indicator.
     */
    private int page = 0;
    private EndlessScrollListener scrollListener;

    private QuestionPresenter<QuestionView> presenter;

    /**
     * A refresh resets page to 0 and the scroll listener's state, so paging restarts from the top.
     * When offline, the spinner stops and nothing is requested: the first page shows the
     * no-connection view with retry, and later pages only show an error toast.
     */
    private void fetchQuestions(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            scrollListener.resetState();
        }

        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoConnection(v -> onRetryClicked(v));
            } else {
                toastError(2131887040);
            }
            return;
        }

        presenter.loadQuestions(page, isRefresh);

    }

    /**
     * Retry keeps the current page instead of refreshing.
     */
    private void onRetryClicked(View v) {
        fetchQuestions(false);
    }

    private void initData() {
        questions = new ArrayList<>();

        adapter = new MelneZaAdapter(getBaseContext(), questions, true, true, true);
        adapter.setOnAdapterListener(new MelneZaAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position) {
                // The first time an unread answer is opened, it is marked read locally and
                // KEY_READ is put into the host activity's result.
                if (questions.get(position).getAnswer() != null && !questions.get(position).getAnswer().isRead()) {
                    questions.get(position).getAnswer().setRead(true);
                    adapter.notifyItemChanged(position);
                    Intent intent = getBaseActivity().getIntent();
                    intent.putExtra("KEY_READ", true);
                    getBaseActivity().setResult(Activity.RESULT_OK, intent);
                }

                // The detail screen opens with request code 9999 and gets this position, and
                // onActivityResult reads the like result back by that position.
                String questionKey = questions.get(position).getQuestionKey();

                // Xem chi tiết
                startActivityForResult(
                        MelneZaActivity.newDetailIntent(getBaseContext(), position, questionKey, true),
                        9999);
            }

            @Override
            public void onLikeClick(int position) {
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                // Bấm Like câu trả lời
                if (questions.get(position).getAnswer() != null && !questions.get(position).getAnswer().isVoted()) {
                    // Only answers not yet voted, with a non-empty key, are sent. The position
                    // travels with the request so updateUsefulVote can update the right row.
                    String answerKey = questions.get(position).getAnswer().getAnswerKey();
                    if (!TextUtils.isEmpty(answerKey)) {
                        presenter.likeAnswer(answerKey, position);
                    }
                }
            }

            @Override
            public void onMoreClick(int position) {
                showItemMenu(position);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    public static QuestionListFragment newInstance() {
        Bundle args = new Bundle();
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position is captured when the sheet opens. On confirm, the question key, with null
     * turned into an empty string, is sent for deletion, and showDeleteSuccess later reloads the
     * list.
     */
    private void showDeleteConfirm(final int position) {
        ConfirmBottomSheet confirm = ConfirmBottomSheet.newInstance(2131886152, 2131886822);
        confirm.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                presenter.deleteQuestion(AppUtils.nullToEmpty(questions.get(position).getQuestionKey()));

                dialog.dismiss();
            }
        });
        confirm.show(getParentFragmentManager(), null);
    }

    /**
     * Bấm nút dấu 3 chấm để mở Popup rút lại/xóa câu hỏi
     */
    private void showItemMenu(int position) {

        // A question that is not rejected gets two entries (withdraw, then delete), and a rejected
        // one gets only delete. So the same optionIndex can mean different actions.
        List<ItemBottomSheet> options = new ArrayList<>();

        // Chỉ hiện nút rút lại khi câu hỏi chưa bị từ chối
        if (!questions.get(position).isRejected()) {
            options.add(new ItemBottomSheet(getString(2131886377)));
        }

        options.add(new ItemBottomSheet(getString(2131886335), 2131100742));

        ListBottomSheet bottomSheet = ListBottomSheet.newInstance(options);
        bottomSheet.setShowItemDecoration(true);

        bottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int optionIndex) {

                // Answered questions can be neither withdrawn nor deleted. This is checked after a
                // choice is made, not while the menu is built.
                if (questions.get(position).isAnswered()) {
                    ToastHelper.showErrorToast(getBaseContext(), getString(2131886799));
                    return;
                }

                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                // Rút lại câu hỏi
                if (!questions.get(position).isRejected()) {
                    // When not rejected, index 0 withdraws and index 1 falls through to delete.
                    // When rejected, index 0 falls through to delete and any other index is
                    // ignored.
                    if (optionIndex == 0) {
                        presenter.withdrawQuestion(questions.get(position).getQuestionKey());
                        return;
                    }
                } else if (optionIndex != 0) {
                    return;
                }

                // Xóa câu hỏi
                showDeleteConfirm(position);
            }
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }

    private void listener() {
        // The listener reports the next page index. Storing it in the field before calling
        // fetchQuestions(false) is what makes the presenter load that page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                QuestionListFragment.this.page = page;
                fetchQuestions(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.refreshLayout.setOnRefreshListener(this);
    }

    // Cập nhật like câu trả lời
    private void setUsefulVote(int position, int count) {
        // Marking the answer as voted stops onLikeClick from sending another like for it.
        questions.get(position).getAnswer().setAnswerUsefulVote(count);
        questions.get(position).getAnswer().setVoted(true);
        adapter.notifyItemChanged(position);
    }

    // VIEW
    @Override
    public void showQuestions(List<QuestionAnswer> questions, boolean isRefresh) {
        // Refresh
        if (isRefresh) {
            // On refresh, old rows are cleared before the new page is appended.
            this.questions.clear();
            adapter.notifyDataSetChanged();
        }

        // Không có câu hỏi
        if (questions.isEmpty()) {
            // An empty reply after the first page just stops; only on page 0 is the empty state
            // shown.
            if (page == 0) {
                binding.statusLayout.showEmpty(getString(2131887032),
                        getString(2131886870), 2131231459, null, null);
            }
            return;
        }

        // Có danh sách
        int startSize = this.questions.size();
        // startSize is the insertion point. For example, with 20 rows held and 10 arriving on a
        // later page, rows are inserted at 20 for 10 items.
        this.questions.addAll(questions);
        // Nếu là lần đầu
        if (page == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(startSize, questions.size());
        }
    }

    @Override
    public void showDeleteSuccess() {
        ToastHelper.showSuccessToast(getBaseContext(), getString(2131886341));
        // Reload lại danh sách
        onRefresh();
    }

    @Override
    public void hideLoading(int message) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hideStatus();
    }

    @Override
    public void updateUsefulVote(int position) {
        // The bounds check drops a position that no longer fits the list, e.g. after a refresh
        // shrank it. The new count is one more than the stored value.
        if ((position >= 0 && position < questions.size())) {
            setUsefulVote(position, questions.get(position).getAnswer().getAnswerUsefulVote() + 1);
        }
    }

    @Override
    public void showLoading(int message) {
        // While the pull-to-refresh spinner is showing, no extra indicator is added.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    // VIEW

    // KẾT QUẢ TRẢ VỀ
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the detail screen, a positive KEY_COUNT for a valid KEY_POSITION replaces the local
        // vote count; missing extras default to -1 and are ignored. A separate RESULT_OK branch
        // for request 69591 reloads from page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999 && data != null) {
            boolean isLike = data.getBooleanExtra("KEY_LIKE", false);
            // like câu hỏi
            if (isLike) {
                // số lượt thích và vị trí của câu hỏi đó
                int count = data.getIntExtra("KEY_COUNT", -1);
                int position = data.getIntExtra("KEY_POSITION", -1);
                if (position >= 0 && position < questions.size() && count > 0) {
                    setUsefulVote(position, count);
                }
            }
        }
        // Có sửa lại câu hỏi
        else if (resultCode == Activity.RESULT_OK && requestCode == 69591) {
            // Load dữ liệu
            fetchQuestions(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is attached here, before onCreateView triggers the first fetch, and
        // detached in onDestroy.
        presenter = new QuestionAnswerPresenter<>();
        presenter.onAttach(getContext(), this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding outlives view recreation, so setup and the first fetch run once per fragment
        // instance, and later calls return the same root.
        if (binding == null) {
            binding = RefreshListBinding5.inflate(inflater, container, false);

            // Init Toolbar
            initToolbar(binding.getRoot());

            initData();
            listener();
            fetchQuestions(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly because showDeleteSuccess calls this without a gesture.
        // showLoading then skips its own indicator.
        binding.refreshLayout.setRefreshing(true);
        fetchQuestions(true);
    }

    @Override
    public void showDetail(QuestionAnswer question) {
        // Chọn câu hỏi để vào màn sửa câu hỏi
        QuestionEditFragment fragment = QuestionEditFragment.newInstanceWithQuestion(question);

        // Request code 69591 matches the reload branch in onActivityResult.
        fragment.setTargetFragment(this, 69591);
        replace(getParentFragmentManager(), R.id.content, fragment);
    }
}
