/*
 * Shows a list of BMI records and opens a detail bottom sheet for the tapped one. The list and a
 * shared flag come from the arguments Bundle, and onCreateView reads them and builds the adapter.
 * Tapping an unread record, when the list is not shared and the device is online, asks the
 * presenter to mark it read. The presenter's success callback, onMarkedRead, then reports the
 * position to the parent fragment manager and updates the item locally.
 */
package app.bmi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.component.adapter.index.IndexNotificationBmiAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.index.IndexBmiDetailBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.binding.ListToolbarBinding;

import decoration.SpacingItemDecoration;

public class BmiNotificationFragment
        extends BaseFragment
        implements BmiNotificationView
{
    private IndexNotificationBmiAdapter adapter;
    private ListToolbarBinding binding;
    /**
     * Read from KEY_CHRONIC_SHARED, and stays false when the fragment has no arguments.
     */
    private boolean chronicShared = false;
    /**
     * The adapter shows this same list instance, so calling setRead on an element changes what its
     * row redraws from.
     */
    private List<ChronicDiseaseBmi> bmiList;
    private BmiNotificationPresenter<BmiNotificationView> presenter;

    private void initData()
    {
        // receive leaves this null when there are no arguments, and an empty list keeps the
        // adapter and later get(position) calls working.
        if (bmiList == null) {
            bmiList = new ArrayList();
        }
        adapter = new IndexNotificationBmiAdapter(getBaseContext(), bmiList);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(int position)
            {
                // Shared records are view-only, so they are never marked as read
                if ((!chronicShared) && (!bmiList.get(position).isRead()) && (BmiNotificationFragment.this.isNetworkConnected())) {
                    presenter.markAsRead(bmiList.get(position).getId(), position);
                }
                // The sheet opens at once with the local item, without waiting for the
                // mark-as-read reply, so it gets the item before setRead(true) has run.
                IndexBmiDetailBottomSheet.newInstance(bmiList.get(position), false).show(BmiNotificationFragment.this.getParentFragmentManager(), null);
            }
        });
        binding.itemList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.itemList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166677)));
        binding.itemList.setAdapter(adapter);
    }

    private void listener() {}

    /**
     * The list is cast to Serializable, so it must be a Serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static BmiNotificationFragment newInstance(List<ChronicDiseaseBmi> list, boolean shared)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_LIST", (Serializable)list);
        bundle.putBoolean("KEY_CHRONIC_SHARED", shared);
        BmiNotificationFragment fragment = new BmiNotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void receive()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            bmiList = ((List)bundle.getSerializable("KEY_LIST"));
            chronicShared = bundle.getBoolean("KEY_CHRONIC_SHARED");
        }
    }

    public void onMarkedRead(int position)
    {
        Bundle bundle = new Bundle();
        // The parent fragment manager passes this position to any listener registered for
        // REQUEST_KEY_DATA_CHANGED. The local item is flipped afterwards, and only its row
        // rebinds.
        bundle.putInt("KEY_POSITION", position);
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_DATA_CHANGED", bundle);
        bmiList.get(position).setRead(true);
        adapter.notifyItemChanged(position);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so one presenter serves from onCreate to
        // onDestroy across view recreations.
        presenter = new BmiNotificationPresenterImpl();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The binding is kept after the first inflation, so a recreated view reuses it, and the
        // arguments and adapter are set up only once.
        if (binding == null)
        {
            binding = ListToolbarBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    public void onDestroy()
    {
        presenter.onDetach();
        super.onDestroy();
    }
}
