/*
 * Lists RefCode entries in a bottom sheet and reports which row was tapped. The list is stored as
 * a Serializable argument and read back in onCreateView. The note flag comes from a setter, so it
 * must be set before the view is created. Tapping a row forwards its adapter position to the
 * caller's listener and closes the sheet, while an empty or missing list shows a fixed empty
 * message instead.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SyncKetQuaKhamSiteAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.RefCode;

import java.io.Serializable;
import java.util.List;

import decoration.SpacingItemDecoration;

import app.binding.RecyclerListBinding;

public class SyncKetQuaKhamSiteBottomSheet extends BaseBottomSheet {

    private RecyclerListBinding binding;

    private List<RefCode> mList;
    private OnItemBottomSheetClickListener mOnItemBottomSheetClickListener;

    /**
     * This flag is read only in initData, so changing it after onCreateView has no effect on the
     * sheet already shown.
     */
    private boolean isShowSyncNote = false;

    private void initData() {
        // Visibility first follows the flag, then the empty branch forces the layout visible so
        // the empty message appears even when the note is off.
        binding.contentLayout.setVisibility(isShowSyncNote ? View.VISIBLE : View.GONE);

        if (mList == null || mList.isEmpty()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.emptyText.setText(R.string.EMPTY_SYNC_KET_QUA_KHAM_SITE);
        } else {
            final SyncKetQuaKhamSiteAdapter adapter = new SyncKetQuaKhamSiteAdapter(getBaseContext(), mList);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mOnItemBottomSheetClickListener != null) {
                        // The position is the adapter index into mList, so the caller can look the
                        // entry up in the list it passed in.
                        mOnItemBottomSheetClickListener.onItemBottomSheetClick(position);
                    }
                    // The sheet dismisses after every tap, whether or not a listener is set.
                    dismiss();
                }
            });

            binding.itemList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            // The spacing decoration is added each time the view is created, with the gap taken
            // from a dimension resource.
            binding.itemList.addItemDecoration(new SpacingItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.default_line_spacing_extra)));
            binding.itemList.setAdapter(adapter);
        }
    }

    private void listener() {
        binding.filterButton.setOnClickListener(v -> dismiss());
    }

    public static SyncKetQuaKhamSiteBottomSheet newInstance(List<RefCode> list) {
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the given List implementation is Serializable,
        // such as ArrayList.
        args.putSerializable("KEY_ITEM", (Serializable) list);

        SyncKetQuaKhamSiteBottomSheet fragment = new SyncKetQuaKhamSiteBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // This is an unchecked cast, so the element type is not verified here; the list is
            // expected to be the one stored by newInstance.
            mList = (List<RefCode>) bundle.getSerializable("KEY_ITEM");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = RecyclerListBinding.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    public void setOnItemBottomSheetClickListener(OnItemBottomSheetClickListener onItemClickListener) {
        this.mOnItemBottomSheetClickListener = onItemClickListener;
    }

    public void setShowSyncNote(boolean showSyncNote) {
        isShowSyncNote = showSyncNote;
    }

    public interface OnItemBottomSheetClickListener {
        void onItemBottomSheetClick(int position);
    }
}
