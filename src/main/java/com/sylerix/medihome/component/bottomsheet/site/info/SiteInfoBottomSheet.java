/*
 * Shows one site's name, phone, address, description and email in a bottom sheet that opens fully
 * expanded. The site comes from the fragment arguments set by newInstance, or from
 * SiteInfoPresenter when none was passed. onCreate attaches the presenter. onCreateView inflates
 * the binding, then runs receive, initData, listener and getData in that order, so the view is
 * filled from the argument before any fetch is tried. A fetched site arrives in onGetDataSuccess,
 * which stores it and redraws the rows.
 */
package com.sylerix.medihome.component.bottomsheet.site.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.response.Site;

import app.binding.DetailPanelBinding2;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import app.util.AppUtils2;
import unnamed.AppLogger;

public class SiteInfoBottomSheet extends BaseBottomSheet implements SiteInfoContract.View,
        View.OnClickListener {

    private DetailPanelBinding2 binding;

    private SiteInfoContract.Presenter<SiteInfoContract.View> mPresenter;

    /**
     * Site being shown; null until receive finds one in the arguments or onGetDataSuccess supplies
     * one.
     */
    private Site mSite;

    /*
     * GET DATA
     */
    private void getData() {

        // With no network a toast is shown and nothing is requested, so the sheet stays empty if
        // no site came in the arguments.
        if (!isNetworkConnected()) {

            toastError(2131887040);
            return;
        }

        // A site passed to newInstance makes the fetch unneeded; this check relies on receive
        // having run first in onCreateView.
        if (null != mSite) {

            return;
        }

        mPresenter.getData();
    }

    /*
     * INIT DATA
     */
    private void initData() {

        updateDisplay();
    }

    /*
     * LISTENER
     */
    private void listener() {

        if (null != getDialog()) {

            // Once the dialog is shown, the sheet is forced fully open instead of stopping at its
            // peek height; a failed cast or lookup is only logged.
            getDialog().setOnShowListener(d -> {

                try {

                    BottomSheetDialog dialog = (BottomSheetDialog) d;
                    FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (null != sheet) BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);

                } catch (Exception ex) {

                    AppLogger.log(ex.getMessage());
                }
            });
        }

        binding.imageButton.setOnClickListener(this);
        binding.row3.setOnClickListener(this);
        binding.row2.setOnClickListener(this);
    }

    public static SiteInfoBottomSheet newInstance(Site site) {

        Bundle bundle = new Bundle();
        // The site must be Serializable to go into the Bundle; receive reads it back under the
        // same key.
        bundle.putSerializable("KEY_SITE", site);

        SiteInfoBottomSheet bottomSheet = new SiteInfoBottomSheet();
        bottomSheet.setArguments(bundle);

        return bottomSheet;
    }

    private void receive() {

        Bundle bundle = getArguments();
        if (null != bundle) {

            // A missing key leaves mSite null, which later makes getData fetch the site.
            mSite = (Site) bundle.getSerializable("KEY_SITE");
        }
    }

    /*
     * UPDATE DISPLAY
     */
    private void updateDisplay() {

        // initData calls this before any fetch, so with no site argument it returns and the views
        // keep their layout defaults.
        if (null == mSite) {

            return;
        }

        binding.captionText.setText(AppUtils.nullToEmpty(mSite.getName()));

        // Each optional field follows one rule: a null or empty value hides its row, otherwise the
        // row is shown and filled, e.g. an empty phone sets row3 to GONE.
        if (!TextUtils.isEmpty(mSite.getPhone())) {

            binding.row3.setVisibility(View.VISIBLE);
            binding.unitText.setText(mSite.getPhone());

        } else {

            binding.row3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mSite.getAddress())) {

            binding.row1.setVisibility(View.VISIBLE);
            binding.titleText.setText(mSite.getAddress());

        } else {

            binding.row1.setVisibility(View.GONE);
        }

        // The description text is never hidden: without a description it shows a fixed placeholder
        // in another colour, and the colour is set in both branches so a redraw replaces the
        // earlier one.
        if (!TextUtils.isEmpty(mSite.getDescription())) {

            binding.subtitleText.setTextColor(ContextCompat.getColor(getBaseContext(), 2131100787));
            binding.subtitleText.setText(mSite.getDescription());

        } else {

            binding.subtitleText.setText(2131887026);
            binding.subtitleText.setTextColor(ContextCompat.getColor(getBaseContext(), 2131099763));
        }

        if (!TextUtils.isEmpty(mSite.getEmail())) {

            binding.row2.setVisibility(View.VISIBLE);
            binding.valueText.setText(mSite.getEmail());

        } else {

            binding.row2.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading(int id) {

        // The id argument is ignored; INVISIBLE keeps the bar's space in the layout.
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_button:
                dismiss();
                break;
            case R.id.row2:
                // The address comes from AppPreferences under APP_EMAIL, not from mSite, and an
                // empty value makes the tap do nothing.
                String email = AppPreferences.getInstance().getArticleLink("APP_EMAIL");
                if (!TextUtils.isEmpty(email)) AppUtils2.sendFeedbackEmail(getBaseActivity(), email, "");
                break;
            case R.id.row3:
                // Reads mSite directly, so a site must be loaded by the time row3 is tapped.
                String phone = mSite.getPhone();
                if (!TextUtils.isEmpty(phone)) AppUtils2.dialPhone(getBaseActivity(), phone);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * MVP
         */
        mPresenter = new SiteInfoPresenter<>();
        // Attached here so the presenter exists before onCreateView calls getData.
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Inflated first because every step below reads binding.
        binding = DetailPanelBinding2.inflate(inflater, container, false);

        receive();
        initData();
        listener();
        getData();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        // Detached before the superclass teardown, pairing with the onAttach in onCreate.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(Site site) {

        // Replaces any earlier site and redraws every row.
        mSite = site;
        updateDisplay();
    }

    @Override
    public void showLoading(int id) {

        binding.progressBar.setVisibility(View.VISIBLE);
    }
}
