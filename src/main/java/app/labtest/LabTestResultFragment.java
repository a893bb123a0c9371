/*
 * Lists the lab tests of one examination and lets the user open, edit or delete each one, or add a
 * new result. The examination and an only-read flag come from the arguments, and onCreateView
 * builds the screen once and asks the presenter for the tests. The presenter answers with
 * onGetDataSuccess or onGetDataError. A deletion ends in onOrderComplete, and the edit screen
 * reports back through onActivityResult; both paths call onRefresh to reload the list.
 * Pull-to-refresh and the status layout share the loading display, and showLoading skips the
 * full-screen loader while the swipe spinner is running.
 */
package app.labtest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.drbinh.XetNghiemAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import java.util.ArrayList;
import java.util.List;

import app.binding.RecyclerPageBinding2;

import decoration.SpacingItemDecoration;

import testresult.TestResultFragment;

import unnamed.PlaceholderUtils;
import unnamed.TestResultEditFragment;

import app.util.CacheUtils;
import app.util.AppUtils;

public class LabTestResultFragment
        extends BaseFragment
        implements LabTestResultView, SwipeRefreshLayout.OnRefreshListener
{
    private XetNghiemAdapter adapter;
    private RecyclerPageBinding2 binding;
    /**
     * Set only by receive. getData, the add button and both editor launches read the examination
     * code or date from it.
     */
    private KetQuaKham examResult;
    /**
     * When true, the add button is hidden and the adapter receives false as its last argument.
     */
    private boolean onlyRead = false;
    private LabTestResultPresenter<LabTestResultView> presenter;
    private List<XetNghiem> testList;

    private void getData()
    {
        // When offline, no request is made: the swipe spinner is stopped so it does not keep
        // running, and an error toast is shown.
        if (isNetworkConnected())
        {
            presenter.loadTests(examResult.getExaminationCode());
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        toastError(2131887040);
    }

    private void initData()
    {
        if (onlyRead) {
            binding.imageView.setVisibility(View.GONE);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
        }
        // The fragment and the adapter hold the same list object. onGetDataSuccess refills it in
        // place and notifies the adapter, so the list must not be reassigned after this point.
        List<XetNghiem> list = testList = new ArrayList();
        adapter = new XetNghiemAdapter(list, false, !onlyRead);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(int position)
            {
                LabTestResultFragment thisFragment = LabTestResultFragment.this;
                // Opens the read view of the tapped test by its test code, replacing the content
                // container in the parent fragment manager.
                LabTestResultFragment.this.replace(thisFragment.getParentFragmentManager(), R.id.content, TestResultFragment.newInstance(testList.get(position).getTestCode()));
            }
        });
        adapter.setOnMoreClickListener(new OnMoreClickListener()
        {
            public void onMoreClick(int position)
            {
                showOptions(position);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener()
    {
        binding.imageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Adding a result needs the examination date. If the date is empty, the toast
                // joins two strings as "label: message" and the editor does not open.
                if (TextUtils.isEmpty(examResult.getDateOfExamination()))
                {
                    toastError(String.format("%s: %s", LabTestResultFragment.this.getString(2131886403), LabTestResultFragment.this.getString(2131886431)));
                    return;
                }
                Fragment fragment = TestResultEditFragment.newInstance(examResult.getExaminationCode(), examResult.getDateOfExamination());
                // 1967 is the request code that onActivityResult checks before it refreshes the
                // list.
                fragment.setTargetFragment(LabTestResultFragment.this, 1967);
                LabTestResultFragment thisFragment = LabTestResultFragment.this;
                replace(thisFragment.getParentFragmentManager(), R.id.content, fragment);
            }
        });
        // The fragment itself implements OnRefreshListener, so a swipe goes to onRefresh.
        binding.refreshLayout.setOnRefreshListener(this);
    }

    public static LabTestResultFragment newInstance(KetQuaKham examResult, boolean onlyRead)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", examResult);
        // onlyRead is stored as a boxed Boolean with putSerializable, and receive reads it back
        // with getBoolean, which defaults to false.
        bundle.putSerializable("KEY_ONLY_READ", Boolean.valueOf(onlyRead));
        LabTestResultFragment fragment = new LabTestResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void receive()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            examResult = CacheUtils.getSerializableExtra(bundle, "KEY_ITEM", KetQuaKham.class);
            onlyRead = bundle.getBoolean("KEY_ONLY_READ", false);
        }
    }

    private void showOptions(final int position)
    {
        // Item order fixes the indices used below. Index 0 fetches the test and opens the editor;
        // any other index asks to delete it.
        List<ItemBottomSheet> list = new ArrayList<>();
        list.add(new ItemBottomSheet(getString(2131886377)));
        list.add(new ItemBottomSheet(getString(2131886335), Integer.valueOf(2131100742)));
        ListBottomSheet sheet = ListBottomSheet.newInstance(list);
        sheet.setShowItemDecoration(true);
        sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener()
        {
            public void onItemBottomSheetClick(int which)
            {
                // The network check comes before both options, so no request is made and no
                // confirm sheet opens while offline.
                if (!LabTestResultFragment.this.isNetworkConnected())
                {
                    LabTestResultFragment.this.toastError(2131887040);
                    return;
                }
                if (which == 0)
                {
                    // openEdit is true here, so the fetched test comes back through
                    // onTestActionResult and opens the editor with that item.
                    presenter.fetchTest(true, testList.get(position).getTestCode());
                }
                else
                {
                    // Ask for confirmation before deleting the test
                    ConfirmBottomSheet confirmSheet = ConfirmBottomSheet.newInstance(2131886152,
                            String.format(LabTestResultFragment.this.getString(2131886486), testList.get(position).getActionName()));
                    confirmSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener()
                    {
                        public void onNegativeButtonClick(Dialog dialog)
                        {
                            dialog.dismiss();
                        }

                        public void onPositiveButtonClick(Dialog dialog)
                        {
                            // position is the index captured when the options sheet opened, and it
                            // is looked up in testList again at confirm time. A successful
                            // deletion reaches onOrderComplete, which reloads the list.
                            presenter.cancelTest(AppUtils.nullToEmpty(testList.get(position).getTestCode()));
                            dialog.dismiss();
                        }
                    });
                    confirmSheet.show(LabTestResultFragment.this.getParentFragmentManager(), null);
                }
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    public void hideLoading(int type)
    {
        // Clears both indicators: it stops the swipe spinner and switches the status layout back
        // to its content.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the edit screen reports success
        if ((requestCode == 1967) && (resultCode == -1)) {
            onRefresh();
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        presenter = new LabTestResultPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The binding is kept after the first inflation, so a view that returns reuses it and the
        // list is loaded only on the first pass.
        if (binding == null)
        {
            binding = RecyclerPageBinding2.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    public void onDestroy()
    {
        presenter.onDetach();
        super.onDestroy();
    }

    public void onGetDataError(String message)
    {
        // The error state carries a retry handler that calls getData again, which repeats the
        // network check.
        binding.statusLayout.showError(message, new View.OnClickListener()
        {
            public void onClick(View view)
            {
                getData();
            }
        });
    }

    public void onGetDataSuccess(List<XetNghiem> list)
    {
        // An empty reply empties testList, shows the empty state and returns.
        if (list.isEmpty())
        {
            testList.clear();
            adapter.notifyDataSetChanged();
            binding.statusLayout.showEmpty();
            return;
        }
        // A non-empty reply replaces the whole list, and nothing is merged with the previous
        // contents.
        testList.clear();
        testList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void onOrderComplete()
    {
        // Reached after a deletion completes, and reloads the list.
        onRefresh();
    }

    public void onRefresh()
    {
        // The spinner is set before getData, so showLoading sees isRefreshing() as true and does
        // not also show the full-screen loader.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }

    public void onTestActionResult(boolean openEdit, XetNghiem test)
    {
        // Only openEdit true does anything, and this screen calls fetchTest only with true. The
        // editor gets the fetched item plus the examination code and date, and it reports back
        // with the same request code, 1967.
        if (openEdit)
        {
            Fragment fragment = TestResultEditFragment.newInstanceWithItem(examResult.getExaminationCode(), examResult.getDateOfExamination(), test);
            fragment.setTargetFragment(this, 1967);
            replace(getParentFragmentManager(), R.id.content, fragment);
        }
    }

    public void showLoading(int type)
    {
        // On the first load the spinner is idle, so the status layout's loader shows instead.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }
}
