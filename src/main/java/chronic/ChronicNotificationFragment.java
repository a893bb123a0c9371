/*
 * Shows a paged, pull-to-refresh list of chronic-care notifications for the patient record passed
 * in the arguments. A presenter fetches the pages and marks items read. onCreateView inflates the
 * view once, reads the record, builds the adapter, wires the scroll and refresh listeners, then
 * asks for the first page. loadData is the one entry point for first load, retry, refresh and
 * load-more. It shares the page counter with showLoading and showNotifications. The presenter
 * answers through showNotifications, hideLoading and onMarkReadSuccess, and a successful
 * mark-as-read is passed to the parent fragment manager as a fragment result.
 */
package chronic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.RefreshListBinding7;
import app.util.CacheUtils;

import com.sylerix.medihome.component.adapter.chronic.ChronicNotificationAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.index.IndexNotificationDetailBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ChronicNotification;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;

public class ChronicNotificationFragment extends BaseFragment implements ChronicNotificationView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created and attached in onCreate, so it already exists when onCreateView makes its first
     * request.
     */
    private ChronicNotificationPresenter<ChronicNotificationView> presenter;
    /**
     * Kept for the fragment's lifetime; onCreateView sets it up only while it is null, so a
     * recreated view reuses the same list and does not load again.
     */
    private RefreshListBinding7 binding;
    /**
     * Read from the arguments in receive; if it is null, loadData sends no request.
     */
    private PatientRecord patientRecord;
    /**
     * The adapter holds this same list instance, so every change here must be followed by an
     * adapter notify call.
     */
    private List<ChronicNotification> notifications;
    private ChronicNotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener layoutManagerHelper;
    /**
     * Read only by initData to set the divider's visibility; false hides the divider.
     */
    private boolean emptyViewVisible = false;
    /**
     * Zero-based page index sent to the presenter. Page 0 makes showLoading use the full progress
     * view and makes showNotifications redraw everything or show the empty state; load-more sets
     * it to the scroll listener's page.
     */
    private int page= 0;

    /**
     * A refresh restarts at page 0 and resets the scroll listener's state. The same flag travels
     * through the presenter back to showNotifications, which then clears the old items before
     * adding new ones.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            layoutManagerHelper.resetState();
        }

        // 显示错误状态
        if(!isNetworkConnected()){
            // Stops any pull-to-refresh spinner, so an offline refresh does not keep spinning.
            binding.refreshLayout.setRefreshing(false);
            // Offline on the first page replaces the content with a no-connection view whose retry
            // reloads; on later pages only a toast appears, so items already loaded stay visible.
            if(page == 0) binding.statusLayout.showNoConnection((v) -> onRetryClick(v));
            else toastError(2131887040);
            return;
        }

        // 执行查询逻辑
        if(patientRecord != null) {
            // Needs a patient record; without one no request is made.
            presenter.loadNotifications(patientRecord.getId(), page, isRefresh);
        }
    }

    /**
     * Retries with isRefresh false and keeps the current page value; this retry view is only shown
     * when page is 0, so it reloads the first page.
     */
    private void onRetryClick(View view){
        loadData(false);
    }

    /**
     * Stores the record under the same key that receive reads back, so a fragment built any other
     * way has no record and loads nothing.
     */
    public static ChronicNotificationFragment newInstance(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);

        ChronicNotificationFragment fragment = new ChronicNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after receive, because the click handler reads patientRecord, and before listener,
     * which builds the scroll listener from the layoutManager created here.
     */
    private void initData(){
        binding.divider.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
        notifications = new ArrayList<>();
        adapter = new ChronicNotificationAdapter(getBaseContext(), notifications);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The server call is made only for records that are not shared, for unread items
                // and when online. The item is still marked read locally below in every case, so
                // an offline tap shows as read without being sent.
                if (!patientRecord.isChronicShared() && !notifications.get(position).isRead() && isNetworkConnected()) {
                    presenter.markAsRead(notifications.get(position).getId(), position);
                }

                notifications.get(position).setRead(true);
                adapter.notifyItemChanged(position);
                // Opens the detail sheet for the tapped notification after its read state has been
                // redrawn.
                IndexNotificationDetailBottomSheet.newInstance(notifications.get(position)).show(getParentFragmentManager(), null);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(layoutManager);

        // The item gap is read as pixels from a dimension resource.
        int spacing = getResources().getDimensionPixelSize(2131166677);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing);
        binding.list.addItemDecoration(spacingItemDecoration);
        binding.list.setAdapter(adapter);
    }

    /**
     * Uses layoutManager and binding, so it must run after initData.
     */
    private void listener(){
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        // Stores the listener's page number in page before calling loadData(false), so the
        // request, the loading indicator and the append logic all use that page.
        layoutManagerHelper = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", currentPage, totalItemsCount);
                page = currentPage;
                loadData(false);
            }
        };
        binding.list.addOnScrollListener(layoutManagerHelper);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reads the serialized record back, typed by class, from the key that newInstance wrote.
     */
    private void receive(){
        patientRecord = CacheUtils.getSerializableExtra(getArguments(), "KEY_PATIENT_RECORD", PatientRecord.class);
    }

    @Override
    public void showLoading(int what) {
        // Shows nothing while the swipe spinner is already visible; otherwise page 0 shows the
        // full progress view and later pages show a load-more footer.
        if (!binding.refreshLayout.isRefreshing()){
            if(page == 0) binding.statusLayout.showProgress();
            else binding.statusLayout.showLoadMore();
        }
    }

    @Override
    public void hideLoading(int what) {
        // Clears both the swipe spinner and the status overlay together, whichever of them was
        // showing.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void showNotifications(List<ChronicNotification> models, boolean isRefresh) {
        if (isRefresh) {
            notifications.clear();
            adapter.notifyDataSetChanged();
        }

        if (models.isEmpty()) {
            if(page == 0) binding.statusLayout.showEmpty();
        } else {
            int start = notifications.size();
            notifications.addAll(models);
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(start, models.size());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChronicNotificationPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and starts loading only once per fragment instance; later calls only return the
        // existing root view.
        if (binding == null) {
            binding = RefreshListBinding7.inflate(inflater, container, false);
            receive();
            initData();
            listener();
            loadData(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Once detached, the presenter's request callbacks find no attached view and skip their
        // updates.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, then reloads from page 0 with clearing.
        binding.refreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onMarkReadSuccess(int position) {
        // Posts an empty bundle under a fixed request key for listeners on the parent fragment
        // manager; the position is not included.
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_CHRONIC_NOTIFICATION_READ_SUCCESS", new Bundle());
    }
}
