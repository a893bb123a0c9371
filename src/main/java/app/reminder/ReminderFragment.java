/*
 * Builds and submits a reminder form with a treatment type picked from a bottom sheet, a start
 * date, a horizontal list of HH:mm times, a note, and optional repeat days with an end date. The
 * fragment owns the times list and shares that same list with ReminderTimeAdapter and, on submit,
 * with the presenter, so every add, edit or delete is followed by the matching adapter notify
 * call. Views are inflated once, and then arguments are read, defaults filled and listeners wired
 * in that order. ReminderPresenter does the saving and calls back onSaveSuccess.
 */
package app.reminder;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DateChipFormBinding;
import app.chronic.TreatmentType;
import app.util.AnalyticsEvents;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.ReminderTimeAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import decoration.HorizontalSpacingDecoration;

import unnamed.DateFormatter;

public class ReminderFragment extends BaseFragment implements View.OnClickListener, ReminderView {

    private ReminderPresenter<ReminderView> presenter;

    private DateChipFormBinding binding;

    /**
     * Note text from the KEY_NOTE argument; it is null when none was given, and initData copies it
     * into the input field.
     */
    private String note;

    /**
     * Zero-padded HH:mm strings with no duplicates, kept that way by the add and edit handlers;
     * the adapter renders this exact list.
     */
    private List<String> times;

    private ReminderTimeAdapter adapter;

    /**
     * Position in the TreatmentType list picked in the type sheet; it stays 0 if the user never
     * opens the sheet.
     */
    private int typeIndex = 0;

    /**
     * Collects the checked day chips as lowercase three-letter codes, always ordered mon to sun.
     * Chip names do not follow weekdays: secondChip is mon, sixthChip tue, seventhChip wed,
     * fifthChip thu, firstChip fri, thirdChip sat, fourthChip sun. With no chip checked it returns
     * an empty list, which the presenter rejects when repeat is on.
     */
    private List<String> getSelectedDays() {
        boolean isMonSelected = binding.secondChip.isChecked();
        boolean isTuesSelected = binding.sixthChip.isChecked();
        boolean isWedSelected = binding.seventhChip.isChecked();
        boolean isThusSelected = binding.fifthChip.isChecked();
        boolean isFriSelected = binding.firstChip.isChecked();
        boolean isSatSelected = binding.thirdChip.isChecked();
        boolean isSunSelected = binding.fourthChip.isChecked();
        List<String> selectedDays = new ArrayList<>();
        if (isMonSelected) {
            selectedDays.add("mon");
        }
        if (isTuesSelected) {
            selectedDays.add("tue");
        }
        if (isWedSelected) {
            selectedDays.add("wed");
        }
        if (isThusSelected) {
            selectedDays.add("thu");
        }
        if (isFriSelected) {
            selectedDays.add("fri");
        }
        if (isSatSelected) {
            selectedDays.add("sat");
        }
        if (isSunSelected) {
            selectedDays.add("sun");
        }
        return selectedDays;
    }

    public static ReminderFragment newInstance() {
        return newInstance(null);
    }

