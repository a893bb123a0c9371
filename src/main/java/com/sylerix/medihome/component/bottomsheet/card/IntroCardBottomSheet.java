/*
 * Shows two banner images in a swipeable pager with a page indicator, plus a close button and two
 * action buttons. onCreateView inflates the binding, builds the pager pages, then wires the
 * buttons. The two action buttons only report the press to the OnDialogButtonClickListener the
 * caller set, and dismissing the sheet is left to that caller.
 */
package com.sylerix.medihome.component.bottomsheet.card;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.bottomsheet.card.item.IntroCardImageFragment;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.ViewPagerIndicatorBinding;
import app.prefs.AppPreferences;
import ui.IntroCardPagerAdapter;

public class IntroCardBottomSheet
        extends BaseBottomSheet
        implements View.OnClickListener {

    private ViewPagerIndicatorBinding binding;
    private OnDialogButtonClickListener mOnDialogButtonClickListener;
    private IntroCardPagerAdapter mAdapter;

    /**
     * The argument bundle is empty; the sheet takes no input.
     */
    public static IntroCardBottomSheet newInstance(){
        final Bundle bundle = new Bundle();

        final IntroCardBottomSheet dialog = new IntroCardBottomSheet();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ViewPagerIndicatorBinding.inflate(inflater,container,false);

         initData();
         listener();
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {

    }

    private void initData(){
        // Uses the child fragment manager because the page fragments live inside this sheet's own
        // fragment.
        mAdapter = new IntroCardPagerAdapter(getChildFragmentManager());

        // Pages appear in the order they are added, so this banner is page one.
        mAdapter.addFragment(IntroCardImageFragment.newInstance(R.drawable.new_banner_xn_thanh_toan));
        mAdapter.addFragment(IntroCardImageFragment.newInstance(R.drawable.new_banner_thanh_toan));

        binding.pager.setAdapter(mAdapter);
        // The indicator is attached after the adapter is set, so it reads the pager's page count.
        binding.indicator.setViewPager(binding.pager);
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener){
        this.mOnDialogButtonClickListener = listener;
    }

    private void listener(){
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The first button reports a negative press and the second a positive one; neither closes
        // the sheet.
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogButtonClickListener != null){
                    mOnDialogButtonClickListener.onNegativeButtonClick(getDialog());
                }
            }
        });

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogButtonClickListener != null){
                    mOnDialogButtonClickListener.onPositiveButtonClick(getDialog());
                }
            }
        });
    }

    /**
     * Marks the first launch as done, returns RESULT_OK to the hosting activity, then finishes it.
     */
    private void finishIntro(){
        AppPreferences.getInstance().setFirstLaunch(false);
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }


}
