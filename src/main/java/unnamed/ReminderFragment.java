/*
 * Screen for editing a reminder. It fills the form from the Reminder in its arguments and lets the
 * user set the time, treatment type, start date, repeat switch and weekdays. The assembled values
 * go to the presenter's saveReminder. On the first onCreateView, arguments are read before
 * initData, because initData needs the reminder that receive sets. The time is kept as HH:mm text
 * in labelOne and parsed again whenever the remaining time is shown or the reminder is submitted.
 * After a successful save the presenter calls onInsertOrUpdateSuccess, which hides the keyboard
 * and calls onBackTargetFragmentResultOk.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.Reminder;
import com.widget.DateView;

import app.chronic.TreatmentType;
import app.binding.FilterFormBinding;
import app.util.AppUtils;
import app.util.CacheUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.sylerix.medihome.R;

public class ReminderFragment extends BaseFragment implements View.OnClickListener, ReminderView {

	/**
	 * Created on the first onCreateView and kept, so a recreated view reuses the same layout and
	 * listeners.
	 */
	private FilterFormBinding binding;

	private String note;

	private ReminderPresenter<ReminderView> presenter;

	/**
	 * The reminder being edited, taken from KEY_ITEM. submitReminder reads its id, so it must be
	 * set before the user submits.
	 */
	private Reminder reminder;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ReminderPresenterImpl<>();
		presenter.onAttach(getContext(), this);
	}

	/**
	 * With no arguments, note and reminder both stay null and the form starts empty.
	 */
	private void receive() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			note = bundle.getString("KEY_NOTE");
			reminder = CacheUtils.getSerializableExtra(bundle, "KEY_ITEM", Reminder.class);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflation and setup run only on the first call, and later calls return the retained
		// root.
		if (binding == null) {
			binding = FilterFormBinding.inflate(inflater, container, false);
			View view = binding.getRoot();
			initToolbar(view);
			receive();
			initData();
			listener();
		}
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		presenter.onDetach();
		super.onDestroy();
	}

	/**
	 * Stores the reminder under KEY_ITEM, which receive reads back when the view is first created.
	 */
	public static ReminderFragment newInstance(Reminder item) {
		ReminderFragment fragment = new ReminderFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ITEM", item);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.label_one_0449:
			case R.id.icon_image_01fb: {
				// Opens the picker at the time shown. For example, 14:30 opens at 14 and 30, while
				// empty text or text without exactly one colon opens at 08:00.
				String timeText = binding.labelOne.getText().toString();
				int hour = 8;
				int minute = 0;
				if (!TextUtils.isEmpty(timeText)) {
					String[] time = timeText.split(":");
					if (time.length == 2) {
						hour = Integer.parseInt(time[0]);
						minute = Integer.parseInt(time[1]);
					}
				}

				// On API 24 the dialog uses the holo light theme instead of
				// R.style.TimePickerTheme. The final true selects a 24-hour clock.
				@SuppressLint("NewApi")
				TimePickerDialog dialog = new TimePickerDialog(getActivity(),
						Build.VERSION.SDK_INT != Build.VERSION_CODES.N ? R.style.TimePickerTheme
								: AlertDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								// Writes the time zero-padded, so 9 and 5 become 09:05, which is
								// the form the other methods split on the colon.
								binding.labelOne.setText(
										String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
								showRemainingTime(hourOfDay, minute);
							}
						}, hour, minute, true);
				dialog.show();
				break;
			}
			case R.id.container_layout: {
				showTypeSheet();
				break;
			}

			case R.id.submit_button: {
				submitReminder();
				break;
			}
		}
	}

	private void initData() {
		if (reminder != null) {
			binding.inputText.setText(AppUtils.nullToEmpty(reminder.getNote()));
			binding.switchToggle.setChecked(reminder.isRepeat());
			// type holds the numeric treatment type sent at save time. getString(R.string.other)
			// is passed to findText as the fallback label.
			type = reminder.getType();
			binding.labelThree.setText(TreatmentType.findText(getBaseContext(), type, getString(R.string.other)));
			String time = DateFormatter.format("HH:mm", reminder.getDatetime());
			binding.labelOne.setText(time);
			String startDate = DateFormatter.format("dd/MM/yyyy", reminder.getDatetime());
			binding.startDate.setText(startDate);
			refreshRemainingTime();

			// All seven chips are cleared first, so only days listed in the reminder end up
			// checked. Unknown day strings are ignored.
			binding.chipTwo.setChecked(false);
			binding.chipSix.setChecked(false);
			binding.chipSeven.setChecked(false);
			binding.chipFive.setChecked(false);
			binding.chipOne.setChecked(false);
			binding.chipThree.setChecked(false);
			binding.chipFour.setChecked(false);

			for (String day : reminder.getListDays()) {
				switch (day) {
					case "mon":
						binding.chipTwo.setChecked(true);
						break;
					case "tue":
						binding.chipSix.setChecked(true);
						break;
					case "wed":
						binding.chipSeven.setChecked(true);
						break;
					case "thu":
						binding.chipFive.setChecked(true);
						break;
					case "fri":
						binding.chipOne.setChecked(true);
						break;
					case "sat":
						binding.chipThree.setChecked(true);
						break;
					case "sun":
						binding.chipFour.setChecked(true);
						break;
				}
			}

			// The end date is only filled for repeating reminders.
			if (reminder.isRepeat()) {
				binding.endDate.setText(DateFormatter.format("dd/MM/yyyy", reminder.getDatetimeEnd()));
			}
		}
		// Runs even with no reminder, so section visibility matches the switch's starting state.
		setRepeatVisibility(binding.switchToggle.isChecked());
	}

	private void refreshRemainingTime() {
		String timeText = binding.labelOne.getText().toString();
		// Empty text means no time is chosen yet. Any other text is expected to be HH:mm,
		// otherwise parseInt or the index access throws.
		if (TextUtils.isEmpty(timeText)) {
			return;
		}
		String[] time = timeText.split(":");
		int hour = Integer.parseInt(time[0]);
		int minute = Integer.parseInt(time[1]);
		showRemainingTime(hour, minute);
	}

	/**
	 * Position of the chosen treatment type. It is set from the reminder or from the bottom sheet
	 * and passed to saveReminder as reminderType.
	 */
	private int type = 0;

	private void showRemainingTime(int hour, int minute) {
		// Combines the start date with the chosen hour and minute and shows how far ahead that
		// moment is. A moment at or before now shows the invalid-time text instead.
		Calendar mCalendar = DateFormatter.parse("dd/MM/yyyy", binding.startDate.getText());
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		long deltaDate = mCalendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
		String remainingTime = deltaDate > 0 ? String.format("%s %s", getString(R.string.remaining_time),
				AppUtils.formatDuration(getBaseContext(), deltaDate)) : getString(R.string.invalid_time);
		binding.labelTwo.setText(remainingTime);
	}

	private void showTypeSheet() {
		List<ItemBottomSheet> items = new ArrayList<>();
		for (String item : TreatmentType.getList(getBaseContext())) {
			items.add(new ItemBottomSheet(item, R.color.button, R.drawable.ic_checked));
		}
		ListBottomSheet bottomSheet = ListBottomSheet.newInstance(items, getString(R.string.treatment_type));
		bottomSheet.setShowItemDecoration(true);
		bottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
			@Override
			public void onItemBottomSheetClick(int position) {
				// The list position is stored directly as the type, so the order of
				// TreatmentType.getList defines the numeric values.
				type = position;
				binding.labelThree.setText(items.get(position).getTitle());
			}
		});
		bottomSheet.show(getParentFragmentManager(), null);
	}

	private void listener() {
		binding.labelOne.setOnClickListener(this);
		binding.iconImage.setOnClickListener(this);
		binding.actionButton.setOnClickListener(this);
		binding.switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setRepeatVisibility(isChecked);
			}
		});

		// Changing the start date recomputes the remaining time for the time already shown.
		binding.startDate.setOnChooseDateListener(new DateView.OnChooseDateListener() {
			@Override
			public void onChooseDate(int year, int month, int dayOfMonth) {
				refreshRemainingTime();
			}
		});
		binding.containerLayout.setOnClickListener(this);
	}

	/**
	 * Repeating reminders hide the remaining-time line and show scrollView and secondCard. One-off
	 * reminders do the opposite.
	 */
	private void setRepeatVisibility(boolean isChecked) {
		if (isChecked) {
			binding.labelTwo.setVisibility(View.GONE);
			binding.scrollView.setVisibility(View.VISIBLE);
			binding.secondCard.setVisibility(View.VISIBLE);
		} else {
			binding.labelTwo.setVisibility(View.VISIBLE);
			binding.scrollView.setVisibility(View.GONE);
			binding.secondCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the checked days as mon to sun codes in weekday order, whatever order they were
	 * clicked in. The chip-to-day mapping matches initData.
	 */
	private List<String> getCheckedDays() {
		boolean isMonday = binding.chipTwo.isChecked();
		boolean isTuesday = binding.chipSix.isChecked();
		boolean isWednesday = binding.chipSeven.isChecked();
		boolean isThursday = binding.chipFive.isChecked();
		boolean isFriday = binding.chipOne.isChecked();
		boolean isSaturday = binding.chipThree.isChecked();
		boolean isSunday = binding.chipFour.isChecked();
		List<String> daysOfWeek = new ArrayList<>();
		if (isMonday) {
			daysOfWeek.add("mon");
		}

		if (isTuesday) {
			daysOfWeek.add("tue");
		}

		if (isWednesday) {
			daysOfWeek.add("wed");
		}

		if (isThursday) {
			daysOfWeek.add("thu");
		}

		if (isFriday) {
			daysOfWeek.add("fri");
		}

		if (isSaturday) {
			daysOfWeek.add("sat");
		}

		if (isSunday) {
			daysOfWeek.add("sun");
		}
		return daysOfWeek;
	}

	/**
	 * Does nothing while no time is chosen. Otherwise the start date and the time are merged into
	 * one local timestamp in milliseconds, so a start date with 07:15 gives 07:15 on that day. The
	 * end date is passed as text for the presenter to parse.
	 */
	private void submitReminder() {
		String dateText = binding.startDate.getText();
		String timeText = binding.labelOne.getText().toString();
		if (TextUtils.isEmpty(timeText)) {
			return;
		}
		String[] time = timeText.split(":");
		int hour = Integer.parseInt(time[0]);
		int minute = Integer.parseInt(time[1]);
		Calendar mCalendar = DateFormatter.parse("dd/MM/yyyy", dateText);
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		long datetime = mCalendar.getTimeInMillis();
		String note = binding.inputText.getText().trim();
		boolean isRepeat = binding.switchToggle.isChecked();
		List<String> daysOfWeek = getCheckedDays();
		presenter.saveReminder(reminder.getId(), type, datetime, note, isRepeat, daysOfWeek, binding.endDate.getText());
	}

	/**
	 * Called by the presenter after a successful save, only while this view is attached.
	 */
	@Override
	public void onInsertOrUpdateSuccess() {
		hideSoftKeyboard(getBaseActivity());
		onBackTargetFragmentResultOk();
	}
}
