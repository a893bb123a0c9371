/*
 * Hosts the tabs in a ViewPager2 whose page count comes from the bottom navigation menu, so the
 * TAB_ constants, newTab and the menu must agree. Only the navigation moves the pager. A presenter
 * fetches the objects a push notification refers to and calls back into the RecordView methods
 * that show them. EventBus NotifyEvent posts keep the unread badge current. On a fresh start, the
 * intent extras pick a screen and replay a tapped push; a login result restarts the activity so
 * that the tabs are rebuilt.
 */
package com.sylerix.medihome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.navigation.NavigationBarView;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexBmiDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexDetailBottomSheet;
import com.sylerix.medihome.component.dialog.rating.RatingDialog;
import com.sylerix.medihome.component.listener.OnNotificationActionClickListener;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.event.NotifyEvent;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;
import com.sylerix.medihome.ui.mantinh.ManTinhActivity;
import com.sylerix.medihome.ui.myservice.MySpecialServiceActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.appointment.HomeFragment;
import app.binding.MainNavBinding;
import app.melneza.MelneZaFragment;
import tabs.NotificationTabsFragment;
import app.chronic.DiseaseType;
import app.home.RecordPresenter;
import app.home.RecordPresenterImpl;
import app.home.RecordView;
import app.inbox.NotificationFragment;
import app.prefs.AppPreferences;
import app.util.AppUtils;

/**
 * The main screen: five tabs (home, appointments, questions, notifications, account) in a pager
 * driven by the bottom navigation, whose items (menu/main_tabs) are in the same order.
 */
public class MainActivity extends BaseActivity implements RecordView {

    /**
     * These are the values for the KEY_SCREEN extra, which openScreen reads. A missing or unknown
     * value leaves the home tab in place.
     */
    public static final String KEY_SCREEN = "KEY_SCREEN";
    public static final String KEY_SCREEN_APPOINTMENT = "KEY_SCREEN_APPOINTMENT";
    public static final String KEY_SCREEN_PAYMENT = "KEY_SCREEN_PAYMENT";
    public static final String KEY_SCREEN_OTHER = "KEY_SCREEN_OTHER";

    /**
     * Each value is both a pager position and a menu index, so the order here must match the menu.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_RECORD = 1;
    public static final int TAB_QUESTION = 2;
    public static final int TAB_NOTIFICATION = 3;
    public static final int TAB_ACCOUNT = 4;

    private MainNavBinding binding;
    /**
     * Attached in onCreate and detached in onDestroy; its results come back through the show*
     * methods below.
     */
    private RecordPresenter<RecordView> presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Opened from a tapped push notification: the extras name what it is about.
     */
    public static Intent newNotificationIntent(Context context, String action, String object, String uuid) {
        // onCreate checks only whether the "uuid" key is present. An intent built here always has
        // that key, even with a null uuid, so openNotification runs.
        Intent intent = newIntent(context);
        intent.putExtra("action", action);
        intent.putExtra("object", object);
        intent.putExtra("uuid", uuid);
        return intent;
    }

