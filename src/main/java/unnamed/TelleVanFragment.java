/*
 * Screen that lists the user's records and lets them be opened, activated, made the default or
 * added. The fragment builds its views once, asks TelleVanPresenterImpl for data and receives
 * results through the TelleVanView callbacks. onGetDataSuccess refills the records list behind the
 * adapter, and onGetDataError shows a retry state. The list is fetched again on pull-to-refresh,
 * when the add form returns RESULT_OK, after either activation dialog is closed, after a new
 * default is set, and when a fragment result arrives under the reload key.
 */
package unnamed;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.chronic.TelleVanAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.active.IndexRequestActiveBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.widget.ToolbarView;

import app.binding.ShimmerListBinding;
import decoration.SpacingItemDecoration;
import patientrecord2.PatientRecordEditFragment;

import java.util.ArrayList;
import java.util.List;

public class TelleVanFragment extends BaseFragment implements TelleVanView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created and attached in onCreate and detached in onDestroy, so it is only usable between
     * those two calls.
     */
    private TelleVanPresenter<TelleVanView> presenter;

    private ShimmerListBinding binding;
    private TelleVanAdapter adapter;
    /**
     * Passed to the adapter's constructor in initData and afterwards refilled in place rather than
     * reassigned. Item clicks index into it by adapter position, so it must match what the list
     * shows.
     */
    private List<PatientRecord> records;

    private void showAddRecordForm() {
        Fragment fragment = PatientRecordEditFragment.newInstanceFromList(null);
        // Opens an empty form, built from a null record. Request code 9999 ties its result back to
        // onActivityResult, which fetches again on RESULT_OK.
        fragment.setTargetFragment(this, 9999);
        replace(getParentFragmentManager(), R.id.content, fragment);
    }

    public static TelleVanFragment newInstance() {
        Bundle args = new Bundle();
        TelleVanFragment fragment = new TelleVanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single entry point for loading. Offline, it stops the refresh spinner and shows a no-network
     * state whose retry button calls back here. Otherwise the presenter fetches and answers
     * through onGetDataSuccess or onGetDataError.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoNetwork(v -> getData());
            return;
        }

        presenter.getData();
    }

    /**
     * The sheet's callback treats a non-empty order code as success and an empty or null one as
     * failure. The dialog for either outcome fetches the list again when its button is pressed.
     */
    private void showActivateSheet(int id) {
        IndexRequestActiveBottomSheet indexRequestActiveBottomSheet = IndexRequestActiveBottomSheet.newInstance(id);
        indexRequestActiveBottomSheet.setOnRequestActiveResultListener(new IndexRequestActiveBottomSheet.OnRequestActiveResultListener() {
            @Override
            public void onActiveChronicSuccess(String orderCode) {
                AppLogger.debug("onActiveChronicSuccess");
                if (!TextUtils.isEmpty(orderCode)) {
                    AlertDialog successDialog = AlertDialog.newSuccessInstance(getBaseContext()
                            , getString(2131886113)
                            , getString(2131886837)
                    );

                    // Not cancelable, so the dialog can only close through its button, which makes
                    // sure onRefresh runs.
                    successDialog.setCancelable(false);
                    successDialog.setCanceledOnTouchOutside(false);
                    successDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            onRefresh();
                            dialog.dismiss();
                        }
                    });

                    successDialog.show(getParentFragmentManager(), null);
                } else {
                    AlertDialog errorDialog = AlertDialog.newErrorInstance(getBaseContext()
                            , getString(2131886114)
                            , getString(2131886839)
                    );

                    errorDialog.setCancelable(false);
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            onRefresh();
                            dialog.dismiss();
                        }
                    });

                    errorDialog.show(getParentFragmentManager(), null);
                }
            }
        });

        indexRequestActiveBottomSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Must run before getData, because the result callbacks use records and adapter, which only
     * exist once this has run. It sets up the list, its spacing and the click handling for items
     * and their more buttons.
     */
    private void initData() {
        binding.includedLayout.panelOne.setVisibility(View.GONE);
        binding.includedLayout.panelTwo.setVisibility(View.GONE);
        binding.includedLayout.panelThree.setVisibility(View.GONE);
        binding.toolbar.setText(getString(2131887267));
        binding.includedLayout.imageView.setVisibility(View.VISIBLE);
        binding.coordinator.setVisibility(View.VISIBLE);
        records = new ArrayList<>();
        adapter = new TelleVanAdapter(getBaseContext(), records);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps branch on the record's chronic status. Status 0 opens the activation sheet
                // and 2 opens the detail fragment from the tellevan package for that record.
                // Statuses 1 and 3 only show a message, and any other value does nothing.
                switch (records.get(position).getChronicStatus()) {
                    case 0:
                        showActivateSheet(records.get(position).getId());
                        break;

                    case 2:
                        replace(
                                getParentFragmentManager()
                                , R.id.content
                                , app.tellevan.TelleVanFragment.newInstance(records.get(position))
                        );

                        break;

                    case 1:
                        alert(getString(2131886840));
                        break;

                    case 3:
                        alert(getString(2131886838));
                        break;
                }
            }
        });

        adapter.setOnMoreClickListener(new OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                String content = getString(2131886852);
                ConfirmBottomSheet bottomSheet = ConfirmBottomSheet.newInstance(getString(2131886152), content);
                bottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // Checked before calling the presenter: when offline, the sheet stays open
                        // and only a toast is shown.
                        if (!isNetworkConnected()) {
                            toastError(2131887040);
                            return;
                        }

                        // Sends the record's code, not its id. On completion the presenter calls
                        // reloadRecords, which fetches the list again.
                        presenter.updateRecordStatus(records.get(position).getCode());
                        dialog.cancel();
                    }
                });

                bottomSheet.show(getParentFragmentManager(), null);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });

        binding.includedLayout.imageView.setOnClickListener(v -> showAddRecordForm());
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void reloadRecords() {
        // Sets the app singleton's reload flag for patient record info, then fetches this list
        // again.
        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
        onRefresh();
    }

    /**
     * Undoes showLoading: it stops and hides the shimmer placeholder, shows the list, ends any
     * refresh spinner and puts the status layout back to content.
     */
    @Override
    public void hideLoading(int loadingType) {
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
        binding.statusLayout.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add form's request code together with RESULT_OK triggers a fetch; a cancelled
        // form leaves the list as it is.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TelleVanPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        // Registered with this fragment as lifecycle owner, so any fragment that posts a result
        // under this key on the parent manager makes the list load again.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_RELOAD_CHRONIC_RECORDS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.debug(requestKey);
                if (requestKey.equals("REQUEST_KEY_RELOAD_CHRONIC_RECORDS")) {
                    getData();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once. When the fragment returns from the back stack the existing binding
        // is handed back, so setup and the first fetch are not repeated and the loaded list stays.
        if (binding == null) {
            binding = ShimmerListBinding.inflate(inflater, container, false);
            initData();
            listener();
            getData();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Pairs with the attach in onCreate; the presenter's callbacks check isViewAttached before
        // they touch this view.
        presenter.onDetach();
        super.onDestroy();
        getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_RELOAD_CHRONIC_RECORDS");
    }

    @Override
    public void onGetDataError(String stringError) {
        binding.statusLayout.showError(stringError, v -> getData());
    }

    @Override
    public void onGetDataSuccess(List<PatientRecord> patientRecords) {
        // An empty result shows the empty state, whose button opens the add form, and returns
        // before records is touched.
        if (patientRecords.isEmpty()) {
            binding.statusLayout.showEmpty(
                    getString(2131887027)
                    , getString(2131886810)
                    , 2131231455
                    , getString(2131886304)
                    , v -> showAddRecordForm()
            );

            binding.includedLayout.imageView.setVisibility(View.GONE);
            return;
        }

        // Both branches hide the add image. With data, the list is refilled in place and the
        // adapter is told to redraw every row.
        binding.includedLayout.imageView.setVisibility(View.GONE);
        records.clear();
        records.addAll(patientRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Stopping the spinner first makes isRefreshing false, so if showLoading is called for
        // this fetch it shows the shimmer instead of leaving the swipe spinner up.
        binding.refreshLayout.setRefreshing(false);
        getData();
    }

    @Override
    public void showLoading(int loadingType) {
        // During a pull-to-refresh the swipe spinner already shows loading, so the swap to the
        // shimmer is skipped.
        if (!binding.refreshLayout.isRefreshing()) {
            if (binding.recyclerView.getVisibility() != View.GONE) {
                binding.recyclerView.setVisibility(View.GONE);
            }

            if (binding.shimmerLayout.getVisibility() != View.VISIBLE) {
                binding.shimmerLayout.setVisibility(View.VISIBLE);
            }

            if (!binding.shimmerLayout.isShimmerStarted()) {
                binding.shimmerLayout.startShimmer();
            }
        }
    }
}
