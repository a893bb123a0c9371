/*
 * Shows one site and offers booking and directions for it. newInstance stores the chosen Site in
 * the fragment arguments, and onCreateView reads it back, fills the panel and wires the two
 * buttons. The first button starts the booking activity for a result, and onActivityResult passes
 * an OK result of that request to the host activity and closes it. The second button opens map
 * directions from the site's coordinates.
 */
package app.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.datlich.DatLichActivity;

import java.util.List;

import app.binding.ToolbarPanelBinding;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.AppUtils2;

/**
 * One site of the site list: name, address, phone, email and description, with booking at the
 * site and directions to it. An OK result of the booking is passed on to the caller.
 */
public class SiteDetailFragment extends BaseFragment {

    private ToolbarPanelBinding binding;

    /**
     * Read from the arguments on every onCreateView, so it is set again whenever the view is
     * recreated.
     */
    private Site site;

    /**
     * Only the element at position is stored, as a Serializable, so it survives recreation of the
     * fragment. position must be inside the list, or get throws IndexOutOfBoundsException.
     */
    public static SiteDetailFragment newInstance(List<Site> sites, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_SITE", sites.get(position));
        SiteDetailFragment fragment = new SiteDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ToolbarPanelBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        site = (Site) requireArguments().getSerializable("KEY_SITE");
        showSite();
        binding.firstButton.setOnClickListener(v -> {
            if (AppPreferences.getInstance().isLoggedIn()) {
                // 16203 is the request code that onActivityResult matches. A result under any
                // other code is ignored.
                startActivityForResult(DatLichActivity.createSiteIntent(getBaseContext(), site), 16203);
            } else {
                alert(getString(2131887137));
            }
        });
        binding.secondButton.setOnClickListener(v -> {
            // Both coordinates at 0 is taken as no location, so the toast shows instead of a map.
            // A site with only one coordinate at 0 still gets directions.
            if (site.getLat() == 0 && site.getLon() == 0) {
                ToastHelper.showErrorToast(getBaseContext(), getString(2131887023));
            } else {
                // %s formats each coordinate with its toString. For example, lat 1.5 and lon 2.25
                // give daddr=1.5,2.25.
                AppUtils2.openUrl(getBaseActivity(), String.format("http://maps.google.com/maps?daddr=%s,%s", site.getLat(), site.getLon()));
            }
        });
        return binding.getRoot();
    }

    private void showSite() {
        // TextUtils.isEmpty treats null and "" alike, so an absent address, phone or email hides
        // its whole row. The name has no row toggle. Label and row numbers do not match: address
        // goes to labelOne in rowOne, email to labelTwo in rowTwo, phone to labelFive in rowThree.
        binding.labelSix.setText(AppUtils.nullToEmpty(site.getName()));
        binding.labelOne.setText(AppUtils.nullToEmpty(site.getAddress()));
        binding.rowOne.setVisibility(TextUtils.isEmpty(site.getAddress()) ? View.GONE : View.VISIBLE);
        binding.labelFive.setText(AppUtils.nullToEmpty(site.getPhone()));
        binding.rowThree.setVisibility(TextUtils.isEmpty(site.getPhone()) ? View.GONE : View.VISIBLE);
        binding.labelTwo.setText(AppUtils.nullToEmpty(site.getEmail()));
        binding.rowTwo.setVisibility(TextUtils.isEmpty(site.getEmail()) ? View.GONE : View.VISIBLE);
        // An empty or null description shows as "---" instead of a blank field.
        binding.labelThree.setText(TextUtils.isEmpty(site.getDescription()) ? "---" : site.getDescription());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled booking or another result code leaves this screen open.
        if (requestCode == 16203 && resultCode == Activity.RESULT_OK) {
            // The booking's result Intent is passed on unchanged to whoever started the host
            // activity.
            getBaseActivity().setResult(Activity.RESULT_OK, data);
            getBaseActivity().finish();
        }
    }
}
