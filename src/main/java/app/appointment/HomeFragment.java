/*
 * Drives the home screen: a banner carousel that advances on its own, three horizontally or
 * vertically snapping news lists, a patient-record summary in the footer, a count badge, and the
 * routing of every tap and activity result to other screens. onResume calls reloadData, which
 * first settles the patient-record state through the presenter or shows the logged-out or offline
 * state. Each record callback then calls loadRemainingData to fetch home news, the "show all"
 * links and the count. Four flags remember which loads have finished, so a plain resume refetches
 * only what is missing, while onRefresh clears them all. onActivityResult chains screens together,
 * carrying the chosen record and site between steps in fields.
 */
package app.appointment;

import android.app.Activity;
import android.app.ActivityOptions;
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
import androidx.core.text.HtmlCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.sylerix.medihome.component.adapter.BannerAdapter;
import com.sylerix.medihome.component.adapter.NewsAdapter;
import com.sylerix.medihome.component.adapter.PostAdapter;
import com.sylerix.medihome.component.adapter.PostSpecialAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.AddPatientRecordMethodBottomSheet;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Banner;
import com.sylerix.medihome.data.model.response.HomeNews;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.datlich.DatLichActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.home.activity.LichTrinhKhamActivity;
import com.sylerix.medihome.ui.home.home.info.SiteInfoActivity;
import com.sylerix.medihome.ui.ketquakham.KetQuaKhamActivity;
import com.sylerix.medihome.ui.login.LoginActivity;
import com.sylerix.medihome.ui.mantinh.ManTinhActivity;
import com.sylerix.medihome.ui.myservice.MySpecialServiceActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;
import com.sylerix.medihome.ui.quanlyhoso.QuanLyHoSoActivity;
import com.sylerix.medihome.ui.site.SiteActivity;
import com.sylerix.medihome.ui.tracuu.TraCuuActivity;

import app.ui.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import decoration.HorizontalSpacingDecoration;
import decoration.SpacingItemDecoration;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.binding.HomeScreenBinding;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.TransitionUtils;

import app.prefs.AppPreferences;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

/**
 * Acts as the presenter's HomeView, as the single click handler for every static button
 * (dispatching on view id) and as the pull-to-refresh listener.
 */
