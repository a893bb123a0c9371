/*
 * Shows one package loaded by key: a header with site, note, price and status, an image slider, a
 * list of detail items and a referral-code line. onCreateView inflates the binding once, reads the
 * key and optional item id from the arguments, wires the list and click handlers, then asks the
 * presenter to load. The presenter calls back showPackage, which stores the DTO that the click
 * handlers later read. Paying goes from createOrder to onOrderCreated, then to a payment screen
 * started for result, then to onActivityResult, which signals the parent to reload and goes back.
 */
package app.seltenix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SliderPagerAdapter;
import com.sylerix.medihome.component.adapter.SpecialServiceItemAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.MySpecialServiceDetailInfoBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ReferralBottomSheet;
import com.sylerix.medihome.component.bottomsheet.myspecialservicedetail.MySpecialServiceDetailBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.PlaceholderUtils;

import app.binding.PhotoGalleryBinding;

import app.util.AppUtils;

public class SelteNixDetailFragment extends BaseFragment implements SelteNixView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created and attached in onCreate and detached in onDestroy, so it lives for the fragment
     * rather than for one view.
     */
    private SelteNixPresenterContract<SelteNixView> presenter;
    /**
     * Null until the first showPackage. The bottom bar, action button and item list handlers read
     * it, and showReferralCode updates its referral code in place.
     */
    private PatientSelteNixDTO packageDTO;
    private SpecialServiceItemAdapter adapter;
    /**
     * The same list instance the adapter was given in initData. showPackage clears and refills
     * this instance rather than replacing it, then notifies the adapter.
     */
    private List<SpecialServiceDetail> details;
    /**
     * Package key from the arguments. It is used both to load the package and to apply a referral
     * code.
     */
    private String key;
    /**
     * Kept across view recreation, because onCreateView only inflates and sets up while it is
     * still null.
     */
    private PhotoGalleryBinding binding;
    /**
     * Id of the detail whose sheet opens automatically when the package loads. newInstance stores
     * -1, and a missing bundle leaves it at 0.
     */
    private int itemId;

    /**
     * Fills the slider with the non-empty URLs, or hides the whole image container when given null
     * or an empty array. Blank entries are dropped into imageList first. A tap passes imageList
     * with the tapped position to the full-screen viewer as the start index.
     */
    private void setupImages(String[] imageUrls) {
        ArrayList<String> imageList;
        if (imageUrls == null || imageUrls.length == 0) {
            binding.container.setVisibility(View.GONE);
            return;
        }
        imageList = new ArrayList<>();
        for (String s : imageUrls) {
            if (!TextUtils.isEmpty(s)) {
                imageList.add(s);
            }
        }
        binding.container.setVisibility(View.VISIBLE);
        SliderPagerAdapter sliderViewPageAdapter = new SliderPagerAdapter(getActivity(), imageList, true);
        sliderViewPageAdapter.setCenterCrop(true);
        sliderViewPageAdapter.setOnItemImageClickListener(new OnItemImageClickListener() {
            @Override
            public void onItemClick(int position, ImageView image) {
                Intent intent = SlideImageActivity.newIntent(getContext(), imageList, position);
                PlaceholderUtils.startWithTransition(getActivity(), intent, image);
            }
        });
        binding.viewPager.setAdapter(sliderViewPageAdapter);
        PlaceholderUtils.setupViewPager(getActivity(), binding.viewPager);
        binding.indicator.setViewPager(binding.viewPager);
    }

    @Override
    public void showLoading(int message) {
        // Loading is shown as the pull-to-refresh spinner; the message resource is not used.
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading(int message) {
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * When offline, a toast is shown and nothing is requested; with nothing requested the refresh
     * spinner stops.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            toastError(R.string.parse_need_internet_connection);
        } else if (!TextUtils.isEmpty(key)) {
            presenter.loadPackage(key);
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The adapter is handed the details list created here. The layout manager, spacing decoration
     * and refresh-layout styling are set once, before any response can arrive.
     */
    private void initData() {
        details = new ArrayList<>();
        adapter = new SpecialServiceItemAdapter(getBaseContext(), details);
        adapter.setMyDetail(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!isNetworkConnected()) {
                    toastError(R.string.parse_need_internet_connection);
                    return;
                }
                // The tapped position indexes the DTO's own detail list. This matches the adapter
                // row because showPackage fills details from that list in the same order.
                MySpecialServiceDetailBottomSheet mySpecialServiceDetailBottomSheet = MySpecialServiceDetailBottomSheet.newInstance(packageDTO.getStatus(), packageDTO.getPatientSelteNixDetails().get(position));
                mySpecialServiceDetailBottomSheet.setPatientSelteNixDTO(packageDTO);
                mySpecialServiceDetailBottomSheet.show(getParentFragmentManager(), null);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_small)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * The bottom bar and action button handlers read packageDTO directly, so they depend on
     * showPackage having run. showPackage is also what makes the bottom bar visible, and it shows
     * the action button only for UNPAID.
     */
    private void listener() {
        binding.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySpecialServiceDetailInfoBottomSheet mySpecialServiceDetailInfoBottomSheet = MySpecialServiceDetailInfoBottomSheet.newInstance(packageDTO);
                mySpecialServiceDetailInfoBottomSheet.show(getParentFragmentManager(), null);
            }
        });
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkConnected()) {
                    toastError(R.string.parse_need_internet_connection);
                    return;
                }
                // Fetches the order for this package's key; the result arrives in onOrderCreated.
                presenter.createOrder(packageDTO.getKey());
            }
        });
        binding.descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same condition showPackage uses to show the referral prompt: no code yet, and
                // status PENDING or IN_PROGRESS. Once a code is stored, including by
                // showReferralCode, the tap does nothing.
                if (packageDTO != null && TextUtils.isEmpty(packageDTO.getReferralCode())) {
                    String status = AppUtils.nullToEmpty(packageDTO.getStatus());
                    if (status.equals("PENDING") || status.equals("IN_PROGRESS")) {
                        if (!isNetworkConnected()) {
                            toastError(R.string.parse_need_internet_connection);
                            return;
                        }
                        ReferralBottomSheet referralBottomSheet = ReferralBottomSheet.newInstance();
                        referralBottomSheet.setOnBottomSheetButtonClickListener(new ReferralBottomSheet.OnBottomSheetButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(Dialog dialog, String referralCode) {
                                // Applies the code to the fragment's argument key. The presenter
                                // echoes the code back through showReferralCode only on success,
                                // while the sheet is closed right away either way.
                                presenter.applyReferralCode(key, referralCode);
                                dialog.cancel();
                            }
                        });
                        referralBottomSheet.show(getParentFragmentManager(), null);
                    }
                }
            }
        });
        // Pull-to-refresh calls onRefresh on this fragment.
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Must run before getData, which needs key. If there are no arguments, key stays null and
     * getData requests nothing.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("KEY_KEY");
            itemId = bundle.getInt("KEY_ITEM_ID");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelteNixPresenter<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs once per fragment instance. When the view is recreated, the existing root is
        // returned as-is and no new request is made. The order matters: the binding must exist
        // before any setup, receive must run before getData, and initData must run before a
        // response can reach showPackage.
        if (binding == null) {
            initToolbar((binding = PhotoGalleryBinding.inflate(inflater, container, false)).getRoot());
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showPackage(PatientSelteNixDTO packageDTO) {
        // Stored first, because the sheets opened below and every click handler read this field.
        this.packageDTO = packageDTO;
        binding.bottomBar.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility("UNPAID".equals(packageDTO.getStatus()) ? View.VISIBLE : View.GONE);
        binding.authorText.setText(AppUtils.nullToEmpty(packageDTO.getSite().getName()));
        binding.dateText.setText(AppUtils.nullToEmpty(packageDTO.getSite().getAddress()));
        if (!TextUtils.isEmpty(packageDTO.getNote())) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(packageDTO.getNote());
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        binding.statusText.setText(AppUtils.nullToEmpty(packageDTO.getPackageName()));
        binding.subtitleText.setText(String.format("%s %s", AppUtils.formatVietnameseNumber(packageDTO.getAmount()), AppUtils.nullToEmpty(packageDTO.getCurrency())));
        // Images is treated as a comma-separated URL list when it is longer than 5 characters.
        // After trimming, one leading and one trailing comma are stripped. Example: "
        // ,a.jpg,b.jpg, " trims to ",a.jpg,b.jpg,", strips to "a.jpg,b.jpg" and splits into two
        // URLs. Empty pieces, as in "a,,b", are dropped later in setupImages. Otherwise the
        // thumbnail is used under the same length rule; failing both, the container is hidden.
        if (!TextUtils.isEmpty(packageDTO.getImages()) && packageDTO.getImages().length() > 5) {
            String imagesCorrect = packageDTO.getImages().trim();
            if (imagesCorrect.startsWith(",")) {
                imagesCorrect = imagesCorrect.substring(1);
            }
            if (imagesCorrect.endsWith(",")) {
                imagesCorrect = imagesCorrect.substring(0, imagesCorrect.length() - 1);
            }
            setupImages(imagesCorrect.split(","));
        } else if (!TextUtils.isEmpty(packageDTO.getThumbnail()) && packageDTO.getThumbnail().length() > 5) {
            setupImages(new String[]{packageDTO.getThumbnail()});
        } else {
            setupImages(null);
        }
        // Cleared before refilling, so a refresh replaces rows rather than appending.
        // notifyDataSetChanged runs even when the new list is empty, which empties the list.
        details.clear();
        if (packageDTO.getPatientSelteNixDetails() != null && !packageDTO.getPatientSelteNixDetails().isEmpty()) {
            details.addAll(packageDTO.getPatientSelteNixDetails());
            for (SpecialServiceDetail specialServiceDetail : details) {
                // Opens the detail sheet for each row whose id equals itemId. This happens on
                // every load, so a refresh that returns the same row opens the sheet again.
                if (itemId == specialServiceDetail.getId()) {
                    MySpecialServiceDetailBottomSheet mySpecialServiceDetailBottomSheet = MySpecialServiceDetailBottomSheet.newInstance(this.packageDTO.getStatus(), specialServiceDetail);
                    mySpecialServiceDetailBottomSheet.setPatientSelteNixDTO(this.packageDTO);
                    mySpecialServiceDetailBottomSheet.show(getParentFragmentManager(), null);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // A switch on a null String throws NullPointerException, so the status goes through
        // nullToEmpty first.
        String status = AppUtils.nullToEmpty(packageDTO.getStatus());
        switch (status) {
            case "UNPAID":
                binding.countText.setText(R.string.account_payment_status_unpaid);
                binding.countText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_corner_order_status1));
                break;
            case "IN_PROGRESS":
                binding.countText.setText(R.string.parse_schedule_status_in_progress);
                binding.countText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_corner_order_status3));
                break;
            case "PENDING":
                binding.countText.setText(R.string.parse_schedule_status_pending);
                binding.countText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_corner_order_status4));
                break;
            case "CANCELLED":
                binding.countText.setText(R.string.order_cancelled);
                binding.countText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_corner_order_status2));
                break;
            case "COMPLETED":
                binding.countText.setText(R.string.account_payment_status_paid);
                binding.countText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_corner_order_status_paid));
                break;
            // Unknown statuses clear the label but keep whatever background was set before.
            default:
                binding.countText.setText("");
                break;
        }
        // Three cases. No code with PENDING or IN_PROGRESS shows the tappable prompt with its
        // arrow. No code with any other status hides the line. An existing code is shown as plain
        // text without the arrow.
        if (TextUtils.isEmpty(packageDTO.getReferralCode())) {
            if (status.equals("PENDING") || status.equals("IN_PROGRESS")) {
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.rightImage.setVisibility(View.VISIBLE);
                binding.descriptionText.setText(R.string.parse_work_facility_type_referral);
            } else {
                binding.descriptionText.setVisibility(View.GONE);
            }
        } else {
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.rightImage.setVisibility(View.GONE);
            binding.descriptionText.setText(AppUtils.nullToEmpty(packageDTO.getReferralCode()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 55555 is the request code onOrderCreated starts the payment screen with. On RESULT_OK
        // the parent manager gets a reload signal under REQUEST_KEY_NEED_RELOAD. Going back is
        // posted to the main looper, so it runs after this callback has returned rather than
        // inside it.
        if (requestCode == 55555 && resultCode == Activity.RESULT_OK) {
            getParentFragmentManager().setFragmentResult("REQUEST_KEY_NEED_RELOAD", new Bundle());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner before getData, which stops it again when it requests nothing.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onOrderCreated(Order order) {
        // Started for result with 55555, so onActivityResult can recognise the payment outcome.
        startActivityForResult(PaymentActivity.createDetailIntent(getBaseContext(), order, true), 55555);
    }

    @Override
    public void showReferralCode(String referralCode) {
        // Storing the code on the DTO makes later descriptionText taps see a code and skip the
        // referral sheet.
        packageDTO.setReferralCode(referralCode);
        binding.descriptionText.setText(referralCode);
        binding.rightImage.setVisibility(View.GONE);
        AlertDialog dialog = AlertDialog.newSuccessInstance(getBaseContext(), getString(R.string.parse_referral_code_apply_success), getString(R.string.app_ok));
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    public static SelteNixDetailFragment newInstance(String key) {
        // Passes -1 as the item id, so a sheet opens on load only if some detail has id -1.
        return newInstanceWithItem(key, -1);
    }

    /**
     * Both values travel in the arguments bundle, so they are kept when the fragment is recreated,
     * and receive() reads them back.
     */
    public static SelteNixDetailFragment newInstanceWithItem(String key, int itemId) {
        Bundle args = new Bundle();
        args.putString("KEY_KEY", key);
        args.putInt("KEY_ITEM_ID", itemId);
        SelteNixDetailFragment fragment = new SelteNixDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
