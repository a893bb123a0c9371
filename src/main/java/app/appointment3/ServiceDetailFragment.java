/*
 * Shows one appointment service's name, description and price, and hands that service back to the
 * screen that opened it when the action button is tapped. newInstance stores the service in the
 * arguments under KEY_SERVICE. onCreateView then inflates the layout, sets up the toolbar, reads
 * the argument, fills the views and wires the button, in that order, because initData and the
 * click handler both use the field that receive sets. The chosen service is returned as a fragment
 * result on the parent fragment manager, so the caller must listen there for the request key used
 * below.
 */
package app.appointment3;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.AppointmentService;

import app.binding.RelativeToolbarBinding;

import app.util.AppUtils;

public class ServiceDetailFragment extends BaseFragment {

  private RelativeToolbarBinding binding;
  private AppointmentService service;

  public static ServiceDetailFragment newInstance(AppointmentService service) {
    Bundle args = new Bundle();
    args.putSerializable("KEY_SERVICE", service);
    ServiceDetailFragment fragment = new ServiceDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void initData() {
    // A fragment created without newInstance, or with a null service, has nothing to show, so the
    // whole host activity is closed instead.
    if (service == null) {
      getBaseActivity().finish();
      return;
    }

    binding.labelFour.setText(AppUtils.nullToEmpty(service.getName()));
    binding.labelOne.setText(AppUtils.nullToEmpty(service.getDescription()));

    // The struck-through price appears only when a positive real amount differs from the charged
    // amount. For example, real 500000 and amount 400000 show the real figure crossed out beside
    // the amount, while real 0 or real equal to amount hides the label.
    if (service.getRealAmount() > 0 && service.getRealAmount() != service.getAmount()) {
      binding.labelThree.setVisibility(View.VISIBLE);
      binding.labelThree.setPaintFlags(binding.labelThree.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      binding.labelThree
          .setText(String.format("%sđ", AppUtils.formatVietnameseNumber(service.getRealAmount())));
    } else {
      binding.labelThree.setVisibility(View.GONE);
    }

    binding.labelTwo.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(service.getAmount())));
  }

  private void listener() {
    binding.actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The same key as the arguments is used, so the receiver reads the service back from the
        // result bundle under KEY_SERVICE.
        bundle.putSerializable("KEY_SERVICE", service);
        getParentFragmentManager()
            .setFragmentResult("REQUEST_KEY_APPOINTMENT_SERVICE_DETAIL_SELECT_SUCCESS", bundle);
        // The result is posted before leaving, so the listener on the parent manager gets it as
        // this screen closes.
        onBackPressed();
      }
    });
  }

  private void receive() {
    Bundle args = getArguments();
    if (args != null) {
      service = (AppointmentService) args.getSerializable("KEY_SERVICE");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = RelativeToolbarBinding.inflate(inflater, container, false);
    initToolbar(binding.getRoot());
    receive();
    initData();
    listener();
    return binding.getRoot();
  }
}
