/*
 * Shows the examination list of one patient record as a paged list with pull-to-refresh, and opens
 * detail, examination, record and delete actions from it. The fragment builds its view once, reads
 * the patient record from ManTinhSingleton and asks the presenter for pages. The presenter answers
 * through showResults, showLoading and hideLoading. currentPage is shared state: the scroll
 * listener raises it, a reset sets it to 0, and the loading, empty, offline and notify branches
 * all test it. Each child screen is opened with this fragment as target and request code 1966, so
 * a RESULT_OK from any of them reloads from page 0.
 */
package app.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.LichSuKhamAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.CoordinatorRefreshBinding;

import app.exam.ExamFragment;

import app.examination.detail.ExaminationDetailFragment;

import app.examination.sync.RecordFragment;

import app.util.AppUtils;
import app.util.CacheUtils;

public class ExamHistoryFragment extends BaseFragment implements ExamHistoryView, SwipeRefreshLayout.OnRefreshListener {

	private LichSuKhamAdapter adapter;
	/**
	 * Rows read by the click callbacks at the index they are given; filled only by showResults.
	 */
	private List<KetQuaKham> results;
	private LinearLayoutManager layoutManager;
	private EndlessScrollListener scrollListener;

	/**
	 * Page of the last requested load. A value of 0 picks the full-screen status views and a full
	 * adapter refresh; any other value picks the load-more indicator, an error toast and a ranged
	 * insert.
	 */
	private int currentPage = 0;
	private CoordinatorRefreshBinding binding;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding outlives the view, so when the view is recreated the same root is returned
		// and the setup and first load are not repeated.
		if (binding == null) {
			binding = CoordinatorRefreshBinding.inflate(inflater, container, false);

			// initData must come before listener, because the scroll listener is built from the
			// layoutManager that initData creates; loadExaminations touches scrollListener only on
			// reset.
			initData();
			listener();
			loadExaminations(false);
		}
		return binding.getRoot();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created in onCreate, which runs before onCreateView, so it exists by
		// the time the first load is requested.
		presenter = new ExamHistoryPresenterImpl<>();
		presenter.onAttach(getContext(), this);
	}

	private ExamHistoryPresenter<ExamHistoryView> presenter;
	private PatientRecord patientRecord;

	/**
	 * With reset true it goes back to page 0 and clears the scroll listener's paging state, so
	 * later scrolling counts pages from the start again. Offline, a first-page load shows the
	 * network error view with retry, while a later page only shows a toast and keeps the rows
	 * already on screen.
	 */
	private void loadExaminations(boolean reset) {
		if (reset) {
			currentPage = 0;
			scrollListener.resetState();
		}
		if (!isNetworkConnected()) {
			binding.refreshLayout.setRefreshing(false);
			if (currentPage == 0) {
				binding.statusLayout.showNetworkError(this::onRetryClick);
			} else {
				toastError(2131887040);
			}
			return;
		}
		// The reset flag goes to the presenter and comes back into showResults, so old rows are
		// cleared only once the new page has arrived.
		if (patientRecord != null) {
			presenter.loadResults(patientRecord.getCode(), currentPage, reset);
		}
	}

	/**
	 * Without a patient record in the singleton there is nothing to list, so the host activity is
	 * closed. For shared chronic records the image button is hidden and the more-options listener
	 * is null, so their rows can only open the detail screen.
	 */
	private void initData() {
		patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
		if (patientRecord == null) {
			getBaseActivity().finish();
			return;
		}
		binding.imageView.setVisibility(patientRecord.isChronicShared() ? View.GONE : View.VISIBLE);
		results = new ArrayList<>();
		adapter = new LichSuKhamAdapter(results);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				Fragment fragment = ExaminationDetailFragment.newInstance(results.get(index));
				fragment.setTargetFragment(ExamHistoryFragment.this, 1966);
				replace(getParentFragmentManager(), R.id.content, fragment);
			}
		});
		adapter.setOnMoreClickListener(patientRecord.isChronicShared() ? null : new OnMoreClickListener() {
			@Override
			public void onMoreClick(int index) {
				showRecordOptions(index);
			}
		});
		layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));

		binding.recyclerView.setAdapter(adapter);
		PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
	}

	/**
	 * Retries without reset, so the same page is requested again; the network error view is only
	 * shown for page 0.
	 */
	private void onRetryClick(View v) {
		loadExaminations(false);
	}

	public static ExamHistoryFragment newInstance() {
		return new ExamHistoryFragment();
	}

	/**
	 * Builds a two-item menu for the row at index. The callbacks capture index and read results at
	 * that position when the user picks an item.
	 */
	private void showRecordOptions(int index) {
        List<ItemBottomSheet> patientRecordOptions = new ArrayList<>();
        patientRecordOptions.add(new ItemBottomSheet(getString(2131886377)));
        patientRecordOptions.add(new ItemBottomSheet(getString(2131886335), 2131100742));
        ListBottomSheet menuBottomSheet = ListBottomSheet.newInstance(patientRecordOptions);
        menuBottomSheet.setShowItemDecoration(true);
        menuBottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                // Item 0 opens the examination. Every other position asks to delete it, which
                // needs the network before the confirmation is shown.
                if (position == 0) {
					Fragment examFragment = ExamFragment.newInstance(results.get(index).getExaminationCode());
					examFragment.setTargetFragment(ExamHistoryFragment.this, 1966);
					replace(getParentFragmentManager(), R.id.content, examFragment);
                } else {
                    if (!isNetworkConnected()) {
                        toastError(2131887040);
                        return;
                    }
                    ConfirmBottomSheet confirmBottomSheet = ConfirmBottomSheet.newInstance(2131886152, 2131886822);
                    confirmBottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
							// A null examination code is sent as an empty string; on success the
							// presenter calls reloadData.
							presenter.finishRecord(AppUtils.nullToEmpty(results.get(index).getExaminationCode()));
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    confirmBottomSheet.show(getParentFragmentManager(), null);
                }
            }
        });
        menuBottomSheet.show(getParentFragmentManager(), null);
	}

	@Override
	public void onRefresh() {
		binding.refreshLayout.setRefreshing(true);
		loadExaminations(true);
	}

	private void listener() {
		// Each onLoadMore stores the listener's page number in currentPage before loading, so any
		// non-zero page is then handled as a later page.
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
				currentPage = page;
				loadExaminations(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
		binding.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment recordFragment = new RecordFragment();
				recordFragment.setTargetFragment(ExamHistoryFragment.this, 1966);
				replace(getParentFragmentManager(), R.id.content, recordFragment);
			}
		});
		binding.refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onDestroy() {
		presenter.onDetach();
		super.onDestroy();
	}

	@Override
	public void showLoading(int type) {
		if (!binding.refreshLayout.isRefreshing()) {
			if (currentPage == 0) {
				binding.statusLayout.showLoading();
			} else {
				binding.statusLayout.showLoadingMore();
			}
		}
	}

	@Override
	public void hideLoading(int type) {
		binding.refreshLayout.setRefreshing(false);
		binding.statusLayout.showContent();
	}

	@Override
	public void onPatientRecordUpdated(PatientRecord patientRecord) {
		AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
		this.patientRecord = patientRecord;
		getParentFragmentManager().setFragmentResult("REQUEST_KEY_NEED_RELOAD", new Bundle());
		alert(getString(2131887392));
		onRefresh();
	}

	@Override
	public void showResults(List<KetQuaKham> results, boolean reset) {
		if (reset) {
			this.results.clear();
			adapter.notifyDataSetChanged();
		}

		if (results.isEmpty()) {
			if (currentPage == 0) {
				binding.statusLayout.showEmpty();
			}
		} else {
			int startPosition = this.results.size();
			this.results.addAll(results);
			if (currentPage == 0) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyItemRangeInserted(startPosition, results.size());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every child screen opened here uses request code 1966, so RESULT_OK from any of them
		// reloads from the first page.
		if (requestCode == 1966 && resultCode == Activity.RESULT_OK) {
			loadExaminations(true);
		} else if (requestCode == 50061
				&& resultCode == Activity.RESULT_OK && data != null && data.hasExtra("KEY_SITE")) {
			// a site was picked: switch to it and reload the patient record
			Site site = CacheUtils.getSerializableIntentExtra(data, "KEY_SITE", Site.class);

			// The presenter syncs the chosen site, then fetches this record again and hands it to
			// onPatientRecordUpdated.
			presenter.loadPatientRecord(site.getCode(), patientRecord.getCode());
		}
	}

	@Override
	public void reloadData() {
        onRefresh();
	}
}
