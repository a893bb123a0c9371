/*
 * A screen for creating or editing a prescription entry made of notes and up to 10 images.
 * Fragment arguments supply a code, a date and, when editing, an existing prescription;
 * onCreateView reads them before it fills the fields and wires the listeners. Saving goes to one
 * of two presenter methods, depending on whether an existing prescription was passed. On success
 * the screen hides the keyboard and returns an OK result to its target fragment. The presenter is
 * created and attached in onCreate and detached in onDestroy.
 */
package app.prescription2;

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
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

import app.binding.FormScrollBinding;

import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;

public class PrescriptionFragment extends BaseFragment implements PrescriptionView {

	private static final String KEY_CODE = "KEY_CODE";
	private static final String KEY_DATE = "KEY_DATE";
	private static final String KEY_ITEM = "KEY_ITEM";

	private FormScrollBinding binding;

	private String code;
	private String date;

	private DonThuocResponse prescription;

	/**
	 * Without a stored item, prescription stays null, so the screen works in create mode.
	 */
	public static PrescriptionFragment newInstance(String code,
			String date) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CODE, code);
		bundle.putString(KEY_DATE, date);
		PrescriptionFragment fragment = new PrescriptionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The serialized prescription put under KEY_ITEM switches the screen into edit mode.
	 */
	public static PrescriptionFragment newInstanceWithItem(String code,
			String date,
			DonThuocResponse accountIsDetail) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_ITEM, accountIsDetail);
		bundle.putString(KEY_CODE, code);
		bundle.putString(KEY_DATE, date);
		PrescriptionFragment fragment = new PrescriptionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private PrescriptionPresenterContract<PrescriptionView> presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PrescriptionPresenter<>();
		presenter.onAttach(getContext(), this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		binding = FormScrollBinding.inflate(inflater, container, false);
		initToolbar(binding.getRoot());
		// receive must run before initData, because initData decides between create and edit mode
		// from the prescription that receive sets.
		receive();
		initData();
		listener();
		return binding.getRoot();
	}

	private void initData() {
		// The title is marked required only when creating, which matches the presenter's image
		// check on the insertOrUpdate path.
		binding.titleView.setRequired(prescription == null);
		if (prescription != null) {
			binding.inputField.setText(AppUtils.nullToEmpty(prescription.getNotes()));
			List<String> urls = new ArrayList<>();
			if (prescription.getImages() != null) {
				for (Image accountIsImage : prescription.getImages()) {
					// Only attachments that AttachmentUtils recognises as images are shown in the
					// picker; others are skipped and are not part of the list compared on save.
					if (AttachmentUtils.isImageFile(accountIsImage)) {
						urls.add(accountIsImage.getLink());
					}
				}
			}
			binding.imagePicker.setImages(urls);
		}
		// This runs in both modes, so an empty create form still shows the empty-limit message.
		updateImageCount();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void listener() {
		binding.imagePicker.setOnItemActionListener(new ImagePickerView.OnItemActionListener() {
			@Override
			public void onItemClick(int position) {
				startActivity(SlideImageActivity.newIntent(getContext(), binding.imagePicker.getImages(),
						position));
			}

			@Override
			public void onItemDeleted(int position) {
				updateImageCount();
			}

			@Override
			public void onSelectClick() {
				// Request code 1111 is matched in onActivityResult; the current images are passed
				// so the picker activity knows what is already selected.
				startActivityForResult(
						ImagePickerActivity.newIntent(getContext(),
								binding.imagePicker.getImages()), 1111);
			}
		});
		binding.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit();
			}
		});

		binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard(getBaseActivity());
				// Returning false lets the scroll view still handle the touch after the keyboard
				// is hidden.
				return false;
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
			List<String> imagePaths = JsonUtils.getStringList(data.getExtras(),
					"KEY_DATA");
			int currentImages = binding.imagePicker.count();
			int addImages = imagePaths != null ? imagePaths.size() : 0;
			// Only as many picked images are added as still fit under the limit of 10.
			if (addImages > 0) {
				// The loop runs 10 - currentImages times and adds only indices that exist; for
				// example, with 7 current and 5 picked it adds the first 3, and with 10 current it
				// adds nothing.
				for (int k = 0; k < (10 - currentImages); k++) {
					if (k < addImages) {
						binding.imagePicker.addImage(imagePaths.get(k));
					}
				}
			}
			updateImageCount();

			// A shake of the description is the only sign that some picked images were dropped;
			// with 7 + 5 = 12 it fires.
			if ((addImages + currentImages) > 10) {
				binding.titleView.getTextViewDescription()
						.startAnimation(
								AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake_anim));
			}
		}
	}

	private void updateImageCount() {
		int currentImage = binding.imagePicker.count();
		int maxImageLimit = 10;
		// At or above the limit the description turns error-coloured, and the message is filled
		// with the limit in all three slots.
		if (currentImage >= maxImageLimit) {
			binding.titleView.setDescriptionColor(
					ContextCompat.getColorStateList(getBaseContext(), R.color.colorError));
			binding.titleView.setDescription(
					String.format(getString(R.string.image_capturing_message),
							maxImageLimit, maxImageLimit, maxImageLimit));
		} else {
			binding.titleView.setDescriptionColor(
					ContextCompat.getColorStateList(getBaseContext(), R.color.colorHint));
			// With 0 images the empty-limit message is used; with 4 images the counting message is
			// formatted as (10, 4, 10).
			binding.titleView.setDescription(currentImage == 0 ?
					String.format(
							getString(R.string.image_capturing_empty_limit_message),
							maxImageLimit) :
					String.format(
							getString(R.string.image_capturing_message),
							maxImageLimit, currentImage, maxImageLimit));
		}
	}

	private void submit() {
		// The network check comes before reading the form, so nothing is sent while offline.
		if (!isNetworkConnected()) {
			toastError(R.string.msg_offline);
			return;
		}
		String notes = binding.inputField.getText().trim();
		// Edit mode also passes the existing drug code and drug items, and the stored image
		// attachments, so the presenter can compare them with the picker's current list.
		if (prescription == null) {
			presenter.insertOrUpdate(
					code,
					date,
					notes,
					binding.imagePicker.getImages());
		} else {
			presenter.insertOrUpdateWithImages(
					prescription.getDrugCode(),
					code,
					date,
					notes,
					prescription.getDrugItems(),
					AttachmentUtils.filterImageFiles(prescription.getImages()),
					binding.imagePicker.getImages());
		}
	}

	private void receive() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			code = bundle.getString(KEY_CODE);
			date = bundle.getString(KEY_DATE);
			// prescription stays null when the arguments hold no KEY_ITEM.
			prescription = CacheUtils
					.getSerializableExtra(bundle, KEY_ITEM, DonThuocResponse.class);
		}
	}

	@Override
	public void onInsertOrUpdateSuccess() {
		hideSoftKeyboard(getBaseActivity());
		// Closes back to the target fragment with an OK result once the save and the image sync
		// have both completed.
		onBackTargetFragmentResultOk();
	}

	@Override
	public void onDestroy() {
		// Detaching before super.onDestroy keeps the presenter from calling back into a destroyed
		// view.
		presenter.onDetach();
		super.onDestroy();
	}
}
