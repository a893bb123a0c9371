/*
 * Lists chronic disease notification groups passed in through the arguments and opens a detail
 * bottom sheet for the one tapped. Tapping an unread group, when not in shared mode and online,
 * also asks the presenter to mark it read. The presenter's onNotificationRead callback then flags
 * the group, redraws its row and tells the parent fragment manager which position changed. The
 * view is inflated once per fragment instance and reused, so arguments, adapter and listeners are
 * set up only on the first onCreateView.
 */
package app.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.index.IndexNotificationAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.index.IndexDetailBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.binding.ListToolbarBinding;
import app.chronic.DiseaseType;
import decoration.SpacingItemDecoration;
import app.util.CacheUtils;

public class ChronicNotificationFragment extends BaseFragment implements NotificationView {

    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_BENH = "KEY_BENH";
    private static final String KEY_CHRONIC_SHARED = "KEY_CHRONIC_SHARED";

    private NotificationPresenter<NotificationView> presenter;

    private ListToolbarBinding binding;
    private IndexNotificationAdapter adapter;
    private DiseaseType disease;

    /**
     * Same list instance the adapter draws from, so setRead here shows up after notifyItemChanged.
     */
    private List<ChronicDiseaseGroup> groups;
    /**
     * When true, taps only open details and never send a read mark.
     */
    private boolean chronicShared = false;

    public ChronicNotificationFragment() {
    }

    /**
     * The list is cast to Serializable for the bundle, so the list passed in must be serializable
     * at runtime.
     */
    public static ChronicNotificationFragment newInstance(DiseaseType disease,
                                                          List<ChronicDiseaseGroup> demandItemUserList,
                                                          boolean isChronicShared) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIST, (Serializable) demandItemUserList);
        args.putSerializable(KEY_BENH, disease);
        args.putBoolean(KEY_CHRONIC_SHARED, isChronicShared);
        ChronicNotificationFragment fragment = new ChronicNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // Missing arguments leave groups null; an empty list keeps the adapter from receiving
        // null.
        if (groups == null)
            groups = new ArrayList<>();
        adapter = new IndexNotificationAdapter(getBaseContext(), groups);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The detail sheet opens whether or not the read request is sent; the row only
                // changes later, when the request succeeds.
                if (!chronicShared && !groups.get(index).isRead() && isNetworkConnected()) {
                    presenter.markNotificationRead(groups.get(index).getId(), index);
                }

                IndexDetailBottomSheet.newInstance(disease, groups.get(index), false)
                        .show(getParentFragmentManager(), null);
            }
        });
        binding.itemList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.itemList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.size_20_dp)));
        binding.itemList.setAdapter(adapter);
    }

    private void listener() {
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groups = (List<ChronicDiseaseGroup>) bundle.getSerializable(KEY_LIST);
            disease = CacheUtils.getSerializableExtra(bundle, KEY_BENH, DiseaseType.class);
            chronicShared = bundle.getBoolean(KEY_CHRONIC_SHARED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding survives view destruction, so coming back reuses the same root and adapter
        // instead of rebuilding them.
        if (binding == null) {
            binding = ListToolbarBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    /**
     * Called once the server has accepted the read mark. The REQUEST_KEY_DATA_CHANGED result with
     * KEY_POSITION lets a listener on the parent fragment manager learn which row changed.
     */
    @Override
    public void onNotificationRead(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", index);
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_DATA_CHANGED", bundle);

        groups.get(index).setRead(true);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lives from onCreate to onDestroy, longer than any one view.
        presenter = new NotificationPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
