/*
 * Hosts the screen for asking a new question about a patient or editing an existing one, with up
 * to 10 attached images. Arguments are read in receive, and initData then fills the form: in edit
 * mode the question's own patient and image links are loaded. User actions are wired in listener,
 * and the image picker and patient list return through onActivityResult. submit hands the text and
 * images to the presenter, which calls back onInsertOrUpdateSuccess. The presenter is attached in
 * onCreate before the view exists and detached in onDestroy.
 */
package questionedit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import app.binding.FormPageBinding;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class QuestionEditFragment extends BaseFragment implements QuestionEditView {

    /**
     * Created in onCreateView; every method below that touches views assumes it is already set.
     */
    private FormPageBinding binding;
    /**
     * Patient the question is asked for; it comes from the arguments, from the edited question, or
     * from the patient list result.
     */
    private PatientRecord patientRecord;
    /**
     * Non-null only in edit mode, and every insert-versus-update branch in this class tests it.
     */
    private QuestionAnswer questionAnswer;

    private QuestionEditPresenter<QuestionEditView> presenter;

    /**
     * Appends picked paths only until the picker holds 10. Example: 8 images already and 5 picked
     * gives a loop of 2, so only the first 2 paths are added; since 13 exceeds 10, the count text
     * shakes.
     */
    private void addImagesFromIntent(Intent data) {
        List<String> paths = JsonUtils.getStringList(data.getExtras(), "KEY_DATA");
        int oldSize = binding.picker.count();
        int addSize = paths != null ? paths.size() : 0;
        if (addSize > 0) {
            for (int i = 0; i < 10 - oldSize; i++) {
                if (i < addSize) {
                    binding.picker.addImage(paths.get(i));
                }
            }
        }
        // Runs even when nothing was added, so the count label always matches the picker.
        updateImageCountText();

        if (addSize + oldSize > 10) {
            //notify max reached
            binding.titleView.getTextViewDescription().startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_shake_for_error));
        }
    }

    /**
     * Replaces the current patient with the one chosen in the patient list, then redraws the
     * header; a missing bundle or DTO leaves everything unchanged.
     */
    private void loadPatientRecordFromIntent(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        PatientRecordDto dto = (PatientRecordDto) bundle.getSerializable("KEY_ITEM");
        if (dto == null) return;
        patientRecord = dto.getPatientRecord();
        bindPatientInfo();
    }

    /**
     * Edit-mode factory; receive reads the question back from the same key.
     */
    public static QuestionEditFragment newInstanceWithQuestion(QuestionAnswer questionAnswer) {
        Bundle args = new Bundle();
        QuestionEditFragment fragment = new QuestionEditFragment();
        args.putSerializable("KEY_ITEM", questionAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Add-mode factory, with the patient preselected.
     */
    public static QuestionEditFragment newInstanceWithRecord(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        QuestionEditFragment fragment = new QuestionEditFragment();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a network it only shows a toast, so nothing reaches the presenter.
     */
    private void submit() {
        if (!isNetworkConnected()) {
            toastError(R.string.common_error_network);
            return;
        }

        String text = binding.input.getText().toString().trim();
        // In edit mode the question's original images go along with the current picker list so the
        // presenter can work out what to delete and upload.
        if (questionAnswer == null) {
            presenter.insertQuestion(patientRecord, text, binding.picker.getImages());
        } else {
            presenter.updateQuestion(questionAnswer.getQuestionKey(), patientRecord, text, questionAnswer.getImages(), binding.picker.getImages());
        }
    }

    /**
     * Must run after receive, because it reads the fields that receive sets.
     */
    private void initData() {
        if (questionAnswer != null) {
            // The edited question's own patient overrides any record passed in.
            patientRecord = questionAnswer.getQuestionBy();
            binding.image.setVisibility(View.GONE);
            binding.input.setText(AppUtils.nullToEmpty(questionAnswer.getQuestionContent()));
            List<String> imagePaths = new ArrayList<>();
            if (questionAnswer.getImages() != null) {
                for (Image image : questionAnswer.getImages()) {
                    imagePaths.add(image.getLink());
                }
            }
            binding.picker.setImages(imagePaths);
        }
        // Without a patient the header and count text are left unset, because bindPatientInfo
        // would dereference null.
        if (patientRecord == null) {
            toastError(R.string.hoso_no_medical_profiles);
            return;
        }
        bindPatientInfo();
        updateImageCountText();
    }

    /**
     * At 10 or more the label turns red and shows the limit as the count; below that it is blue
     * and shows the real count, or the empty-state text at 0.
     */
    private void updateImageCountText() {
        final int count = binding.picker.count();
        if (count >= 10) {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.redLight));
            binding.titleView.setDescription(String.format(getString(R.string.common_image_max_count_allow), 10, 10, 10));
        } else {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.primary_blue_color));
            binding.titleView.setDescription(
                    count == 0 ?
                            String.format(getString(R.string.common_image_no_file_choose), 10) :
                            String.format(getString(R.string.common_image_max_count_allow), 10, count, 10));
        }
    }

    /**
     * Needs a non-null patientRecord. A birth date stored as "1990-04-12" is shown as "12/04/1990"
     * after the gender text.
     */
    private void bindPatientInfo() {
        binding.hintText.setText(patientRecord.getPatientName());
        String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob());
        String gender = getString(patientRecord.isPatientGender() ? R.string.male_text : R.string.female_text);
        binding.labelText.setText(String.format("%s - %s", gender, dob));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.picker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onSelectClick() {
                // The current images are passed so the picker starts from them; the result returns
                // under request code 1111.
                startActivityForResult(ImagePickerActivity.newIntent(getContext(), binding.picker.getImages()), 1111);
            }

            @Override
            public void onItemDeleted(int index) {
                updateImageCountText();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(SlideImageActivity.newIntent(getContext(), binding.picker.getImages(), position));
            }
        });
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Tapping the patient header opens the patient list only when adding; in edit mode the
        // patient is fixed.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionAnswer == null) {
                    //in add new question, allow change patient
                    Intent intent = HoSoKhamActivity.createListIntent(getBaseContext(), true, patientRecord);
                    startActivityForResult(intent, 16200);
                }
            }
        });
        // Returning false lets the scroll view still handle the touch after the keyboard is
        // hidden.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(getBaseActivity());
                return false;
            }
        });
    }

    /**
     * Either key may be absent; the factory used decides which field gets set.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            questionAnswer = (QuestionAnswer) bundle.getSerializable("KEY_ITEM");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1111: {
                // -1 is Activity.RESULT_OK, so a cancelled picker or missing data changes nothing.
                if (resultCode == -1 && data != null) addImagesFromIntent(data);
                break;
            }

            case 16200: {
                if (resultCode == -1 && data != null)
                    loadPatientRecordFromIntent(data); //load patient record
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here instead of in onCreateView so it outlives view recreation
        // until onDestroy detaches it.
        this.presenter = new QuestionEditPresenterImpl<>();
        this.presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data setup runs before the listeners are set, so initData cannot fire any of them.
        this.binding = FormPageBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        //setup data
        receive();
        initData();
        //setup ui
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onInsertOrUpdateSuccess() {
        hideSoftKeyboard(getBaseActivity());
        // The message depends on whether a question was sent or edited.
        final AlertDialog dialog = AlertDialog.newInstance(
                getString(questionAnswer == null ? R.string.send_note_success : R.string.modify_note_success),
                getString(R.string.back_2_home));
        // The dialog cannot be dismissed except by its button, so the user always leaves through
        // onBackTargetFragmentResultOk.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.cancel();
                onBackTargetFragmentResultOk();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }
}
