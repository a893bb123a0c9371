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
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;

import app.binding.MainNavBinding;
import tabs.NotificationTabsFragment;

/**
 * The main screen: five tabs (home, appointments, questions, notifications, account) in a pager
 * driven by the bottom navigation, whose items (menu/main_tabs) are in the same order.
 */
public class MainActivity extends BaseActivity {

    public static final String KEY_SCREEN = "KEY_SCREEN";
    public static final String KEY_SCREEN_APPOINTMENT = "KEY_SCREEN_APPOINTMENT";
    public static final String KEY_SCREEN_PAYMENT = "KEY_SCREEN_PAYMENT";
    public static final String KEY_SCREEN_OTHER = "KEY_SCREEN_OTHER";

    public static final int TAB_HOME = 0;
    public static final int TAB_RECORD = 1;
    public static final int TAB_QUESTION = 2;
    public static final int TAB_NOTIFICATION = 3;
    public static final int TAB_ACCOUNT = 4;

    private MainNavBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Opened from a tapped push notification: the extras name what it is about.
     */
    public static Intent newNotificationIntent(Context context, String action, String object, String uuid) {
        Intent intent = newIntent(context);
        intent.putExtra("action", action);
        intent.putExtra("object", object);
        intent.putExtra("uuid", uuid);
        return intent;
    }

    private Fragment newTab(int position) {
        switch (position) {
            case TAB_HOME:
                return new Fragment();
            case TAB_RECORD:
                return NotificationTabsFragment.newInstance();
            case TAB_QUESTION:
                return new Fragment();
            case TAB_NOTIFICATION:
                return new Fragment();
            default:
                return app.account.ProfileFragment.newInstance();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainNavBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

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
        binding.viewPager.setOffscreenPageLimit(tabCount - 1);
        binding.bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                for (int i = 0; i < tabCount; i++) {
                    if (binding.bottomNavigation.getMenu().getItem(i) == item) {
                        binding.viewPager.setCurrentItem(i, false);
                    }
                }
                return true;
            }
        });

        if (savedInstanceState == null) {
            openScreen(getIntent().getStringExtra(KEY_SCREEN));
        }
    }

    /**
     * The screen a return from payment (ResultOpen*Activity) or a language change asks for.
     */
    private void openScreen(String screen) {
        if (KEY_SCREEN_APPOINTMENT.equals(screen)) {
            selectRecordTab(false);
        } else if (KEY_SCREEN_PAYMENT.equals(screen)) {
            selectHomeTab();
            startActivity(PaymentActivity.createUnpaidIntent(this));
        } else if (KEY_SCREEN_OTHER.equals(screen)) {
            selectTab(TAB_ACCOUNT);
        }
    }

    private void selectTab(int position) {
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
        if (tab instanceof NotificationTabsFragment && followUp) {
            ((NotificationTabsFragment) tab).showReminderTab();
        } else if (tab instanceof NotificationTabsFragment) {
            ((NotificationTabsFragment) tab).showChronicTab();
        }
    }

    /**
     * A login (request 900, from showLoginDialog or a tab) rebuilds the tabs for the signed-in user.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            recreate();
        }
    }
}
