/*
 * Shows one examination record for the patient held in ManTinhSingleton. From it the user can open
 * the imaging, lab-test and prescription screens, open or download attachments, and edit or delete
 * the record from a bottom sheet. newInstance stores a serialized KetQuaKham in the arguments. On
 * first inflation, onCreateView reads it back, fills the header and detail rows, wires the
 * listeners and asks ExaminationPresenter to reload the record by its examination code. The
 * presenter answers through showExamination, which replaces the field and redraws rows and
 * attachments, or through onExaminationDeleted. Edits run in ExamFragment with this fragment as
 * target, and the RC_EDIT_EXAM result either reloads this screen or leaves it.
 */
package app.examination.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.component.adapter.OtherFileAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.sylerix.medihome.ui.common.image.ImageActivity;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.widget.ToolbarView;

import app.exam.ExamFragment;
import app.labtest.LabTestResultFragment;
import app.prescription.PrescriptionFragment;
import app.binding.ListScreenBinding2;
import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;
import app.util.PermissionUtils;
import diagnosis.ImagingFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.DateFormatter;

public class ExaminationDetailFragment extends BaseFragment implements ExaminationView,
        View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the examination and receive reads it back; both
     * sides must use this same key.
     */
    private static final String KEY_ITEM = "KEY_ITEM";
    /**
     * Request code given to ExamFragment through setTargetFragment; onActivityResult acts only on
     * this code.
     */
    private static final int RC_EDIT_EXAM = 1966;
    /**
     * Created and attached in onCreate, detached in onDestroy; its results come back through the
     * ExaminationView methods this fragment implements.
     */
    private ExaminationPresenter<ExaminationView> presenter;
    /**
     * Non-null after the first onCreateView and never cleared, so the null check there makes setup
     * and loading run once per fragment instance.
     */
    private ListScreenBinding2 binding;
    /**
     * Starts as the argument passed to newInstance and is replaced by the server copy in
     * showExamination; updateDisplay, onClick and the action sheet always read the current value.
     */
    private KetQuaKham examination;
    /**
     * Read from ManTinhSingleton in initData; updateDisplay and onClick dereference it, so they
     * rely on initData having found a record.
     */
    private PatientRecord patientRecord;

    /**
     * Requests the storage permissions through Dexter and starts the download only when every one
     * is granted; any denial shows a toast and nothing is downloaded.
     */
    private void requestPermissionAndDownload(String link) {
        Dexter.withContext(getActivity())
                .withPermissions(PermissionUtils.STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            onDownloadComplete(link);
                        } else {
                            toastError(R.string.message_request_permission_storage_download);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                            PermissionToken permissionToken) {
                        // Continuing instead of showing a rationale makes the system permission
                        // dialog appear again straight away.
                        permissionToken.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> onPermissionError(error))
                .onSameThread()
                .check();
    }

    /**
     * Reloads the examination from the server by its code; with no network it only shows a toast,
     * and the rows already drawn stay as they are.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.no_internet_connection);
            return;
        }

        presenter.loadExamination(examination.getExaminationCode());
    }

    /**
     * Both download paths end here once storage access is available: the completion toast is shown
     * first, then the link is passed to AttachmentUtils.downloadFile.
     */
    private void onDownloadComplete(String link) {
        Toast.makeText(getBaseContext(), getString(R.string.message_download_complete),
                Toast.LENGTH_SHORT).show();

        AttachmentUtils.downloadFile(getBaseContext(), link);
    }

    /**
     * Every Dexter error gives the same generic toast, whatever its kind.
     */
    private void onPermissionError(DexterError error) {
        toastError(R.string.message_request_permission_error);
    }

    /**
     * Fills the header from the shared patient record; if none is set, the host activity is
     * finished and updateDisplay is not reached.
     */
    private void initData() {
        patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
        if (patientRecord == null) {
            getBaseActivity().finish();
            return;
        }

        binding.countText.setText(AppUtils.nullToEmpty(patientRecord.getPatientName()));

        // Reformats the birth date between the two patterns, e.g. "1990-05-12" becomes
        // "12/05/1990".
        String date = DateFormatter.convert("yyyy-MM-dd",
                "dd/MM/yyyy", patientRecord.getPatientDob());

        // true selects male, false selects fe_male. The subtitle reads "<gender> - <date>".
        String gender = getString(patientRecord.isPatientGender() ? R.string.male : R.string.fe_male);

        String subTitle = String.format("%s - %s", gender, date);
        binding.titleText.setText(subTitle);

        // updateDisplay reads both examination and patientRecord, so it may run only after the
        // null check above.
        updateDisplay();
    }

    /**
     * The examination goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment; receive reads it back under KEY_ITEM.
     */
    public static ExaminationDetailFragment newInstance(KetQuaKham examination) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, examination);

        ExaminationDetailFragment fragment = new ExaminationDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Two items. Position 0 opens the editor; any other position (the red delete item) checks the
     * network, asks for confirmation and then deletes.
     */
    private void showActionSheet() {
        final ArrayList<ItemBottomSheet> items = new ArrayList<>();
        items.add(new ItemBottomSheet(getString(R.string.title_edit)));
        items.add(new ItemBottomSheet(getString(R.string.title_delete), R.color.red));
        final ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(items);
        listBottomSheet.setShowItemDecoration(true);
        listBottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                if (position == 0) {
                    // The target and RC_EDIT_EXAM make the editor's result come back through
                    // onActivityResult here.
                    Fragment fragment = ExamFragment.newInstance(examination.getExaminationCode());
                    fragment.setTargetFragment(ExaminationDetailFragment.this, RC_EDIT_EXAM);
                    replace(getParentFragmentManager(), R.id.content, fragment);
                    return;
                }

                // Only deleting needs the network check; the editor opens even when offline.
                if (!isNetworkConnected()) {
                    toastError(R.string.no_internet_connection);
                    return;
                }

                ConfirmBottomSheet confirmBottomSheet = ConfirmBottomSheet.newInstance(R.string.no, R.string.yes);
                confirmBottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // nullToEmpty keeps a null code from reaching the presenter. The sheet
                        // closes as soon as the request starts, and the outcome arrives later
                        // through onExaminationDeleted or the presenter's error handling.
                        presenter.deleteExamination(AppUtils.nullToEmpty(examination.getExaminationCode()));
                        dialog.dismiss();
                    }
                });
                confirmBottomSheet.show(getParentFragmentManager(), null);
            }
        });
        listBottomSheet.show(getParentFragmentManager(), null);
    }

    /**
     * With no attachments, both the section title and the card are hidden. Otherwise a new
     * OtherFileAdapter is bound on each call, so every reload replaces the previous list.
     */
    private void showAttachments(List<Image> images) {
        if (images == null || images.isEmpty()) {
            binding.subtitleText.setVisibility(View.GONE);
            binding.cardView.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.cardView.setVisibility(View.VISIBLE);

            final OtherFileAdapter adapter = new OtherFileAdapter(getBaseContext(), images);
            adapter.setOnAdapterClickListener(new OtherFileAdapter.OnAdapterClickListener() {
                @Override
                public void onDownloadClick(int position) {
                    if (!isNetworkConnected()) {
                        toastError(R.string.no_internet_connection);
                        return;
                    }

                    // position indexes the same images list that was handed to the adapter.
                    Image image = images.get(position);
                    String link = image.getLink();
                    if (TextUtils.isEmpty(link)) {
                        toastError(R.string.error_link_invalid);
                        return;
                    }

                    // If storage access is already held, the file is downloaded at once; otherwise
                    // the Dexter request decides.
                    if (PermissionUtils.hasStoragePermissions(getBaseActivity())) {
                        onDownloadComplete(link);
                    } else {
                        requestPermissionAndDownload(link);
                    }
                }

                @Override
                public void onItemClick(int position) {
                    if (!isNetworkConnected()) {
                        toastError(R.string.no_internet_connection);
                        return;
                    }

                    Image image = images.get(position);
                    String link = image.getLink();
                    if (TextUtils.isEmpty(link)) {
                        toastError(R.string.error_link_invalid);
                        return;
                    }

                    // The viewer is chosen from the file name guessed from the link, lowercased so
                    // "SCAN.PDF" also matches ".pdf". PDFs go to PdfViewActivity and png/jpg/jpeg
                    // to ImageActivity; any other type does nothing.
                    String filename = URLUtil.guessFileName(link, null, null).toLowerCase();
                    AppLogger.log(filename);

                    Intent intent;
                    if (filename.endsWith(".pdf")) {
                        intent = PdfViewActivity.newUrlIntent(getBaseContext(), link);
                        startActivity(intent);
                    } else if (filename.endsWith(".png")
                            || filename.endsWith(".jpg")
                            || filename.endsWith(".jpeg")) {
                        intent = ImageActivity.createImageIntent(getContext(), link);
                        startActivity(intent);
                    }
                }
            });

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The left toolbar button goes back and the right one opens the action sheet; the three footer
     * buttons share this fragment's onClick.
     */
    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showActionSheet();
            }
        });

        binding.footer.firstButton.setOnClickListener(this);
        binding.footer.secondButton.setOnClickListener(this);
        binding.footer.thirdButton.setOnClickListener(this);
    }

    /**
     * Reads the serialized KetQuaKham stored by newInstance; this must run before initData and
     * getData, which dereference examination.
     */
    private void receive() {
        examination = CacheUtils.getSerializableExtra(getArguments(), KEY_ITEM,
                KetQuaKham.class);
    }

    /**
     * Redraws the toolbar action and every detail row from the current examination. It runs from
     * initData and again after each reload, so each row sets its visibility both ways.
     */
    private void updateDisplay() {
        // The edit/delete action is hidden when the examination cannot be edited or the patient
        // record is chronic-shared; onClick uses the same rule for read-only.
        boolean isCanEdit = examination.isCanEdit() && !patientRecord.isChronicShared();
        binding.toolbar.getIconRight().setVisibility(isCanEdit ? View.VISIBLE : View.GONE);

        ReadMoreOption option = AppUtils.createReadMoreOption(getBaseContext(), R.color.colorPrimary);

        // Cơ sở y tế
        if (!TextUtils.isEmpty(examination.getSiteName())) {
            binding.footer.seventhRow.setVisibility(View.VISIBLE);
            binding.footer.seventhText.setText(examination.getSiteName());
        } else if (!TextUtils.isEmpty(examination.getAddress())) {
            binding.footer.seventhRow.setVisibility(View.VISIBLE);
            binding.footer.seventhText.setText(examination.getAddress());
        } else {
            binding.footer.seventhRow.setVisibility(View.GONE);
        }

        // Ngày khám
        if (!TextUtils.isEmpty(examination.getDateOfExamination())) {
            binding.footer.secondRow.setVisibility(View.VISIBLE);

            String date = DateFormatter.convert("yyyy-MM-dd",
                    "dd/MM/yyyy", examination.getDateOfExamination());
            binding.footer.secondText.setText(date);
        } else {
            binding.footer.secondRow.setVisibility(View.GONE);
        }

        // Bệnh sử
        if (!TextUtils.isEmpty(examination.getPathological())) {
            binding.footer.sixthRow.setVisibility(View.VISIBLE);
            option.addReadMoreTo(binding.footer.sixthText, examination.getPathological());
        } else {
            binding.footer.sixthRow.setVisibility(View.GONE);
        }

        // Chẩn đoán
        if (!TextUtils.isEmpty(examination.getDiagnose())) {
            binding.footer.thirdRow.setVisibility(View.VISIBLE);
            option.addReadMoreTo(binding.footer.thirdText, examination.getDiagnose());
        } else {
            binding.footer.thirdRow.setVisibility(View.GONE);
        }

        // Tóm tắt
        option.addReadMoreTo(binding.footer.eighthText, AppUtils.nullToEmpty(examination.getSummary()));

        // Nguyên nhân
        if (!TextUtils.isEmpty(examination.getCauseOfExamination())) {
            binding.footer.firstRow.setVisibility(View.VISIBLE);
            option.addReadMoreTo(binding.footer.firstText, examination.getCauseOfExamination());
        } else {
            binding.footer.firstRow.setVisibility(View.GONE);
        }

        // Ghi chú
        if (!TextUtils.isEmpty(examination.getNote())) {
            binding.footer.fifthRow.setVisibility(View.VISIBLE);
            option.addReadMoreTo(binding.footer.fifthText, examination.getNote());
        } else {
            binding.footer.fifthRow.setVisibility(View.GONE);
        }

        // Tiền sử
        if (!TextUtils.isEmpty(examination.getMedicalHistory())) {
            binding.footer.fourthRow.setVisibility(View.VISIBLE);
            option.addReadMoreTo(binding.footer.fourthText, examination.getMedicalHistory());
        } else {
            binding.footer.fourthRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExaminationDeleted() {
        onBackTargetFragmentResultOk();
    }

    @Override
    public void showExamination(KetQuaKham examination) {
        // Replacing the field means later clicks and edits use the server copy rather than the
        // argument.
        this.examination = examination;
        updateDisplay();

        showAttachments(examination.getAttachments());
    }

    /**
     * For RC_EDIT_EXAM with RESULT_OK: with result data, this screen marks its own result ok and
     * reloads; without data, it leaves through onBackTargetFragmentResultOk. Cancelled results and
     * other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_EDIT_EXAM:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        setTargetFragmentResultOk();
                        getData();
                    } else {
                        onBackTargetFragmentResultOk();
                    }
                }

                break;
        }
    }

    /**
     * Each footer button opens its sub-screen for the same examination. read-only is true when the
     * patient record is chronic-shared or the examination cannot be edited. The button's
     * transition name is set from a title string before the replace.
     */
    @Override
    public void onClick(View view) {
        boolean isCanEdit = examination.isCanEdit();

        boolean isReadOnly = patientRecord.isChronicShared() || !isCanEdit;

        BaseFragment fragment;
        switch (view.getId()) {
            case R.id.firstButton:
                View v = binding.footer.firstButton;
                v.setTransitionName(getString(R.string.title_detail_imaging_title));

                fragment = ImagingFragment.newInstance(examination, isReadOnly);
                break;
            case R.id.secondButton:
                View v1 = binding.footer.secondButton;
                v1.setTransitionName(getString(R.string.title_detail_lab_test));

                fragment = LabTestResultFragment.newInstance(examination, isReadOnly);
                break;
            case R.id.thirdButton:
                View v2 = binding.footer.thirdButton;
                v2.setTransitionName(getString(R.string.title_detail_prescription_title));

                fragment = PrescriptionFragment.newInstance(examination, isReadOnly);
                break;
            default:
                // Clicks from any other view are ignored, with no navigation.
                return;
        }
        replace(getParentFragmentManager(), R.id.content, fragment);
    }

    /**
     * The presenter must be attached here, before onCreateView, because getData calls it during
     * the first inflation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ExaminationPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Built only once per instance: when the view is recreated, the same root is returned
        // without reading the arguments again or reloading.
        if (binding == null) {
            binding = ListScreenBinding2.inflate(inflater, container, false);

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
}
