/*
 * Collects an examination form (five text fields, a date and four image pickers) and hands it to
 * the presenter for saving. Each picker opens ImagePickerActivity with its own request code.
 * onActivityResult routes the returned paths to a handler that adds only enough to reach five
 * images, then refreshes that picker's header text and colour. The picker bound as
 * firstImagePicker is the only one that also feeds a byte total, which is shown in a subtitle and
 * checked against 10 MB on submit. The presenter calls back through closeScreen, which finishes
 * the host activity or returns to the target fragment, depending on a launch argument.
 */
package app.examination.sync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.FormBinding;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class RecordFragment extends BaseFragment implements RecordView {

    /**
     * Inflated in onCreateView. Every other method reads the inputs, pickers and toolbars through
     * it, so none of them may run before inflation.
     */
    private FormBinding binding;

    /**
     * Created and attached in onCreate, detached in onDestroy. It receives the collected form in
     * submitRecord.
     */
    private RecordPresenter<RecordView> presenter;
    /**
     * Loaded from ManTinhSingleton in initData. Only its code is sent with the form.
     */
    private PatientRecord patientRecord;
    /**
     * Read from the KEY_RESULT argument in receive. In closeScreen it decides between finishing
     * the activity and going back to the target fragment.
     */
    private boolean returnResult = false;

    /**
     * total size in bytes of the images in the first picker
     */
    private double getTotalImageSize() {
        // Sums File.length over each path that is a regular file. Missing paths and directories
        // add nothing, and an exception on one path is swallowed so the others still count.
        // Example: files of 3 MB and 4 MB give 7,340,032.
        double totalSize = 0;
        if (!binding.firstImagePicker.getImages().isEmpty()) {
            for (String path : binding.firstImagePicker.getImages()) {
                try {
                    File file = new File(path);
                    if (file.isFile()) {
                        // file size
                        double size = file.length();
                        totalSize += size;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return totalSize;
    }

    /**
     * Runs from the submit button. It checks the network first, then the image size, and reads the
     * fields only after both pass. A failed check shows a toast and sends nothing.
     */
    private void submitRecord() {
        if (!isNetworkConnected()) {
            toastError(R.string.no_network_connection);
            return;
        }
        // Dividing bytes by 1,048,576 gives MB. The test is >=, so exactly 10,485,760 bytes (10.0)
        // is already refused. The other three pickers get no size check here.
        if (getTotalImageSize() / (1024 * 1024) >= 10) {
            toastError(String.format(getString(R.string.maximum_is_mb), 10));
            return;
        }

        // Trimming keeps leading and trailing spaces out of what is sent.
        String institutionCode = binding.fourthInput.getText().trim();
        String cardIssuingUnit = binding.fifthInput.getText().trim();
        String cardSource = binding.secondInput.getText().trim();
        String phoneIssuingCard = binding.thirdInput.getText().trim();
        String examinationResult = binding.firstInput.getText().trim();

        // The date view holds dd/MM/yyyy text, as filled in by initData, and it is sent as
        // yyyy-MM-dd. For example, 05/03/1990 becomes 1990-03-05.
        String dob = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());

        // The four image lists must follow saveRecord's parameter order: second, fourth, third,
        // then first picker. Swapping them would file images under the wrong list.
        presenter.saveRecord(
                patientRecord.getCode(),
                institutionCode,
                dob,
                cardIssuingUnit,
                cardSource,
                phoneIssuingCard,
                examinationResult,
                binding.secondImagePicker.getImages(),
                binding.fourthImagePicker.getImages(),
                binding.thirdImagePicker.getImages(),
                binding.firstImagePicker.getImages()
        );
    }

    /**
     * Handles request 7704 for firstImagePicker. It adds paths from KEY_DATA until the picker
     * holds five and drops the rest, then refreshes the header and size subtitle, and shakes the
     * header description if anything was dropped.
     */
    private void onMainPickerResult(Intent intent) {
        List images = JsonUtils.getStringList(intent.getExtras(), "KEY_DATA");
        int current = binding.firstImagePicker.count();
        int newImageCount = images != null ? images.size() : 0;
        if (newImageCount > 0) {
            // Example: with 3 images held and 4 returned, canAdd is 2, so the first 2 are added,
            // and 3 + 4 > 5 triggers the shake. With 5 held, canAdd is 0 and nothing is added.
            int canAdd = 5 - current;
            for (int i = 0; i < canAdd; i++) {
                if (i < newImageCount) {
                    binding.firstImagePicker.addImage((String) images.get(i));
                }
            }
        }
        // Runs even when nothing was added, so the header and size text match the picker after
        // every result.
        updateMainPickerState();
        if (current + newImageCount > 5) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            binding.toolbarTitle4.getTextViewDescription().startAnimation(shakeAnimation);
        }
    }

    /**
     * Sets toolbarTitle4 from the firstImagePicker count. At five or more it turns red with the
     * full-count text, at zero it shows the formatMaxImage text, and otherwise it shows the count
     * in picture_format with the primary colour. It then writes the byte total to toolbarSubTitle.
     */
    private void updateMainPickerState() {
        int current = binding.firstImagePicker.count();
        if (current >= 5) {
            binding.toolbarTitle4.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.md_red_A700));
            binding.toolbarTitle4.setDescription(String.format(
                    getString(R.string.picture_format),
                    5, 5,
                    5));
        } else {
            binding.toolbarTitle4.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorPrimary));
            if (current == 0) {
                binding.toolbarTitle4.setDescription(String.format(
                        getString(R.string.formatMaxImage),
                        5
                ));
            } else {
                binding.toolbarTitle4.setDescription(String.format(
                        getString(R.string.picture_format),
                        5, current,
                        5));
            }
        }

        double totalSize = getTotalImageSize();
        if (totalSize > 0) {
            // Prints megabytes with grouping and at most one decimal, so 2,621,440 bytes shows as
            // 2.5. With no readable files, the plain 10 MB limit text is shown instead.
            DecimalFormat format = new DecimalFormat("#,##0.#");
            String size = format.format(totalSize / (1024 * 1024));
            binding.toolbarSubTitle.setText(String.format(getString(R.string.maximum_capacity), 10, size));
        } else {
            binding.toolbarSubTitle.setText(String.format(getString(R.string.maximum_is_mb), 10));
        }
    }

    /**
     * Must run after binding exists. It loads the record and bounds the date view from 1940 to the
     * current time. It fills the date in the dd/MM/yyyy pattern that submitRecord parses, then
     * gives all four picker headers their initial text.
     */
    private void initData() {
        patientRecord = ManTinhSingleton.getInstance().getPatientRecord();

        binding.dateView.setMaxDate(Calendar.getInstance());
        binding.dateView.setMinDate(
                1940,
                0,
                1
        );
        binding.dateView.setText(DateFormatter.format("dd/MM/yyyy"));

        updateSecondPickerState();
        updateFirstPickerState();
        updateThirdPickerState();
        updateMainPickerState();
    }

    /**
     * Handles request 7701 with the same capping and shake as onMainPickerResult. It fills
     * secondImagePicker up to five and refreshes toolbarTitle, leaving the size subtitle alone.
     */
    private void onFirstPickerResult(Intent intent) {
        List images = JsonUtils.getStringList(intent.getExtras(), "KEY_DATA");
        int current = binding.secondImagePicker.count();
        int newImageCount = images != null ? images.size() : 0;
        if (newImageCount > 0) {
            int canAdd = 5 - current;
            for (int i = 0; i < canAdd; i++) {
                if (i < newImageCount) {
                    binding.secondImagePicker.addImage((String) images.get(i));
                }
            }
        }
        updateFirstPickerState();
        if (current + newImageCount > 5) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            binding.toolbarTitle.getTextViewDescription().startAnimation(shakeAnimation);
        }
    }

    /**
     * Applies the same header rules as updateMainPickerState to secondImagePicker and
     * toolbarTitle, without the byte total.
     */
    private void updateFirstPickerState() {
        int current = binding.secondImagePicker.count();
        if (current >= 5) {
            binding.toolbarTitle.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.md_red_A700));
            binding.toolbarTitle.setDescription(String.format(
                    getString(R.string.picture_format),
                    5, 5,
                    5));
        } else {
            binding.toolbarTitle.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorPrimary));
            if (current == 0) {
                binding.toolbarTitle.setDescription(String.format(
                        getString(R.string.formatMaxImage),
                        5
                ));
            } else {
                binding.toolbarTitle.setDescription(String.format(
                        getString(R.string.picture_format),
                        5, current,
                        5));
            }
        }
    }

    /**
     * Applies the same header rules to thirdImagePicker on toolbarTitle2.
     */
    private void updateThirdPickerState() {
        int current = binding.thirdImagePicker.count();
        if (current >= 5) {
            binding.toolbarTitle2.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.md_red_A700));
            binding.toolbarTitle2.setDescription(String.format(
                    getString(R.string.picture_format),
                    5, 5,
                    5));
        } else {
            binding.toolbarTitle2.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorPrimary));
            if (current == 0) {
                binding.toolbarTitle2.setDescription(String.format(
                        getString(R.string.formatMaxImage),
                        5
                ));
            } else {
                binding.toolbarTitle2.setDescription(String.format(
                        getString(R.string.picture_format),
                        5, current,
                        5));
            }
        }
    }

    /**
     * Wires each picker's delete, click and select actions, plus the submit button and the scroll
     * view. Request codes 7701 to 7704 must match the cases in onActivityResult, or picked images
     * are ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        // secondImagePicker pairs with request 7701, updateFirstPickerState and toolbarTitle. A
        // delete only refreshes the header, and tapping an image opens SlideImageActivity at that
        // position.
        binding.secondImagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemDeleted(int position) {
                updateFirstPickerState();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(
                        SlideImageActivity.newIntent(
                                getContext(),
                                binding.secondImagePicker.getImages(),
                                position
                        )
                );
            }

            @Override
            public void onSelectClick() {
                // Passes the current images and 5, the same count the result handler caps at.
                startActivityForResult(
                        ImagePickerActivity.newIntent(
                                getContext(),
                                binding.secondImagePicker.getImages(),
                                5
                        ),
                        7701
                );
            }
        });

        // fourthImagePicker pairs with request 7702, updateSecondPickerState and toolbarTitle3, so
        // picker, handler and header numbers do not line up.
        binding.fourthImagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemDeleted(int position) {
                updateSecondPickerState();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(
                        SlideImageActivity.newIntent(
                                getContext(),
                                binding.fourthImagePicker.getImages(),
                                position
                        )
                );
            }

            @Override
            public void onSelectClick() {
                startActivityForResult(
                        ImagePickerActivity.newIntent(
                                getContext(),
                                binding.fourthImagePicker.getImages(),
                                5
                        ),
                        7702
                );
            }
        });

        // thirdImagePicker pairs with request 7703 and toolbarTitle2.
        binding.thirdImagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemDeleted(int position) {
                updateThirdPickerState();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(
                        SlideImageActivity.newIntent(
                                getContext(),
                                binding.thirdImagePicker.getImages(),
                                position
                        )
                );
            }

            @Override
            public void onSelectClick() {
                startActivityForResult(
                        ImagePickerActivity.newIntent(
                                getContext(),
                                binding.thirdImagePicker.getImages(),
                                5
                        ),
                        7703
                );
            }
        });

        // firstImagePicker uses 7704. A delete here also refreshes the size subtitle through
        // updateMainPickerState.
        binding.firstImagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemDeleted(int position) {
                updateMainPickerState();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(
                        SlideImageActivity.newIntent(
                                getContext(),
                                binding.firstImagePicker.getImages(),
                                position
                        )
                );
            }

            @Override
            public void onSelectClick() {
                startActivityForResult(
                        ImagePickerActivity.newIntent(
                                getContext(),
                                binding.firstImagePicker.getImages(),
                                5
                        ),
                        7704
                );
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecord();
            }
        });

        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(getBaseActivity());
                return false;
            }
        });
    }

    /**
     * Handles request 7703: caps thirdImagePicker at five, refreshes toolbarTitle2 and shakes it
     * if any paths were dropped.
     */
    private void onThirdPickerResult(Intent intent) {
        List images = JsonUtils.getStringList(intent.getExtras(), "KEY_DATA");
        int current = binding.thirdImagePicker.count();
        int newImageCount = images != null ? images.size() : 0;
        if (newImageCount > 0) {
            int canAdd = 5 - current;
            for (int i = 0; i < canAdd; i++) {
                if (i < newImageCount) {
                    binding.thirdImagePicker.addImage((String) images.get(i));
                }
            }
        }
        updateThirdPickerState();
        if (current + newImageCount > 5) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            binding.toolbarTitle2.getTextViewDescription().startAnimation(shakeAnimation);
        }
    }

    /**
     * Handles request 7702: caps fourthImagePicker at five, refreshes toolbarTitle3 and shakes it
     * if any paths were dropped.
     */
    private void onSecondPickerResult(Intent intent) {
        List images = JsonUtils.getStringList(intent.getExtras(), "KEY_DATA");
        int current = binding.fourthImagePicker.count();
        int newImageCount = images != null ? images.size() : 0;
        if (newImageCount > 0) {
            int canAdd = 5 - current;
            for (int i = 0; i < canAdd; i++) {
                if (i < newImageCount) {
                    binding.fourthImagePicker.addImage((String) images.get(i));
                }
            }
        }
        updateSecondPickerState();
        if (current + newImageCount > 5) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            binding.toolbarTitle3.getTextViewDescription().startAnimation(shakeAnimation);
        }
    }

    /**
     * Applies the same header rules to fourthImagePicker on toolbarTitle3.
     */
    private void updateSecondPickerState() {
        int current = binding.fourthImagePicker.count();
        if (current >= 5) {
            binding.toolbarTitle3.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.md_red_A700));
            binding.toolbarTitle3.setDescription(String.format(
                    getString(R.string.picture_format),
                    5, 5,
                    5));
        } else {
            binding.toolbarTitle3.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorPrimary));
            if (current == 0) {
                binding.toolbarTitle3.setDescription(String.format(
                        getString(R.string.formatMaxImage),
                        5
                ));
            } else {
                binding.toolbarTitle3.setDescription(String.format(
                        getString(R.string.picture_format),
                        5, current,
                        5));
            }
        }
    }


    /**
     * With no arguments, or no KEY_RESULT entry, returnResult stays false.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            returnResult = bundle.getBoolean("KEY_RESULT");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without extras are dropped before the switch, so the
        // handlers never see a null bundle. Unknown request codes have no effect.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 7701: {
                    onFirstPickerResult(data);
                    break;
                }
                case 7702: {
                    onSecondPickerResult(data);
                    break;
                }
                case 7703: {
                    onThirdPickerResult(data);
                    break;
                }
                case 7704: {
                    onMainPickerResult(data);
                    break;
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it outlives any recreation of the view and is
        // detached only in onDestroy.
        presenter = new ExaminationResultPresenter<>();
        presenter.onAttach(getContext(), this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before receive, initData and listener, which all read through binding.
        // attachToParent is false because the fragment manager adds the root view itself.
        binding = FormBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        initToolbar(rootView);

        receive();
        initData();
        listener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Reached through RecordView. It hides the keyboard, then finishes the host activity with
     * RESULT_OK when returnResult is set, and otherwise calls onBackTargetFragmentResultOk.
     */
    @Override
    public void closeScreen() {
        hideSoftKeyboard(getBaseActivity());
        if (returnResult) {
            getBaseActivity().setResult(Activity.RESULT_OK);
            getBaseActivity().finish();
        } else {
            onBackTargetFragmentResultOk();
        }
    }
}
