/*
 * Lists the user's patient records through the presenter and sends a tap to a screen chosen by the
 * request code from the arguments; when exactly one record loads, it can jump there without a tap.
 * onCreateView runs setup once per binding: it reads the arguments, builds the adapter over
 * patientRecords, wires listeners and calls getData, which checks the network and asks the
 * presenter to load. The presenter answers through showLoading, hideLoading, onGetDataSuccess or
 * onGetDataError. A toggled action panel opens the record editor, a site sync or a QR scan, and
 * their results, plus a "REQUEST_KEY_NEED_RELOAD" fragment result, trigger a reload.
 */
package midanor;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionInflater;

import com.sylerix.medihome.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.sylerix.medihome.component.adapter.PatientRecordDtoAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.IntroSyncBottomSheet;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.component.dialog.DatLichIntroDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.sylerix.medihome.ui.site.SiteActivity;
import com.widget.ToolbarView;

import app.ui.ToastHelper;
import app.binding.ShimmerListBinding;
import app.util.AppUtils;
import app.prefs.AppPreferences;
import app.records.PatientRecordFragment;
import appointment2.AppointmentFragment;
import patientrecord2.PatientRecordEditFragment;
import app.seltebex.PackageListFragment;
import questionedit.QuestionEditFragment;
import app.examresult.ExamResultFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

/**
 * Acts as its own presenter view, pull-to-refresh listener and click handler, so every tappable
 * section and panel goes through onClick below.
 */
