/*
 * Shows, in a bottom sheet, the people a patient record's chronic data is shared with, and lets
 * the user revoke a share. The sheet reads the PatientRecord from its arguments, builds the
 * adapter over mList, then asks IndexSharePresenter for all shares, which come back in
 * onGetAllSharedSuccess. A delete click asks for confirmation, records the row in mPendingUnShares
 * and sends the revoke request; onUnShareToSuccess later removes that row and tells the host. Add
 * and delete events reach the host through the OnButtonClickListener it passes to
 * setOnButtonClickListener.
 */
package com.sylerix.medihome.component.bottomsheet.index.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.component.adapter.chronic.ChronicSharedAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.ChronicShare;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import decoration.SpacingItemDecoration;

import app.binding.DetailBinding;

import app.util.AppUtils;

public class IndexShareBottomSheet extends BaseBottomSheet implements IndexShareContract.View {
    private static final String KEY_PATIENT_RECORD = "KEY_PATIENT_RECORD";

    private DetailBinding binding;

    private OnButtonClickListener mOnButtonClickListener;

    private IndexShareContract.Presenter<IndexShareContract.View> mPresenter;

    private PatientRecord mPatientRecord;
    private List<ChronicShare> mList;
    private ChronicSharedAdapter mAdapter;
    /**
     * Revoke requests still in flight, keyed by the row position at click time and holding the
     * item that sat at that row. The presenter hands back only the position, so this map turns it
     * into the item to remove.
     */
    private final Map<Integer, ChronicShare> mPendingUnShares = new HashMap<>();

    private void getData() {
        // Without a connection an error toast is shown and no request is made, so the list keeps
        // its current contents.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        // The result arrives later in onGetAllSharedSuccess, which uses mList and mAdapter;
        // initData must already have created them, which is why it runs first in onCreateView.
        mPresenter.getAllShared(mPatientRecord.getId());
    }

    private void initData() {
        // Later code clears, refills and removes from this same list and then notifies mAdapter of
        // the change.
        mList = new ArrayList<>();
        // The chronic-shared flag is read once from mPatientRecord when the adapter is built, so
        // receive must have run before this.
        mAdapter = new ChronicSharedAdapter(mPatientRecord.isChronicShared(), mList);
        mAdapter.setOnButtonClickListener(new ChronicSharedAdapter.OnButtonClickListener() {
            @Override
            public void onDeleteButtonClick(int position) {
                // Revoking needs confirmation; position is the row index at click time and is
                // captured by the dialog callbacks below.
                ConfirmDialog dialog = ConfirmDialog.newInstance(getString(2131886152), getString(2131886804));
                dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        if (!isNetworkConnected()) {
                            toastError(2131887040);
                            return;
                        }
                        // The row position goes to the presenter and comes back in
                        // onUnShareToSuccess, which removes the same item wherever it now sits.
                        // A null sharedTo is sent as an empty string.
                        ChronicShare item = mList.get(position);
                        mPendingUnShares.put(position, item);
                        mPresenter.unShareTo(position, mPatientRecord.getId(), AppUtils.nullToEmpty(item.getSharedTo()));
                        dialog.cancel();
                    }
                });
                dialog.show(getParentFragmentManager(), null);
            }
        });


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166677)));
        binding.recyclerView.setAdapter(mAdapter);
    }

    private void listener() {
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host listener is optional here; with none set, the click does nothing.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onAddButtonClick();
                }
            }
        });
        // This button triggers the same onAddButtonClick callback as firstButton.
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onAddButtonClick();
                }
            }
        });
        binding.actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The record travels in the arguments Bundle, so PatientRecord must be Serializable and it is
     * available again after the fragment is re-created; receive reads it back.
     */
    public static IndexShareBottomSheet newInstance(PatientRecord patientRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PATIENT_RECORD, patientRecord);
        IndexShareBottomSheet bottomSheet = new IndexShareBottomSheet();
        bottomSheet.setArguments(bundle);
        return bottomSheet;
    }

    private void receive() {
        Bundle bundle = getArguments();
        // Only newInstance sets these arguments, and initData and getData both read
        // mPatientRecord, so the sheet has to be created through it.
        if (bundle != null) {
            mPatientRecord = (PatientRecord) bundle.getSerializable(KEY_PATIENT_RECORD);
        }
    }

    @Override
    public void hideLoading(int type) {
        //Hide loading effect
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here, before onCreateView calls getData, and detached in
        // onDestroy.
        mPresenter = new IndexSharePresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: receive supplies mPatientRecord to initData, initData creates mList and
        // mAdapter for the result callbacks, and getData sends the request last.
        binding = DetailBinding.inflate(inflater, container, false);
        receive();
        initData();
        listener();
        getData();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetAllSharedSuccess(List<ChronicShare> result) {
        // An empty result shows contentLayout and hides firstButton; the non-empty branch swaps
        // the two and replaces the whole list.
        if (result.isEmpty()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.firstButton.setVisibility(View.GONE);
        } else {
            binding.firstButton.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);

            mList.clear();
            mList.addAll(result);
            // A full refresh is signalled because every row may differ after the replace.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnShareToSuccess(int position) {
        // Example: with rows [A, B, C] and B deleted at position 1, the map holds 1→B; if A was
        // removed meanwhile, B now sits at 0, so indexOf gives 0 and that row goes. remove also
        // clears the pending entry. With no entry the lookup gets null, and indexOf(null) is -1
        // for a list without null items, so nothing is removed.
        int index = mList.indexOf(mPendingUnShares.remove(position));
        if (index >= 0) {
            mList.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
        // The host is told after each successful revoke, even when the row was no longer in the
        // list.
        mOnButtonClickListener.onItemDeleted();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public void showLoading(int type) {
        //Show loading effect
        binding.progressIndicator.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Callbacks for the host: add requests from either button, and notice of each completed
     * revoke.
     */
    public interface OnButtonClickListener {
        void onAddButtonClick();

        void onItemDeleted();
    }
}
