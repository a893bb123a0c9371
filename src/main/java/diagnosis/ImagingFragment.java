/*
 * Shows the imaging diagnoses (ChanDoanHinhAnh items) for one examination as a pull-to-refresh
 * list, and lets the user open an item, create or edit a report, or delete an item. The fragment
 * makes and attaches an ImagingPresenter in onCreate; onCreateView then builds the list and asks
 * the presenter for data, and the presenter answers through the ImagingView callbacks. A single
 * images list is shared by the adapter, the click handlers and onGetDataSuccess. Report screens
 * are opened with request code 1968, and a RESULT_OK for that code reloads the list, as does a
 * successful delete.
 */
package diagnosis;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.drbinh.ChanDoanHinhAnhAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;

import java.util.ArrayList;
import java.util.List;

import app.binding.ListScreenBinding3;
import decoration.SpacingItemDecoration;
import app.diagnosis.DiagnosisImageFragment;
import app.imaging.report.ImagingReportFragment;
import unnamed.PlaceholderUtils;
import app.util.AppUtils;
import app.util.CacheUtils;

public class ImagingFragment extends BaseFragment implements ImagingView, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Kept for the fragment's whole life, so coming back from a replaced screen reuses the built
   * view instead of inflating and loading again.
   */
  private ListScreenBinding3 binding;
  private KetQuaKham ketQuaKham;
  private ImagingPresenter<ImagingView> presenter;
  /**
   * When true, the create-report button is hidden and the adapter is given false for its flag.
   */
  private boolean onlyRead = false;
  /**
   * The same instance is given to the adapter and is only refilled in place, so adapter positions
   * always index into it.
   */
  private List<ChanDoanHinhAnh> images;
  private ChanDoanHinhAnhAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Setup runs only on the first view creation. The presenter already exists here because
    // onCreate runs before onCreateView.
    if (binding == null) {
      binding = ListScreenBinding3.inflate(inflater, container, false);

      // Create toolbar
      initToolbar(binding.getRoot());

      // Receive data from arguments
      receive();

      // initData has to run before getData because onGetDataSuccess writes into the list and
      // adapter it creates.
      initData();

      // Create listener
      listener();

      getData();
    }
    return binding.getRoot();
  }

  private void getData() {
    // When offline, the refresh spinner is stopped and no request is made, so the shown list stays
    // as it was.
    if (!isNetworkConnected()) {
      binding.refreshLayout.setRefreshing(false);
      toastError(2131887040);
      return;
    }

    presenter.loadImages(ketQuaKham.getExaminationCode());
  }

  private void initData() {
    binding.imageView.setVisibility(onlyRead ? View.GONE : View.VISIBLE);

    images = new ArrayList<>();
    // The adapter gets the inverse of onlyRead, so it is given true only when editing is allowed.
    adapter = new ChanDoanHinhAnhAdapter(getBaseContext(), images, !onlyRead);

    adapter.setOnItemClickListener(new OnItemClickTransitionListener() {
      @Override
      public void onItemClick(int position, View... view) {
        DiagnosisImageFragment fragment = DiagnosisImageFragment.newInstance(images.get(position));
        ImagingFragment.this.replace(getParentFragmentManager(), R.id.content, fragment);
      }
    });
    adapter.setOnMoreClickListener(new OnMoreClickListener() {
      @Override
      public void onMoreClick(int position) {
        showItemMenu(position);
      }
    });

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
    binding.recyclerView.setAdapter(adapter);

    PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
  }

  /**
   * Builds a two-entry menu for the item at position: entry 0 opens the report screen for that
   * item, and any other entry asks to confirm a delete.
   */
  private void showItemMenu(int position) {
    List<ItemBottomSheet> list = new ArrayList<>();
    list.add(new ItemBottomSheet(getString(2131886377)));
    list.add(new ItemBottomSheet(getString(2131886335), 2131100742));

    ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(list);
    listBottomSheet.setShowItemDecoration(true);
    listBottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
      @Override
      public void onItemBottomSheetClick(int postion) {

        if (postion == 0) {
          Fragment fragment = ImagingReportFragment.newInstance(
            ketQuaKham.getExaminationCode(),
            ketQuaKham.getDateOfExamination(),
            images.get(position));

          // Request code 1968 is the one onActivityResult checks, so saving a report sends
          // RESULT_OK and reloads the list.
          fragment.setTargetFragment(ImagingFragment.this, 1968);
          replace(getParentFragmentManager(), R.id.content, fragment);

        } else {
          // The delete path checks the network before the confirm sheet appears; opening a report
          // does not.
          if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
          }

          // The confirm text is built by formatting the item's action name into a string resource.
          ConfirmBottomSheet confirmBottomSheet = ConfirmBottomSheet.newInstance(2131886152, String.format(getString(2131886486), images.get(position).getActionName()));
          confirmBottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
              dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
              // submitImages calls the delete endpoint; on success the presenter calls
              // onSubmitSuccess, which reloads the list.
              presenter.submitImages(AppUtils.nullToEmpty(images.get(position).getImageAnalyseCode()));
              dialog.dismiss();
            }
          });
          confirmBottomSheet.show(ImagingFragment.this.getParentFragmentManager(), null);

        }

      }
    });
    listBottomSheet.show(getParentFragmentManager(), null);
  }

  private void receive() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      ketQuaKham = CacheUtils.getSerializableExtra(bundle, "KEY_ITEM", KetQuaKham.class);
      onlyRead = bundle.getBoolean("KEY_ONLY_READ", false);
    }

  }

  private void listener() {
    binding.imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new report needs an examination date; when it is empty, two strings are joined as
        // "first: second" in an error toast and nothing opens.
        if (TextUtils.isEmpty(ketQuaKham.getDateOfExamination())) {
          toastError(String.format("%s: %s",
            getString(2131886403),
            getString(2131886431)));
          return;
        }

        // Unlike the menu path, no existing item is passed, so the report screen starts without an
        // item.
        Fragment fragment = ImagingReportFragment.newInstance(
          ketQuaKham.getExaminationCode(),
          ketQuaKham.getDateOfExamination());

        fragment.setTargetFragment(ImagingFragment.this, 1968);
        replace(getParentFragmentManager(), R.id.content, fragment);
      }
    });
    binding.refreshLayout.setOnRefreshListener(this);
  }

  /**
   * benhAn is stored under KEY_ITEM and onlyRead under KEY_ONLY_READ, which are the keys receive
   * reads back.
   */
  public static ImagingFragment newInstance(KetQuaKham benhAn, boolean onlyRead) {

    Bundle args = new Bundle();
    args.putSerializable("KEY_ITEM", benhAn);
    args.putSerializable("KEY_ONLY_READ", onlyRead);
    ImagingFragment fragment = new ImagingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showLoading(int loadingType) {
    // During a pull-to-refresh the swipe spinner already shows progress, so the status-layout
    // loader is shown only for other loads.
    if (!binding.refreshLayout.isRefreshing()) {
      binding.statusLayout.showLoading();
    }
  }

  @Override
  public void hideLoading(int loadingType) {
    // Both indicators are cleared, whichever one was shown.
    binding.refreshLayout.setRefreshing(false);
    binding.statusLayout.hideLoading();
  }

  @Override
  public void onDestroy() {
    presenter.onDetach();
    super.onDestroy();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new ImagingPresenterImpl<>();
    presenter.onAttach(getContext(), this);
  }

  @Override
  public void onGetDataSuccess(List<ChanDoanHinhAnh> list) {
    // An empty result empties the shared list and shows the empty state. Otherwise the shared
    // list is refilled in place.
    if (list.isEmpty()) {
      images.clear();
      adapter.notifyDataSetChanged();
      binding.statusLayout.showEmpty();

    } else {
      images.clear();
      images.addAll(list);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1968) {
      if (resultCode == Activity.RESULT_OK) {
        // The refresh is posted to the main looper, so it runs as a later message and not inside
        // the result callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            onRefresh();
          }
        });
      }
    }
  }

  @Override
  public void onSubmitSuccess() {
    onRefresh();
  }

  /**
   * Shared by the swipe gesture, a successful delete and a report result; it turns the spinner on
   * before calling getData.
   */
  @Override
  public void onRefresh() {
    binding.refreshLayout.setRefreshing(true);
    getData();
  }

  @Override
  public void onGetDataError(String msg) {
    // The retry calls getData directly, so the spinner is not turned on; showLoading then uses the
    // status-layout loader.
    binding.statusLayout.showError(msg, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ImagingFragment.this.getData();
      }
    });
  }
}
