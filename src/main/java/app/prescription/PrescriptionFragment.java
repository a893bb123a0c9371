/*
 * Shows the prescriptions of one examination: merged notes, a drug list, attached images in a list
 * or grid, and other attached files. It also lets the user add, edit or delete a prescription and
 * pick drugs for a reminder. onCreateView reads the arguments, builds the lists and listeners,
 * then asks the presenter to load by examination code. The presenter answers through
 * showPrescription or onGetDataError. Screens opened with this fragment as target report back
 * through onActivityResult, which either reloads or offers to open reminders.
 */
package app.prescription;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.component.adapter.DrBinhImageAdapter;
import com.sylerix.medihome.component.adapter.OtherFileAdapter;
import com.sylerix.medihome.component.adapter.drbinh.DonThuocAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.reminder.ReminderDrugBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;
import com.sylerix.medihome.ui.reminder.ReminderActivity;
import com.widget.ToolbarView;

import app.reminder.ReminderFragment;
import app.binding.CollapsingDetailBinding;
import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;
import app.util.AppUtils2;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.GridSpacingItemDecoration;
import decoration.SpacingItemDecoration;

import unnamed.PlaceholderUtils;

/**
 * Acts as both the presenter's view and the swipe-refresh listener, so pull-to-refresh and
 * presenter results both land in this class.
 */
