/*
 * Screen for creating or editing a test result made of a note and up to 10 images. The factory
 * methods put the user code, date and, for editing, the existing XetNghiem item into the
 * arguments; onCreateView reads them, fills the form, and wires the image picker, submit button
 * and scroll view. submit hands the form to the presenter created in onCreate, which calls back
 * onInsertOrUpdateSuccess when the save finishes, and onDestroy detaches it.
 */
package unnamed;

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

import app.binding.EditFormBinding3;
import app.util.AttachmentUtils;
import app.util.CacheUtils;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

public class TestResultEditFragment extends BaseFragment implements TestResultView {
    private EditFormBinding3 binding;

    private String date;
    private String userCode;
    private XetNghiem item;

    private TestResultPresenter<TestResultView> presenter;

    /**
     * Without an item the fragment opens in create mode.
     */
    public static TestResultEditFragment newInstance(String userCode, String date) {
        TestResultEditFragment testResultEditFragment = new TestResultEditFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CODE", userCode);
        args.putString("KEY_DATE", date);
        testResultEditFragment.setArguments(args);
        return testResultEditFragment;
    }

    public static TestResultEditFragment newInstanceWithItem(String userCode, String date, XetNghiem item) {
        TestResultEditFragment testResultEditFragment = new TestResultEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);
        args.putString("KEY_CODE", userCode);
        args.putString("KEY_DATE", date);
        testResultEditFragment.setArguments(args);
        return testResultEditFragment;
    }

    /**
     * Leaves the fields untouched when there are no arguments; item stays null unless KEY_ITEM was
     * set, which selects create mode.
     */
    private void receive() {
        Bundle args = getArguments();
        if (args != null) {
            userCode = args.getString("KEY_CODE");
            date = args.getString("KEY_DATE");
            item = CacheUtils.getSerializableExtra(args, "KEY_ITEM", XetNghiem.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TestResultPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EditFormBinding3.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        // receive must run before initData, which reads item, and both follow the inflate because
        // they write into the binding.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    private void initData() {
        // Only in create mode is the image section marked required, matching the presenter's check
        // that at least one image is picked when creating.
        binding.titleView.setRequired(item == null);
        if (item != null) {
            binding.inputText.setText(AppUtils.nullToEmpty(item.getActionName()));

            List<String> images = new ArrayList<>();
            // Only attachments that AttachmentUtils accepts as image files are shown, by their
            // links.
            if (item.getImages() != null)
                for (Image e : item.getImages()) if (AttachmentUtils.isImageFile(e)) images.add(e.getLink());
            binding.imagePicker.setImages(images);
        }
        updateCounter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.imagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(SlideImageActivity.newIntent(getContext(), binding.imagePicker.getImages(), position));
            }

            @Override
            public void onItemDeleted(int position) {
                updateCounter();
            }

            @Override
            public void onSelectClick() {
                // The picker gets the current images, and request code 1111 is what
                // onActivityResult looks for.
                startActivityForResult(ImagePickerActivity.newIntent(getContext(), binding.imagePicker.getImages()), 1111);
            }
        });
        binding.submitButton.setOnClickListener(v -> submit());
        // Returning false leaves the touch unconsumed, so the view still scrolls after the
        // keyboard is hidden.
        binding.scrollView.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(getBaseActivity());
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            List<String> images = JsonUtils.getStringList(data.getExtras(), "KEY_DATA");
            int currentCount = binding.imagePicker.count();
            int addCount = (images != null) ? images.size() : 0;
            // Only as many picked images are added as fit into the limit of 10
            if (addCount > 0) {
                // For example, with 7 images and 5 picked, i runs 0 to 2, adding the first 3
                // picked; 12 exceeds 10, so the counter blinks.
                for (int i = 0; i < 10 - currentCount; i++)
                    if (i < addCount) binding.imagePicker.addImage(images.get(i));
            }
            updateCounter();
            if (addCount + currentCount > 10)
                binding.titleView.getTextViewDescription().startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_blink));
        }
    }

    /**
     * Shows how many images are picked out of 10: at or above the limit the text turns
     * accent-coloured and shows the full count, below it uses the primary dark colour, with a
     * separate string for zero.
     */
    private void updateCounter() {
        int currentCount = binding.imagePicker.count();
        Integer maxCount = 10;
        if (currentCount >= maxCount) {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorAccent));
            binding.titleView.setDescription(String.format(getString(R.string.text_image_picker_counter), maxCount, maxCount, maxCount));
        } else {
            binding.titleView.setDescriptionColor(ContextCompat.getColorStateList(getBaseContext(), R.color.colorPrimaryDark));
            binding.titleView.setDescription((currentCount == 0) ? String.format(getString(R.string.text_image_picker_zero_counter), maxCount) : String.format(getString(R.string.text_image_picker_counter), maxCount, currentCount, maxCount));
        }

    }

    private void submit() {
        // The network check comes first, so offline taps show an error toast and never reach the
        // presenter.
        if (!isNetworkConnected()) {
            toastError(R.string.error_network);
            return;
        }

        // Trimming means leading and trailing spaces are never sent with the note.
        String note = binding.inputText.getText().trim();

        // On update the presenter gets the item's stored image attachments alongside the picker's
        // current links so it can work out what changed.
        if (item == null)
            presenter.createResult(userCode, date, note, binding.imagePicker.getImages());
        else
            presenter.updateResult(item.getTestCode(), userCode, date, note, AttachmentUtils.filterImageFiles(item.getImages()), binding.imagePicker.getImages());
    }

    @Override
    public void onInsertOrUpdateSuccess() {
        hideSoftKeyboard(getBaseActivity());
        onBackTargetFragmentResultOk();
    }

    @Override
    public void onDestroy() {
        // Paired with the onAttach in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }
}