    /**
     * An empty or null content leaves the bundle without KEY_NOTE, so receive leaves note null and
     * the input starts blank.
     */
    public static ReminderFragment newInstance(String content) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(content)) {
            args.putString("KEY_NOTE", content);
        }
        ReminderFragment fragment = new ReminderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gathers the form and hands it to the presenter, which does all validation. With the repeat
     * switch off, days are null and shouldRepeat is false, so the presenter skips the day and
     * end-date checks and stores an end time of 0, though the end date text is still passed.
     */
    private void submitReminder() {
        String startDate = binding.startDate.getText();

        String inputNote = binding.inputField.getText().trim();

        List<String> selectedDays = null;
        boolean shouldRepeat = false;
        boolean isRepeat = binding.toggleSwitch.isChecked();
        if (isRepeat) {
            selectedDays = getSelectedDays();
            shouldRepeat = true;
        }
        String endDate = binding.endDate.getText();
        presenter.saveReminder(typeIndex, startDate, times, inputNote, shouldRepeat, selectedDays, endDate);
    }

    /**
     * A tap in the sheet stores the item's position as typeIndex and shows its title, so typeIndex
     * always indexes the TreatmentType list.
     */
    private void showReminderTypeSheet() {
        List<ItemBottomSheet> treatmentTypes = new ArrayList<>();

        List<String> types = TreatmentType.getList(getBaseContext());
        for (String item : types) {
            treatmentTypes.add(new ItemBottomSheet(item, R.color.colorTextPrimary, R.drawable.bg_circle_orange_50));
        }

        ListBottomSheet dialog = ListBottomSheet.newInstance(treatmentTypes, getString(R.string.title_reminder_select_type));
        dialog.setShowItemDecoration(true);
        dialog.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                typeIndex = position;
                binding.titleText.setText(treatmentTypes.get(position).getTitle());
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    /**
     * Runs once per binding; it wires the adapter, whose callbacks receive positions into times,
     * and then seeds the form.
     */
    private void initData() {
        times = new ArrayList<>();
        adapter = new ReminderTimeAdapter(times);
        adapter.setOnActionClickListener(new ReminderTimeAdapter.OnActionClickListener() {
            @Override
            public void onDeleteActionClick(int position) {
                // Entries are always zero-padded HH:mm, so splitting on the colon gives hour and
                // minute, which are formatted again for the confirmation text.
                String[] timeSplit = times.get(position).split(":");
                int hour = Integer.parseInt(timeSplit[0]);
                int min = Integer.parseInt(timeSplit[1]);
                String formatTime = String.format(Locale.getDefault(), "%02d:%02d", hour, min);
                ConfirmBottomSheet dialog = ConfirmBottomSheet.newInstance(getString(R.string.title_delete),
                        String.format(getString(R.string.alert_reminder_time_delete), formatTime));
                dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // Removes the entry only after the user confirms, and notifies the adapter
                        // so the shown list stays in step with times.
                        times.remove(position);
                        adapter.notifyItemRemoved(position);
                        dialog.cancel();
                    }
                });
                dialog.show(getParentFragmentManager(), null);
            }

            @Override
            public void onEditActionClick(int position) {
                String[] timeSplit = times.get(position).split(":");
                int hour = Integer.parseInt(timeSplit[0]);
                int min = Integer.parseInt(timeSplit[1]);
                // On API level N the built-in holo light theme is used, and every other level uses
                // TimePickerDialogTheme.
                int style = android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.N ? R.style.TimePickerDialogTheme : android.app.AlertDialog.THEME_HOLO_LIGHT;
                // Opens a 24-hour picker at the entry's current time; the chosen time replaces the
                // entry in place unless that string is already in the list.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), style, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
                        if (times.contains(time)) {
                            toastError(R.string.text_reminder_time_invalid);
                            return;
                        }
                        times.set(position, time);
                        adapter.notifyItemChanged(position);
                    }
                }, hour, min, true);
                timePickerDialog.show();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.margin_8)));
        binding.recyclerView.setAdapter(adapter);

        if (!TextUtils.isEmpty(note)) {
            binding.inputField.setText(note);
        }
        // default start time ten minutes from now
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.add(Calendar.MINUTE, 10);
        // Date and time both come from the same shifted instant, so near midnight the start date
        // rolls over too: at 23:55 the default time is 00:05 and the start date is the next day.
        String defaultTime = DateFormatter.format("HH:mm", startDateCalendar.getTimeInMillis());
        String startDate = DateFormatter.format("dd/MM/yyyy", startDateCalendar.getTimeInMillis());
        binding.startDate.setText(startDate);
        // Seeds times with one entry so a fresh form can be submitted without adding a time.
        times.add(defaultTime);
        adapter.notifyItemInserted(times.size() - 1);

        // default end date
        Calendar endDateCalendar = Calendar.getInstance();
        // The default end is five days after today. Only its date part matters, because the
        // presenter ends a repeat at 23:59:59 of that day.
        endDateCalendar.add(Calendar.DAY_OF_MONTH, 5);
        String endDate = DateFormatter.format("dd/MM/yyyy", endDateCalendar.getTimeInMillis());
        binding.endDate.setText(endDate);

        // Matches the repeat section to the switch's current state, since the change listener only
        // fires on later changes.
        setRepeatVisibility(binding.toggleSwitch.isChecked());
    }

    /**
     * Shows or hides both repeat controls together: the day chip scroller and the end-date card.
     */
    private void setRepeatVisibility(boolean isRepeat) {
        int visibility = isRepeat ? View.VISIBLE : View.GONE;
        binding.scrollView.setVisibility(visibility);
        binding.secondCard.setVisibility(visibility);
    }

    private void listener() {
        binding.iconImage.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setRepeatVisibility(isChecked);
        });
        binding.container.setOnClickListener(this);
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            note = bundle.getString("KEY_NOTE");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_button) {
            submitReminder();
        } else if (id == R.id.container_layout) {
            // A new time starts the picker at 08:00 and is appended. A time already in the list
            // gets an error toast and is not added.
            int style = android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.N ? R.style.TimePickerDialogTheme : android.app.AlertDialog.THEME_HOLO_LIGHT;
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), style, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    String time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
                    if (times.contains(time)) {
                        toastError(R.string.text_reminder_time_invalid);
                        return;
                    }
                    times.add(time);
                    adapter.notifyItemInserted(times.size() - 1);
                }
            }, 8, 0, true);
            timePickerDialog.show();
        } else if (id == R.id.icon_image) {
            showReminderTypeSheet();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives from onCreate to onDestroy, outliving any view recreation.
        presenter = new ReminderPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept after its first inflation, so a recreated view reuses it and
        // initData does not add a second default time.
        if (binding == null) {
            binding = DateChipFormBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            // receive must run before initData so the note is known when the input is filled.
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

    @Override
    public void onSaveSuccess() {
        // The presenter calls this after every time is saved and scheduled; it logs the chosen
        // type, hides the keyboard and goes back with an OK result.
        AnalyticsEvents.logAddReminderSelected(getBaseContext(), typeIndex);
        hideSoftKeyboard(getBaseActivity());
        onBackTargetFragmentResultOk();
    }
}
