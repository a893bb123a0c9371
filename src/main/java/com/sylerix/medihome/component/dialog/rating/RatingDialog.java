/*
 * Shows a dialog where a logged-in user gives a star rating and written review for one
 * appointment. newInstance stores the appointment id and an optional uuid in the arguments, and
 * onCreateView reads them, wires the listeners and asks the presenter to mark the uuid read, load
 * the appointment and load suggested comments for the current star count. Results come back
 * through the View callbacks. The title shows the patient name and start time, tapping a suggested
 * comment appends it to the review box, and a successful submit replaces this dialog with a
 * success dialog. Tapping the title opens the appointment detail screen, and a TYPE_REVIEW result
 * from that screen closes this dialog.
 */
package com.sylerix.medihome.component.dialog.rating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.RatingCommentAdapter;
import com.sylerix.medihome.component.base.BaseDialog;
import com.sylerix.medihome.component.dialog.RatingSuccessDialog;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.datlich.HenKham;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import unnamed.DateFormatter;

import app.prefs.AppPreferences;

import app.binding.RatingReviewBinding;

public class RatingDialog extends BaseDialog implements RatingDialogContract.View {
	private static final String KEY_APPOINTMENT_ID = "KEY_APPOINTMENT_ID";
	private static final String KEY_UUID = "uuid";
	/**
	 * Request code that onActivityResult uses to recognise a return from the appointment detail
	 * screen started by the title click.
	 */
	private static final int REQUEST_CHECK_DETAIL = 50059;

	private RatingReviewBinding binding;

	private RatingDialogContract.Presenter<RatingDialogContract.View> mPresenter;

	private int mAppointmentId;
	private String mUUID;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter has to exist before onCreateView runs, because getData calls it there;
		// onDestroy detaches it.
		mPresenter = new RatingDialogPresenter<>();
		mPresenter.onAttach(getBaseContext(), this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = RatingReviewBinding.inflate(inflater, container, false);

		// receive must come first, because getData reads mAppointmentId and mUUID.
		receive();
		initData();
		listener();
		getData();

		return binding.getRoot();
	}

	private void initData() {
		// Only logged-in users can rate an appointment
		if (!AppPreferences.getInstance().isLoggedIn()) {
			dismiss();
		}
		binding.recyclerView.setNestedScrollingEnabled(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result whose KEY_TYPE extra is TYPE_REVIEW closes the dialog; a cancel or any
		// other type leaves it open.
		if (requestCode == REQUEST_CHECK_DETAIL && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String type = data.getStringExtra("KEY_TYPE");
				if (!TextUtils.isEmpty(type) && type.equals("TYPE_REVIEW")) {
					dismiss();
				}
			}
		}
	}

	private void receive() {
		if (getArguments() != null) {
			// If the key is absent, getInt returns 0 and that id is passed on to the presenter.
			mAppointmentId = getArguments().getInt(KEY_APPOINTMENT_ID);
			mUUID = getArguments().getString(KEY_UUID);
		}
	}

	private void getData() {
		if (!isNetworkConnected()) {
			toastError(R.string.no_internet_error);
			return;
		}
		// A uuid is present only when the two-argument newInstance received a non-empty one; the
		// notification is then marked read, and no result comes back.
		if (!TextUtils.isEmpty(mUUID)) {
			mPresenter.setRead(mUUID);
		}
		mPresenter.getAppointment(mAppointmentId);
		// The float rating is truncated to an int (3.5 becomes 3), so the first comment list
		// matches the bar's initial whole-star value.
		mPresenter.getListRatingComment((int) binding.ratingBar.getRating());
	}

	private void listener() {
		binding.imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		binding.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isNetworkConnected()) {
					toastError(R.string.no_internet_error);
					return;
				}
				// A value of 0 means no star was chosen, so the submit is refused with a toast and
				// no request is sent.
				int rating = (int) binding.ratingBar.getRating();
				if (rating == 0) {
					toastError(R.string.error_rating_empty);
				} else {
					String reviewContent = binding.editText.getText().toString().trim();
					mPresenter.createAppointmentRating(mAppointmentId, rating, reviewContent);
				}
			}
		});

		binding.ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
				// Each star change loads the comments for the new whole-star value, and the
				// presenter serves a list it has already fetched from its cache.
				mPresenter.getListRatingComment((int) rating);
			}
		});

		binding.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(HenKhamChiTietActivity.createIntent(getBaseContext(), mAppointmentId), REQUEST_CHECK_DETAIL);
			}
		});
	}

	@Override
	public void onDestroy() {
		mPresenter.onDetach();
		super.onDestroy();
	}

	public static RatingDialog newInstance(int appointmentId) {
		// Passing a null uuid means getData skips setRead.
		return newInstance(appointmentId, null);
	}

	public static RatingDialog newInstance(int appointmentId, String uuid) {
		Bundle args = new Bundle();
		args.putInt(KEY_APPOINTMENT_ID, appointmentId);
		args.putString(KEY_UUID, uuid);
		RatingDialog fragment = new RatingDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreateAppointmentRatingSuccess() {
		// The success dialog is shown on the parent fragment manager because this dialog is being
		// dismissed.
		dismiss();
		RatingSuccessDialog.newInstance().show(getParentFragmentManager(), null);
	}

	@Override
	public void onCreateAppointmentRatingError() {
		// The dialog closes after an error as well, so a failed rating is not retried from here.
		toastError(R.string.service_error);
		dismiss();
	}

	@Override
	public void onGetAppointmentSuccess(HenKham appointment) {
		// Without a time table period, day and time stay empty and the title reads only "name -
		// ".
		String day = "";
		String time = "";
		if (appointment.getTimeTablePeriod() != null) {
			day = DateFormatter.format("E, dd/MM/yyyy", appointment.getTimeTablePeriod().getPeriodStartTime());
		}
		if (appointment.getTimeTablePeriod() != null) {
			time = DateFormatter.format("HH:mm", appointment.getTimeTablePeriod().getPeriodStartTime());
		}
		// The title is the patient name, then the start time as HH:mm, then the day as weekday,
		// dd/MM/yyyy.
		binding.titleView.setText(String.format("%s - %s %s", appointment.getPatientRecord().getPatientName(), time, day));
	}

	@Override
	public void onGetListRatingCommentSuccess(final List<RatingComment> list) {
		// Every result builds a new layout manager and adapter, which replaces the list shown for
		// the previous star value.
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.HORIZONTAL, false));
		final RatingCommentAdapter adapter = new RatingCommentAdapter(getBaseContext(), list);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Taps do nothing while the rating bar is disabled.
				if (!binding.ratingBar.isEnabled()) return;

				list.get(position).setSelected(true);
				adapter.notifyItemChanged(position);

				// Append the chosen comment to the review text unless it is already there
				String ratingComment = list.get(position).getDescription();
				String reviewContent = binding.editText.getText().toString();
				// For example, text "Good" plus a tap on "Friendly" gives "Good, Friendly", and a
				// second tap on "Good" changes nothing. The check is a substring match, so a
				// suggestion that is already part of longer text is not added again.
				if (reviewContent.isEmpty()) {
					binding.editText.setText(ratingComment);
				} else {
					if (!reviewContent.contains(ratingComment)) {
						reviewContent += ", " + ratingComment;
					}
					binding.editText.setText(reviewContent);
				}
				// Places the cursor at the end of the rewritten text.
				binding.editText.setSelection(binding.editText.getText().length());
			}
		});
		binding.recyclerView.setAdapter(adapter);
	}
}