public class MidaNorFragment extends BaseFragment implements PatientRecordView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Inflated once; when the view is requested again it is reused, so setup, listeners and the
     * first load are not repeated for the same fragment instance.
     */
    private ShimmerListBinding binding;

    private PatientRecordDtoAdapter adapter;

    private PatientRecordPresenter<PatientRecordView> presenter;

    /**
     * Cleared and refilled in place, never replaced, so the adapter positions passed to the click
     * listeners index straight into it.
     */
    private List<PatientRecordDto> patientRecords;

    /**
     * Read from the arguments, 0 when absent. It picks the tap destination and the single-record
     * shortcut, and 16202 also adds a sync before loading. With 0, a tap returns the record to the
     * calling activity.
     */
    private int requestCode;
    private String title;

    /**
     * Optional preselected record; its code is compared case-insensitively with each loaded record
     * to find the row to highlight.
     */
    private PatientRecord patientRecord;
    private Doctor doctor;

    private boolean showAction = false;
    /**
     * True only for request code 16202. It is passed to loadRecords on every load, so the
     * presenter syncs before fetching each time.
     */
    private boolean forceRemote;
    /**
     * -1 means no highlight. A reload overwrites it only on a match, so with no match the previous
     * index stays.
     */
    private int selectedPosition = -1;
    private boolean showCovidStatus = false;
    /**
     * Only acts with request code 0: a load of exactly one record then returns it to the calling
     * activity without a tap.
     */
    private boolean returnOnSingle = false;
    private boolean actionButtonsShown = false;

    /**
     * Same as the full factory with no title and no preselected record.
     */
    public static MidaNorFragment newInstance(boolean showAction, int requestCode) {
        return newInstance(null, showAction, null, requestCode);
    }

    /**
     * A null record or title leaves its key out, so receive reads the record as null and the title
     * as null, which keeps the default toolbar text. Example: newInstance(true, 16100) stores only
     * KEY_SHOW true and KEY_REQUEST_CODE 16100.
     */
    public static MidaNorFragment newInstance(String title, boolean showAction, PatientRecord record, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOW", showAction);
        bundle.putInt("KEY_REQUEST_CODE", requestCode);
        if (record!=null) {
            bundle.putSerializable("KEY_PATIENT_RECORD", record);
        }
        if (title!=null) bundle.putString("KEY_TITLE", title);
        MidaNorFragment fragment = new MidaNorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here, before onCreateView calls getData, and it is
        // detached in onDestroy.
        presenter = new PatientRecordPresenterImpl<>();
        presenter.onAttach(getContext(), this);

        // Any fragment in the parent manager that sets a result under this key makes this list
        // reload. The listener is tied to this fragment's lifecycle, and the result bundle is not
        // read.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_NEED_RELOAD", this, new FragmentResultListener() {
            @Override public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
                onRefresh();
            }
        });

    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Skips all setup when the binding already exists.
        if (binding == null) {
            binding = ShimmerListBinding.inflate(inflater, container, false);

            // receive must run first because initData reads title, showAction and requestCode. The
            // panel starts collapsed before listeners are attached. getData comes last so the list
            // and adapter exist when results arrive.
            receive();
            hideActionButtons();
            initData();
            listener();
            getData();
        }

        return binding.getRoot();
    }

    /**
     * Without arguments the defaults stand: showAction false and requestCode 0, which turns a tap
     * into the return-to-activity case.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            showAction = bundle.getBoolean("KEY_SHOW");
            requestCode = bundle.getInt("KEY_REQUEST_CODE");
            patientRecord = bundle.containsKey("KEY_PATIENT_RECORD") ? (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD") : null;
            title = bundle.getString("KEY_TITLE");
        }
    }

    private void initData() {
        // Default title, replaced below only by a non-empty argument title.
        binding.toolbar.setText(getString(2131887267));

        if (!TextUtils.isEmpty(title)) {
            binding.toolbar.setText(title);
        }

        // The toggle button shows only when actions were requested; a non-empty load hides it
        // again in onGetDataSuccess.
        binding.includedLayout.imageView.setVisibility(showAction ? View.VISIBLE : View.GONE);

        if (requestCode == 16202) {
            forceRemote = true;
        }

        patientRecords = new ArrayList<>();
        adapter = new PatientRecordDtoAdapter(getBaseContext(), patientRecords);
        // The adapter starts with the current field values; selectedPosition is -1 here and is
        // pushed again after each successful load.
        adapter.setShowCovidStatus(showCovidStatus);
        adapter.setSelectedPosition(selectedPosition);
        adapter.setOnItemClickListener(new OnItemClickTransitionListener() {
            @Override
            public void onItemClick(int position, View... views) {
                // Request codes without a case here do nothing on tap. Codes 16100 and 16101 both
                // open the appointment screen with a back-stack entry.
                switch (requestCode) {
                    case 16100:
                    case 16101:
                        navigateToRecordDetail(patientRecords.get(position).getPatientRecord(), true);
                        break;
                    case 16222:
                        navigateToRecordHistory(patientRecords.get(position).getPatientRecord());
                        break;
                    case 16204:
                        // Stores the tapped record in ManTinhSingleton, then opens
                        // PatientRecordFragment by the row's id with this fragment as target under
                        // 9999, so a RESULT_OK sent back reloads the list in onActivityResult.
                        ManTinhSingleton.getInstance().setPatientRecord(patientRecords.get(position).getPatientRecord());

                        Fragment newFrag = PatientRecordFragment.newInstance(patientRecords.get(position).getId());
                        newFrag.setTargetFragment(MidaNorFragment.this, 9999);

                        newFrag.setEnterTransition(TransitionInflater.from(getBaseContext()).inflateTransition(2132082689));
                        replace(getParentFragmentManager(), R.id.content, newFrag);
                        break;
                    case 16113:
                        navigateToRecordSummary(patientRecords.get(position).getPatientRecord());
                        break;

                    case 16202:
                        navigateToRecordForm(patientRecords.get(position).getPatientRecord(), true);
                        break;
                    case 0:
                        // Return the picked record to the calling activity
                        Intent resultIntent = getBaseActivity().getIntent();
                        // Puts the whole list row, not only its inner record, under KEY_ITEM in
                        // the activity's own intent.
                        resultIntent.putExtra("KEY_ITEM", (Serializable) patientRecords.get(position));
                        getBaseActivity().setResult(Activity.RESULT_OK, resultIntent);
                        getBaseActivity().finish();

                        break;
                }
            }
        });
        // Confirming the sheet makes the tapped record the default. The presenter's onDataChanged
        // callback then reloads, and the presenter's sorting places that record first.
        adapter.setOnMoreClickListener(new OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                ConfirmBottomSheet bottomSheet = ConfirmBottomSheet.newInstance(getString(2131886152), getString(2131886852));
                bottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // Offline, an error toast shows, the sheet stays open and no request is
                        // sent.
                        if (!isNetworkConnected()) {
                            toastError(2131887040);
                            return;
                        }

                        presenter.setDefaultRecord(patientRecords.get(position).getPatientRecord().getCode());
                        dialog.cancel();
                    }
                });

                bottomSheet.show(getParentFragmentManager(), null);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Added once, since initData runs only when the binding is first created; a second call
        // would stack the spacing.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);

        // The DatLich intro shows only for request code 16100, and only while the preference
        // reports it has not been shown.
        if (requestCode == 16100) {
            if (!AppPreferences.getInstance().isDatLichShown()) {
                DatLichIntroDialog.newInstance().show(getParentFragmentManager(), null);
            }
        }
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                // The left toolbar button acts as back; the right button opens the urgent-call
                // dialog.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });

        // Any scroll state change, including the start of a drag, collapses an open action panel.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (actionButtonsShown) hideActionButtons();
            }
        });

        // The toggle button and each section/panel pair share onClick, which tells them apart by
        // view id.
        binding.includedLayout.imageView.setOnClickListener(this);

        binding.refreshLayout.setOnRefreshListener(this);

        binding.sectionThree.setOnClickListener(this);

        binding.sectionTwo.setOnClickListener(this);
        binding.sectionFour.setOnClickListener(this);

        binding.includedLayout.panelThree.setOnClickListener(this);
        binding.includedLayout.panelTwo.setOnClickListener(this);
        binding.includedLayout.panelFour.setOnClickListener(this);
    }

    /**
     * actionButtonsShown must track the visible state, because the toggle click and the scroll
     * listener both read it. panelFour (sync) is left visible here.
     */
    private void hideActionButtons() {
        binding.includedLayout.panelTwo.setVisibility(View.GONE);
        binding.includedLayout.panelThree.setVisibility(View.GONE);
        binding.includedLayout.imageView.setImageResource(2131231124);
        // Clearing the background drops the tint set in showActionButtons.
        binding.includedLayout.container.setBackground(null);
        actionButtonsShown = false;
    }

    /**
     * Reverses hideActionButtons: shows the two panels, tints the container and swaps the toggle
     * icon.
     */
    private void showActionButtons() {
        binding.includedLayout.panelTwo.setVisibility(View.VISIBLE);
        binding.includedLayout.panelThree.setVisibility(View.VISIBLE);
        binding.includedLayout.container.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131100792));
        binding.includedLayout.imageView.setImageResource(2131231186);
        actionButtonsShown = true;
    }

    private void getData() {
        // Offline, the refresh spinner stops and a no-network state shows. Its retry calls getData
        // again, so the network check repeats before any request.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoNetwork(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
            return;
        }
        presenter.loadRecords(forceRemote);
    }

    @Override
    public void showLoading(int overlayType) {
        // While the pull-to-refresh spinner is showing, the list stays and no shimmer starts.
        // onRefresh clears the spinner before loading, so a pull-to-refresh reload still shows the
        // shimmer.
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

    @Override
    public void hideLoading(int overlayType) {
        // Returns the screen to the list: stops the shimmer, shows the list, stops the spinner and
        // hides any no-network or error state.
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
    public void onGetDataSuccess(List<PatientRecordDto> midaNor) {
        // An empty result shows the empty section and hides the list. The backing list is cleared
        // in this branch.
        if (midaNor.isEmpty()) {
            binding.sectionOne.setVisibility(View.VISIBLE);
            binding.coordinator.setVisibility(View.GONE);
            patientRecords.clear();
            adapter.notifyDataSetChanged();
        } else {
            // A non-empty list hides the toggle button even when actions were requested.
            binding.includedLayout.imageView.setVisibility(View.GONE);
            binding.sectionOne.setVisibility(View.GONE);
            binding.coordinator.setVisibility(View.VISIBLE);

            patientRecords.clear();

            patientRecords.addAll(midaNor);

            // The last match wins. Example: preselected code "ab" with loaded codes "X" and "AB"
            // sets selectedPosition to 1. A null preselected record, or a row without an inner
            // record, throws inside the try, and that index is skipped.
            int sz = midaNor.size();
            for (int i = 0; i < sz; i++) {
                try {
                    if (patientRecord.getCode().equalsIgnoreCase(patientRecords.get(i).getPatientRecord().getCode())) {
                        selectedPosition = i;
                    }
                } catch (Exception ignored) {
                }
            }
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();

            // Single-record shortcut, taken only when that row has an inner record. With
            // returnOnSingle and request code 0 the row is returned at once. Otherwise 16100,
            // 16113, 16202 and 16222 open their screen with addToBackStack false, while 16101 and
            // 16204 wait for a tap.
            if (patientRecords.size() == 1 && patientRecords.get(0).getPatientRecord() != null) {
                if (returnOnSingle && requestCode == 0) {
                    Intent resultIntent = getBaseActivity().getIntent();
                    resultIntent.putExtra("KEY_ITEM", patientRecords.get(0));
                    getBaseActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getBaseActivity().finish();
                    return;
                }
                switch (requestCode) {
                    case 16100:
                        navigateToRecordDetail(patientRecords.get(0).getPatientRecord(), false);
                        break;

                    case 16113:
                        navigateToRecordSummary(patientRecords.get(0).getPatientRecord());
                        break;

                    case 16202:
                        navigateToRecordForm(patientRecords.get(0).getPatientRecord(), false);
                        break;

                    case 16222:
                        navigateToRecordHistory(patientRecords.get(0).getPatientRecord());
                        break;
                }
            }
        }
    }

    /**
     * Both branches use the parent manager; a set doctor selects the doctor-specific appointment
     * factory. addToBackStack is true from a tap and false from the single-record shortcut.
     */
    private void navigateToRecordDetail(PatientRecord patientRecord, boolean addToBackStack) {
        FragmentManager fragmentManager;
        Fragment newFrag;

        if (doctor != null) {
            fragmentManager = getParentFragmentManager();
            newFrag = AppointmentFragment.newInstanceForDoctorAuto(patientRecord, doctor, false);
        } else {
            fragmentManager = getParentFragmentManager();
            newFrag = AppointmentFragment.newInstanceForRecord(patientRecord, false);
        }

        replace(fragmentManager, R.id.content, newFrag, addToBackStack);
    }

    private void navigateToRecordSummary(PatientRecord patientRecord) {
        Fragment newFrag = PackageListFragment.newInstance(patientRecord);
        replace(getParentFragmentManager(), R.id.content, newFrag, false);
    }

    private void navigateToRecordHistory(PatientRecord patientRecord) {
        replace(getParentFragmentManager(), R.id.content, QuestionEditFragment.newInstanceWithRecord(patientRecord), false);
    }

    /**
     * Enter and exit use the same transition resource.
     */
    private void navigateToRecordForm(PatientRecord patientRecord, boolean addToBackStack) {
        Fragment newFrag = ExamResultFragment.newInstance(patientRecord);

        newFrag.setEnterTransition(TransitionInflater.from(getBaseContext()).inflateTransition(2132082689));
        newFrag.setExitTransition(TransitionInflater.from(getBaseContext()).inflateTransition(2132082689));

        replace(getParentFragmentManager(), R.id.content, newFrag, addToBackStack);
    }

    @Override
    public void onGetDataError(String message) {
        binding.sectionOne.setVisibility(View.GONE);
        binding.coordinator.setVisibility(View.VISIBLE);
        binding.statusLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    @Override
    public void onDataChanged() {
        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Detached before super so the presenter's callbacks, which check isViewAttached, stop
        // reaching this fragment.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(false);
        getData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch accepts two ids, one for each view of a section/panel pair, and ids outside
        // these branches are ignored. This branch opens the record editor over the current list
        // and collapses the panel.
        if (id == 2131296868 || id == 2131296869) {
            openRecordPicker();
            hideActionButtons();
        } else if (id == 2131296872 || id == 2131296873) {
            // Sync needs the network before the confirm sheet opens. Confirming starts
            // SiteActivity for result 50061, handled in onActivityResult.
            if (!isNetworkConnected()) {
                toastError(2131887040);
                return;
            }

            IntroSyncBottomSheet introSyncBottomSheet = IntroSyncBottomSheet.newInstance(getString(2131887395),
                getString(2131886920));
            introSyncBottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    dialog.cancel();
                    startActivityForResult(SiteActivity.createIntent(getBaseContext(), true), 50061);
                }
            });

            introSyncBottomSheet.show(getParentFragmentManager(), null);
            hideActionButtons();
        } else if (id == 2131296870 || id == 2131296871) {
            hideActionButtons();
            // The flag is set before the sheet shows, so the intro appears once even if dismissed,
            // and only its positive button starts the scan. Later taps scan directly with the same
            // settings: QR only, QrActivity, locked orientation, no beep, result code 1840.
            if (!AppPreferences.getInstance().isIntroCardShown()) {
                AppPreferences.getInstance().setIntroCardShown(true);

                IntroCardBottomSheet introCard = IntroCardBottomSheet.newInstance();
                introCard.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        IntentIntegrator.forSupportFragment(MidaNorFragment.this)
                                .addExtra("KEY_TITLE", getString(2131886903))
                                .setOrientationLocked(true)
                                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                                .setCaptureActivity(QrActivity.class).setBeepEnabled(false)
                                .setRequestCode(1840)
                                .initiateScan();
                        dialog.cancel();
                    }
                });
                introCard.show(getParentFragmentManager(), null);
            } else {
                IntentIntegrator.forSupportFragment(this)
                        .addExtra("KEY_TITLE", getString(2131886903))
                        .setOrientationLocked(true)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setCaptureActivity(QrActivity.class).setBeepEnabled(false)
                        .setRequestCode(1840)
                        .initiateScan();
            }
        } else if (id == 2131296741) {
            // The toggle button flips between the two panel states using actionButtonsShown.
            if (actionButtonsShown) {
                hideActionButtons();
            } else {
                showActionButtons();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the requestCode field, so this switch is on the returned code
        // only; unlisted codes are ignored.
        switch (requestCode) {
            case 1928:
                // Runs whatever the result code is: flags the appointment tab for reload, passes
                // the returned data on as RESULT_OK and finishes the activity.
                AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                getBaseActivity().setResult(Activity.RESULT_OK, data);
                getBaseActivity().finish();
                break;

            case 50061:
                // Cancelled results and results without a site are ignored. A picked Site's code
                // goes to syncRecord, which reports back through onSyncCompleted.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("KEY_SITE")) {
                    Site site = (Site) data.getSerializableExtra("KEY_SITE");
                    presenter.syncRecord(site.getCode());
                }
                break;

            case 9999:
                // RESULT_OK from a target fragment opened with 9999 reloads without stopping the
                // spinner first.
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;

            case 1840:
                // QR scan result, either from the camera or from a picked image
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String result;
                    // Text decoded from a picked image takes priority over the camera result. Both
                    // pass through nullToEmpty, and only the camera text is trimmed. The record
                    // editor then opens with the current list and that text, targeting 9999 for a
                    // reload.
                    if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                        result = AppUtils.nullToEmpty(data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE"));
                    } else {
                        result = AppUtils.nullToEmpty(IntentIntegrator.parseActivityResult(resultCode, data).getContents()).trim();
                    }

                    AppLogger.log(result);
                    Fragment newFrag = PatientRecordEditFragment.newInstanceFromListAndQr(patientRecords, result);
                    newFrag.setTargetFragment(MidaNorFragment.this, 9999);
                    replace(getParentFragmentManager(), R.id.content, newFrag);
                }
                break;

            case 1927:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    private void openRecordPicker() {
        // The editor receives the current list and reports back under 9999, which reloads on
        // RESULT_OK.
        Fragment newFrag = PatientRecordEditFragment.newInstanceFromList(patientRecords);
        newFrag.setTargetFragment(MidaNorFragment.this, 9999);
        replace(getParentFragmentManager(), R.id.content, newFrag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer while paused; showLoading starts it again only if it is not running.
        binding.shimmerLayout.stopShimmer();
    }

    /**
     * Set before data arrives; the value lives only in this field, not in the arguments.
     */
    public void setReturnOnSingle(boolean returnOnSingle) {
        this.returnOnSingle = returnOnSingle;
    }

    @Override
    public void onSyncCompleted() {
        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);
        ToastHelper.showWarningToast(getBaseContext(), getString(2131887392));
        onRefresh();
    }
}