public class HomeFragment extends BaseFragment implements HomeView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created and attached in onCreate, cleared in onPause and detached in onDestroy, so requests
     * are made only between those calls.
     */
    private HomePresenter<HomeView> presenter;

    /**
     * Kept on the fragment instance and reused when the view is created again; null only before
     * the first onCreateView.
     */
    private HomeScreenBinding binding;

    /**
     * homeLoaded is set in showHomeNews, buttonsLoaded in showNews, recordLoaded in hideProgress2
     * or showPatientRecord, and countLoaded in showCount. reloadData(false) skips any load whose
     * flag is set, and reloadData(true) clears them all first. recordLoaded stays false after
     * showSessionExpired or showRecordError, so the next resume tries the record again.
     */
    private boolean homeLoaded = false;
    private boolean buttonsLoaded = false;
    private boolean recordLoaded = false;
    private boolean countLoaded = false;

    /**
     * Cast from getActivity in onCreateView; the host must be a MainActivity or the cast throws.
     * It is used for tab switching and the login dialog.
     */
    private MainActivity mainActivity;
    private BannerAdapter bannerAdapter;
    /**
     * The same list instance is handed to BannerAdapter, and showBanners refills it in place, so
     * the adapter and the click listener index into the current content.
     */
    private List<Banner> banners;

    /**
     * Set only when showPatientRecord receives a non-null record; the detail click does nothing
     * while it is null.
     */
    private PatientRecordDto patientRecordDto;
    private List<News> specialNews;
    private PostSpecialAdapter specialAdapter;
    private List<News> postNews;
    private PostAdapter postAdapter;
    private List<News> newsList;
    private NewsAdapter newsAdapter;

    /**
     * patientRecord and site carry the booking choices across chained activity results: request
     * 16200 sets patientRecord, 1993 sets site, and 1994 uses both. They live only as long as this
     * instance.
     */
    private PatientRecord patientRecord;
    private Site site;

    /**
     * The page the auto-slide advances from; onPageSelected overwrites it, so after a manual swipe
     * the timer continues from the page the user chose.
     */
    private int bannerIndex = 0;
    /**
     * Bound to the main looper, so the banner runnable touches the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page and wraps with modulo, then reschedules itself through startAutoSlide,
     * giving a 4-second loop that ends only when removeCallbacks runs. With 3 banners, index 2
     * becomes (2+1)%3 = 0. The list is never empty here: startAutoSlide refuses to post for an
     * empty list, and showBanners clears it only to refill it with a non-empty one.
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.viewPager == null) return;

            bannerIndex = (bannerIndex + 1) % banners.size();
            binding.viewPager.setCurrentItem(bannerIndex, true);

            startAutoSlide();
        }
    };

    /**
     * The presenter is built and attached before any view exists, so it is ready when onResume
     * first calls reloadData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Setup runs only on the first onCreateView. Running initData again would stack further
        // item decorations on the same RecyclerViews and attach new snap helpers.
        if (binding == null) {
            binding = HomeScreenBinding.inflate(inflater, container, false);

            mainActivity = (MainActivity) getActivity();

            initData();

            listener();
        }

        return binding.getRoot();
    }

    private void initData() {
        // The footer's contentLayout appears only for logged-out users; the record callbacks later
        // toggle it again.
        binding.includeFooter.contentLayout.setVisibility(AppPreferences.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        // The string resource holds markup, which HtmlCompat renders in legacy mode.
        binding.includeFooter.textSecond.setText(HtmlCompat.fromHtml(getString(2131886673), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The banner spans the screen minus twice a dimension, at a 3:1 ratio. For example, a 1080
        // px screen with a 16 px dimension gives a padding of 32, a width of 1048 and a height of
        // 349 (integer division). The shimmer placeholder gets the same size.
        int screenWidth = AppUtils2.getWindowWidth(getBaseActivity());
        int padding = mainActivity.getApplicationContext().getResources().getDimensionPixelSize(2131166677) * 2;
        int bannerWidth = screenWidth - padding;
        int bannerHeight = bannerWidth / 3;

        binding.viewPager.getLayoutParams().width = bannerWidth;
        binding.viewPager.getLayoutParams().height = bannerHeight;

        binding.shimmerLayout.getLayoutParams().width = bannerWidth;
        binding.shimmerLayout.getLayoutParams().height = bannerHeight;

        // News cards are the screen width divided by 1.4, truncated, at 16:9. On a 1080 px screen
        // the width is 771 (from 771.43) and the height is 771*9/16 = 433.
        int width = (int) (screenWidth / 1.4);
        int height = width * 9 / 16;

        banners = new ArrayList<>();
        bannerAdapter = new BannerAdapter(getActivity(), banners);
        bannerAdapter.setCenterCrop(true);
        // A tap opens a banner only when its article link is non-empty; the position indexes the
        // banners list the adapter shares.
        bannerAdapter.setOnItemImageClickListener(new OnItemImageClickListener() {
            @Override
            public void onItemClick(int position, ImageView view) {
                String link = banners.get(position).getArticleLink();
                if (!TextUtils.isEmpty(link)) {
                    WebViewActivity.start(getBaseActivity(), false, null, link,
                            null, WebViewActivity.WebViewType.BANNER,
                            banners.get(position).getId());
                }
            }
        });

        PlaceholderUtils.setupViewPager(getActivity(), binding.viewPager);

        specialNews = new ArrayList<>();
        specialAdapter = new PostSpecialAdapter(getBaseActivity(), specialNews);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // the enclosing scroll container.
        binding.includeHeader.thirdList.setNestedScrollingEnabled(false);
        // These items are filled from getDrDinhPackage in showHomeNews and open as the NEWS
        // web-view type. A null title or link becomes an empty string.
        specialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // open webview
                String title = AppUtils.nullToEmpty(specialNews.get(position).getTitle());
                String articleLink = AppUtils.nullToEmpty(specialNews.get(position).getArticleLink());
                WebViewActivity.start(getBaseActivity(), false, title, articleLink,
                        null, WebViewActivity.WebViewType.NEWS,
                        specialNews.get(position).getId());
            }
        });

        binding.includeHeader.thirdList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.includeHeader.thirdList.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.includeHeader.thirdList.setAdapter(specialAdapter);


        // Settles one item at a time after a fling; each of the three lists gets its own
        // PagerSnapHelper, because a helper attaches to only one RecyclerView.
        PagerSnapHelper snapHelper0 = new PagerSnapHelper();
        snapHelper0.attachToRecyclerView(binding.includeHeader.thirdList);

        postNews = new ArrayList<>();
        postAdapter = new PostAdapter(getBaseActivity(), postNews);
        binding.includeHeader.secondList.setNestedScrollingEnabled(false);
        // Post items are filled from getNews in showHomeNews and open as the PROMOTION type.
        postAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // open webview
                String title = AppUtils.nullToEmpty(postNews.get(position).getTitle());
                String articleLink = AppUtils.nullToEmpty(postNews.get(position).getArticleLink());
                WebViewActivity.start(getBaseActivity(), false, title, articleLink, null,
                        WebViewActivity.WebViewType.PROMOTION, postNews.get(position).getId());
            }
        });

        // This list is vertical but still uses a PagerSnapHelper, so scrolling stops on whole
        // items.
        binding.includeHeader.secondList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.includeHeader.secondList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.includeHeader.secondList.setAdapter(postAdapter);

        PagerSnapHelper snapHelper1 = new PagerSnapHelper();
        snapHelper1.attachToRecyclerView(binding.includeHeader.secondList);

        newsList = new ArrayList<>();
        // The adapter receives the 16:9 card size computed above.
        newsAdapter = new NewsAdapter(getBaseActivity(), newsList, width, height);
        newsAdapter.setShowMoreButton(true);

        binding.includeHeader.firstList.setNestedScrollingEnabled(false);
        // These items are filled from getPromotionNews in showHomeNews and open as the
        // DRBINH_PACKAGE type.
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String title = AppUtils.nullToEmpty(newsList.get(position).getTitle());
                String articleLink = AppUtils.nullToEmpty(newsList.get(position).getArticleLink());
                WebViewActivity.start(getBaseActivity(), false, title, articleLink, null,
                        WebViewActivity.WebViewType.DRBINH_PACKAGE, newsList.get(position).getId());
            }
        });

        binding.includeHeader.firstList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.includeHeader.firstList.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.includeHeader.firstList.setAdapter(newsAdapter);

        PagerSnapHelper snapHelper2 = new PagerSnapHelper();
        snapHelper2.attachToRecyclerView(binding.includeHeader.firstList);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * Always settles the record first when it is not loaded; the remaining loads are then started
     * from whichever record callback runs. Only when the record is already loaded does it go
     * straight to the remaining loads.
     */
    private void reloadData(boolean forced) {
        if (forced) {
            homeLoaded = false;
            buttonsLoaded = false;
            recordLoaded = false;
            countLoaded = false;
        }

        if (!recordLoaded) {
            loadPatientRecord();
        } else {
            loadRemainingData();
        }
    }

    /**
     * With no network it shows an error toast and requests nothing. Because every record callback
     * calls this method, the toast can appear once per callback. The count is requested only for
     * logged-in users.
     */
    private void loadRemainingData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        if (!homeLoaded) {
            presenter.loadHomeNews();
        }

        if (!buttonsLoaded) {
            presenter.loadNews();
        }

        if (!countLoaded && AppPreferences.getInstance().isLoggedIn()) {
            presenter.loadCount();
        }
    }

    /**
     * A logged-out user goes straight to showSessionExpired. A logged-in user without network gets
     * showRecordError. Otherwise the presenter is asked for the default record.
     */
    private void loadPatientRecord() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (!isNetworkConnected()) {
                showRecordError();
            } else {
                presenter.loadDefaultRecord();
            }
        } else {
            showSessionExpired();
        }
    }

    /**
     * Every button is routed to onClick, which dispatches on the view id.
     */
    private void listener() {
        binding.backButton.setOnClickListener(this);

        binding.includeFooter.buttonThird.setOnClickListener(this);
        binding.iconFourth.setOnClickListener(this);
        binding.iconThird.setOnClickListener(this);
        binding.iconSecond.setOnClickListener(this);
        binding.iconFirst.setOnClickListener(this);

        binding.includeFooter.cardThird.setOnClickListener(this);
        binding.includeFooter.cardFirst.setOnClickListener(this);

        binding.includeFooter.buttonFirst.setOnClickListener(this);
        binding.includeFooter.buttonSecond.setOnClickListener(this);
        binding.includeFooter.avatarView.setOnClickListener(this);

        binding.imageSecond.setOnClickListener(this);
        binding.textSecond.setOnClickListener(this);
        binding.layoutFirst.setOnClickListener(this);
        binding.layoutSecond.setOnClickListener(this);
        binding.cardSecond.setOnClickListener(this);

        // Only onPageSelected matters: it keeps bannerIndex in sync with swipes.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posting defers the tab switch until after the current callback, such as onActivityResult,
     * has returned, instead of running it inside that callback.
     */
    private void openAppointment() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mainActivity.selectRecordTab(false);
            }
        });
    }

    /**
     * Pending posts are removed first, so repeated calls from onResume, showBanners and the
     * runnable never queue more than one timer. onResume starts the timer even for a single
     * banner; then (0+1)%1 = 0 keeps the pager on page 0.
     */
    private void startAutoSlide() {
        handler.removeCallbacks(bannerRunnable);

        if (banners == null || banners.isEmpty()) return;

        handler.postDelayed(bannerRunnable, 4000);
    }

    /**
     * The intro flag is saved before the sheet is shown, so the sheet appears at most once even if
     * the user dismisses it. The positive button starts the scan, and the negative button only
     * closes the sheet. The two scanner setups are identical, so both must change together.
     */
    private void openQrScanner() {
        if (!AppPreferences.getInstance().isIntroCardShown()) {
            AppPreferences.getInstance().setIntroCardShown(true);
            IntroCardBottomSheet sheet = IntroCardBottomSheet.newInstance();
            sheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    // Built for this fragment, so the result with request code 1840 arrives in
                    // this fragment's onActivityResult. The scanner is set to QR codes only,
                    // locked orientation, no beep and QrActivity as the capture screen.
                    IntentIntegrator.forSupportFragment(HomeFragment.this)
                            .addExtra("KEY_TITLE", getString(2131886903))
                            .setOrientationLocked(true)
                            .setDesiredBarcodeFormats("QR_CODE")
                            .setCaptureActivity(QrActivity.class)
                            .setBeepEnabled(false)
                            .setRequestCode(1840)
                            .initiateScan();

                    dialog.cancel();
                }
            });
            sheet.show(getParentFragmentManager(), null);
        } else {
            IntentIntegrator.forSupportFragment(this)
                    .addExtra("KEY_TITLE", getString(2131886903))
                    .setOrientationLocked(true)
                    .setDesiredBarcodeFormats("QR_CODE")
                    .setCaptureActivity(QrActivity.class)
                    .setBeepEnabled(false)
                    .setRequestCode(1840)
                    .initiateScan();
        }
    }

    private void stopAutoSlide() {
        handler.removeCallbacks(bannerRunnable);
    }

    /**
     * Shows the logged-out footer and hides all three record cards. recordLoaded is left false, so
     * the record is retried on the next reload.
     */
    @Override
    public void showSessionExpired() {
        AppLogger.log("showPatientRecordInfoLogin");
        binding.includeFooter.contentLayout.setVisibility(View.VISIBLE);
        binding.includeFooter.cardSecond.setVisibility(View.GONE);
        binding.includeFooter.cardFirst.setVisibility(View.GONE);
        binding.includeFooter.cardThird.setVisibility(View.GONE);

        loadRemainingData();
    }

    /**
     * Shows cardSecond and hides the other footer parts. recordLoaded is left false, so a later
     * reload or the matching button can try again.
     */
    @Override
    public void showRecordError() {
        AppLogger.log("showPatientRecordInfoError");
        binding.includeFooter.cardSecond.setVisibility(View.VISIBLE);
        binding.includeFooter.contentLayout.setVisibility(View.GONE);
        binding.includeFooter.cardFirst.setVisibility(View.GONE);
        binding.includeFooter.cardThird.setVisibility(View.GONE);

        loadRemainingData();
    }

    /**
     * Marks the record as settled and shows only cardThird, so a non-forced reload will not
     * request the record again.
     */
    @Override
    public void hideProgress2() {
        AppLogger.log("showPatientRecordInfoEmpty");
        recordLoaded = true;
        binding.includeFooter.cardThird.setVisibility(View.VISIBLE);
        binding.includeFooter.contentLayout.setVisibility(View.GONE);
        binding.includeFooter.cardFirst.setVisibility(View.GONE);
        binding.includeFooter.cardSecond.setVisibility(View.GONE);

        loadRemainingData();
    }

    /**
     * Request id 1701 swaps the banner card and the three lists for their shimmers. Request id
     * 1704 hides the three footer cards behind the footer shimmer. Any other id does nothing.
     */
    @Override
    public void showLoading(int reqId) {
        switch (reqId) {
            case 1701:
                binding.shimmerLayout.startShimmer();
                binding.shimmerLayout.setVisibility(View.VISIBLE);

                binding.cardFirst.setVisibility(View.GONE);

                binding.includeHeader.thirdShimmer.startShimmer();
                binding.includeHeader.thirdShimmer.setVisibility(View.VISIBLE);
                binding.includeHeader.thirdList.setVisibility(View.GONE);

                binding.includeHeader.secondShimmer.startShimmer();
                binding.includeHeader.secondShimmer.setVisibility(View.VISIBLE);
                binding.includeHeader.secondList.setVisibility(View.GONE);

                binding.includeHeader.firstShimmer.startShimmer();
                binding.includeHeader.firstShimmer.setVisibility(View.VISIBLE);
                binding.includeHeader.firstList.setVisibility(View.GONE);
                break;

            case 1704:
                binding.includeFooter.shimmerLayout.startShimmer();
                binding.includeFooter.shimmerLayout.setVisibility(View.VISIBLE);

                binding.includeFooter.cardFirst.setVisibility(View.GONE);
                binding.includeFooter.cardThird.setVisibility(View.GONE);
                binding.includeFooter.cardSecond.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only stops and hides the shimmers. The lists and cards come back through showBanners, the
     * other show methods, and the record callbacks.
     */
    @Override
    public void hideLoading(int reqId) {
        switch (reqId) {
            case 1701:
                binding.shimmerLayout.stopShimmer();
                binding.shimmerLayout.setVisibility(View.GONE);

                binding.includeHeader.thirdShimmer.stopShimmer();
                binding.includeHeader.thirdShimmer.setVisibility(View.GONE);

                binding.includeHeader.secondShimmer.stopShimmer();
                binding.includeHeader.secondShimmer.setVisibility(View.GONE);

                binding.includeHeader.firstShimmer.stopShimmer();
                binding.includeHeader.firstShimmer.setVisibility(View.GONE);
                break;

            case 1704:
                binding.includeFooter.shimmerLayout.stopShimmer();
                binding.includeFooter.shimmerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * recordLoaded is set and the remaining loads start before the null check, so they run even
     * when the response carries no record; the footer then stays as it was.
     */
    @Override
    public void showPatientRecord(PatientRecordDto info) {
        AppLogger.log("showPatientRecordInfoSuccess");
        recordLoaded = true;
        loadRemainingData();

        PatientRecord item = info.getPatientRecord();
        if (item == null) {
            return;
        }

        patientRecordDto = info;

        // Stored in the app-wide AppSingleton as well as the DTO field, so it outlives this
        // fragment.
        AppSingleton.getInstance().setPatientRecordHome(item);

        binding.includeFooter.cardFirst.setVisibility(View.VISIBLE);
        binding.includeFooter.contentLayout.setVisibility(View.GONE);
        binding.includeFooter.cardThird.setVisibility(View.GONE);
        binding.includeFooter.cardSecond.setVisibility(View.GONE);

        // The icon is visible only when this record is the default one.
        binding.includeFooter.imageView.setVisibility(item.isDefaultRecord() ? View.VISIBLE : View.GONE);

        binding.includeFooter.textFifth.setText(AppUtils.nullToEmpty(item.getPatientName()));

        // The gender label comes from one of two string resources chosen by a boolean. The date is
        // reformatted, so "1990-04-05" becomes "05/04/1990".
        String gender = getString(item.isPatientGender() ? 2131886705
                : 2131886453);
        String dob = DateFormatter.convert("yyyy-MM-dd",
                "dd/MM/yyyy", item.getPatientDob());
        binding.includeFooter.textThird.setText(String.format("%s - %s", gender, dob));

        // BMI is shown only when the weight is positive, and height and weight each fall back to
        // "---" when not positive. A height of 170 is displayed as "170 cm", with the number
        // formatted by formatVietnameseNumber.
        binding.includeFooter.textFirst.setText(item.getPatientWeight() > 0
                ? AppUtils.formatVietnameseNumber(item.getPatientBMI()) : "---");
        binding.includeFooter.textFourth.setText(item.getPatientHeight() > 0
                ? String.format("%s cm", AppUtils.formatVietnameseNumber(item.getPatientHeight()))
                : "---");
        binding.includeFooter.textSixth.setText(item.getPatientWeight() > 0
                ? String.format("%s kg", AppUtils.formatVietnameseNumber(item.getPatientWeight()))
                : "---");
    }

    /**
     * Shows a warning toast and then forces a full reload through onRefresh.
     */
    @Override
    public void onActionCompleted() {
        ToastHelper.showWarningToast(getBaseContext(), getString(2131887392));

        onRefresh();
    }

    /**
     * A count of 0 hides the badge card; any other value is shown in parentheses, so 5 becomes
     * "(5)".
     */
    @Override
    public void showCount(Integer count) {
        countLoaded = true;
        if (count == 0) {
            binding.cardSecond.setVisibility(View.GONE);
        } else {
            binding.cardSecond.setVisibility(View.VISIBLE);
            binding.textFirst.setText(String.format("(%s)", count));
        }
    }

    /**
     * Logged-out users get the login dialog instead. The unpaid-payment screen uses request 16203,
     * whose result goes through the shared navigation branch in onActivityResult.
     */
    public void openPayment() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            mainActivity.showLoginDialog();
        } else {
            Intent intent = PaymentActivity.createUnpaidIntent(getBaseContext());
            startActivityForResult(intent, 16203);
        }
    }

    /**
     * A null response is treated as four empty lists, so every section hides instead of keeping
     * stale content.
     */
    @Override
    public void showHomeNews(HomeNews homeNews) {
        homeLoaded = true;
        if (homeNews != null) {
            showBanners(homeNews.getBanner());
            showSpecialNews(homeNews.getDrDinhPackage());
            showPostNews(homeNews.getNews());
            showPromotionNews(homeNews.getPromotionNews());
        } else {
            showBanners(new ArrayList<>());
            showSpecialNews(new ArrayList<>());
            showPostNews(new ArrayList<>());
            showPromotionNews(new ArrayList<>());
        }
    }

    /**
     * Items with an empty key or an unrecognised key are ignored. Each known key reveals one "show
     * all" title and binds its click to that item's link; the enhanced-for variable is captured
     * per item.
     */
    @Override
    public void showNews(List<News> list) {
        buttonsLoaded = true;
        for (News item : list) {
            if (!TextUtils.isEmpty(item.getKey())) {
                switch (item.getKey()) {
                    case "SHOW_ALL_NEWS":
                        binding.includeHeader.firstTitle.setVisibility(View.VISIBLE);
                        binding.includeHeader.firstTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewActivity.start(getBaseActivity(), false, null,
                                        item.getArticleLink());
                            }
                        });
                        break;
                    case "SHOW_ALL_PROMOTION_NEWS":
                        binding.includeHeader.thirdTitle.setVisibility(View.VISIBLE);
                        binding.includeHeader.thirdTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewActivity.start(getBaseActivity(), false, null,
                                        item.getArticleLink());
                            }
                        });
                        break;
                    case "SHOW_ALL_CLINIC_PACKAGE":
                        binding.includeHeader.secondTitle.setVisibility(View.VISIBLE);
                        binding.includeHeader.secondTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewActivity.start(getBaseActivity(), false, null,
                                        item.getArticleLink());
                            }
                        });
                }
            }
        }
    }

    /**
     * Guarded by isAdded, so calls made while the fragment is detached are ignored.
     */
    public void scrollToTop() {
        if (isAdded()) {
            binding.scrollContainer.smoothScrollTo(0, 0);
        }
    }

    /**
     * Dispatches on the request code and acts only on RESULT_OK. Guard clauses return early when
     * the expected data is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Requests 16203, 16204 and 1929 share one branch: an optional KEY_OPEN_SCREEN extra
            // redirects to the appointment tab, payment, or the special-service list. That list
            // itself returns under 1929, so the redirection can repeat. "HOME SCREEN" is logged
            // for every OK result, with or without an action.
            case 16203:
            case 16204:
            case 1929:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String action = (data.hasExtra("KEY_OPEN_SCREEN"))
                                ? data.getStringExtra("KEY_OPEN_SCREEN")
                                : null;

                        if (action != null) {
                            if (action.equals("KEY_SCREEN_APPOINTMENT")) {
                                AppLogger.log("SWITCH APPOINTMENT SCREEN");
                                openAppointment();
                            } else if (action.equals("KEY_SCREEN_PAYMENT")) {
                                AppLogger.log("SWITCH PAYMENT SCREEN");
                                openPayment();
                            } else if (action.equals("KEY_SCREEN_MY_SPECIAL_SERVICE")) {
                                AppLogger.log("SWITCH MY SPECIAL SERVICE");

                                PatientRecord patientRecord = data.hasExtra("KEY_PATIENT_RECORD")
                                        ? (PatientRecord) data.getSerializableExtra("KEY_PATIENT_RECORD")
                                        : null;

                                Intent intent = MySpecialServiceActivity.newListIntent(getBaseContext(), patientRecord);
                                startActivityForResult(intent, 1929);
                            }
                        }
                    }

                    AppLogger.log("HOME SCREEN");
                }
                break;
            // The returned record opens KetQuaKhamActivity; request 1909 below does the same with
            // QuanLyHoSoActivity.
            case 16202:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null || !data.hasExtra("KEY_PATIENT_RECORD")) return;

                    PatientRecord item = (PatientRecord) data.getSerializableExtra("KEY_PATIENT_RECORD");
                    Intent intent = KetQuaKhamActivity.newIntent(getBaseContext(), item);
                    startActivity(intent);
                }
                break;
            case 1909:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null || !data.hasExtra("KEY_PATIENT_RECORD")) return;

                    PatientRecord item = (PatientRecord) data.getSerializableExtra("KEY_PATIENT_RECORD");
                    Intent intent = QuanLyHoSoActivity.createIntent(getBaseContext(), item);
                    startActivity(intent);
                }
                break;
            // First step of the booking chain: keep the chosen record and open SiteActivity
            // (request 1993). 1993 keeps the site and opens ServiceActivity (1994). 1994 passes
            // the record, the site and the selected services to DatLichActivity under 1929, which
            // returns into the shared navigation branch. Each step depends on the fields set by
            // the steps before it.
            case 16200:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;

                    patientRecord = ((PatientRecordDto) data.getSerializableExtra("KEY_ITEM")).getPatientRecord();
                    Intent intent = SiteActivity.createIntent(getBaseActivity(), true);
                    startActivityForResult(intent, 1993);
                }
                break;
            // The code of the returned site is handed to the presenter; nothing happens unless
            // KEY_SITE is present.
            case 50061:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;

                    if (data.hasExtra("KEY_SITE")) {
                        Site site = (Site) data.getSerializableExtra("KEY_SITE");
                        presenter.sendRequest(site.getCode());
                    }
                }
                break;
            case 1993:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;

                    site = (Site) data.getSerializableExtra("KEY_SITE");
                    Intent intent = ServiceActivity.createServiceIntent(getBaseActivity(), patientRecord, site, null, true);
                    startActivityForResult(intent, 1994);
                }
                break;
            case 1994:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;

                    List services = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
                    Intent intent = DatLichActivity.createRecordServicesIntent(getBaseContext(), patientRecord, site, services);
                    startActivityForResult(intent, 1929);
                }
                break;
            // The singleton reload flag is cleared here before the record reload, so the check in
            // onResume does not trigger another record load for the same change.
            case 16206:
            case 16208:
                if (resultCode == Activity.RESULT_OK) {
                    AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(false);

                    loadPatientRecord();
                }
                break;
            // A result decoded from an image is used as given. Otherwise the scanner result is
            // parsed and trimmed, so " ABC " becomes "ABC". The code opens the QR add screen under
            // request 16206, whose OK result reloads the record.
            case 1840:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;

                    String qrCode = data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")
                            ? AppUtils.nullToEmpty(data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE"))
                            : AppUtils.nullToEmpty(IntentIntegrator.parseActivityResult(resultCode, data).getContents()).trim();

                    AppLogger.log(qrCode);

                    Intent intent = HoSoKhamActivity.createQrAddIntent(getBaseContext(), qrCode);
                    startActivityForResult(intent, 16206);
                }
                break;
        }
    }

    /**
     * loggedIn is read once at the top; some branches read AppPreferences again, which gives the
     * same value within this call.
     */
    @Override
    public void onClick(View view) {
        boolean loggedIn = AppPreferences.getInstance().isLoggedIn();

        switch (view.getId()) {
            // These two ids open the add-record sheet, which needs a network connection. Tab type
            // 3 opens the manual add screen under request 16206, 2 starts the QR flow, and any
            // other value does nothing.
            case 2131296368:
            case 2131296503:
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                } else {
                    AddPatientRecordMethodBottomSheet sheet = AddPatientRecordMethodBottomSheet.newInstance();
                    sheet.setOnItemBottomSheetClickListener(new AddPatientRecordMethodBottomSheet.OnItemBottomSheetClickListener() {
                        @Override
                        public void onItemBottomSheetClick(int tabType) {
                            switch (tabType) {
                                case 3:
                                    startActivityForResult(
                                            HoSoKhamActivity.createAddIntent(getBaseContext()),
                                            16206);
                                    break;
                                case 2:
                                    openQrScanner();
                                    break;
                            }
                        }
                    });
                    sheet.show(getParentFragmentManager(), null);
                }
                break;
            // This id retries the record load, but only with a network connection.
            case 2131296393:
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                } else {
                    loadPatientRecord();
                }
                break;
            // This id starts the login screen through the base activity; no case in this
            // fragment's onActivityResult handles request 900.
            case 2131296395:
                getBaseActivity().startActivityForResult(LoginActivity.newIntent(getBaseContext()), 900);
                break;
            case 2131296441:
                showUrgentCallDialog();
                break;
            // Opens the record detail screen only after a record has been shown. Its OK result
            // (16208) reloads the record.
            case 2131296498:
                if (patientRecordDto != null) {
                    Intent intent = HoSoKhamActivity.createDetailIntent(getBaseContext(), patientRecordDto);
                    startActivityForResult(intent, 16208);
                }
                break;
            case 2131296501:
                startActivity(LichTrinhKhamActivity.newIntent(getBaseContext()));
                break;
            // The cases from here on, except the one using TraCuuActivity, first show the login
            // dialog to logged-out users.
            case 2131296700:
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    mainActivity.showLoginDialog();
                    return;
                }

                Intent intentRecordManager = HoSoActivity.newIntent(getBaseContext());
                startActivityForResult(intentRecordManager, 1909);
                break;
            case 2131296701:
                if (!loggedIn) {
                    mainActivity.showLoginDialog();
                    return;
                }

                mainActivity.selectAppointmentTab();
                break;
            case 2131296702:
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    mainActivity.showLoginDialog();
                } else {
                    startActivity(ManTinhActivity.newIntent(getBaseContext(), null, true),
                            ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                break;
            // Opens under request 16203 with a scene transition; its result goes through the
            // shared navigation branch.
            case 2131296703:
                Intent intent = TraCuuActivity.newIntent(getBaseContext());
                startActivityForResult(intent, 16203, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
            // Both ids open SiteInfoActivity with imageSecond as a shared element, named by a
            // string resource; the result comes back under 16204.
            case 2131296766:
            case 2131297426:
                MainActivity activity = mainActivity;
                Bundle bundle = TransitionUtils.makeSceneTransitionOptions(
                        activity,
                        new Pair<>(binding.imageSecond, activity.getString(2131887452))
                );
                startActivityForResult(SiteInfoActivity.newIntent(getBaseContext()), 16204, bundle);
                break;
            // Starts the booking chain: the chosen record returns under 16200.
            case 2131296845:
                if (!loggedIn) {
                    mainActivity.showLoginDialog();
                    return;
                }

                Intent intentPatientList = HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true);
                startActivityForResult(intentPatientList, 16200);
                break;
            case 2131296875:
                if (!loggedIn) {
                    mainActivity.showLoginDialog();
                    return;
                }

                Intent intentPatientInfo = HoSoActivity.newIntent(getBaseContext());
                startActivityForResult(intentPatientInfo, 16202);
                break;
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The non-forced reload refetches only the missing parts. Then, with a network connection, a
     * pending record reload takes precedence over a full refresh. Each singleton flag is cleared
     * before acting, so its reload runs once.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAutoSlide();

        reloadData(false);

        if (isNetworkConnected()) {
            if (AppSingleton.getInstance().isHomeRequiredReloadPatientRecordInfo()) {
                AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(false);

                loadPatientRecord();
            } else if (AppSingleton.getInstance().isHomeRequiredReloadLichTrinhKham()) {
                AppSingleton.getInstance().setHomeRequiredReloadLichTrinhKham(false);

                onRefresh();
            }
        }

        PlaceholderUtils.setLightStatusBar(getBaseActivity(), true);
    }

    /**
     * Shimmer animations and the banner timer stop while the screen is hidden, and the presenter
     * is cleared; onResume restarts the timer and reloads whatever is missing.
     */
    @Override
    public void onPause() {
        super.onPause();

        binding.shimmerLayout.stopShimmer();
        binding.includeHeader.thirdShimmer.stopShimmer();
        binding.includeHeader.secondShimmer.stopShimmer();
        binding.includeHeader.firstShimmer.stopShimmer();
        binding.includeFooter.shimmerLayout.stopShimmer();

        presenter.clear();
        stopAutoSlide();
    }

    /**
     * The pull spinner is dismissed at once; progress is shown by the shimmers that showLoading
     * starts during the forced reload.
     */
    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(false);

        reloadData(true);
    }

    /**
     * An empty or null list hides the banner card and returns before the list is touched.
     * Otherwise the list is refilled in place and the adapter re-set, so the pager and indicator
     * rebind to the new pages. The timer starts here only with two or more banners.
     */
    public void showBanners(List<Banner> list) {
        if (list == null || list.isEmpty()) {
            binding.cardFirst.setVisibility(View.GONE);
            return;
        }

        binding.cardFirst.setVisibility(View.VISIBLE);

        banners.clear();
        banners.addAll(list);

        binding.viewPager.setAdapter(bannerAdapter);
        binding.pageIndicator.setViewPager(binding.viewPager);

        if (list.size() > 1) {
            startAutoSlide();
        }
    }

    /**
     * An empty or null list hides this list and its header; otherwise the shared list is refilled
     * and the adapter notified.
     */
    public void showPromotionNews(List<News> list) {
        if (list == null || list.isEmpty()) {
            binding.includeHeader.headerLayout.setVisibility(View.GONE);
            binding.includeHeader.firstList.setVisibility(View.GONE);
            return;
        }

        binding.includeHeader.firstList.setVisibility(View.VISIBLE);
        binding.includeHeader.headerLayout.setVisibility(View.VISIBLE);

        newsList.clear();
        newsList.addAll(list);

        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as showPromotionNews, toggling contentLayout together with thirdList.
     */
    public void showSpecialNews(List<News> list) {
        if (list == null || list.isEmpty()) {
            binding.includeHeader.contentLayout.setVisibility(View.GONE);
            binding.includeHeader.thirdList.setVisibility(View.GONE);
            return;
        }

        binding.includeHeader.contentLayout.setVisibility(View.VISIBLE);
        binding.includeHeader.thirdList.setVisibility(View.VISIBLE);

        specialNews.clear();
        specialNews.addAll(list);

        specialAdapter.notifyDataSetChanged();
    }

    public void showPostNews(List<News> list) {
        if (list == null || list.isEmpty()) {
            binding.includeHeader.footerLayout.setVisibility(View.GONE);
            binding.includeHeader.secondList.setVisibility(View.GONE);
            return;
        }

        // only the first three posts are shown
        List<News> sliced = new ArrayList<>();
        int sliceSize = 3;
        // Caps at three items: 5 posts give the first 3, and 2 posts give both.
        for (int i = 0; i < Math.min(list.size(), sliceSize); i++) {
            sliced.add(list.get(i));
        }

        binding.includeHeader.secondList.setVisibility(View.VISIBLE);
        binding.includeHeader.footerLayout.setVisibility(View.VISIBLE);

        postNews.clear();
        postNews.addAll(sliced);

        postAdapter.notifyDataSetChanged();
    }
}
