/*
 * Hosts two tabs that swap a child fragment into one container. The first tab shows
 * AppointmentFragment and the second FollowUpFragment, each added by tag in the child fragment
 * manager. Only tab selection events change the content. selectedTab keeps the requested tab so a
 * rebuilt view reopens it. The public methods let callers switch tabs, refresh the shown page, or
 * scroll it to the top.
 */
package tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sylerix.medihome.component.base.BaseFragment;

import app.ui.appointment.AppointmentFragment;
import app.binding.TabPageBinding;
import app.followup.FollowUpFragment;

import unnamed.PlaceholderUtils;

public class NotificationTabsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private TabPageBinding binding;
    /**
     * Index of the tab to show, 0 or 1; it lives on the fragment, so it outlasts the view.
     */
    private int selectedTab = 0;

    public static NotificationTabsFragment newInstance(){
        return new NotificationTabsFragment();
    }

    private void initData(){
        // The listener is registered before the tabs are added, so adding the first tab, which
        // TabLayout selects automatically, triggers onTabSelected and loads its page.
        binding.tabLayout.addOnTabSelectedListener(this);
        binding.tabLayout.removeAllTabs();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(2131886434)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(2131887172)));

        // 若已记录非第一个tab，则切换过去
        if(selectedTab != 0){
            // Reselects a saved second tab on a new view, and onTabSelected swaps in its page.
            selectTab(selectedTab);
        }
    }

    // 选择指定tab
    private void selectTab(int tabIndex){
        // Does nothing when the fragment is not added or the index is past the tab count.
        // Selecting a different tab fires onTabSelected; selecting the current one only reaches
        // onTabReselected, which is empty.
        if(isAdded() && tabIndex < binding.tabLayout.getTabCount()){
            TabLayout.Tab tab = binding.tabLayout.getTabAt(tabIndex);
            if(tab != null) tab.select();
        }
    }

    // 切换到第一个tab，并刷新其页面
    public void showChronicTab(){
        selectedTab = 0;
        selectTab(selectedTab);
        // If tab 0 was already showing, the select above changes nothing, so this explicit refresh
        // is what reloads the page.
        if(isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(AppointmentFragment.TAG);
            if (fragment != null && fragment.isAdded() && fragment instanceof AppointmentFragment) {
                ((AppointmentFragment) fragment).onRefresh();
            }
        }
    }

    // 切换到第二个tab，并刷新其页面
    public void showReminderTab(){
        selectedTab = 1;
        selectTab(selectedTab);
        // Same as the first tab: when already on tab 1, only this refresh reloads the page.
        if(isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(FollowUpFragment.TAG);
            if (fragment != null && fragment.isAdded() && fragment instanceof FollowUpFragment) {
                ((FollowUpFragment) fragment).onRefresh();
            }
        }
    }

    // 作用于当前已添加的子页面
    public void refreshCurrentTab(){
        if(isAdded()) {
            // Checks the first tab's child first and falls back to the second, scrolling whichever
            // one is found to the top.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(AppointmentFragment.TAG);
            if (fragment != null && fragment.isAdded() && fragment instanceof AppointmentFragment) {
                ((AppointmentFragment) fragment).scrollToTop();
            }else{
                fragment = getChildFragmentManager().findFragmentByTag(FollowUpFragment.TAG);
                if (fragment != null && fragment.isAdded() && fragment instanceof FollowUpFragment) {
                    ((FollowUpFragment) fragment).scrollToTop();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TabPageBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaceholderUtils.setLightStatusBar(getBaseActivity(),true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(tab.getPosition() == 0){
            // Replaces the container's child and tags it, so the show and refresh methods can find
            // it by that tag.
            replace(getChildFragmentManager(), 2131296678, AppointmentFragment.newInstance(),false, AppointmentFragment.TAG);
        }else {
            replace(getChildFragmentManager(), 2131296678, FollowUpFragment.newInstance(), false, FollowUpFragment.TAG);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