    /**
     * The adapter calls this only when it creates a page. The login check therefore happens once
     * per created page, which is why a login restarts the whole screen.
     */
    private Fragment newTab(int position) {
        switch (position) {
            case TAB_HOME:
                return HomeFragment.newInstance();
            case TAB_RECORD:
                // The signed-in user's appointments: logged out, their list would meet a 401 and the
                // token-expired logout would restart the app, so the tab stays empty until a login.
                return AppPreferences.getInstance().isLoggedIn() ? NotificationTabsFragment.newInstance() : new Fragment();
            case TAB_QUESTION:
                return MelneZaFragment.newInstance();
            case TAB_NOTIFICATION:
                return NotificationFragment.newInstance();
            default:
                // Every position that no case matches, TAB_ACCOUNT among them, gets the profile
                // page.
                return app.account.ProfileFragment.newInstance();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainNavBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The page count comes from the menu: five menu items give pages 0 to 4.
        final int tabCount = binding.bottomNavigation.getMenu().size();
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return newTab(position);
            }

            @Override
            public int getItemCount() {
                return tabCount;
            }
        });
        // The tabs change only through the bottom navigation, and all of them stay made.
        binding.viewPager.setUserInputEnabled(false);
        // With 5 tabs the limit is 4, so whichever tab is current, the other four are kept alive.
        binding.viewPager.setOffscreenPageLimit(tabCount - 1);
        binding.bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Finds the index of the tapped MenuItem by identity and shows the page at that
                // index. The method returns true so the navigation marks the item selected.
                for (int i = 0; i < tabCount; i++) {
                    if (binding.bottomNavigation.getMenu().getItem(i) == item) {
                        binding.viewPager.setCurrentItem(i, false);
                    }
                }
                return true;
            }
        });
        // A tap on the tab that shows takes it back to its top.
        binding.bottomNavigation.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // This relies on FragmentStateAdapter's default tag, "f" plus the position. Only
                // HomeFragment reacts to a reselect; the other tabs ignore it.
                Fragment tab = getSupportFragmentManager().findFragmentByTag("f" + binding.viewPager.getCurrentItem());
                if (tab instanceof HomeFragment) {
                    ((HomeFragment) tab).scrollToTop();
                }
            }
        });

        presenter = new RecordPresenterImpl<>();
        presenter.onAttach(this, this);
        // The registration pairs with unregister in onDestroy; without it, NotifyEvent posts would
        // not reach onNotifyEvent.
        EventBus.getDefault().register(this);
        // The badge starts from the count stored in AppSingleton.
        showUnreadCount(AppSingleton.getInstance().getUnReadCount());
        // This runs only on first creation, so a recreated screen, for example after rotation,
        // does not reopen the screen or replay the push.
        if (savedInstanceState == null) {
            openScreen(getIntent().getStringExtra(KEY_SCREEN));
            if (getIntent().hasExtra("uuid")) {
                openNotification(getIntent().getStringExtra("action"), getIntent().getStringExtra("object"), getIntent().getStringExtra("uuid"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the presenter is detached, so no event arrives while teardown is
        // under way.
        EventBus.getDefault().unregister(this);
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The unread badge of the notifications tab: a new total, or one more (a push while the app runs).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        // With PLUS, a stored count of 3 and an event count of 1 show 4; with any other type, the
        // event count is shown as the total. The stored count itself is not changed here.
        showUnreadCount(event.getType() == NotifyEvent.Type.PLUS ? AppSingleton.getInstance().getUnReadCount() + event.getCount() : event.getCount());
    }

    private void showUnreadCount(int count) {
        // The badge belongs to the menu item at index TAB_NOTIFICATION, found through its item id.
        int itemId = binding.bottomNavigation.getMenu().getItem(TAB_NOTIFICATION).getItemId();
        if (count > 0) {
            // A count above 0 shows the number; 0 or a negative count removes the badge.
            binding.bottomNavigation.getOrCreateBadge(itemId).setNumber(count);
        } else {
            binding.bottomNavigation.removeBadge(itemId);
        }
    }

    /**
     * A tapped push notification: opens what its action and object name, as the notifications tab does.
     */
    private void openNotification(String action, String object, final String uuid) {
        // The branches act in different ways: some open an activity or dialog at once, some switch
        // tabs, and some ask the presenter and show the result later through a RecordView
        // callback.
        AppUtils.navigateByType(action, object, new OnNotificationActionClickListener() {
            @Override
            public void showWeb(String url) {
                WebViewActivity.start(MainActivity.this, false, getString(R.string.title_disease_advise), url);
            }

            @Override
            public void showDefault() {
            }

            @Override
            public void showHenKhamDanhGia(int appointmentId) {
                // The uuid of the push is passed to the dialog together with the appointment id.
                RatingDialog.newInstance(appointmentId, uuid).show(getSupportFragmentManager(), null);
            }

            @Override
            public void showHenKham() {
                selectRecordTab(false);
            }

            @Override
            public void showLichTrinhKhamChiTiet(int activityId) {
                // This is asynchronous; the fetched appointment arrives in showAppointment.
                presenter.requestAppointment(activityId);
            }

            @Override
            public void showHenKhamChiTiet(int appointmentId) {
                startActivity(HenKhamChiTietActivity.createIntentWithDetails(MainActivity.this, appointmentId, uuid, -1));
            }

            @Override
            public void showTaiKham() {
                selectRecordTab(true);
            }

            @Override
            public void showChronic(int groupId, int recordId) {
                // The fetched group arrives in showChronicDiseaseGroup, and the BMI below arrives
                // in showChronicDiseaseBmi.
                presenter.requestChronicDiseaseGroup(groupId);
            }

            @Override
            public void showChronicBmi(int bmiId, int recordId) {
                presenter.requestChronicDiseaseBmi(bmiId);
            }

            @Override
            public void showChronicTreatmentComment(int commentId, int recordId) {
                // The fetched record arrives in showPatientRecord, which opens the chronic care
                // screen.
                presenter.requestPatientRecord(recordId);
            }

            @Override
            public void showQuestionReply(String code) {
                startActivity(MelneZaActivity.newDetailIntent(MainActivity.this, 0, code, true));
            }

            @Override
            public void showPatientSelteNixReminder(String key, int itemId) {
                startActivity(MySpecialServiceActivity.newDetailIntent(MainActivity.this, key, itemId));
            }

            @Override
            public void showPatientInterViewReminder(int recordId) {
            }

            @Override
            public void showNewGroupQuestionComment(int questionId) {
            }

            @Override
            public void showKetQuaKham(String recordId, String type) {
                // This only switches to the notifications tab.
                selectTab(TAB_NOTIFICATION);
            }
        });
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        startActivity(ManTinhActivity.newIntent(this, patientRecord, true));
    }

    @Override
    public void showChronicDiseaseGroup(ChronicDiseaseGroup group) {
        // The group's template code selects the DiseaseType the bottom sheet uses.
        IndexDetailBottomSheet.newInstance(DiseaseType.find(group.getChronicDiseaseTemplateGroupCode()), group, false)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showChronicDiseaseBmi(ChronicDiseaseBmi bmi) {
        IndexBmiDetailBottomSheet.newInstance(bmi, false).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showAppointment(AppointmentActivity appointmentActivity) {
        LichTrinhKhamChiTietBottomSheet.newInstance(appointmentActivity).show(getSupportFragmentManager(), null);
    }

    /**
     * The screen a return from payment (ResultOpen*Activity) or a language change asks for.
     */
    private void openScreen(String screen) {
        // equals is called on the constant, so a null screen matches nothing and no tab changes.
        if (KEY_SCREEN_APPOINTMENT.equals(screen)) {
            selectRecordTab(false);
        } else if (KEY_SCREEN_PAYMENT.equals(screen)) {
            // The home tab is selected first, so leaving the unpaid payment screen returns to
            // home.
            selectHomeTab();
            startActivity(PaymentActivity.createUnpaidIntent(this));
        } else if (KEY_SCREEN_OTHER.equals(screen)) {
            selectTab(TAB_ACCOUNT);
        }
    }

    private void selectTab(int position) {
        // setSelectedItemId goes through the item-selected listener, so the pager moves just as it
        // does on a tap.
        binding.bottomNavigation.setSelectedItemId(binding.bottomNavigation.getMenu().getItem(position).getItemId());
    }

    public void selectHomeTab() {
        selectTab(TAB_HOME);
    }

    public void selectAppointmentTab() {
        selectRecordTab(false);
    }

    /**
     * The appointments tab, on its list of appointments or of follow-up visits (refreshed).
     */
    public void selectRecordTab(boolean followUp) {
        selectTab(TAB_RECORD);
        // FragmentStateAdapter tags each page "f" + its item id (the position).
        Fragment tab = getSupportFragmentManager().findFragmentByTag("f" + TAB_RECORD);
        // followUp true shows the reminder list; false shows the chronic list.
        if (tab instanceof NotificationTabsFragment && followUp) {
            ((NotificationTabsFragment) tab).showReminderTab();
        } else if (tab instanceof NotificationTabsFragment) {
            ((NotificationTabsFragment) tab).showChronicTab();
        }
    }

    /**
     * A login (request 900, from showLoginDialog or a tab) opens the main screen anew, with the tabs of
     * the signed-in user (the pager of a recreated screen would restore the tabs made before).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            // A new instance is started and this one finished, so back does not return to the
            // screen as it was before the login.
            startActivity(newIntent(this));
            finish();
        }
    }
}
