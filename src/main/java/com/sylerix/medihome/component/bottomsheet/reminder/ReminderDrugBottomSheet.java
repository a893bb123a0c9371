/*
 * Lists DonThuoc entries with per-row selection, a select-all checkbox and a confirm button that
 * hands the chosen entries to a listener. The list travels through the arguments as a Serializable
 * under "KEY_ITEM". onCreateView runs receive, initData and listener in that order. Selection
 * state lives in ReminderDrugAdapter: the header checkbox drives it through check-all and
 * uncheck-all and mirrors it after every row click.
 */
package com.sylerix.medihome.component.bottomsheet.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.drbinh.ReminderDrugAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.binding.ListActionBinding;

import app.util.AppUtils;

public class ReminderDrugBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    private List<DonThuoc> mList;
    private ListActionBinding binding;
    private ReminderDrugAdapter mAdapter;
    private OnItemsSelectedListener mOnItemsSelectedListener;

    private void initData() {
        // If no list came through the arguments, the adapter gets an empty list instead of null.
        if (mList == null) {
            mList = new ArrayList<>();
        }

        mAdapter = new ReminderDrugAdapter(getBaseContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The header box is ticked only when every row is selected. For example, 3 of 3
                // selected ticks it and 2 of 3 clears it; with an empty list, 0 equals 0, so it
                // ends up ticked.
                binding.checkBox.setChecked(mAdapter.countSelected() == mAdapter.getItemCount());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(AppUtils.createDefaultDivider(getBaseContext()));
        binding.recyclerView.setAdapter(mAdapter);
    }

    private void listener() {
        binding.imageButton.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        binding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the checkbox has already toggled, so
                // isChecked is the new state the user asked for.
                if (binding.checkBox.isChecked()) {
                    mAdapter.setCheckAll();
                } else {
                    mAdapter.setUnCheckAll();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_button: {
                break;
            }
            case R.id.confirm_button: {
                // An empty selection shows a warning and returns before dismiss, so the sheet
                // stays open for another try.
                List<DonThuoc> selectedArray = mAdapter.getSelectedArray();

                if (selectedArray.isEmpty()) {
                    toastError(R.string.msg_warning_token_select_drug);
                    return;
                }

                if (mOnItemsSelectedListener != null) {
                    mOnItemsSelectedListener.onItemsSelected(selectedArray);
                }

                break;
            }
            default: {
                return;
            }
        }

        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListActionBinding.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    public static ReminderDrugBottomSheet newInstance(List<DonThuoc> list) {
        ReminderDrugBottomSheet f = new ReminderDrugBottomSheet();

        Bundle args = new Bundle();
        // The cast needs a Serializable list implementation such as ArrayList; any other list
        // throws ClassCastException here.
        args.putSerializable("KEY_ITEM", (Serializable) list);

        f.setArguments(args);

        return f;
    }

    public void setOnItemsSelectedListener(OnItemsSelectedListener onItemsSelectedListener) {
        this.mOnItemsSelectedListener = onItemsSelectedListener;
    }

    private void receive() {
        Bundle args = getArguments();

        if (args != null && args.containsKey("KEY_ITEM")) {
            mList = (List<DonThuoc>) args.getSerializable("KEY_ITEM");
        }
    }

    public interface OnItemsSelectedListener {

        void onItemsSelected(List<DonThuoc> selectedItems);
    }
}
