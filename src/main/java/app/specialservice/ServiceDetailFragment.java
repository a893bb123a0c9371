/*
 * Shows one special service at a site. The presenter fetches its detail, and showServiceDetail
 * fills the text fields, the image carousel and the list of detail items. Site, service and
 * patient record come from arguments; the fetch uses the service and site codes, and the fetched
 * service then replaces the argument copy. The action button requires login, then opens checkout
 * directly when a patient record is known, or first starts a record picker and opens checkout from
 * its result. Full-screen mode is switched on only when images exist and switched off in
 * onDestroyView.
 */
package app.specialservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SliderPagerAdapter;
import com.sylerix.medihome.component.adapter.SpecialServiceItemAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.SpecialServiceDetailBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.PhotoCarouselBinding;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import app.util.CacheUtils;
import decoration.SpacingItemDecoration;

import specialservice.payment.SpecialServiceCheckoutFragment;

import unnamed.PlaceholderUtils;

public class ServiceDetailFragment extends BaseFragment implements ServiceDetailView {
    private PhotoCarouselBinding binding;
    private ServiceDetailPresenter<ServiceDetailView> presenter;
    private Site site;
    /**
     * Starts as the argument value and is replaced by the fetched one in showServiceDetail, so
     * checkout gets the fetched data once it has arrived.
     */
    private SpecialService service;
    private ReadMoreOption readMore;
    private List<SpecialServiceDetail> details;
    private SpecialServiceItemAdapter adapter;
    /**
     * When null, the action button routes through the record picker instead of going straight to
     * checkout.
     */
    private PatientRecord patientRecord;


