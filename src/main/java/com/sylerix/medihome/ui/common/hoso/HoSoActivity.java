/*
 * Lists the user's patient records and lets the user pick, add, delete or share one. onCreate
 * attaches a RecordListPresenter, builds the list and its listeners, then calls loadData, which
 * asks the presenter for data only when online. The class implements RecordListViewContract with
 * onGetDataSuccess, onGetDataError, onDeleteSuccess, showLoading and hideLoading for the presenter
 * to call. Tapping a record returns it to the caller and closes the screen. Adding goes through a
 * QR scan (request 1840), whose text is passed on, or straight to HoSoKhamActivity (request
 * 16206). A successful add or delete sets the home-reload flag in AppSingleton and reloads the
 * list.
 */
package com.sylerix.medihome.ui.common.hoso;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.sylerix.medihome.component.adapter.chronic.TelleVanAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.component.bottomsheet.share.ShareToBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.widget.ToolbarView;

import app.binding.ShimmerListBinding;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import patientrecord.RecordListPresenter;
import patientrecord.RecordListPresenterContract;
import patientrecord.RecordListViewContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class HoSoActivity extends BaseActivity implements RecordListViewContract, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private ShimmerListBinding binding;
    private TelleVanAdapter recordAdapter;
    /**
     * onGetDataSuccess refills this same list object in place with clear and addAll and then
     * notifies the adapter built with it, so positions from adapter callbacks index straight into
     * it.
     */
    private List<PatientRecord> patientRecords;
    /**
     * Attached in onCreate and detached in onDestroy; every load and delete request goes through
     * it.
     */
    private RecordListPresenterContract<RecordListViewContract> presenter;

    /**
     * True while panelTwo and panelThree are shown; only showActions and hideActions change it,
     * and the toggle in onClick reads it to decide which of the two to call.
     */
    private boolean actionsVisible = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, HoSoActivity.class);
    }

    /**
     * Called in onCreate and after either add action is picked, so the panels are collapsed
     * whenever a scan or the add form is launched.
     */
    private void hideActions() {
        binding.includedLayout.panelTwo.setVisibility(View.GONE);
        binding.includedLayout.panelThree.setVisibility(View.GONE);
        binding.includedLayout.imageView.setImageResource(2131231124);
        binding.includedLayout.container.setBackground(null);
        actionsVisible = false;
    }

    /**
     * A non-empty code opens HoSoKhamActivity's QR-add intent with that code; null or "" opens the
     * plain add intent. For example, a scan that trims to "" falls back to the plain form. The
     * result comes back under request 16206.
     */
    private void openRecordDetail(@Nullable String code) {
        startActivityForResult(!TextUtils.isEmpty(code) ? HoSoKhamActivity.createQrAddIntent(getBaseContext(), code) :
                HoSoKhamActivity.createAddIntent(getBaseContext()), 16206);
    }

    /**
     * When offline, it stops the pull spinner and shows a no-connection state whose retry calls
     * loadData again; the presenter is not called until the check passes.
     */
    private void loadData() {
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoConnection(view -> loadData());
            return;
        }
        presenter.getData();
    }

    private void setupRecyclerView() {
        binding.toolbar.setText(getString(2131887267));
        binding.coordinator.setVisibility(View.VISIBLE);

        // Must run before loadData, because it creates patientRecords and the adapter that
        // onGetDataSuccess fills.
        patientRecords = new ArrayList<>();
        recordAdapter = new TelleVanAdapter(getBaseContext(), patientRecords);
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Returns the tapped record to the caller under KEY_PATIENT_RECORD with RESULT_OK
                // and closes; the cast needs the PatientRecord to be Serializable at run time.
                Intent i = new Intent();
                i.putExtra("KEY_PATIENT_RECORD", (Serializable) patientRecords.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });

        recordAdapter.setOnMoreClickListener(new OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                // In this two-entry sheet, index 0 means delete and any other index means share,
                // matching the order of these adds; reordering the adds swaps the actions.
                List<ItemBottomSheet> list = new ArrayList<>();
                list.add(new ItemBottomSheet(getString(2131887292), 2131099786));
                list.add(new ItemBottomSheet(getString(2131887298), 2131099786));
                ListBottomSheet bottomSheet = ListBottomSheet.newInstance(list);
                bottomSheet.setShowItemDecoration(true);
                bottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
                    @Override
                    public void onItemBottomSheetClick(int which) {
                        if (which == 0) {
                            // When offline, the return skips dismiss, so the sheet stays open
                            // behind the error toast.
                            if (!isNetworkConnected()) {
                                toastError(2131887040);
                                return;
                            }
                            presenter.deleteRecord(patientRecords.get(position).getCode());
                        } else {
                            ShareToBottomSheet.newInstance(patientRecords.get(position)).show(getSupportFragmentManager(), null);
                        }
                        bottomSheet.dismiss();
                    }
                });
                bottomSheet.show(getSupportFragmentManager(), null);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(recordAdapter);
        PlaceholderUtils.setupRefreshLayout(this, binding.refreshLayout);
    }

    private void setupListeners() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });

        // One click listener serves the toggle image and the pairs sectionTwo/panelTwo and
        // sectionThree/panelThree; onClick groups the IDs in pairs, so both views of a pair
        // trigger the same action.
        binding.includedLayout.imageView.setOnClickListener(this);
        binding.sectionTwo.setOnClickListener(this);
        binding.includedLayout.panelTwo.setOnClickListener(this);
        binding.sectionThree.setOnClickListener(this);
        binding.includedLayout.panelThree.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Expands both panels, tints the container and swaps the toggle image; hideActions undoes each
     * step, clearing the background to null rather than setting a colour.
     */
    private void showActions() {
        binding.includedLayout.panelTwo.setVisibility(View.VISIBLE);
        binding.includedLayout.panelThree.setVisibility(View.VISIBLE);
        binding.includedLayout.container.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131100792));
        binding.includedLayout.imageView.setImageResource(2131231186);
        actionsVisible = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes this screen starts are handled; any other code does nothing
        // beyond the super call.
        switch (requestCode) {
            // QR scan result
            case 1840: {
                if (resultCode == RESULT_OK && data != null) {
                    String qrCode;

                    // A result decoded from an image arrives as a plain extra and is used
                    // untrimmed; otherwise ZXing parses the camera result, null contents become
                    // "", and the text is trimmed.
                    if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                        qrCode = AppUtils.nullToEmpty(data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE"));
                    } else {
                        qrCode = AppUtils.nullToEmpty(IntentIntegrator.parseActivityResult(resultCode, data).getContents()).trim();
                    }
                    AppLogger.log(qrCode);
                    // For example, "  ABC  " from the camera becomes "ABC" and opens the QR-add
                    // form, while blank contents open the plain add form.
                    openRecordDetail(qrCode);
                }
                break;
            }

            // record detail result
            case 16206: {
                // Only RESULT_OK marks the home record info stale and reloads; a cancelled add
                // leaves both the list and the flag untouched.
                if (resultCode == RESULT_OK) {
                    AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
                    loadData();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The IDs come in pairs: the first pair starts a QR scan, the second opens the add form
        // directly, and the last ID toggles the action panels.
        switch (v.getId()) {
            case 2131296870:
            case 2131296871:
                hideActions();
                // The flag is saved before the intro sheet is shown, so the sheet appears only
                // once even if the user dismisses it, and later taps start the scan directly. The
                // negative button cancels without scanning.
                if (!AppPreferences.getInstance().isIntroCardShown()) {
                    AppPreferences.getInstance().setIntroCardShown(true);
                    IntroCardBottomSheet bottomSheet = IntroCardBottomSheet.newInstance();
                    bottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            // The scanner runs QrActivity in locked orientation, reads QR codes
                            // only, does not beep, and reports back under request 1840, which
                            // onActivityResult handles.
                            new IntentIntegrator(HoSoActivity.this)
                                    .addExtra("KEY_TITLE", getString(2131886903))
                                    .setOrientationLocked(true)
                                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                                    .setCaptureActivity(QrActivity.class)
                                    .setBeepEnabled(false)
                                    .setRequestCode(1840)
                                    .initiateScan();
                            dialog.cancel();
                        }
                    });
                    bottomSheet.show(getSupportFragmentManager(), null);
                } else {
                    new IntentIntegrator(this)
                            .addExtra("KEY_TITLE", getString(2131886903))
                            .setOrientationLocked(true)
                            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                            .setCaptureActivity(QrActivity.class)
                            .setBeepEnabled(false)
                            .setRequestCode(1840)
                            .initiateScan();
                }
                break;
            case 2131296868:
            case 2131296869:
                // A null code makes openRecordDetail pick the plain add intent.
                openRecordDetail(null);
                hideActions();
                break;

            case 2131296741:
                if (!actionsVisible) {
                    showActions();
                } else {
                    hideActions();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding must exist before any view is touched, the presenter must be
        // attached before loadData calls it, and setupRecyclerView must create the list and
        // adapter before any result can arrive.
        binding = ShimmerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new RecordListPresenter<>();
        presenter.onAttach(getApplicationContext(), this);
        hideActions();
        setupRecyclerView();
        setupListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, while the activity has not yet run its own teardown.
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Marks home record info stale, then reuses onRefresh to stop the spinner and load again,
     * which fetches the list without the deleted record.
     */
    @Override
    public void onDeleteSuccess() {
        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
        onRefresh();
    }

    @Override
    public void onGetDataError(String msg) {
        // The error state's retry runs loadData, which checks the network again before calling the
        // presenter.
        binding.statusLayout.showError(msg, view -> loadData());
    }

    @Override
    public void onGetDataSuccess(List<PatientRecord> list) {
        // An empty result shows sectionOne, without the sync row this screen does not handle, and
        // hides both the list and the toggle button.
        if (list.isEmpty()) {
            binding.sectionOne.setVisibility(View.VISIBLE);
            binding.sectionFour.setVisibility(View.GONE);
            binding.coordinator.setVisibility(View.GONE);
            binding.includedLayout.imageView.setVisibility(View.GONE);
        } else {
            binding.sectionOne.setVisibility(View.GONE);
            binding.coordinator.setVisibility(View.VISIBLE);

            // isNotShared becomes true at the first record whose isChronicShared is false, and the
            // loop stops there; for example, [shared, not shared, shared] stops at index 1 and
            // hides the toggle.
            boolean isNotShared = false;
            for (PatientRecord record : list) {
                if (!record.isChronicShared()) {
                    isNotShared = true;
                    break;
                }
            }

            // the toggle button is shown only when every record is shared
            if (!isNotShared) {
                binding.includedLayout.imageView.setVisibility(View.VISIBLE);
            } else {
                binding.includedLayout.imageView.setVisibility(View.GONE);
            }

            patientRecords.clear();
            patientRecords.addAll(list);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared before loadData because showLoading does nothing while
        // refreshing; so a pull-to-refresh also shows the shimmer placeholder.
        binding.refreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void hideLoading(int reason) {
        // Each step is guarded, so calling this twice has no extra effect; it also hides the
        // status layout, which removes any error or no-connection state when loading ends.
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
    public void showLoading(int reason) {
        // Nothing happens while the pull spinner is active; otherwise the list is swapped for the
        // running shimmer placeholder until hideLoading reverses it.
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
