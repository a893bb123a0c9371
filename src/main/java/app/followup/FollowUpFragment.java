/*
 * Shows a paged, pull-to-refresh list of follow-up appointments. onCreateView builds the adapter
 * and the endless scroll listener, then requests page 0 through the presenter. Scrolling advances
 * the shared page field and requests more, while pull-to-refresh, the error retry and a successful
 * detail screen reload from page 0. The presenter answers through showLoading, hideLoading,
 * showItems and onGetDataError. showLoading and showItems branch on page to choose between
 * first-page and next-page presentation.
 */
package app.followup;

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

import com.sylerix.medihome.component.adapter.datlich.TaiKhamAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;
import com.sylerix.medihome.ui.home.lichhen.taikham.TaiKhamActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.RefreshableListBinding;
import app.util.AppUtils;
import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;
import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class FollowUpFragment extends BaseFragment implements
		FollowUpView,
		SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = "e";

	private FollowUpPresenter<FollowUpView> presenter;

	private RefreshableListBinding binding;

	/**
	 * Shared with the adapter, so every change here is paired with an adapter notification.
	 */
	private List<TaiKham> items;
	private EndlessScrollListener scrollListener;
	private LinearLayoutManager layoutManager;
	private TaiKhamAdapter adapter;

	/**
	 * Zero-based page of the latest request; 0 selects the shimmer, empty-state and full-redraw
	 * paths.
	 */
	private int page = 0;

	public static FollowUpFragment newInstance() {
		Bundle args = new Bundle();
		FollowUpFragment fragment = new FollowUpFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void initData() {
		items = new ArrayList<>();

		adapter = new TaiKhamAdapter(this.getContext(), items);
		adapter.setOnItemClickListener(this::openDetail);

		layoutManager = new LinearLayoutManager(getContext());

		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.addItemDecoration(new SpacingItemDecoration(
				getResources().getDimensionPixelSize(2131166674)));
		AppUtils.setupAnimatedAdapter(binding.recyclerView, adapter);

		PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
	}

	private void listener() {
		// Built from layoutManager, so initData must run before listener.
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount); //$NON-NLS-1$

				// The page is stored before loading so the view callbacks can tell a first page
				// from a later one.
				FollowUpFragment.this.page = page;
				loadData(false);
			}
		};
		binding.recyclerView.addOnScrollListener(scrollListener);

		binding.refreshLayout.setOnRefreshListener(this);

		binding.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	private void loadData(boolean refresh) {
		if (refresh) {
			// A refresh always restarts from the first page.
			page = 0;
			// this method is used to reset the endless scrolling variables
			scrollListener.resetState();
		}

		// Offline on the first page, the screen becomes a no-connection state with a retry; on a
		// later page the loaded rows stay and only a toast appears.
		if (!isNetworkConnected()) {
			binding.refreshLayout.setRefreshing(false);

			if (page == 0) {
				binding.statusLayout.showNoConnection(this::onRetryClick);
			} else {
				toastError(2131887040);
			}
		} else {
			presenter.loadItems(page, refresh);
		}
	}

	private void openDetail(int position) {
		// position indexes items directly, so adapter positions must match this list.
		TaiKham item = items.get(position);
		Intent intent = TaiKhamActivity.createDetailIntent(getBaseContext(), item);
		startActivityForResult(intent, 9999);
	}

	/**
	 * Retries without refresh, so the same page is requested again.
	 */
	private void onRetryClick(View view) {
		loadData(false);
	}

	@Override
	public void onGetDataError(String message) {
		binding.statusLayout.showError(message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This retry reloads from page 0, and the list is cleared when the data arrives.
				loadData(true);
			}
		});
	}

	@Override
	public void onRefresh() {
		// The spinner is cleared first so that showLoading takes its shimmer path for page 0
		// instead of skipping it.
		binding.refreshLayout.setRefreshing(false);
		loadData(true);
	}

	@Override
	public void showLoading(int status) {
		// While the pull-to-refresh spinner is shown, no second indicator is added.
		if (!binding.refreshLayout.isRefreshing()) {
			if (page == 0) {
				if (binding.recyclerView.getVisibility() != View.GONE) {
					binding.recyclerView.setVisibility(View.GONE);
				}

				if (binding.shimmerLayout.getVisibility() != View.VISIBLE) {
					binding.shimmerLayout.setVisibility(View.VISIBLE);
				}

				if (!binding.shimmerLayout.isShimmerStarted()) {
					binding.shimmerLayout.startShimmer();
				}
			} else {
				binding.statusLayout.showLoadingMore();
			}
		}
	}

	@Override
	public void hideLoading(int status) {
		// Undoes every indicator that showLoading or a refresh can leave: the shimmer, the hidden
		// list, the spinner and the status overlay.
		if (binding.shimmerLayout.isShimmerStarted()) {
			binding.shimmerLayout.stopShimmer();
		}

		if (binding.shimmerLayout.getVisibility() != View.GONE) {
			binding.shimmerLayout.setVisibility(View.GONE);
		}

		if (binding.recyclerView.getVisibility() != View.VISIBLE) {
			binding.recyclerView.setVisibility(View.VISIBLE);
		}

		binding.refreshLayout.setRefreshing(false);

		binding.statusLayout.hide();
	}

	@Override
	public void showItems(List<TaiKham> items, boolean isRefresh) {
		// On a refresh the old rows are removed before the new ones are appended.
		if (isRefresh) {
			this.items.clear();
			adapter.notifyDataSetChanged();
		}

		// An empty first page shows the empty state; an empty later page adds nothing.
		if (items.isEmpty()) {
			if (page == 0) {
				binding.statusLayout.showEmpty();
			}
		} else {
			int sizeBefore = this.items.size();
			this.items.addAll(items);

			// Later pages notify only the inserted range. For example, 20 rows held and 10
			// received gives notifyItemRangeInserted(20, 10).
			if (page == 0) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyItemRangeInserted(sizeBefore, items.size());
			}
		}
	}

	public void scrollToTop() {
		// Returns early when the fragment is not added, or when the list is empty and there is no
		// row 0.
		if (!isAdded() || items.isEmpty())
			return;
		binding.recyclerView.smoothScrollToPosition(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen that finishes with RESULT_OK triggers a full reload.
		if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
			loadData(true);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new FollowUpPresenterImpl<>();
		presenter.onAttach(this.getContext(), this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = RefreshableListBinding.inflate(inflater, container, false);
		initData();
		listener();
		// Reset because a recreated view keeps this field's old value; the first page then loads
		// without refresh.
		page = 0;
		loadData(false);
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
		// Stops the shimmer animation while the fragment is paused.
		binding.shimmerLayout.stopShimmer();
	}

}
