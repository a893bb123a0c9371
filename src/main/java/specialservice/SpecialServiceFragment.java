/*
 * Shows a searchable, paged list of special services with pull-to-refresh and infinite scroll, and
 * opens a detail screen for a tapped row. onCreate attaches the presenter, and onCreateView builds
 * the layout once, reads the optional patient record and loads the first page. Typing schedules a
 * delayed reload through ReloadHandler, which restarts the list from page 0 with the trimmed
 * keyword. A site returned through onActivityResult shows a header and refreshes the list. The
 * presenter answers through showLoading, showServices and hideLoading.
 */
package specialservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SpecialServiceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.ListPageBinding;
import app.specialservice.ServiceDetailFragment;
import app.util.AppUtils;
import app.util.KeyboardUtils;

public class SpecialServiceFragment extends BaseFragment implements SpecialServiceView, SwipeRefreshLayout.OnRefreshListener {

    private ListPageBinding binding;
    private SpecialServicePresenter<SpecialServiceView> presenter;
    private LinearLayoutManager layoutManager;
    private SpecialServiceAdapter adapter;
    private List<SpecialService> services;
    private EndlessScrollListener scrollListener;
    private ReloadHandler reloadHandler = new ReloadHandler(this);
    /**
     * Page index to request; 0 is the first page and selects the full-screen empty and offline
     * states.
     */
    private int page = 0;
    /**
     * Null when the fragment is created through newInstance() or has no arguments; it is passed on
     * as is to the detail screen.
     */
    private PatientRecord patientRecord;
    /**
     * Set by a successful site pick and cleared by the header image; while it is set, the header
     * shows its name.
     */
    private Site site;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SpecialServicePresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: receive fills the patient record used by item clicks, initData creates
        // the layout manager the scroll listener needs, and listener creates the scroll listener
        // that loadServices(true) resets.
        if (binding == null) {
            binding = ListPageBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            loadServices(true);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void initData() {
        services = new ArrayList<>();
        adapter = new SpecialServiceAdapter(getBaseContext(), services);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each click builds a new Site carrying the same code the list query sends, and
                // forwards the tapped service and the possibly null patient record.
                Site site = new Site();
                site.setCode("1015");
                replace(getParentFragmentManager(), R.id.content, ServiceDetailFragment.newInstance(site, services.get(position),patientRecord));
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166677)));
        binding.list.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * A reset returns to page 0 and clears the scroll listener's state. When offline, the spinner
     * stops and the first page gets a full-screen retry view while later pages get a toast, and no
     * request is sent.
     */
    private void loadServices(boolean reset) {
        if (reset) {
            page = 0;
            scrollListener.resetState();
        }

        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoInternet(this::onRetry);
            } else {
                toastError(2131887040);
            }
            return;
        }

        String keyword = binding.input.getText().toString().trim();
        if (site!=null){
            String s= site.getCode();
        }

        // The site code passed here is non-empty, so the presenter takes its by-site request.
        presenter.fetchServices(keyword,"1015", page, reset);
    }

    private void onRetry(View view) {
        loadServices(true);
    }

    private void listener(){
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.log("onLoadMore: %s | %s", page, totalItemsCount);
                SpecialServiceFragment.this.page = page;
                loadServices(false);
            }
        };

        binding.list.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so it also hides this button and
                // schedules a reload.
                binding.input.setText("");
            }
        });
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.buttonImage.setVisibility(View.VISIBLE);
                } else {
                    binding.buttonImage.setVisibility(View.GONE);
                }

                // Debounce the search: reload one second after the last change
                reloadHandler.removeMessages(1);
                reloadHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the site, hides its header and reloads from page 0.
                site = null;
                binding.headerLayout.setVisibility(View.GONE);
                binding.titleText.setText("");
                onRefresh();
            }
        });
        // Hides the keyboard on any touch of the list; returning false lets the list still handle
        // the touch and scroll.
        binding.list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(v);
                return false;
            }
        });
    }

    public static SpecialServiceFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The record is stored under the key that receive() reads back; a null record is stored as
     * null.
     */
    public static SpecialServiceFragment newInstance(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        SpecialServiceFragment fragment = new SpecialServiceFragment();
        args.putSerializable("KEY_PATIENT_RECORD",patientRecord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static and holding only a weak reference, so a delayed message waiting in the queue does not
     * keep the fragment reachable.
     */
    private static class ReloadHandler extends Handler {

        private WeakReference<SpecialServiceFragment> weakReference;

        private ReloadHandler(SpecialServiceFragment fm) {
            weakReference = new WeakReference<>(fm);
        }

        @Override
        public void handleMessage(Message msg) {
            SpecialServiceFragment parent = weakReference.get();
            // The fragment may have been collected or detached during the delay, and then the
            // message is ignored.
            if (parent != null) {
                if (!parent.isAdded()) {
                    return;
                }

                if (msg.what==1) {
                    parent.reloadIfReady();
                }
            }
        }
    }

    /**
     * Skips the reload when the fragment is no longer added or when initData has not yet created
     * the list that loadServices and showServices rely on.
     */
    private void reloadIfReady() {
        if (!isAdded() || services == null) {
            return;
        }
        loadServices(true);
    }

    private void receive(){
        Bundle args = getArguments();
        if (args!=null){
            patientRecord = (PatientRecord) args.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    /**
     * On reset the old rows are removed first. An empty first page shows the no-data state, and an
     * empty later page adds nothing. Otherwise rows are appended: page 0 redraws everything and
     * later pages insert after the old end, e.g. 15 rows plus 15 new gives
     * notifyItemRangeInserted(15, 15).
     */
    @Override
    public void showServices(List<SpecialService> specialServices, boolean reset) {
        if (reset) {
            services.clear();
            adapter.notifyDataSetChanged();
        }

        if (specialServices.isEmpty()) {
            if (page==0){
                binding.statusLayout.showNoData();
            }
        }else{
            int itemCount = services.size();
            services.addAll(specialServices);

            if (page==0){
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyItemRangeInserted(itemCount,specialServices.size());
            }
        }
    }

    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(true);
        loadServices(true);
    }

    @Override
    public void showLoading(int type) {
        // Page 0 gets the full progress view and later pages a load-more indicator, unless
        // pull-to-refresh is already showing.
        if (!binding.refreshLayout.isRefreshing()){
            if (page==0){
                binding.statusLayout.showProgress();
            }else{
                binding.statusLayout.showLoadMore();
            }
        }
    }

    @Override
    public void hideLoading(int type) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1993 && resultCode== Activity.RESULT_OK){
            Site site = data.hasExtra("KEY_SITE") ? (Site) data.getSerializableExtra("KEY_SITE") : null;
            if (site!=null){
                this.site = site;
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.titleText.setText(AppUtils.nullToEmpty(this.site.getName()));
                onRefresh();
            }
        }
    }
}
