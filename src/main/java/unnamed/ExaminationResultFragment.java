/*
 * Shows one examination record in a card, where each text field's row is shown or hidden depending
 * on whether the field is empty. The record passed through newInstance arguments is drawn first.
 * Then getData asks the presenter to fetch it by examination code, and the presenter calls
 * showResult, which redraws the rows and builds the attachment list. Tapping an attachment opens a
 * PDF or image viewer. Tapping download checks the network and storage permission, asking through
 * Dexter when needed. Three buttons swap in prescription, imaging or lab-test fragments for the
 * same record.
 */
package unnamed;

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
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.image.ImageActivity;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;

import app.binding.CardListBinding;
import diagnosis.ImagingFragment;
import app.labtest.LabTestResultFragment;
import app.prescription.PrescriptionFragment;
import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;
import app.util.PermissionUtils;

import java.util.List;

public class ExaminationResultFragment extends BaseFragment implements View.OnClickListener,
        ExaminationResultView {

    /**
     * Created and attached in onCreate and detached in onDestroy; results of loadResult come back
     * through showResult.
     */
    private ExaminationResultPresenter<ExaminationResultView> presenter;
    /**
     * Set from the arguments in receive, then replaced by the fetched record in showResult;
     * updateDisplay, getData and onClick all read it, so it must be set before any of them runs.
     */
    private KetQuaKham examination;

    /**
     * Inflated once in onCreateView and kept, so a later onCreateView returns the same root
     * without reloading.
     */
    private CardListBinding binding;

    /**
     * Asks for every storage permission through Dexter; only when all are granted does the
     * download start, otherwise an error toast shows.
     */
    private void requestStoragePermission(String url) {
        Dexter.withContext(getActivity())
                .withPermissions(PermissionUtils.STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Proceeds with the request instead of showing a rationale first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            downloadFile(url);
                        } else {
                            toastError(2131887110);
                        }
                    }
                })
                .withErrorListener(error -> onPermissionError(error))
                .onSameThread()
                .check();
    }

    /**
     * Shows a short notice toast, then hands the URL to AttachmentUtils to download using the base
     * context.
     */
    private void downloadFile(String url) {
        Toast.makeText(getBaseContext(), getString(2131886371), Toast.LENGTH_SHORT)
                .show();
        AttachmentUtils.downloadFile(getBaseContext(), url);
    }

    /**
     * The error detail is not read; any Dexter error shows the same error toast.
     */
    private void onPermissionError(DexterError error) {
        toastError(2131887112);
    }

    /**
     * Stores the record as a Serializable under KEY_ITEM; receive reads it back with the same key,
     * so the two must match.
     */
    public static ExaminationResultFragment newInstance(KetQuaKham ketQuaKham) {
        final Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", ketQuaKham);
        final ExaminationResultFragment fragment = new ExaminationResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The card and its title are shown only for a non-empty list; a null or empty list hides both
     * and returns before any adapter is made.
     */
    private void showAttachments(List<Image> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            binding.cardView.setVisibility(View.VISIBLE);
            binding.textView.setVisibility(View.VISIBLE);
        } else {
            binding.cardView.setVisibility(View.GONE);
            binding.textView.setVisibility(View.GONE);
            return;
        }

        OtherFileAdapter adapter = new OtherFileAdapter(getBaseContext(), attachments);
        // Both handlers need a network connection and a non-empty link; otherwise they show an
        // error toast and stop.
        adapter.setOnAdapterClickListener(new OtherFileAdapter.OnAdapterClickListener() {
            @Override
            public void onDownloadClick(int position) {
                //Download
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                // The position indexes the same list the adapter was built from, so the tapped
                // item is read directly.
                final Image image = attachments.get(position);
                final String imageUrl = image.getLink();
                // If storage permission is already held, the download starts at once; otherwise
                // requestStoragePermission asks first and downloads from its callback.
                if (!TextUtils.isEmpty(imageUrl)) {
                    //Check storage permission
                    if (PermissionUtils.hasStoragePermissions(getBaseActivity())) {
                        downloadFile(imageUrl);
                    } else {
                        requestStoragePermission(imageUrl);
                    }
                } else {
                    toastError(2131886426);
                }
            }

            @Override
            public void onItemClick(int position) {
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                final Image other = attachments.get(position);
                final String imageUrl = other.getLink();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Guesses a file name from the URL and lowercases it so the extension checks
                    // ignore case; for example, a link ending in Scan.JPG gives scan.jpg and opens
                    // the image viewer.
                    final String filename = URLUtil.guessFileName(imageUrl, null, null).toLowerCase();
                    AppLogger.info(filename);

                    Intent intent;
                    // Only .pdf, .png, .jpg and .jpeg open a viewer; any other extension does
                    // nothing on tap.
                    if (filename.endsWith(".pdf")) {
                        intent = PdfViewActivity.newUrlIntent(getBaseContext(), imageUrl);
                        startActivity(intent);
                    } else if (filename.endsWith(".png") || filename.endsWith(".jpg")
                            || filename.endsWith(".jpeg")) {
                        intent = ImageActivity.createImageIntent(getContext(), imageUrl);
                        startActivity(intent);
                    }
                } else {
                    toastError(2131886426);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Offline, this only shows an error toast, and the screen keeps the record read from the
     * arguments.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Uses the code of the record set by receive; the presenter answers through showResult.
        presenter.loadResult(examination.getExaminationCode());
    }

    /**
     * Draws the rows from the argument record before any fetch returns.
     */
    private void initData() {
        updateDisplay();
    }

    /**
     * Routes all three detail buttons to onClick, which tells them apart by view id.
     */
    private void listener() {
        binding.innerItem.secondButton.setOnClickListener(this);
        binding.innerItem.firstButton.setOnClickListener(this);
        binding.innerItem.thirdButton.setOnClickListener(this);
    }

    private void receive() {
        examination = CacheUtils.getSerializableExtra(getArguments(), "KEY_ITEM", KetQuaKham.class);
    }

    /**
     * Each text field toggles its own row: a non-empty value shows the row and sets its text, and
     * a null or empty one hides it. The longer fields go through one ReadMoreOption built once per
     * call.
     */
    private void updateDisplay() {
        ReadMoreOption readMoreOption = AppUtils.createReadMoreOption(getBaseContext(), 2131100029);

        // The seventh row prefers the site name and falls back to the address; for example, an
        // empty site name with a non-empty address shows the address, and both empty hide the row.
        if (!TextUtils.isEmpty(examination.getSiteName())) {
            binding.innerItem.seventhRow.setVisibility(View.VISIBLE);
            binding.innerItem.seventhText.setText(examination.getSiteName());
        } else if (!TextUtils.isEmpty(examination.getAddress())) {
            binding.innerItem.seventhRow.setVisibility(View.VISIBLE);
            binding.innerItem.seventhText.setText(examination.getAddress());
        } else {
            binding.innerItem.seventhRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getDateOfExamination())) {
            binding.innerItem.secondRow.setVisibility(View.VISIBLE);
            // Reformats the date from yyyy-MM-dd to dd/MM/yyyy, so a stored year-month-day value
            // shows as day/month/year.
            binding.innerItem.secondText.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", examination.getDateOfExamination()));
        } else {
            binding.innerItem.secondRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getPathological())) {
            binding.innerItem.sixthRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.sixthText, examination.getPathological());
        } else {
            binding.innerItem.sixthRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getDiagnose())) {
            binding.innerItem.thirdRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.thirdText, examination.getDiagnose());
        } else {
            binding.innerItem.thirdRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getSummary())) {
            binding.innerItem.eighthRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.eighthText, examination.getSummary());
        } else {
            binding.innerItem.eighthRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getCauseOfExamination())) {
            binding.innerItem.firstRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.firstText, examination.getCauseOfExamination());
        } else {
            binding.innerItem.firstRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getNote())) {
            binding.innerItem.fifthRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.fifthText, examination.getNote());
        } else {
            binding.innerItem.fifthRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(examination.getMedicalHistory())) {
            binding.innerItem.fourthRow.setVisibility(View.VISIBLE);
            readMoreOption.addReadMoreTo(binding.innerItem.fourthText, examination.getMedicalHistory());
        } else {
            binding.innerItem.fourthRow.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter with the fetched record. It replaces the stored record so later
     * button taps pass the new one, then redraws the rows. Only this path builds the attachment
     * list.
     */
    @Override
    public void showResult(KetQuaKham examination) {
        this.examination = examination;
        updateDisplay();

        showAttachments(examination.getAttachments());
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so other clicks do nothing.
        BaseFragment fragment = null;

        switch (v.getId()) {
            case 2131296496:
                // Each case passes the current record and true to the new fragment.
                fragment = PrescriptionFragment.newInstance(examination, true);
                break;
            case 2131296500:
                fragment = ImagingFragment.newInstance(examination, true);
                break;
            case 2131296507:
                fragment = LabTestResultFragment.newInstance(examination, true);
                break;
        }

        if (fragment != null) {
            // Replaces the content container in the parent fragment manager with the chosen
            // fragment.
            replace(getParentFragmentManager(), R.id.content, fragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached here, before super.onCreate, so it exists by the
        // time onCreateView calls getData.
        presenter = new ExaminationResultPresenterImpl<>();
        presenter.onAttach(getContext(), this);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guarded so setup runs once per fragment instance; a second onCreateView returns the kept
        // binding and starts no new fetch.
        if (binding == null) {
            binding = CardListBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());

            // Order matters: receive sets the record, initData draws it, listener wires the
            // buttons, and getData starts the fetch, which needs the record's code.
            receive();
            initData();
            listener();
            getData();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, whose callbacks check isViewAttached before touching this
        // fragment.
        presenter.onDetach();
        super.onDestroy();
    }
}
