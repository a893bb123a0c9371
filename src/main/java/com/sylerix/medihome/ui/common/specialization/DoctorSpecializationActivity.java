package com.sylerix.medihome.ui.common.specialization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.DoctorSpecializationAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.ArrayList;
import java.util.List;

import app.binding.ListScreenBinding;

/**
 * Picks a specialty from the list the caller hands over (its "all" entry included), filtered by
 * the text typed, with the caller's current choice highlighted. It ends with RESULT_OK and the
 * chosen index into the caller's list under KEY_POSITION.
 */
public class DoctorSpecializationActivity extends BaseActivity {

    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_POSITION = "KEY_POSITION";

    private ListScreenBinding binding;

    /**
     * selectedPosition indexes specializations; null highlights nothing.
     */
    public static Intent newIntent(Context context, List<Specialization> specializations, Integer selectedPosition) {
        Intent intent = new Intent(context, DoctorSpecializationActivity.class);
        intent.putExtra(KEY_DATA, new ArrayList<>(specializations));
        intent.putExtra(KEY_POSITION, selectedPosition);
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        binding.toolbar.setText(getString(R.string.label_specialty));

        List<Specialization> specializations = (List<Specialization>) getIntent().getSerializableExtra(KEY_DATA);
        Integer selectedPosition = (Integer) getIntent().getSerializableExtra(KEY_POSITION);
        DoctorSpecializationAdapter adapter = new DoctorSpecializationAdapter(this, specializations);
        // A position kept from an older, longer list highlights nothing.
        adapter.setSelectedPosition(selectedPosition != null && selectedPosition < specializations.size() ? selectedPosition : null);
        adapter.setOnItemClickListener(position -> {
            Intent data = new Intent();
            data.putExtra(KEY_POSITION, position);
            setResult(RESULT_OK, data);
            finish();
        });
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(adapter);

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString().trim());
                // the clear control (search_clear) shows only while there is text to clear
                binding.buttonImage.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        binding.buttonImage.setOnClickListener(v -> binding.editText.setText(""));
    }
}
