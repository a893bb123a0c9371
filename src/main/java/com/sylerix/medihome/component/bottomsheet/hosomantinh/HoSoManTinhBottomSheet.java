/*
 * Shows a bottom sheet that loads the user's chronic PatientRecord list through
 * HoSoManTinhPresenter and lets the user pick one. onCreate builds and attaches the presenter.
 * onCreateView wires the list, the close button and the expand-on-show behaviour, then requests
 * data. onDestroy detaches the presenter. Results come back through onGetDataSuccess or
 * onGetDataError, which refill the list or report the failure. Tapping a row passes that record to
 * the registered OnPatientRecordSelectedListener, if there is one, and closes the sheet.
 */
package com.sylerix.medihome.component.bottomsheet.hosomantinh;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.chronic.TelleVanAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.ArrayList;
import java.util.List;

import app.binding.ProgressListBinding2;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;

public class HoSoManTinhBottomSheet extends BaseBottomSheet implements HoSoManTinhContract.View {

    private ProgressListBinding2 binding;

    /**
     * mAdapter draws mList, the list instance passed to its constructor, so onGetDataSuccess
     * refills that same instance in place instead of assigning a new list.
     */
    private TelleVanAdapter mAdapter;
    private List<PatientRecord> mList;

    /**
     * Optional callback; when it is null a tap only closes the sheet.
     */
    private OnPatientRecordSelectedListener mOnPatientRecordSelectedListener;

    private HoSoManTinhContract.Presenter<HoSoManTinhContract.View> mPresenter;

    private void getData() {
        // Without a connection the presenter is never asked, so the list stays empty and only an
        // error toast appears.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        mPresenter.getData();
    }

    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new TelleVanAdapter(getBaseContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The record is looked up by adapter position before dismiss(), and the sheet
                // closes whether or not a listener was set.
                if (mOnPatientRecordSelectedListener != null) {
                    mOnPatientRecordSelectedListener.onSelected(mList.get(position));
                }
                dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(mAdapter);
    }
    private void listener() {
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Expand the sheet fully once the dialog is shown
        if (getDialog() != null) {
            // This is registered from onCreateView so it is in place before the dialog appears; if
            // getDialog() is null, nothing is registered and the sheet keeps its default state.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        // A dialog that is not a BottomSheetDialog fails this cast and is only
                        // logged through AppLogger, while a missing design_bottom_sheet view is
                        // skipped by the null check.
                        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The arguments bundle stays empty because the sheet needs no input.
     */
    public static HoSoManTinhBottomSheet newInstance() {
        Bundle args = new Bundle();
        HoSoManTinhBottomSheet fragment = new HoSoManTinhBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideLoading(int position) {
        // hideLoading and showLoading are exact opposites, each showing either the list or the
        // progress indicator and hiding the other.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here, before onCreateView calls getData, so
        // mPresenter is ready when the first request goes out.
        mPresenter = new HoSoManTinhPresenter<>();
        mPresenter.onAttach(getContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProgressListBinding2.inflate(inflater, container, false);
        // initData must run before getData because results are written into the mList and mAdapter
        // that it creates.
        initData();
        listener();
        getData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy(); its callbacks check
        // isViewAttached(), so a response that arrives later is dropped.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataError(String message) {
        toastError(message);
    }

    @Override
    public void onGetDataSuccess(List<PatientRecord> records) {
        // Clearing first means an earlier result of 3 records replaced by a new result of 2 leaves
        // exactly those 2; notifyDataSetChanged then redraws every row.
        mList.clear();
        mList.addAll(records);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnPatientRecordSelectedListener(OnPatientRecordSelectedListener listener) {
        mOnPatientRecordSelectedListener = listener;
    }

    @Override
    public void showLoading(int position) {
        binding.progressIndicator.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    public interface OnPatientRecordSelectedListener {
        void onSelected(PatientRecord record);
    }
}