public class PrescriptionFragment extends BaseFragment implements PrescriptionView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated once in onCreateView and kept for the fragment's life, so a recreated view reuses
     * the same root without setting up or loading again.
     */
    private CollapsingDetailBinding binding;

    private PrescriptionPresenter<PrescriptionView> presenter;

    /**
     * Comes from the "KEY_ITEM" argument; its examination code keys the load and the add/edit
     * screens, so receive must run before getData.
     */
    private KetQuaKham examination;

    private ReadMoreOption readMoreOption;

    // flag to change mode list from/to grid
    private boolean gridMode = true;

    /**
     * When true, showPrescription never shows the floating button, so no add, edit or delete path
     * is offered.
     */
    private boolean readOnly = false;

    /**
     * First entry of the last non-empty load; the options sheet edits or deletes this one even
     * though the lists shown are merged from all entries.
     */
    private DonThuocResponse prescriptionResponse;

    /**
     * Kept as fields so showImages can remove exactly these instances before adding one again.
     */
    private GridSpacingItemDecoration gridDecoration;
    private SpacingItemDecoration linearDecoration;

    /**
     * The same instance is held by drugAdapter and handed to the reminder sheet, so
     * showPrescription refills it in place instead of reassigning it.
     */
    private List<DonThuoc> drugs;
    private DonThuocAdapter drugAdapter;

    /**
     * Assigned only when a load returns images; showImages returns early while it is null or
     * empty.
     */
    private List<Image> images;

    /**
     * Offline, no request is made: the swipe spinner that onRefresh may have started is stopped
     * and an error toast is shown.
     */
    private void getData() {
        if (isNetworkConnected()) {
            presenter.loadPrescriptions(examination.getExaminationCode());
        } else {
            binding.refreshLayout.setRefreshing(false);
            toastError(2131887040);
        }
    }

    /**
     * Must run after binding exists and before any presenter result, because showPrescription
     * writes into drugs and drugAdapter and reads readMoreOption.
     */
    private void initData() {
        gridDecoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(2131166677), false);
        linearDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674));

        // init list prescription drug
        drugs = new ArrayList<>();
        drugAdapter = new DonThuocAdapter(getBaseContext(), drugs);
        binding.secondList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.secondList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        AppUtils.setupAnimatedAdapter(binding.secondList, drugAdapter);
        // Hidden until showPrescription decides between the add button, the options button or
        // none.
        binding.fab.hide();

        readMoreOption = AppUtils.createDefaultReadMoreOption(getBaseContext());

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
                // The sheet gets the live drugs list, so it offers whatever the last load put
                // there, and nothing before the first load.
                ReminderDrugBottomSheet dialog = ReminderDrugBottomSheet.newInstance(drugs);
                dialog.setOnItemsSelectedListener(items -> {
                    // Builds one text block from the picks; for example, picks named "A" with use
                    // "x" and "B" with use "y" give "A - x\n\nB - y\n\n".
                    StringBuilder alertContent = new StringBuilder();
                    for (DonThuoc item :
                            items) {
                        alertContent.append(item.getSuppliesName()).append(" - ").append(item.getUses()).append("\n\n");
                    }
                    Fragment fragment = ReminderFragment.newInstance(alertContent.toString());
                    // Request code 9910 is what onActivityResult matches to offer opening the
                    // reminder screen; the fragment is added, not replaced, so this one stays
                    // underneath.
                    fragment.setTargetFragment(PrescriptionFragment.this, 9910);
                    add(getParentFragmentManager(), R.id.content, fragment);
                });
                dialog.show(getParentFragmentManager(), null);
            }
        });
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the mode and its icon, then rebuilds the image list with a fresh adapter
                // through showImages.
                if (gridMode) {
                    gridMode = false;
                    binding.imageView.setImageResource(2131231653);
                } else {
                    gridMode = true;
                    binding.imageView.setImageResource(2131231654);
                }
                showImages(gridMode);
            }
        });
        // The button's word beside it takes its taps.
        binding.getRoot().findViewById(R.id.fab_word).setOnClickListener(v -> binding.fab.performClick());
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Asks for the storage permissions with Dexter; the download starts only when every permission
     * is granted, and any other outcome shows an error toast.
     */
    private void requestStoragePermission(final String link) {
        Dexter.withContext(getActivity())
                .withPermissions(PermissionUtils.STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) { // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            saveFileToDevice(link);
                        } else {
                            toastError(2131887110);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(this::onPermissionError)
                .onSameThread()
                .check();
    }

    private void saveFileToDevice(String link) {
        Toast.makeText(getBaseContext(), getString(2131886371), Toast.LENGTH_SHORT).show();
        AttachmentUtils.downloadFile(getBaseContext(), link);
    }

    /**
     * Without arguments, examination stays null and readOnly stays false.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            examination = CacheUtils.getSerializableExtra(bundle, "KEY_ITEM", KetQuaKham.class);
            readOnly = bundle.getBoolean("KEY_ONLY_READ", false);
        }
    }

    private void onPermissionError(DexterError error) {
        toastError(2131887112);
    }

    public static PrescriptionFragment newInstance(KetQuaKham othersMedicalRecord, boolean readOnlyMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", othersMedicalRecord);
        // The flag is stored as a Serializable Boolean; receive reads it back with getBoolean
        // under the same key.
        bundle.putSerializable("KEY_ONLY_READ", readOnlyMode);
        PrescriptionFragment fragment = new PrescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new adapter on each call over the given list; taps read links from that same list
     * by position.
     */
    private void showOtherFiles(List<Image> otherFiles) {
        OtherFileAdapter otherFileAdapter = new OtherFileAdapter(getBaseContext(), otherFiles);
        otherFileAdapter.setOnAdapterClickListener(new OtherFileAdapter.OnAdapterClickListener() {

            @Override
            public void onDownloadClick(int position) {
                if (isNetworkConnected()) {
                    String link = otherFiles.get(position).getLink();
                    // An entry without a link shows an error toast and stops before any permission
                    // or download step.
                    if (TextUtils.isEmpty(link)) {
                        toastError(2131886426);
                        return;
                    }
                    // The permission request is skipped when access is already granted.
                    if (PermissionUtils.hasStoragePermissions(getBaseActivity())) {
                        saveFileToDevice(link);
                    } else {
                        requestStoragePermission(link);
                    }
                } else {
                    toastError(2131887040);
                }
            }

            @Override
            public void onItemClick(int position) {
                if (isNetworkConnected()) {
                    String link = otherFiles.get(position).getLink();
                    if (TextUtils.isEmpty(link)) {
                        toastError(2131886426);
                        return;
                    }
                    // Only links whose guessed file name ends in .pdf open, since the name is
                    // lowercased first; ".../Report.PDF" becomes "report.pdf" and opens in
                    // PdfViewActivity, and other types do nothing on tap.
                    String name = URLUtil.guessFileName(link, null, null).toLowerCase();
                    if (name.endsWith(".pdf")) {
                        startActivity(PdfViewActivity.newUrlIntent(getBaseContext(), link));
                    }
                } else {
                    toastError(2131887040);
                }
            }
        });
        binding.thirdList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.thirdList.setAdapter(otherFileAdapter);
    }

    /**
     * Rebuilds the adapter on each call, passing the display width, and swaps the layout manager
     * and spacing to match the requested mode.
     */
    private void showImages(boolean grid) {
        if (images == null || images.isEmpty()) {
            return;
        }

        int width = AppUtils2.getDisplayWidth(getBaseActivity());
        DrBinhImageAdapter imageAdapter = new DrBinhImageAdapter(getBaseContext(), images, width);
        imageAdapter.setOnItemClickTransitionListener(new OnItemClickTransitionListener() {
            @Override
            public void onItemClick(int position, View... views) {
                // Opens the slider over the links of every image, starting at the tapped position,
                // with the first passed view as the shared transition element.
                List<String> extractedLinks = new ArrayList<>();
                for (Image image : images) {
                    extractedLinks.add(image.getLink());
                }
                Intent intent = SlideImageActivity.newIntent(getContext(), extractedLinks, position);
                PlaceholderUtils.startWithTransition(getActivity(), intent, views[0]);
            }
        });

        // A false flag gives a two-column grid with gridDecoration and setGrid(true); a true flag
        // gives a vertical list with linearDecoration and setGrid(false).
        if (!grid) {
            imageAdapter.setGrid(true);
            binding.firstList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
            // Both decorations are removed before one is added, so repeated toggles never stack
            // spacing on the list.
            binding.firstList.removeItemDecoration(linearDecoration);
            binding.firstList.removeItemDecoration(gridDecoration);
            binding.firstList.addItemDecoration(gridDecoration);
        } else {
            imageAdapter.setGrid(false);
            binding.firstList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            binding.firstList.removeItemDecoration(linearDecoration);
            binding.firstList.removeItemDecoration(gridDecoration);
            binding.firstList.addItemDecoration(linearDecoration);
        }
        binding.firstList.setAdapter(imageAdapter);
    }

    /**
     * Offers two actions on the given prescription; the list index decides which one runs.
     */
    private void showOptionsSheet(DonThuocResponse item) {
        List<ItemBottomSheet> items = new ArrayList<>();
        items.add(new ItemBottomSheet(getString(2131886377)));
        items.add(new ItemBottomSheet(getString(2131886335), 2131100742));

        ListBottomSheet dialog = ListBottomSheet.newInstance(items);
        dialog.setShowItemDecoration(true);
        dialog.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {

            @Override
            public void onItemBottomSheetClick(int position) {
                // Index 0 is the first item added above, and any other index deletes. The edit
                // screen gets request code 1969, which makes onActivityResult reload.
                if (position == 0) { // edit prescription
                    Fragment targetFragment = app.prescription2.PrescriptionFragment.newInstanceWithItem(
                            examination.getExaminationCode(), examination.getDateOfExamination(), item);
                    targetFragment.setTargetFragment(PrescriptionFragment.this, 1969);
                    replace(getParentFragmentManager(), R.id.content, targetFragment);
                } else { // delete prescription
                    // The confirmation is shown only when online; offline, an error toast is shown
                    // instead.
                    if (isNetworkConnected()) {
                        ConfirmBottomSheet confirmDialog = ConfirmBottomSheet.newInstance(2131886152,
                                getString(2131886277));
                        confirmDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(Dialog dialog) {
                                // A null drug code is sent as an empty string; on success the
                                // presenter calls refreshData, which reloads the screen.
                                presenter.deletePrescription(AppUtils.nullToEmpty(item.getDrugCode()));
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        confirmDialog.show(getParentFragmentManager(), null);
                    } else {
                        toastError(2131887040);
                    }
                }
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void refreshData() {
        // Goes through onRefresh so the swipe spinner shows during the reload that follows a
        // delete.
        onRefresh();
    }

    @Override
    public void showPrescription(List<DonThuoc> drugs, List<Image> images, List<Image> otherFiles,
                                 String notes, List<DonThuocResponse> prescriptions) {
        // An empty result shows the empty state and hides the grid toggle. Unless read-only, the
        // button becomes "add" and opens the second prescription screen with request code 1969,
        // then returns before any section below is touched.
        if (prescriptions.isEmpty()) {
            binding.statusLayout.showEmpty(getString(2131887031), getString(2131886787), 2131231454, null, null);
            binding.imageView.setVisibility(View.GONE);
            if (!readOnly) {
                binding.fab.show();
                binding.fab.setImageResource(android.R.drawable.ic_input_add);
                binding.fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment targetFragment = app.prescription2.PrescriptionFragment.newInstance(
                                examination.getExaminationCode(), examination.getDateOfExamination());
                        targetFragment.setTargetFragment(PrescriptionFragment.this, 1969);
                        replace(getParentFragmentManager(), R.id.content, targetFragment);
                    }
                });
            }
            return;
        }

        this.prescriptionResponse = prescriptions.get(0);

        // The presenter sends "" when no prescription has notes, and that counts as no notes here.
        if (!TextUtils.isEmpty(notes)) {
            binding.subtitleView.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.subtitleView, notes);
        } else {
            binding.subtitleView.setVisibility(View.GONE);
        }

        if (drugs != null && !drugs.isEmpty()) {
            binding.secondList.setVisibility(View.VISIBLE);
            // Refilled in place so drugAdapter and the reminder sheet keep seeing the same list.
            this.drugs.clear();
            this.drugs.addAll(drugs);
            drugAdapter.notifyDataSetChanged();
        } else {
            binding.secondList.setVisibility(View.GONE);
        }

        if (images != null && !images.isEmpty()) {
            this.images = images;
            binding.imageView.setVisibility(View.VISIBLE);
            // Uses the current gridMode so a reload keeps the layout the user picked.
            showImages(gridMode);
        } else {
            binding.imageView.setVisibility(View.GONE);
        }

        if (otherFiles != null && !otherFiles.isEmpty()) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.thirdList.setVisibility(View.VISIBLE);
            showOtherFiles(otherFiles);
        } else {
            binding.titleView.setVisibility(View.GONE);
            binding.thirdList.setVisibility(View.GONE);
        }

        // With data present, the button switches from "add" to the options sheet for
        // prescriptionResponse.
        if (!readOnly) {
            binding.fab.show();
            binding.fab.setImageResource(2131231315);
            binding.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsSheet(prescriptionResponse);
                }
            });
        }
    }

    @Override
    public void onGetDataError(String message) {
        // The retry action calls getData directly, so it checks the network again before
        // reloading.
        binding.statusLayout.showError(message, v -> getData());
    }

    @Override
    public void onRefresh() {
        // The spinner is set first, so showLoading sees a refresh in progress and skips the
        // full-screen loading state.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void hideLoading(int requestCode) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void showLoading(int requestCode) {
        // Avoids showing two loading indicators when the load came from a swipe or from onRefresh.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. 1969 comes from the add/edit screens and reloads; 9910
        // comes from the reminder fragment and asks whether to open the reminder screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1969) {
                onRefresh();
            } else if (requestCode == 9910) {
                ConfirmDialog dialog = ConfirmDialog.newInstance(getString(2131886124),
                        getString(2131886932));
                dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        dialog.cancel();
                        startActivity(ReminderActivity.newIntent(getBaseContext()));
                    }

                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }
                });
                dialog.show(getParentFragmentManager(), null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrescriptionPresenterImpl<>();
        // Created and attached here, before onCreateView calls getData, which uses it.
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setup and the first load run only on the first view creation; later calls just return
        // the kept root.
        if (binding == null) {
            binding = CollapsingDetailBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter drops its view reference as the
        // fragment is destroyed.
        presenter.onDetach();
        super.onDestroy();
    }
}
