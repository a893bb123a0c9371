/*
 * Shows a site's promotions in a list with an upper-case search field, lets the user pick one or
 * type a code, confirms it in a bottom sheet and returns the applied promotion to the hosting
 * activity. onCreateView reads the arguments, sets up the list and listeners, then asks the
 * presenter to load; the presenter answers through onGetDataSuccess, showApplySuccess and
 * onPromotionApplied. The search text and the adapter's selected row are kept in step: each
 * programmatic setText first detaches searchWatcher so the selection just made survives.
 */
package promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.PromotionPublicAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.PromotionApplySuccessBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Promotion;

import app.ui.ToastHelper;
import app.binding.RefreshListBinding8;
import app.util.AppUtils;
import app.promotion.PromotionDetailFragment;

import decoration.SpacingItemDecoration;

import unnamed.PlaceholderUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment
        implements PromotionView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated only on the first onCreateView and then kept, so a recreated view reuses the same
     * root with its list, text and selection.
     */
    private RefreshListBinding8 binding;
    private PromotionPresenter<PromotionView> presenter;
    private PromotionPublicAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so onGetDataSuccess refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<Promotion> promotions;
    private PatientRecord patientRecord;
    private String siteCode;

    /**
     * Read from KEY_IS_ONLINE and passed as the first argument of loadPromotions.
     */
    private boolean isOnline;
    /**
     * Optional promotion passed in by the caller; while it is set, an empty field never greys out
     * the confirm button, and onGetDataSuccess preselects the row with the same type.
     */
    private Promotion selectedPromotion;

    /**
     * The isPublic flag is stored under KEY_IS_ONLINE; promotion may be null, in which case
     * receive leaves selectedPromotion null.
     */
    public static PromotionFragment newInstance(boolean isPublic, String currentOrganization
            , PatientRecord patientRecord, Promotion promotion) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_ONLINE", isPublic);
        args.putString("KEY_SITE_CODE", currentOrganization);
        args.putSerializable("KEY_PROMOTION", promotion);
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here, before onCreateView calls getData, and detached in
        // onDestroy.
        presenter = new PromotionPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // Setup runs once. receive must come before initData and getData because getData reads
        // patientRecord, siteCode and isOnline, and getData comes last so the adapter exists when
        // results arrive. Later calls return the existing root without reloading.
        if (binding == null) {
            binding = RefreshListBinding8.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // After onDetach the presenter's callbacks see the view as detached and drop late results.
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Phương thức này dùng để khởi tạo dữ liệu khi mở Fragment
     */
    private void initData() {
        // Typed text is forced to upper case and capped at 100 characters; the input type below
        // also asks the keyboard for capitals.
        binding.searchInput.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(100)
        });
        binding.searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        promotions = new ArrayList<>();
        // The adapter and this fragment share promotions, so a position reported by the adapter
        // indexes this list directly.
        adapter = new PromotionPublicAdapter(getBaseContext(), promotions);
        adapter.setOnActionClickListener(new PromotionPublicAdapter.OnActionClickListener() {
            @Override
            public void onDetailClick(int position) {
                PromotionDetailFragment fragment = PromotionDetailFragment.newInstance
                        (patientRecord, promotions.get(position), siteCode);
                add(getParentFragmentManager(), R.id.content, fragment);
            }

            @Override
            public void onItemClick(int position) {
                // Tapping the row that is already selected undoes the choice through resetSearch;
                // tapping any other row moves the selection there and writes its type into the
                // search field. For example, with row 2 selected, tapping row 2 clears the field,
                // while tapping row 3 selects row 3 and shows its type.
                if (adapter.getSelectedPosition() != null
                        && adapter.getSelectedPosition().intValue() == position) {
                    resetSearch();
                } else {
                    clearAdapterSelection();
                    adapter.setSelectedPosition(position);
                    adapter.notifyItemChanged(position);
                    // The watcher is detached during setText because afterTextChanged clears the
                    // adapter selection for any non-empty text, which would undo the selection
                    // made just above; updateClearButton is then called by hand since the watcher
                    // did not run.
                    binding.searchInput.removeTextChangedListener(searchWatcher);
                    binding.searchInput.setText(AppUtils.nullToEmpty(promotions.get(position).getType()));
                    binding.searchInput.setSelection(binding.searchInput.getText().toString().length());
                    binding.searchInput.addTextChangedListener(searchWatcher);
                    updateClearButton();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration
                (getResources().getDimensionPixelSize(R.dimen.spacing16dp)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
        updateClearButton();
    }

    private void getData() {
        // Without a network the pull-to-refresh spinner is stopped and a no-connection state is
        // shown whose retry calls getData again.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoConnection(this::onRetryClick);
            return;
        }
        // excluded is true unless the patient's ethic value equals the fixed code "55"; a null
        // value becomes empty and so also gives true. patientRecord is dereferenced directly, so
        // KEY_PATIENT_RECORD must be supplied.
        boolean excluded = !AppUtils.nullToEmpty(patientRecord.getPatientEthic())
                .equals("55");
        // The list arrives later in onGetDataSuccess.
        presenter.loadPromotions(isOnline, siteCode, excluded);
    }

    /**
     * Phương thức này dùng để nhận các tham số từ màn hình trước đó
     */
    private void receive() {
        // Without arguments every field stays null or false; KEY_PROMOTION is checked for, the
        // other keys are read unconditionally.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("KEY_PROMOTION")) {
                selectedPromotion = (Promotion) bundle.getSerializable("KEY_PROMOTION");
            }
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            isOnline = bundle.getBoolean("KEY_IS_ONLINE");
            siteCode = bundle.getString("KEY_SITE_CODE");
        }
    }

    /**
     * Phương thức này dùng để gọi sự kiện click trong Fragment
     */
    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Hides the keyboard on any touch of the list and returns false so scrolling and
                // row clicks still receive the event.
                hideSoftKeyboard(view);
                return false;
            }
        });

        binding.searchInput.addTextChangedListener(searchWatcher);

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed field decides the path: empty finishes the activity with RESULT_OK
                // and its own launch intent, so no new promotion is added; otherwise the code is
                // confirmed locally or checked with the server.
                String searchKeyword = binding.searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    Intent intent = getBaseActivity().getIntent();
                    getBaseActivity().setResult(Activity.RESULT_OK, intent);
                    getBaseActivity().finish();
                } else {
                    if (!isNetworkConnected()) {
                        toastError(R.string.error_data_connection);
                        return;
                    }

                    // A selected row whose type equals the field exactly is confirmed without a
                    // server call.
                    Integer selectedPosition = adapter.getSelectedPosition();
                    if (selectedPosition != null && promotions.get(selectedPosition).getType()
                            .equals(searchKeyword)) {
                        //The already known promotion
                        showApplySuccess(promotions.get(selectedPosition));
                    } else {
                        boolean excluded = !AppUtils.nullToEmpty(patientRecord.getPatientEthic())
                                .equals("55");
                        // The code is upper-cased again before the check; a successful check
                        // reaches showApplySuccess through the presenter.
                        presenter.checkPromotion(excluded, searchKeyword.toUpperCase(), siteCode);
                    }
                }
            }
        });

        // The clear icon empties the field and drops the selection.
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });

        // Pull-to-refresh calls onRefresh on this fragment.
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Called after applyPromotion succeeds: the activity's own intent is reused as the result
     * data, with the applied promotion added under KEY_ITEM, before the activity finishes.
     */
    @Override
    public void onPromotionApplied(Promotion promotion) {
        ToastHelper.showToastWithDuration(getBaseContext(), getString(R.string.promotion_applied_success)
                , Toast.LENGTH_LONG);
        Intent data = getBaseActivity().getIntent();
        data.putExtra("KEY_ITEM", promotion);
        getBaseActivity().setResult(Activity.RESULT_OK, data);
        getBaseActivity().finish();
    }

    @Override
    public void onGetDataSuccess(List<Promotion> entities) {
        // Refills the shared list in place so the adapter sees the new rows.
        promotions.clear();
        promotions.addAll(entities);
        adapter.notifyDataSetChanged();

        // An empty list shows the empty state, greys out the confirm button and skips
        // preselection.
        if (entities.isEmpty()) {
            binding.statusLayout.showEmpty(getString(R.string.information)
                    , getString(R.string.error_promotion_data_empty)
                    , R.drawable.ic_tag, null, null);
            AppUtils.styleButton(getBaseContext(), binding.button, false);
            return;
        }
        if (!promotions.isEmpty()) {
            // Preselects the first row whose non-empty type equals the passed-in promotion's type,
            // writes that type into the field with the watcher detached, hides the clear icon and
            // enables the button, then returns. Rows with an empty type are skipped.
            if (selectedPromotion != null && !TextUtils.isEmpty(selectedPromotion.getType())) {
                int size = promotions.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(promotions.get(i).getType())) {
                        if (selectedPromotion.getType().equals(promotions.get(i).getType())) {
                            adapter.setSelectedPosition(i);
                            adapter.notifyItemChanged(i);
                            binding.searchInput.removeTextChangedListener(searchWatcher);
                            binding.searchInput.setText(AppUtils.nullToEmpty(selectedPromotion.getType()));
                            binding.imageButton.setVisibility(View.GONE);
                            AppUtils.styleButton(getBaseContext(), binding.button, true);
                            binding.searchInput.addTextChangedListener(searchWatcher);
                            return;
                        }
                    }
                }
            }
        }
        // With no passed-in promotion the button starts disabled; if one was passed but no row
        // matched, the button is left as it was.
        if (selectedPromotion == null) {
            AppUtils.styleButton(getBaseContext(), binding.button, false);
        }
    }

    @Override
    public void showLoading(int code) {
        // The full-screen loader is skipped during pull-to-refresh so only one spinner shows; the
        // code argument is not used.
        if (!binding.refreshLayout.isRefreshing()) binding.statusLayout.showLoading();
    }

    @Override
    public void hideLoading(int code) {
        // Clears both the refresh spinner and the status-layout loader, whichever was shown.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hideLoading();
    }

    @Override
    public void onRefresh() {
        // Marking the layout as refreshing before getData makes showLoading skip the full-screen
        // loader.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }

    /**
     * Clears the selection and the field with the watcher detached, hides the clear icon, and
     * greys out the button only when no promotion was passed in, matching the empty branch of
     * updateClearButton.
     */
    private void resetSearch() {
        clearAdapterSelection();
        binding.searchInput.removeTextChangedListener(searchWatcher);
        binding.searchInput.setText("");
        binding.imageButton.setVisibility(View.GONE);
        if (selectedPromotion == null) AppUtils.styleButton(getBaseContext(), binding.button, false);
        binding.searchInput.addTextChangedListener(searchWatcher);
    }

    /**
     * Phương thức này dùng để bỏ chọn các item trong adapter
     */
    private void clearAdapterSelection() {
        // Every row is redrawn because the previously selected position is not kept here.
        adapter.clearSelected();
        adapter.notifyDataSetChanged();
    }

    /**
     * Phương thức này dùng để cập nhật trạng thái của nút xóa trên thanh tìm kiếm
     */
    private void updateClearButton() {
        // Any text enables the button and shows the clear icon; an empty field hides the icon and
        // disables the button only when no promotion was passed in.
        boolean isEmpty = TextUtils.isEmpty(binding.searchInput.getText().toString());
        if (!isEmpty) {
            AppUtils.styleButton(getBaseContext(), binding.button, true);
            binding.imageButton.setVisibility(View.VISIBLE);
        } else {
            if (selectedPromotion == null) AppUtils.styleButton(getBaseContext(), binding.button, false);
            binding.imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Phương thức này dùng để xử lý sự kiện khi người dùng nhấn nút retry
     *
     * @param view View của RetryButton trên StatusLayout
     */
    private void onRetryClick(View view) {
        // Takes a View so it fits the retry callback of statusLayout.
        getData();
    }

    /**
     * Called directly for an already selected row and by the presenter after checkPromotion
     * succeeds. The sheet's button checks the network again, sends the promotion's upper-cased
     * type to applyPromotion with the same excluded flag as getData, and dismisses at once; the
     * outcome arrives in onPromotionApplied or as an alert.
     */
    @Override
    public void showApplySuccess(Promotion promotion) {
        PromotionApplySuccessBottomSheet bottomSheet
                = PromotionApplySuccessBottomSheet.newInstance(promotion);
        bottomSheet.setOnDialogSingleButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_data_connection);
                    return;
                }
                boolean excluded = !AppUtils.nullToEmpty(patientRecord.getPatientEthic())
                        .equals("55");
                presenter.applyPromotion(excluded, promotion.getType().toUpperCase(), siteCode);
                dialog.dismiss();
            }
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Any non-empty edit drops the list selection, while an empty field keeps it; each change also
     * refreshes the clear icon and the button state.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                clearAdapterSelection();
            }
            updateClearButton();
        }
    };

}
