/*
 * Runs the onboarding pager: three intro cards in a ViewPager with a page indicator and two
 * buttons. One click id steps to the next page and finishes on the last one, while the other
 * finishes at once. Finishing stores first launch as false, returns RESULT_OK and closes the host
 * activity.
 */
package intro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sylerix.medihome.component.base.BaseFragment;

import ui.IntroCardPagerAdapter;
import app.binding.OnboardingBinding;
import app.prefs.AppPreferences;

public class IntroFragment extends BaseFragment implements View.OnClickListener {

    private OnboardingBinding binding;

    private IntroCardPagerAdapter adapter;

    /**
     * Saves the flag before finishing, then returns RESULT_OK to the caller.
     */
    private void finishIntro() {
        AppPreferences.getInstance().setFirstLaunch(false);
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }

    private void initData() {
        // Uses the child fragment manager because the cards are fragments nested inside this one.
        adapter = new IntroCardPagerAdapter(getChildFragmentManager());
        // Each card takes an image resource and two string resources. The order of the addFragment
        // calls is the page order, and the item count decides which page is last.
        adapter.addFragment(app.intro2.IntroFragment.newInstance(2131231511, getString(2131886738), getString(2131886854)));
        adapter.addFragment(app.intro2.IntroFragment.newInstance(2131231512, getString(2131886737), getString(2131886853)));
        adapter.addFragment(app.intro2.IntroFragment.newInstance(2131231513, getString(2131887534), getString(2131886933)));
        this.binding.viewPager.setAdapter(adapter);
        // Binds the indicator to the pager that now holds the three cards.
        this.binding.pageIndicator.setViewPager(this.binding.viewPager);
    }

    private void listener() {
        this.binding.nextButton.setOnClickListener(this);
        this.binding.prevButton.setOnClickListener(this);
        // This fires only when the page changes, so the button text is not set for the first page
        // until the user moves.
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The last page gets a different label on the finishing button
                if (position + 1 < adapter.getCount()) {
                    binding.prevButton.setText(2131887012);
                } else {
                    binding.prevButton.setText(2131886464);
                }
            }
        });
    }

    public static IntroFragment newInstance() {
        Bundle args = new Bundle();
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // For the first id, the break is reached only when a next page exists; otherwise control
        // falls through to finishIntro. With three pages, a click on index 2 gives nextPosition 3,
        // which is not below 3, so the intro finishes.
        switch (v.getId()) {
            case 2131296398:
                int nextPosition = binding.viewPager.getCurrentItem() + 1;
                if (nextPosition < adapter.getCount()) {
                    binding.viewPager.setCurrentItem(nextPosition);
                    break;
                }
            case 2131296417:
                finishIntro();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates a new binding and builds a new adapter every time the view is created.
        this.binding = OnboardingBinding.inflate(inflater, container, false);
        initData();
        listener();
        return this.binding.getRoot();
    }
}
