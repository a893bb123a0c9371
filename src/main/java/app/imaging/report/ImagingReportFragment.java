/*
 * Shows the form for creating or editing one imaging report with up to ten attached pictures, and
 * passes the save to ImagingReportPresenter. onCreateView reads the arguments built by
 * newInstance, fills the form and picker from the optional existing item, then attaches listeners.
 * The picker's list of image paths is the shared state: picking, deleting and result handling
 * change it, and updateImageCountHint redraws the title hint after each change. Submitting creates
 * a report when no item was passed and updates it otherwise, and onInsertOrUpdateSuccess closes
 * the screen with an OK result.
 */
package app.imaging.report;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.EditFormBinding;

import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;

import unnamed.JsonUtils;

public class ImagingReportFragment extends BaseFragment implements ImagingReportView {

    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_DATE = "KEY_DATE";
    private static final String KEY_ITEM = "KEY_ITEM";
    /**
     * Upper bound on pictures in the picker; the result handler trims new picks to fit it, and the
     * hint turns to the error color once it is reached.
     */
    private static final int MAX_IMAGE_COUNT = 10;
    /**
     * Request code for the picker activity started from onSelectClick; onActivityResult acts only
     * on this code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1111;

    private EditFormBinding binding;
    /**
     * Existing report passed in by the three-argument newInstance; null means a new report is
     * being created, which makes submitReport call create rather than update.
     */
    private ChanDoanHinhAnh imagingItem;
    private String reportCode;
    private String reportDate;
    private ImagingReportPresenter<ImagingReportView> presenter;

