/*
 * Shows a form for one examination record, loads its saved values by code and sends edited values
 * plus picked images back through the presenter. onCreate attaches an ExaminationPresenter;
 * onCreateView reads the code from the arguments, sets up the form and listeners, then asks the
 * presenter to load. The presenter answers through showExamination, which fills the form and keeps
 * the record in result, and through onExaminationSaved, which returns the saved record to the
 * target fragment. The picker is capped at 10 images, applied when picker results arrive and shown
 * in the title text.
 */
package app.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

import app.binding.ImageFormBinding;
import app.util.AppUtils;
import app.util.AttachmentUtils;

public class ExamFragment extends BaseFragment implements ExamView {

    private static final String KEY_CODE = "KEY_CODE";

    /**
     * Created in onCreate and detached in onDestroy, so it outlives each view created by
     * onCreateView.
     */
    private ExamPresenter<ExamView> presenter;

    private ImageFormBinding binding;

    /**
     * Taken from ManTinhSingleton in initData; its code goes with every submit.
     */
    private PatientRecord patientRecord;
    private String examCode;
    /**
     * Last record given to showExamination; null until a load succeeds, in which case submit
     * passes null for the existing attachments.
     */
    private KetQuaKham result;

    public ExamFragment() {

    }

    /**
     * Stops with a toast when offline. The text fields are trimmed, but the date text is sent
     * exactly as displayed, in dd/MM/yyyy form.
     */
    private void collectAndSubmit() {
        if (!isNetworkConnected()) {
            toastError(R.string.message_network_error);
            return;
        }
        final String addressValue = binding.addressInput.getText().trim();
        final String pathologicalValue = binding.cityInput.getText().trim();
        final String diagnoseValue = binding.nameInput.getText().trim();
        final String dateOfExaminationValue = binding.birthDate.getText();
        final String summary = binding.emailInput.getText().trim();
        final String causeOfExamination = binding.phoneInput.getText().trim();
        // Existing attachments come from the loaded result after AttachmentUtils.filterImageFiles,
        // in the attachmentsWithoutImages slot, next to the picker's current images.
        presenter.submitExamination(examCode,
                patientRecord.getCode(),
                addressValue,
                dateOfExaminationValue,
                causeOfExamination,
                pathologicalValue,
                diagnoseValue,
                summary,
                result != null ? AttachmentUtils.filterImageFiles(result.getAttachments()) : null,
                binding.imagePicker.getImages());
    }

    /**
     * Rewrites the title description around the limit of 10. Below it the accent colour is used,
     * with the default text when empty or, for 3 images, the selected text formatted with (10, 3,
     * 10). At 10 or more it switches to the error colour and formats (10, 10, 10).
     */
    private void updateImageCount() {
        final int count = binding.imagePicker.count();
        final Integer max = 10;
        if (count >= max) {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.errorColor));
            binding.titleView.setDescription(String.format(getString(R.string.title_form_image_count_selected), max, max, max));
        } else {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.textColorAccent));
            binding.titleView.setDescription(count == 0 ? String.format(getString(R.string.title_form_image_count_default), max) :
                    String.format(getString(R.string.title_form_image_count_selected), max, count, max));
        }
    }

    /**
     * Requests the record for examCode; offline it only shows a toast and the form keeps its
     * initial values.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.message_network_error);
            return;
        }
        presenter.loadExamination(examCode);
    }

    /**
     * Date limits run from 1940 up to the current moment. The initial date text from DateFormatter
     * is replaced if a record loads.
     */
    private void initData() {
        patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
        binding.birthDate.setMaxDate(Calendar.getInstance());
        binding.birthDate.setMinDate(1940, 0, 1);
        binding.birthDate.setText(DateFormatter.format("dd/MM/yyyy"));
        updateImageCount();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.imagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onSelectClick() {
                // Request code 1111 is the one onActivityResult checks; the current images are
                // passed along to the picker.
                startActivityForResult(ImagePickerActivity.newIntent(getContext(), binding.imagePicker.getImages()), 1111);
            }

            @Override
            public void onItemClick(int index) {
                startActivity(SlideImageActivity.newIntent(getContext(), binding.imagePicker.getImages(), index));
            }

            @Override
            public void onItemDeleted(int index) {
                updateImageCount();
            }
        });
        binding.submitButton.setOnClickListener(view -> collectAndSubmit());
        // Any touch on the scroll view hides the keyboard; returning false leaves the event to the
        // scroll view, so scrolling still works.
        binding.scrollView.setOnTouchListener((view, motionEvent) -> {
            hideSoftKeyboard(getBaseActivity());
            return false;
        });
    }

    /**
     * Must run before getData, since examCode is what gets loaded.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            examCode = bundle.getString(KEY_CODE);
        }
    }

    /**
     * The code is stored with putSerializable but read with getString in receive; a String value
     * satisfies both.
     */
    public static ExamFragment newInstance(String attendanceCode) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CODE, attendanceCode);
        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the saved record under KEY_ITEM to the target fragment through the base class.
     */
    @Override
    public void onExaminationSaved(KetQuaKham result) {
        hideSoftKeyboard(getBaseActivity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", result);
        onBackTargetFragmentResultOk(bundle);
    }

    /**
     * Fills the form from the loaded record: null texts become empty, and the date is converted
     * from yyyy-MM-dd to dd/MM/yyyy. Only attachments that AttachmentUtils.isImageFile accepts
     * reach the picker, by link; the full list stays in result for collectAndSubmit.
     */
    @Override
    public void showExamination(KetQuaKham result) {
        this.result = result;

        binding.addressInput.setText(AppUtils.nullToEmpty(this.result.getAddress()));
        binding.cityInput.setText(AppUtils.nullToEmpty(this.result.getPathological()));
        binding.nameInput.setText(AppUtils.nullToEmpty(this.result.getDiagnose()));
        binding.birthDate.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", this.result.getDateOfExamination()));
        binding.emailInput.setText(AppUtils.nullToEmpty(this.result.getSummary()));
        binding.phoneInput.setText(AppUtils.nullToEmpty(this.result.getCauseOfExamination()));

        List<String> links = new ArrayList<>();
        if (this.result.getAttachments() != null) {
            for (Image image : this.result.getAttachments())
                if (AttachmentUtils.isImageFile(image))
                    links.add(image.getLink());
        }
        binding.imagePicker.setImages(links);
    }

    /**
     * Adds returned images only up to the cap of 10. Example: 7 in the picker and 5 returned gives
     * 3 loop passes, so the first 3 are added. Because 5 + 7 > 10, the count text is then animated
     * to flag the dropped ones. With 10 or more already present, nothing is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            List<String> imagePaths = JsonUtils.getStringList(data.getExtras(), "KEY_DATA");
            int count = binding.imagePicker.count();
            int imagePathSize = imagePaths != null ? imagePaths.size() : 0;

            if (imagePathSize > 0) {
                for (int i = 0; i < (10 - count); i++) {
                    if (i < imagePathSize)
                        binding.imagePicker.addImage(imagePaths.get(i));
                }
            }

            updateImageCount();

            if ((imagePathSize + count) > 10) {
                binding.titleView.getTextViewDescription()
                        .startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.to_middle));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ExaminationPresenter<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: arguments before the load, and form setup and listeners before it, so the
        // answer lands in a ready form. A new binding is made each time the view is created.
        binding = ImageFormBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        receive();
        initData();
        listener();
        getData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
