/*
 * Shows a list of ItemBottomSheet entries with an optional title and description, reports the
 * tapped position to a listener the caller sets, then closes. newInstance stores the list, plus
 * the title and description when non-empty, in the arguments. onCreateView reads them back in
 * receive, fills the header and the RecyclerView in initData, and wires the back button. The
 * header container and divider become visible when either text is present.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.component.adapter.ListBottomSheetAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;

import java.io.Serializable;
import java.util.List;

import decoration.SpacingItemDecoration;

import app.binding.ListPanelBinding;

public class ListBottomSheet extends BaseBottomSheet {

    private ListPanelBinding binding;

    private List<ItemBottomSheet> mList;

    private String mTitle, mDescription;

    /**
     * Held only in this field and not in the arguments, so a re-created instance forwards no
     * clicks until the setter is called again.
     */
    private OnItemBottomSheetClickListener mOnItemBottomSheetClickListener;

    /**
     * Read once in initData, so setShowItemDecoration must be called before the view is created to
     * take effect. When true, it adds spacing between rows.
     */
    private boolean showItemDecoration = false;

    public ListBottomSheet() {}

    private void initData() {
        if (!TextUtils.isEmpty(mTitle)) {
            binding.titleText.setText(mTitle);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mDescription)) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText(mDescription);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        }

        ListBottomSheetAdapter adapter = new ListBottomSheetAdapter(getBaseContext(), mList);
        // Forwards the position and then dismisses even when no listener is set, so a tap always
        // closes the sheet.
        adapter.setOnItemClickListener((OnItemClickListener) position -> {
            if (mOnItemBottomSheetClickListener != null) {
                mOnItemBottomSheetClickListener.onItemBottomSheetClick(position);
            }
            dismiss();
        });

        binding.list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        if (showItemDecoration) {
            binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166676)));
        }
        binding.list.setAdapter(adapter);
    }

    private void listener() {
        binding.backButton.setOnClickListener(v -> dismiss());
    }

    public static ListBottomSheet newInstance(List<ItemBottomSheet> itemList) {
        // The shorter overloads pass null for the missing texts, which newInstance skips the same
        // way as empty strings.
        return newInstance(itemList, null);
    }

    public static ListBottomSheet newInstance(List<ItemBottomSheet> itemList, String title) {
        return newInstance(itemList, title, null);
    }

    /**
     * An empty title or description is left out of the bundle, so receive leaves the matching
     * field null and initData keeps those views in their layout state. The list is cast to
     * Serializable, so it must be a Serializable List implementation such as ArrayList; otherwise
     * the cast throws ClassCastException.
     */
    public static ListBottomSheet newInstance(List<ItemBottomSheet> itemList, String title, String description) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("KEY_TITLE", title);
        }
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("KEY_DESCRIPTION", description);
        }
        bundle.putSerializable("KEY_ITEM", (Serializable) itemList);

        ListBottomSheet fragment = new ListBottomSheet();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.containsKey("KEY_ITEM")) {
                // This is an unchecked cast back to a List. Without KEY_ITEM the field stays null.
                mList = (List<ItemBottomSheet>) bundle.getSerializable("KEY_ITEM");
            }

            if (bundle.containsKey("KEY_TITLE")) {
                mTitle = bundle.getString("KEY_TITLE");
            }

            if (bundle.containsKey("KEY_DESCRIPTION")) {
                mDescription = bundle.getString("KEY_DESCRIPTION");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListPanelBinding.inflate(inflater, container, false);
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setOnItemBottomSheetClickListener(OnItemBottomSheetClickListener onItemBottomSheetClickListener) {
        mOnItemBottomSheetClickListener = onItemBottomSheetClickListener;
    }

    public void setShowItemDecoration(boolean showItemDecoration) {
        this.showItemDecoration = showItemDecoration;
    }

    public interface OnItemBottomSheetClickListener {
        void onItemBottomSheetClick(int position);
    }
}
