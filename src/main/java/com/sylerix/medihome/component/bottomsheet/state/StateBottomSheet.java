/*
 * Shows a list of states fetched by StatePresenter in a bottom sheet that opens expanded, and
 * reports the user's choice to an optional OnBottomSheetListener. onCreate attaches the presenter.
 * onCreateView inflates the binding, builds the adapter over mList, wires the buttons and the show
 * listener, then requests data. The presenter answers with onGetDataSuccess, which refills mList,
 * or onGetDataError, which shows a toast. Picking a row passes that State, and the action button
 * passes null; both then dismiss.
 */
package com.sylerix.medihome.component.bottomsheet.state;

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
import com.sylerix.medihome.component.adapter.ItemTextAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.State;

import java.util.ArrayList;
import java.util.List;

import app.binding.ProgressListBinding3;
import decoration.SpacingItemDecoration;
import unnamed.AppLogger;

public class StateBottomSheet extends BaseBottomSheet implements StateContract.View {

    private ProgressListBinding3 binding;

    private StateContract.Presenter<StateContract.View> mPresenter;

    private ItemTextAdapter mAdapter;
    /**
     * Backing data handed to the adapter; row positions from the click listener index into it.
     */
    private List<State> mList;

    /**
     * Set by the caller after newInstance; while it is null, a choice only dismisses the sheet.
     */
    private OnBottomSheetListener mOnBottomSheetListener;

    /*
     * GET DATA
     */
    private void getData() {

        // Without network only a toast is shown; the list stays empty and no loading state is set.
        if (!isNetworkConnected()) {

            toastError(2131887040);
            return;
        }

        mPresenter.getData();
    }

    /*
     * INIT DATA
     */
    private void initData() {

        mList = new ArrayList<>();
        mAdapter = new ItemTextAdapter(getBaseContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (null != mOnBottomSheetListener) {

                    // Position is the adapter row, e.g. tapping the third row passes mList.get(2).
                    // The listener runs before dismiss is called.
                    mOnBottomSheetListener.onItemClick(mList.get(position));
                }

                dismiss();
            }
        });

        /*
         * LIST
         */
        binding.itemList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Rows are separated by a spacing decoration sized from a dimension resource in pixels.
        binding.itemList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166676)));
        binding.itemList.setAdapter(mAdapter);
    }

    /*
     * LISTENER
     */
    private void listener() {

        /*
         * IMAGE - BUTTON
         */
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        /*
         * ACTION
         */
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mOnBottomSheetListener) {

                    // Null stands for a choice with no state, so listeners must accept a null
                    // argument.
                    mOnBottomSheetListener.onItemClick(null);
                }

                dismiss();
            }
        });

        if (null != getDialog()) {

            // After the dialog is shown, the sheet is forced fully open; a failed cast or lookup
            // is only logged.
            getDialog().setOnShowListener(d -> {

                try {

                    BottomSheetDialog dialog = (BottomSheetDialog) d;
                    FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (null != sheet) BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);

                } catch (Exception ex) {

                    AppLogger.log(ex.getMessage());
                }
            });
        }
    }

    public static StateBottomSheet newInstance(String title) {

        Bundle bundle = new Bundle();

        StateBottomSheet bottomSheet = new StateBottomSheet();
        bottomSheet.setArguments(bundle);

        return bottomSheet;
    }

    @Override
    public void hideLoading(int id) {

        // Shows the list even after a failed request, leaving an empty but visible list.
        binding.itemList.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * MVP
         */
        mPresenter = new StatePresenter<>();
        // Attached before onCreateView so getData has a presenter to call.
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = ProgressListBinding3.inflate(inflater, container, false);

        // initData must run before getData so that mList and mAdapter exist when onGetDataSuccess
        // arrives.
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
    public void onGetDataError(String error) {

        toastError(error);
    }

    @Override
    public void onGetDataSuccess(List<State> list) {

        binding.itemList.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);

        // Refilled in place, so mList remains the list given to the adapter in initData;
        // notifyDataSetChanged then redraws every row.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnBottomSheetListener(OnBottomSheetListener listener) {

        mOnBottomSheetListener = listener;
    }

    @Override
    public void showLoading(int id) {

        // Hides the list while loading, the reverse of hideLoading; the id argument is ignored.
        binding.progressIndicator.setVisibility(View.VISIBLE);
        binding.itemList.setVisibility(View.GONE);
    }

    /*
     * ON - BOTTOM SHEET LISTENER
     */
    public interface OnBottomSheetListener {

        /**
         * Receives the chosen State, or null from the action button.
         */
        void onItemClick(State state);
    }
}
