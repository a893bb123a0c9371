/*
 * Shows one promotion's details and lets the user apply it. The factory stores the promotion,
 * patient record and site code as arguments. onCreateView then reads them back in receive, fills
 * the views in initData and wires the apply button in listener. Applying goes through a
 * confirmation bottom sheet whose positive button calls presenter.applyPromotion. The presenter
 * answers through showPromotionApplied, which shows a toast, returns the applied promotion to the
 * hosting activity as RESULT_OK and finishes that activity. The presenter is attached in onCreate
 * and detached in onDestroy.
 */
package app.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.PromotionApplySuccessBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Promotion;

import app.binding.ToolbarScreenBinding;

import app.ui.ToastHelper;

import app.util.AppUtils;

import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

public class PromotionDetailFragment extends BaseFragment implements PromotionView {

  private ToolbarScreenBinding binding;
  private PromotionPresenter<PromotionView> presenter;
  private Promotion promotion;
  private PatientRecord patientRecord;
  private String siteCode;

  public static PromotionDetailFragment newInstance(PatientRecord patientRecord,
      Promotion item, String siteCode) {
    Bundle args = new Bundle();
    args.putSerializable("KEY_ITEM", item);
    args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
    // The site code is stored with putSerializable but read back with getString, which works
    // because the stored object is still a String.
    args.putSerializable("KEY_SITE_CODE", siteCode);

    PromotionDetailFragment fragment = new PromotionDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * If there are no arguments, all three fields stay null. initData dereferences promotion without
   * a check, so the factory must be used.
   */
  private void receive() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      promotion = (Promotion) bundle.getSerializable("KEY_ITEM");
      patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
      siteCode = bundle.getString("KEY_SITE_CODE");
    }
  }

  private void initData() {
    binding.titleText.setText(AppUtils.nullToEmpty(promotion.getType()));
    binding.actionText.setText(AppUtils.nullToEmpty(promotion.getName()));
    // The footer reads "label: date", with the expiry date converted from yyyy-MM-dd to
    // dd/MM/yyyy.
    binding.footerText.setText(String.format("%s: %s", getString(2131886439),
        DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", promotion.getExpiredDate())));
    binding.footerText.setMovementMethod(LinkMovementMethod.getInstance());
    binding.subtitleText.setText(AppUtils.nullToEmpty(promotion.getDescription()));

    // The image view is shown only when a link exists, and it is hidden again if loading fails.
    if (!TextUtils.isEmpty(promotion.getImageLink())) {
      binding.imageView.setVisibility(View.VISIBLE);
      Glide.with(this)
          .load(promotion.getImageLink())
          .apply(new RequestOptions()
              .placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
              .error(2131230955))
          .addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
              // Returning false lets Glide go on to set the loaded drawable on the image view.
              return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target<Drawable> target, boolean isFirstResource) {

              // Hiding the view on failure means the error drawable, though still applied because
              // false is returned, is not seen.
              binding.imageView.setVisibility(View.GONE);
              return false;
            }
          })
          .into(binding.imageView);
    } else {
      binding.imageView.setVisibility(View.GONE);
    }
  }

  private void listener() {
    binding.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The type is read once here and reused when the request is sent. A missing type is
        // reported before a missing network connection.
        String type = promotion.getType();
        if (TextUtils.isEmpty(type)) {
          toastError(2131887140);
        } else if (!isNetworkConnected()) {
          toastError(2131887040);
        } else {
          PromotionApplySuccessBottomSheet dialog = PromotionApplySuccessBottomSheet.newInstance(promotion);
          dialog.setOnDialogSingleButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
              // The network is checked again on confirm, because connectivity can change while the
              // sheet is open.
              if (!isNetworkConnected()) {
                toastError(2131887040);
              } else {
                // isGuest is true for every record whose ethic value is anything other than
                // exactly "55".
                boolean isGuest = !AppUtils.nullToEmpty(patientRecord.getPatientEthic()).equals("55");
                // The code is sent upper-cased, so a type of "abc" is sent as "ABC".
                presenter.applyPromotion(isGuest, type.toUpperCase(), siteCode);
              }
            }
          });
          dialog.show(getParentFragmentManager(), null);
        }
      }
    });
  }

  @Override
  public void showPromotionApplied(Promotion item) {
    ToastHelper.showToastWithDuration(getBaseContext(), getString(2131886879),
        Toast.LENGTH_LONG);

    // The activity's own launching intent is reused as the result intent, with the applied
    // promotion added under KEY_ITEM.
    Intent resultIntent = getBaseActivity().getIntent();
    resultIntent.putExtra("KEY_ITEM", item);
    getBaseActivity().setResult(Activity.RESULT_OK, resultIntent);
    getBaseActivity().finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The presenter is created in onCreate rather than with the view, so it outlives view
    // recreation until onDestroy detaches it.
    presenter = new PromotionPresenterImpl<>();
    presenter.onAttach(getContext(), this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Bind layout
    binding = ToolbarScreenBinding.inflate(inflater, container, false);

    initToolbar(binding.getRoot());

    // receive must run before initData, because initData reads the promotion that receive
    // restores.
    receive();
    // Show Data
    initData();
    // Listener
    listener();

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    presenter.onDetach();

    super.onDestroy();
  }
}