    /**
     * Builds a fragment for a new report: only the code and date go into the arguments, so receive
     * leaves imagingItem null.
     */
    public static ImagingReportFragment newInstance(String record, String date) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_CODE, record);
        bundle.putString(KEY_DATE, date);

        ImagingReportFragment fragment = new ImagingReportFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds a fragment that edits an existing report, storing it as a serializable argument next
     * to the code and date.
     */
    public static ImagingReportFragment newInstance(String record, String date, ChanDoanHinhAnh chanDoanHinhAnh) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, chanDoanHinhAnh);

        bundle.putString(KEY_CODE, record);
        bundle.putString(KEY_DATE, date);

        ImagingReportFragment fragment = new ImagingReportFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Reads the three inputs trimmed, plus the picker's current paths; no field is checked here,
     * and the presenter validates only the phone input's value before saving.
     */
    private void submitReport() {
        if (!isNetworkConnected()) {
            toastError(R.string.text_no_internet_connection);
            return;
        }

        String email = binding.emailInput.getText().trim();
        String request = binding.nameInput.getText().trim();
        String phone = binding.phoneInput.getText().trim();
        List<String> images = binding.imagePicker.getImages();

        if (imagingItem == null) {
            presenter.createReport(reportCode, reportDate, phone, email, request, images);
        } else {
            // Only the existing image attachments are passed as the old files, so the presenter
            // can compare their links with the picker's current paths and delete or upload the
            // difference.
            List<Image> oldFiles = AttachmentUtils.filterImageFiles(imagingItem.getImages());

            presenter.updateReport(imagingItem.getImageAnalyseCode(), reportCode, reportDate, phone, email, request, oldFiles, images);
        }
    }

    /**
     * Picks the hint from the picker count: 4 images give the count text with (10, 4, 10) in the
     * general color, 0 gives the not-selected text with 10, and 10 or more give the count text
     * with (10, 10, 10) in the error color.
     */
    private void updateImageCountHint() {
        int imageCount = binding.imagePicker.count();

        if (imageCount >= MAX_IMAGE_COUNT) {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.textError));
            binding.titleView.setDescription(String.format(getString(R.string.description_max_image_count), MAX_IMAGE_COUNT, MAX_IMAGE_COUNT, MAX_IMAGE_COUNT));
        } else {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.textGeneral));

            if (imageCount == 0) {
                binding.titleView.setDescription(String.format(getString(R.string.description_max_image_not_select), MAX_IMAGE_COUNT));
            } else {
                binding.titleView.setDescription(String.format(getString(R.string.description_max_image_count), MAX_IMAGE_COUNT, imageCount, MAX_IMAGE_COUNT));
            }
        }
    }

    /**
     * Fills the inputs from the existing item, turning nulls into empty text, and seeds the picker
     * with the links of attachments that AttachmentUtils accepts as images; the hint is refreshed
     * even for a new report so its zero-image text shows.
     */
    private void initData() {
        if (imagingItem != null) {
            binding.phoneInput.setText(AppUtils.nullToEmpty(imagingItem.getActionName()));
            binding.emailInput.setText(AppUtils.nullToEmpty(imagingItem.getRequest()));
            binding.nameInput.setText(AppUtils.nullToEmpty(imagingItem.getSummary()));

            List<String> images = new ArrayList<>();

            if (imagingItem.getImages() != null) {
                for (Image file : imagingItem.getImages()) {
                    if (AttachmentUtils.isImageFile(file)) {
                        images.add(file.getLink());
                    }
                }
            }

            binding.imagePicker.setImages(images);
        }

        updateImageCountHint();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.imagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemDeleted(int position) {
                updateImageCountHint();
            }

            @Override
            public void onItemClick(int position) {
                // Opens the full-screen viewer over all current images, starting at the tapped
                // one.
                startActivity(SlideImageActivity.newIntent(getContext(), binding.imagePicker.getImages(), position));
            }

            @Override
            public void onSelectClick() {
                // Sends the current paths to the picker screen; its result comes back through
                // onActivityResult.
                startActivityForResult(ImagePickerActivity.newIntent(getContext(), binding.imagePicker.getImages()), REQUEST_IMAGE_CAPTURE);
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReport();
            }
        });

        // Hides the keyboard on any touch of the scroll view; returning false lets the scroll view
        // still handle the touch.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard(getBaseActivity());
                return false;
            }
        });
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            reportCode = bundle.getString(KEY_CODE);
            reportDate = bundle.getString(KEY_DATE);

            // Reads the optional existing report, which is absent when the two-argument factory
            // was used.
            imagingItem = CacheUtils.getSerializableExtra(bundle, KEY_ITEM, ChanDoanHinhAnh.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                if (resultCode == Activity.RESULT_OK) {

                    // Picked paths come back as a string list under KEY_DATA; a null list counts
                    // as zero picks.
                    List<String> images = JsonUtils.getStringList(data.getExtras(), "KEY_DATA");

                    int imageCount = binding.imagePicker.count();
                    int size = images != null ? images.size() : 0;

                    // Only as many picked images as still fit under the limit are added
                    if (size > 0) {
                        // Free slots left: with 7 images already and 5 picked, this is 3, so only
                        // the first 3 picks are added; with the picker full it is 0 and nothing is
                        // added.
                        int maxImageCount = MAX_IMAGE_COUNT - imageCount;

                        for (int i = 0; i < maxImageCount; i++) {
                            if (i < size) {
                                binding.imagePicker.addImage(images.get(i));
                            }
                        }
                    }

                    updateImageCountHint();

                    // Shakes the hint when picks were dropped for going over the limit, for
                    // example 7 + 5 = 12 > 10.
                    if (size + imageCount > MAX_IMAGE_COUNT) {
                        binding.titleView.getTextViewDescription().startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake));
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate and detached in onDestroy, so one presenter serves every view this
        // fragment inflates.
        presenter = new ImagingReportPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EditFormBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());

        // Arguments must be read before initData fills the form, and the binding must exist before
        // either step runs.
        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();

        super.onDestroy();
    }

    /**
     * Called by the presenter once the save and any file changes finish; it hides the keyboard and
     * returns an OK result to the target fragment.
     */
    @Override
    public void onInsertOrUpdateSuccess() {
        hideSoftKeyboard(getBaseActivity());
        onBackTargetFragmentResultOk();
    }
}
