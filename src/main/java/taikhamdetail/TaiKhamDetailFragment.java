/*
 * Shows one follow-up appointment in a toolbar panel of five labels with a back button.
 * newInstance stores the item as a Serializable argument under KEY_ITEM, and onCreateView reads it
 * back and fills the labels from it. It also compares the appointment day with today to pick one
 * of three status strings.
 */
package taikhamdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;

import app.binding.ToolbarTextPanelBinding;
import app.util.AppUtils;
import unnamed.DateFormatter;

/**
 * One follow-up visit the clinic set: its site, day, patient and the clinic's notes, and whether
 * the day has passed, is today or is to come.
 */
public class TaiKhamDetailFragment extends BaseFragment {

    private ToolbarTextPanelBinding binding;

    public static TaiKhamDetailFragment newInstance(TaiKham item) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);
        TaiKhamDetailFragment fragment = new TaiKhamDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ToolbarTextPanelBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot(), getString(R.string.treatment_follow_up));
        // Reads the item that newInstance stored under the same key; requireArguments throws if
        // the fragment was created without an arguments bundle.
        TaiKham item = (TaiKham) requireArguments().getSerializable("KEY_ITEM");
        binding.labelFirst.setText(AppUtils.nullToEmpty(item.getSiteName()));
        binding.labelSecond.setText(DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", item.getDateOfAppointment()));
        // Today is formatted and parsed again with the same yyyy-MM-dd pattern, so neither value
        // carries the time of day and the comparison is by whole days.
        long today = DateFormatter.parse("yyyy-MM-dd", DateFormatter.format("yyyy-MM-dd")).getTimeInMillis();
        long day = DateFormatter.parse("yyyy-MM-dd", item.getDateOfAppointment()).getTimeInMillis();
        // An earlier appointment day shows followup_past, a later one followup_upcoming, and an
        // equal value followup_today; e.g. an appointment dated today parses to the same millis as
        // today.
        binding.labelThird.setText(today > day ? R.string.followup_past : today < day ? R.string.followup_upcoming : R.string.followup_today);
        // A missing patient record leaves the label empty instead of failing.
        binding.labelFourth.setText(item.getPatientRecord() != null ? AppUtils.nullToEmpty(item.getPatientRecord().getPatientName()) : "");
        // Null or empty notes show the label_no_note text.
        binding.labelFifth.setText(!TextUtils.isEmpty(item.getNotes()) ? item.getNotes() : getString(R.string.label_no_note));
        binding.button.setOnClickListener(v -> getBaseActivity().onBackPressed());
        return binding.getRoot();
    }
}
