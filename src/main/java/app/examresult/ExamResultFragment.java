/*
 * Shows a paged list of examination results for one patient record taken from the fragment
 * arguments. onCreateView runs setup once: it reads the record, wires the RecyclerView and
 * listeners, then requests page 0. Swipe-refresh and some activity results reload from page 0. The
 * endless scroll listener sets the shared page field before each further request. That field
 * decides whether the status layout shows full-screen or load-more states, and whether the adapter
 * is fully or partly notified. Tapping the content layout starts HoSoActivity, whose OK result can
 * carry a replacement record that is then shown and reloaded.
 */
package app.examresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.drbinh.KetQuaKhamAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.ExaminationResultFragment;
import unnamed.PlaceholderUtils;

import app.binding.ListBinding;

public class ExamResultFragment extends BaseFragment implements ExamResultView,
        SwipeRefreshLayout.OnRefreshListener {

    private ListBinding binding;
    private ExamResultPresenter<ExamResultView> presenter;

    /**
     * Set by receive and replaced in onActivityResult; while it is null, loadData sends no
     * request.
     */
    private PatientRecord patientRecord;
    /**
     * The same list instance is given to the adapter, so showResults changes it in place and then
     * notifies the adapter.
     */
    private List<KetQuaKham> results;

    private KetQuaKhamAdapter adapter;

    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;

    /**
     * Zero-based index of the page being requested; reset to 0 on reload and set from the scroll
     * listener on load-more.
     */
    private int page = 0;

    private void bindPatientInfo() {
        binding.subtitleText.setText(patientRecord.getPatientName());
        // Reformats the record's date between the two patterns, so "1990-05-21" becomes
        // "21/05/1990".
        String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob());
        // Chooses one of two string resources by the record's gender flag.
        String gender = getString(patientRecord.isPatientGender() ? 2131886705 : 2131886453);
        binding.titleText.setText(String.format("%s - %s", gender, dob));
    }

    private void initData() {
        results = new ArrayList<>();

        adapter = new KetQuaKhamAdapter(results);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail fragment in the content container; position indexes the same
                // list the adapter displays.
                ExaminationResultFragment fragment = ExaminationResultFragment
                        .newInstance(results.get(position));
                replace(getParentFragmentManager(), R.id.content, fragment);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);

        // Reads patientRecord, so receive must run before initData.
        bindPatientInfo();
    }

    private void listener() {
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = HoSoActivity.newIntent(getBaseContext());
                // Request code 16200 is matched in onActivityResult to pick up a replacement
                // record.
                startActivityForResult(intent, 16200);
            }
        });

        // Built after initData because it needs layoutManager, and before any loadData call
        // because a reload calls resetState on it.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                // Qualified because the parameter page shadows the field; the field then drives
                // loadData and the notify choice in showResults.
                ExamResultFragment.this.page = page;
                loadData(false);
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    private void loadData(boolean isReload) {
        // A reload restarts at page 0 and resets the scroll listener so it can fire load-more
        // again from the top.
        if (isReload) {
            page = 0;
            scrollListener.resetState();
        }

        // Offline: stops the refresh spinner. On the first page it shows the full no-network state
        // with a retry; on later pages it shows a toast and keeps the rows already loaded.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoNetwork(this::onRetryClick);
            } else {
                toastError(2131887040);
            }

            return;
        }

        if (patientRecord != null) {
            presenter.loadResults(patientRecord.getCode(), page, isReload);
        }
    }

    /**
     * Retry keeps the current page instead of reloading from 0.
     */
    private void onRetryClick(View view) {
        loadData(false);
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("KEY_PATIENT_RECORD")) {
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    /**
     * Stores the record under the same key that receive reads back.
     */
    public static ExamResultFragment newInstance(PatientRecord patientRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);

        ExamResultFragment fragment = new ExamResultFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showResults(List<KetQuaKham> data, boolean isReload) {
        // A reload empties the list before appending, so rows from the previous load do not
        // remain.
        if (isReload) {
            results.clear();
            adapter.notifyDataSetChanged();
        }

        // An empty page shows the empty state only on page 0; on later pages it changes nothing,
        // so reaching the end keeps the existing rows.
        if (data.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty();
            }
        } else {
            // Captured before addAll so the ranged insert starts at the first new row: with 20
            // rows and 10 new ones, this calls notifyItemRangeInserted(20, 10).
            int lastIndex = results.size();
            results.addAll(data);

            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastIndex, data.size());
            }
        }
    }

    @Override
    public void hideLoading(int resId) {
        // Ends both the pull-to-refresh spinner and any status-layout loading state; resId is not
        // used.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16200:
                // Acts only on an OK result that carries the extra; a null record leaves the
                // current record and list unchanged.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("KEY_PATIENT_RECORD")) {
                    PatientRecord record = (PatientRecord) data.getSerializableExtra("KEY_PATIENT_RECORD");
                    if (record == null) {
                        return;
                    }

                    this.patientRecord = record;
                    bindPatientInfo();
                    // Shows the spinner and reloads from page 0 for the new record.
                    onRefresh();
                }
                break;

            // An OK result for request code 1966 reloads the list from page 0.
            case 1966:
                if (resultCode == Activity.RESULT_OK) {
                    loadData(true);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created and attached in onCreate, before the view exists; onDestroy detaches it.
        presenter = new ExamResultPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PlaceholderUtils.setStatusBarColor(getBaseActivity(), 2131099778);

        // The binding is kept across view recreation, so setup and the first load run once per
        // fragment instance and later calls return the existing root.
        if (binding == null) {
            binding = ListBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();

            loadData(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataError(String error) {
        // The error state's retry reloads from page 0 rather than repeating the failed page.
        binding.statusLayout.showError(error, v -> loadData(true));
    }

    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void showLoading(int resId) {
        // While pull-to-refresh is active its spinner already shows progress; otherwise the page
        // chooses between the full loading state and the load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }
}
