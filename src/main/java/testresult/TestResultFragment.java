/*
 * Shows one test result, identified by the code passed to newInstance, in a swipe-to-refresh
 * screen. On creation it attaches a TestResultPresenterImpl. The view is built once, and then
 * getData asks the presenter to load, which calls back showTestResults or onGetDataError. When
 * there are items, the result shows the item list. When there are no items, it shows images in a
 * recycler that can switch between one and two columns, plus a second list of other files that can
 * be downloaded or, for PDFs, opened. Downloads need storage permission, which is requested
 * through Dexter when it is missing.
 */
package testresult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.DrBinhImageAdapter;
import com.sylerix.medihome.component.adapter.OtherFileAdapter;
import com.sylerix.medihome.component.adapter.drbinh.XetNghiemItemAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItem;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.widget.GridSpacingItemDecoration;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.ListRefreshBinding;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AttachmentUtils;
import app.util.PermissionUtils;

public class TestResultFragment extends BaseFragment implements TestResultView, SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * The code travels in the arguments bundle under KEY_CODE, which receive() reads back, so it
	 * survives with the fragment's arguments.
	 */
	public static TestResultFragment newInstance(String code) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_CODE", code);
		
		TestResultFragment fragment = new TestResultFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private ListRefreshBinding binding;
	
	private TestResultPresenter<TestResultView> presenter;
	
	private String code;
	
	private List<XetNghiemItem> items;
	private XetNghiemItemAdapter adapter;
	
	private SpacingItemDecoration listDecoration;
	private GridSpacingItemDecoration gridDecoration;
	
	private ReadMoreOption readMoreOption;
	
	/**
	 * Tracks the layout toggle. It starts true and is flipped by the image button, which passes
	 * the new value to showImages.
	 */
	private boolean gridMode = true;
	
	/**
	 * Set only when showTestResults gets images and no items; showImages returns early while it is
	 * null or empty.
	 */
	private List<Image> images;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is attached here, before onCreateView, so the load started from
		// onCreateView already has a view to call back.
		presenter = new TestResultPresenterImpl<>();
		presenter.onAttach(getContext(), this);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding is kept across view recreations, so setup and the first load run once per
		// fragment instance, and later calls reuse the same root.
		if (binding == null) {
			binding = ListRefreshBinding.inflate(inflater, container, false);
			initToolbar(binding.getRoot());
			// receive must run before getData, which sends the code read here, and initData must
			// also run before getData, since results arriving later use its adapter and
			// decorations.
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
	
	private void receive() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			code = bundle.getString("KEY_CODE");
		}
	}
	
	private void initData() {
		gridDecoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.content_margin_sm), false);
		listDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.content_margin));
		readMoreOption = AppUtils.createDefaultReadMoreOption(getBaseContext());
		
		// The adapter holds this same list, so showTestResults refreshes it by clearing and
		// refilling it in place, then notifying.
		items = new ArrayList<>();
		adapter = new XetNghiemItemAdapter(getBaseContext(), items);
		
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		binding.recyclerView.addItemDecoration(listDecoration);
		binding.recyclerView.setAdapter(adapter);
		
		PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.swipeRefresh);
	}
	
	private void listener() {
		binding.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean gridMode;
				int res;
				// Flips the shared flag, sets the matching icon, then redraws the images with the
				// new value.
				if (TestResultFragment.this.gridMode) {
					TestResultFragment.this.gridMode = gridMode = false;
					res = R.drawable.ic_grid_normal;
				} else {
					TestResultFragment.this.gridMode = gridMode = true;
					res = R.drawable.ic_grid;
				}
				binding.imageView.setImageResource(res);
				showImages(gridMode);
			}
		});
		
		binding.swipeRefresh.setOnRefreshListener(this);
	}
	
	@Override
	public void onRefresh() {
		// Marking the refresh as active first makes showLoading skip the status overlay, so only
		// the swipe spinner shows.
		binding.swipeRefresh.setRefreshing(true);
		getData();
	}
	
	private void getData() {
		// Without a network the refresh spinner is stopped and no request is made.
		if (!isNetworkConnected()) {
			binding.swipeRefresh.setRefreshing(false);
			toastError(R.string.ko_co_ket_noi_m);
			return;
		}
		presenter.loadTestResult(code);
	}
	
	@Override
	public void showTestResults(List<XetNghiemItem> items,
								List<Image> images,
								final List<Image> files, String readMore) {
		
		AppLogger.log(items);
		AppLogger.log(images);
		AppLogger.log(files);
		
		// The text, which comes from the response's action name, gets a read-more control; an
		// empty or null value hides the subtitle.
		if (!TextUtils.isEmpty(readMore)) {
			binding.subtitleText.setVisibility(View.VISIBLE);
			readMoreOption.addReadMoreTo(binding.subtitleText, readMore);
		} else {
			binding.subtitleText.setVisibility(View.GONE);
		}
		
		// A non-empty item list wins. In that case images and files are ignored, and they are
		// handled only when there are no items.
		if (items != null && !items.isEmpty()) {
			// show test item
			this.items.clear();
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
		} else {
			// show images
			if (images != null && !images.isEmpty()) {
				this.images = images;
				showImages(gridMode);
			} else {
				// Having no images also hides the layout toggle button.
				binding.imageView.setVisibility(View.GONE);
			}
			// show files
			if (files != null && !files.isEmpty()) {
				binding.titleText.setVisibility(View.VISIBLE);
				binding.secondRecyclerView.setVisibility(View.VISIBLE);
				setupOtherFiles(files);
			} else {
				binding.titleText.setVisibility(View.GONE);
				binding.secondRecyclerView.setVisibility(View.GONE);
			}
		}
	}
	
	private void setupOtherFiles(final List<Image> files) {
		OtherFileAdapter adapter = new OtherFileAdapter(getBaseContext(), files);
		adapter.setOnAdapterClickListener(new OtherFileAdapter.OnAdapterClickListener() {
			@Override
			public void onDownloadClick(int position) {
				// A download needs a network and a non-empty link. With storage permission it
				// downloads at once; otherwise it asks first and downloads only if every
				// permission is granted.
				if (!isNetworkConnected()) {
					toastError(R.string.ko_co_ket_noi_m);
					return;
				}
				String url = files.get(position).getLink();
				if (!TextUtils.isEmpty(url)) {
					if (PermissionUtils.hasStoragePermissions(getBaseActivity())) {
						openFile(url);
					} else {
						requestFilePermission(url);
					}
				} else {
					toastError(R.string.co_loi_xay_r);
				}
			}
			
			@Override
			public void onItemClick(int position) {
				if (!isNetworkConnected()) {
					toastError(R.string.ko_co_ket_noi_m);
					return;
				}
				String url = files.get(position).getLink();
				if (!TextUtils.isEmpty(url)) {
					// The type is judged from the file name guessed from the URL. Only names
					// ending in .pdf, in any case, open the PDF viewer; other files do nothing on
					// tap.
					String filename = URLUtil.guessFileName(url, null, null);
					if (filename.toLowerCase().endsWith(".pdf")) {
						startActivity(PdfViewActivity.newUrlIntent(TestResultFragment.this.getBaseContext(), url));
					}
				} else {
					toastError(R.string.co_loi_xay_r);
				}
			}
		});
		
		binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
		binding.secondRecyclerView.setAdapter(adapter);
	}
	
	private void showImages(boolean gridMode) {
		if (images == null || images.isEmpty()) {
			return;
		}
		if (binding.imageView.getVisibility() != View.VISIBLE) {
			binding.imageView.setVisibility(View.VISIBLE);
		}
		
		// A new adapter is built on each call, so toggling the layout rebuilds the image list.
		DrBinhImageAdapter adapter = new DrBinhImageAdapter(getBaseContext(), images, AppUtils2.getDisplayWidth(getBaseActivity()));
		adapter.setOnItemClickTransitionListener(new OnItemClickTransitionListener() {
			@Override
			public void onItemClick(int position, View... sharedViews) {
				// All image links are collected so the slide viewer can page through every image,
				// starting at the tapped position; the first shared view drives the transition.
				List<String> links = new ArrayList<>();
				for (Image item : images) {
					links.add(item.getLink());
				}
				Intent intent = SlideImageActivity.newIntent(getContext(), links, position);
				PlaceholderUtils.startWithTransition(getActivity(), intent, sharedViews[0]);
			}
		});
		// A true argument gives a one-column LinearLayoutManager with list spacing, and false
		// gives a two-column grid with grid spacing. Both decorations are removed before one is
		// added, so repeated toggles never stack spacing.
		if (gridMode) {
			adapter.setGrid(false);
			binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
			binding.recyclerView.removeItemDecoration(listDecoration);
			binding.recyclerView.removeItemDecoration(gridDecoration);
			binding.recyclerView.addItemDecoration(listDecoration);
		} else {
			adapter.setGrid(true);
			binding.recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
			binding.recyclerView.removeItemDecoration(listDecoration);
			binding.recyclerView.removeItemDecoration(gridDecoration);
			binding.recyclerView.addItemDecoration(gridDecoration);
		}
		binding.recyclerView.setAdapter(adapter);
	}
	
	private void openFile(String url) {
		Toast.makeText(getBaseContext(), getString(R.string.downloading_file), Toast.LENGTH_SHORT).show();
		AttachmentUtils.downloadFile(getBaseContext(), url);
	}
	
	/* Progress handling --------------------------------------------------------------------------------------------------- */
	
	@Override
	public void showLoading(int code) {
		// While the swipe spinner is already showing, the status overlay stays hidden, so only one
		// indicator shows at a time.
		if (!binding.swipeRefresh.isRefreshing()) {
			binding.statusLayout.showLoading();
		}
	}
	
	@Override
	public void hideLoading(int code) {
		// Clears both indicators, whichever one was shown.
		binding.swipeRefresh.setRefreshing(false);
		binding.statusLayout.hide();
	}
	
	@Override
	public void onGetDataError(String message) {
		// The error view's retry runs getData again, with the same network check.
		binding.statusLayout.showError(message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}
	
	/* Permission Handling ------------------------------------------------------------------------------------------------- */
	
	private void requestFilePermission(final String url) {
		Dexter.withContext(getActivity())
				.withPermissions(PermissionUtils.STORAGE_PERMISSIONS)
				.withListener(new MultiplePermissionsListener() {
					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						// The rationale is skipped, and the system request continues straight
						// away.
						token.continuePermissionRequest();
					}
					
					@Override
					public void onPermissionsChecked(MultiplePermissionsReport report) {
						if (report.areAllPermissionsGranted()) {
							openFile(url);
						} else {
							toastError(R.string.cap_quyen_xem_m);
						}
					}
				})
				.withErrorListener(error -> onPermissionError(error))
				.onSameThread()
				.check();
	}
	
	private void onPermissionError(DexterError error) {
		toastError(R.string.co_loi_xay_ra_i_q_m);
	}
	
}
