/*
 * Shows the details of one site fetched by a presenter, and starts a booking flow for it. showSite
 * stores the site and fills rows, hiding any row whose value is empty. One button opens a map
 * route to the site's coordinates. The other button, once the user is logged in and the site is
 * loaded, chains three screens: record selection (16200), then service selection (1994), then
 * booking (1929). Each result in onActivityResult launches the next screen. The site and
 * patientRecord fields carry state between these steps, and a final RESULT_OK is passed back to
 * the caller.
 */
package com.sylerix.medihome.ui.home.home.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.datlich.DatLichActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;

import app.ui.ToastHelper;

import app.site.SitePresenter;
import app.site.SitePresenterImpl;
import app.site.SiteView;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.ToolbarPanelBinding;

import app.util.AppUtils2;

import app.util.AppUtils;

import app.prefs.AppPreferences;

public class SiteInfoActivity extends BaseActivity implements SiteView {

    /**
     * Attached in onCreate and detached in onDestroy; fetchSite delivers its result to showSite.
     */
    private SitePresenter<SiteView> presenter;
    private ToolbarPanelBinding binding;

    /**
     * Stays null until showSite runs; both buttons call loadSite instead of acting while it is
     * null.
     */
    private Site site; // Site data.

    /**
     * Set from the 16200 result and then passed to both the service and booking screens.
     */
    private PatientRecord patientRecord; // Selected patient record.

    /**
     * When offline this shows an error toast and does not fetch, so site keeps its current value.
     */
    private void loadSite() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        presenter.fetchSite();
    }

    private void setupClickListeners() {
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { // Open Google map.
                if (site == null) {
                    loadSite();
                    return;
                }

                final double lat = site.getLat();
                final double lng = site.getLon();

                // A location of exactly 0,0 is treated as having no coordinates, and an error
                // toast is shown instead of the map.
                if (lat == 0 && lng == 0) {
                    ToastHelper.showErrorToast(getBaseContext(), getString(2131887023));
                    return;
                }

                // %s formats each double with Double.toString, so lat 10.5 and lng 106.7 give
                // "daddr=10.5,106.7".
                final String map = String.format("http://maps.google.com/maps?daddr=%s,%s", lat, lng);
                AppUtils2.openUrl(SiteInfoActivity.this, map);
            }
        });

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Login is checked before the site, so a logged-out user sees the alert even if
                // the site has not loaded.
                if(!AppPreferences.getInstance().isLoggedIn()){
                    alert(getString(2131887137));
                    return;
                }

                if (site == null) {
                    loadSite();
                    return;
                }

                // Open record list selection.
                Intent intent = HoSoKhamActivity.createListIntentAutoSelect(getApplicationContext(),
                        true, null, true);
                // Step one of the booking chain; the result is handled under 16200 in
                // onActivityResult.
                startActivityForResult(intent, 16200);
            }
        });
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new SitePresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);

        binding = ToolbarPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PlaceholderUtils.setStatusBarColor(this, 2131100823);
        PlaceholderUtils.setLightStatusBar(this, true);

        // Fetching starts at creation, and the click handlers retry it if site is still null when
        // tapped.
        loadSite();

        setupClickListeners();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SiteInfoActivity.class);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 16200:
                if (resultCode == RESULT_OK && data != null) {
                    // The selected record comes from the "KEY_ITEM" extra as a PatientRecordDto,
                    // and its PatientRecord is kept for the next two steps.
                    PatientRecordDto result = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
                    patientRecord = result.getPatientRecord(); // Update patient record.

                    Intent intent = ServiceActivity.createServiceIntent(
                            SiteInfoActivity.this, patientRecord, site, null, true);
                    startActivityForResult(intent, 1994);
                }
                break;

            case 1994:
                if (resultCode == RESULT_OK && data != null) {
                    // The selected services list is passed unchanged to the booking screen.
                    List service = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
                    Intent result = DatLichActivity.createRecordServicesIntent(
                            SiteInfoActivity.this, patientRecord, site, service);
                    startActivityForResult(result, 1929);
                }
                break;

            case 1929:
            case 16203:
                // On success the result and its data are passed back to the caller and this screen
                // closes; any other result leaves it open.
                if (resultCode == RESULT_OK) { // Set result.
                    this.setResult(RESULT_OK, data);
                    finish();
                }
                break;

        }

    }

    @Override public void showSite(Site site) {
        this.site = site; // Save site.

        // The name is always written, with null shown as empty text, while address, phone and
        // email rows are hidden when empty.
        binding.labelSix.setText(AppUtils.nullToEmpty(site.getName())); // Site name.

        if (!TextUtils.isEmpty(site.getAddress())) {
            binding.labelOne.setText(site.getAddress());
            binding.rowOne.setVisibility(View.VISIBLE);
        } else {
            binding.rowOne.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(site.getPhone())) {
            binding.labelFive.setText(site.getPhone());
            binding.rowThree.setVisibility(View.VISIBLE);
        } else {
            binding.rowThree.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(site.getEmail())) {
            binding.labelTwo.setText(site.getEmail());
            binding.rowTwo.setVisibility(View.VISIBLE);
        } else {
            binding.rowTwo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(site.getDescription())) {
            binding.labelThree.setText(site.getDescription());
        } else {
            // The description row is never hidden; "---" fills it when there is no description.
            binding.labelThree.setText("---");
        }

    }

    @Override protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

}