    /**
     * Each value is stored under its own key and read back in receive.
     */
    public static ServiceDetailFragment newInstance(Site site, SpecialService service, PatientRecord patientRecord) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_SITE", site);
        args.putSerializable("KEY_ITEM", service);
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showImages(String[] images) {
        // With no images the carousel is hidden, the secondary toolbar replaces the main one, and
        // full-screen is not enabled.
        if (images == null || images.length == 0) {
            binding.overlayLayout.setVisibility(View.GONE);
            binding.secondaryToolbar.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.GONE);
            return;
        }
        binding.secondaryToolbar.setVisibility(View.GONE);
        binding.toolbar.setVisibility(View.VISIBLE);
        // This is the only place full-screen is turned on; onDestroyView turns it off.
        PlaceholderUtils.setFullScreen(getBaseActivity(), true);
        final List<String> imageUrls = new ArrayList<>();
        for (String url : images) {
            // Empty entries are dropped, so slide positions index imageUrls rather than the input
            // array; e.g. "a", "", "b" gives two slides.
            if (TextUtils.isEmpty(url)) continue;
            imageUrls.add(url);
        }
        binding.overlayLayout.setVisibility(View.VISIBLE);
        SliderPagerAdapter adapter = new SliderPagerAdapter(getActivity(), imageUrls, true);
        adapter.setCenterCrop(true);
        adapter.setOnItemImageClickListener(new OnItemImageClickListener() {
            @Override
            public void onItemClick(int position, ImageView view) {
                // The viewer opens at the tapped position in the same filtered list.
                Intent intent = SlideImageActivity.newIntent(getContext(), imageUrls, position);
                PlaceholderUtils.startWithTransition(getActivity(), intent, view);
            }
        });
        binding.photoPager.setAdapter(adapter);
        PlaceholderUtils.setupViewPager(getActivity(), binding.photoPager);
        binding.pageIndicator.setViewPager(binding.photoPager);
    }

    private void getData() {
        // Offline, no request is made and the content layout is not shown, since only
        // showServiceDetail makes it visible.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        // Both codes come from the argument objects, so service and site must be present in the
        // arguments.
        presenter.fetchService(service.getCode(), site.getCode());
    }

    private void initData() {
        readMore = AppUtils.createReadMoreOption(getBaseContext(), 2131100029);
        details = new ArrayList<>();
        adapter = new SpecialServiceItemAdapter(getBaseContext(), details);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a detail row opens it in a bottom sheet.
                SpecialServiceDetail detail = details.get(position);
                SpecialServiceDetailBottomSheet.newInstance(detail).show(getParentFragmentManager(), null);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(2131166675)));
        binding.recyclerView.setAdapter(adapter);
    }

    private void listener() {
        binding.secondaryToolbar.setOnClickSingleButtonListener(this::onBackPressed);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked first, so a signed-out user reaches neither checkout nor the
                // picker.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                    return;
                }
                if (patientRecord != null) {
                    // Checkout gets the current service field, which is the fetched one once
                    // showServiceDetail has run.
                    replace(getParentFragmentManager(), R.id.content,
                            SpecialServiceCheckoutFragment.newInstance(patientRecord, service));
                } else {
                    // No patient record yet: let the user pick one first
                    startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(),
                                    true,
                                    null,
                                    true),
                            16200);
                }
            }
        });
    }

    private void receive() {
        Bundle args = getArguments();
        // Without arguments all three fields stay null.
        if (args != null) {
            site = CacheUtils.getSerializableExtra(args, "KEY_SITE", Site.class);
            service = CacheUtils.getSerializableExtra(args, "KEY_ITEM", SpecialService.class);
            patientRecord = CacheUtils.getSerializableExtra(args, "KEY_PATIENT_RECORD", PatientRecord.class);
        }
    }

    @Override
    public void showServiceDetail(SpecialService service) {
        binding.contentLayout.setVisibility(View.VISIBLE);
        this.service = service;
        // Name and address come from the fetched service's own site, not the argument site;
        // nullToEmpty keeps null text off the labels.
        binding.labelEight.setText(AppUtils.nullToEmpty(this.service.getSite().getName()));
        binding.labelSeven.setText(AppUtils.nullToEmpty(this.service.getSite().getAddress()));
        if (!TextUtils.isEmpty(this.service.getNote())) {
            binding.labelFour.setVisibility(View.VISIBLE);
            binding.labelFour.setText(this.service.getNote());
        } else {
            binding.labelFour.setVisibility(View.GONE);
        }
        binding.labelNine.setText(AppUtils.nullToEmpty(this.service.getName()));
        // A missing description or details text shows as "--".
        readMore.addReadMoreTo(binding.labelOne, !TextUtils.isEmpty(this.service.getDescription()) ?
                this.service.getDescription() : "--");
        readMore.addReadMoreTo(binding.labelTwo, !TextUtils.isEmpty(this.service.getDetails()) ?
                this.service.getDetails() : "--");
        // The same price text goes into two labels as the formatted amount, a space and the
        // currency; a null currency leaves just the amount and a trailing space.
        final String price = String.format("%s %s",
                AppUtils.formatVietnameseNumber(this.service.getAmount()),
                AppUtils.nullToEmpty(this.service.getCurrency()));
        binding.labelFive.setText(price);
        binding.labelThree.setText(price);
        // Strings of five characters or fewer count as no image, and images win over the
        // thumbnail; e.g. a 3-character images value with a longer thumbnail shows a one-slide
        // carousel of the thumbnail.
        if (TextUtils.isEmpty(this.service.getImages()) || this.service.getImages().length() <= 5) {
            if (TextUtils.isEmpty(this.service.getThumbnail()) || this.service.getThumbnail().length() <= 5) {
                showImages(null);
            } else {
                showImages(new String[]{this.service.getThumbnail()});
            }
        } else {
            // Comma-separated list; drop a leading and a trailing comma before splitting
            String images = this.service.getImages().trim();
            if (images.startsWith(",")) {
                images = images.substring(1);
            }
            if (images.endsWith(",")) {
                images = images.substring(0, images.length() - 1);
            }
            // E.g. ",a,b," becomes "a,b" and splits into two entries; an inner ",," still gives an
            // empty entry, which showImages skips.
            String[] listImage = images.split(",");
            showImages(listImage);
        }
        // Rebuilt from the fetched service each time; a null or empty detail list leaves it empty.
        details.clear();
        if (this.service.getSiteSelteNixDetails() != null &&
                !this.service.getSiteSelteNixDetails().isEmpty()) {
            details.addAll(this.service.getSiteSelteNixDetails());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16200 is the request code of the record picker started by the action button; the picked
        // record arrives in the KEY_ITEM extra and checkout opens with it.
        if (requestCode == 16200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PatientRecordDto dto = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
                    replace(getParentFragmentManager(), R.id.content,
                            SpecialServiceCheckoutFragment.newInstance(dto.getPatientRecord(), service));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whenever the view is destroyed, even if showImages never enabled full-screen.
        PlaceholderUtils.setFullScreen(getBaseActivity(), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached here and detached in onDestroy, so the presenter spans view
        // recreation.
        presenter = new ServiceDetailPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is never cleared, so a recreated view reuses it and does not refetch.
        if (this.binding == null) {
            this.binding = PhotoCarouselBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            // Runs after initData because showServiceDetail relies on readMore, details and
            // adapter being set up.
            getData();
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaching stops late responses from reaching this fragment.
        presenter.onDetach();
        super.onDestroy();
    }
}
