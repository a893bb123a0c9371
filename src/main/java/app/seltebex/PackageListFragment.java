/*
 * Shows a patient record's special-service packages in a paged, pull-to-refresh list. The
 * presenter fetches each page and calls showPackages back. onCreateView sets everything up once,
 * in the order receive, initData, listener, then the first load. The page field is shared by the
 * scroll listener, showLoading, requestPackages and showPackages to tell the first page from later
 * ones. A reload resets page and the scroll listener before requesting, and a
 * REQUEST_KEY_NEED_RELOAD fragment result triggers the same refresh.
 */
package app.seltebex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.MySpecialServiceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.service.SpecialServiceActivity;

import java.util.ArrayList;
import java.util.List;

import app.seltenix.SelteNixDetailFragment;
import app.binding.RecyclerStatusBinding;
import app.util.CacheUtils;
import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class PackageListFragment extends BaseFragment implements PackageListView, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerStatusBinding binding;
    private PackageListPresenter<PackageListView> presenter;
    private MySpecialServiceAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown by the adapter; showPackages clears or appends to this list before notifying the
     * adapter, and item clicks read from it by position.
     */
    private List<PatientSelteNixDTO> packages;
    private EndlessScrollListener scrollListener;

    private PatientRecord patientRecord;
    /**
     * Page last requested; 0 marks the first page, which gets full-screen loading and empty
     * states, while later pages get the load-more indicator and range inserts.
     */
    private int page = 0;

    private void initData() {
        packages = new ArrayList<>();
        adapter = new MySpecialServiceAdapter(getBaseContext(), packages);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position is an index into packages; the clicked item's key opens its detail
                // fragment in place of this one in the content container.
                PatientSelteNixDTO service = packages.get(position);
                replace(getParentFragmentManager(), R.id.content,
                        SelteNixDetailFragment.newInstance(service.getKey()));
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(2131166677)));
        binding.recyclerView.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        // The listener supplies the next page number in onLoadMore; it is stored in the field
        // before requesting so showLoading and showPackages treat the result as a later page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                // The qualified name is needed because the parameter shadows the field.
                PackageListFragment.this.page = page;
                // false keeps the loaded rows so the new page is appended rather than replacing
                // them.
                requestPackages(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showLoading(int code) {
        // During a pull-to-refresh the swipe spinner is already showing, so the status layout's
        // own indicator is skipped.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }

    @Override
    public void hideLoading(int code) {
        // Clears both indicators, whichever one showLoading chose.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void onRefresh() {
        // Also reached from the REQUEST_KEY_NEED_RELOAD result, where no swipe happened, so the
        // spinner is switched on here.
        binding.refreshLayout.setRefreshing(true);
        requestPackages(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached before any view exists and detached only in onDestroy, so the
        // presenter spans view recreation.
        presenter = new PackageListPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);

        // Tied to this fragment's lifecycle; a fragment sharing the parent manager can set this
        // key to force a reload from page 0.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_NEED_RELOAD",
                this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AppLogger.info(requestKey);
                        if (requestKey.equals("REQUEST_KEY_NEED_RELOAD")) {
                            onRefresh();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is never cleared, so a recreated view reuses it and does not reload; setup
        // and the first request run only on the first call.
        if (this.binding == null) {
            this.binding = RecyclerStatusBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            requestPackages(false);
        }
        return this.binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1929 is the request code the empty-state button passes to startActivityForResult in
        // showPackages.
        if (requestCode == 1929) {
            if (resultCode == Activity.RESULT_OK) {
                // Setting the result and finishing are posted to the main looper so they run after
                // onActivityResult has returned, not during it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The returned intent is passed up to the host activity's caller when
                        // present.
                        if (data != null) {
                            getBaseActivity().setResult(Activity.RESULT_OK, data);
                        } else {
                            getBaseActivity().setResult(Activity.RESULT_OK);
                        }
                        getBaseActivity().finish();
                    }
                });
            }
        }
    }

    private void requestPackages(boolean needReload) {
        // A reload starts over at page 0 and resets the scroll listener so paging can trigger
        // again from the top.
        if (needReload) {
            this.page = 0;
            scrollListener.resetState();
        }
        // Offline on the first page, the status layout gets a retry click that reloads from page
        // 0; on a later page only a toast is shown and the loaded rows stay.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.setOnRetryClickListener(this::onRetryClick);
            } else {
                toastError(2131887040);
            }
            return;
        }
        // needReload is carried through the presenter so showPackages knows whether to clear the
        // list first.
        presenter.loadPackages(patientRecord.getCode(), page, needReload);
    }

    private void onRetryClick(View view) {
        requestPackages(true);
    }

    public static PackageListFragment newInstance(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        PackageListFragment fragment = new PackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle args = getArguments();
        // The record's code drives every page request and the record is also passed to the
        // empty-state activity.
        patientRecord = CacheUtils.getSerializableExtra(args, "KEY_PATIENT_RECORD", PatientRecord.class);
    }

    @Override
    public void showPackages(List<PatientSelteNixDTO> news, boolean needReload) {
        // Clearing happens before any emptiness check, so a reload that returns nothing leaves the
        // list empty.
        if (needReload) {
            packages.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty later page changes nothing; only an empty first page shows the empty state,
        // whose button starts the service activity under request code 1929.
        if (news.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty(getString(2131887035),
                        getString(2131886871),
                        2131231454,
                        getString(2131886198),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(
                                        SpecialServiceActivity.createPatientRecordIntent(getBaseContext(), patientRecord),
                                        1929);
                            }
                        });
            }
        } else {
            // Taken before addAll so it is the start index of the new range; e.g. 20 rows plus a
            // page of 10 notifies inserts at positions 20 to 29.
            final int curSize = packages.size();
            packages.addAll(news);
            // The first page uses a full refresh, since the list may have just been cleared.
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(curSize, news.size());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaching stops late responses from reaching this fragment.
        presenter.onDetach();
        super.onDestroy();
    }
}
