/*
 * Shows the patient record held in ManTinhSingleton and refreshes it from the server through a
 * RecordPresenter, letting the user open a share sheet or an edit screen. onCreate creates and
 * attaches the presenter before onCreateView runs, and getData relies on that. On first inflation
 * the record is read from the singleton, row labels are filled, clicks are wired and a fetch by
 * the record's code starts. The presenter answers through showRecord, which replaces the
 * patientRecord field and fills the value side of each row. The edit screen replies through
 * onActivityResult with request code 9999, after which the edited record is stored in the
 * singleton and any OnDataChangeListener is notified with 2.
 */
package app.patientrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.index.share.IndexShareBottomSheet;
import com.sylerix.medihome.component.listener.OnDataChangeListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;

import unnamed.DateFormatter;

import app.binding.StatusCardBinding;

import app.util.AppUtils;

import patientrecord2.PatientRecordEditFragment;

import app.sharerecord.ShareRecordFragment;

/**
 * A screen in which user can view and edit patient record. The class is UI controller to handle user input and
 * perform navigation based on user interactions during patient record management.
 */
public class PatientRecordFragment extends BaseFragment
    implements RecordView, View.OnClickListener {

  /**
   * The layout binding.
   */
  private StatusCardBinding binding;

  /**
   * The presenter layer.
   */
  private RecordPresenter<RecordView> presenter;

  /**
   * The patient record.
   */
  private PatientRecord patientRecord;

  /**
   * The data change listener.
   */
  private OnDataChangeListener dataChangeListener;

  /**
   * Instantiates a new {@code PatientRecordFragment}.
   */
  public PatientRecordFragment() {
  }

  /**
   * Instantiates a new {@code PatientRecordFragment}.
   *
   * @return a {@code PatientRecordFragment}.
   */
  public static PatientRecordFragment newInstance() {
    return new PatientRecordFragment();
  }

  /**
   * Get data from remote.
   */
  private void getData() {
    // Notify user
    if (!isNetworkConnected()) {
      // With no connection the status row offers a retry that calls getData again, and no fetch is
      // started until that check passes.
      binding.statusRow.showNoConnection(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getData();
        }
      });
      return;
    }

    // A null record means initData has already finished the activity, so no fetch is made.
    if (patientRecord != null) {
      presenter.fetchRecord(patientRecord.getCode());
    }
  }

  /**
   * Init data.
   */
  private void initData() {
    // The record comes only from the singleton; a missing one closes the host activity. The caller
    // still goes on to wire listeners and call getData.
    patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
    if (patientRecord == null) {
      getBaseActivity().finish();
      return;
    }

    // A chronic-shared record hides the first card and shows the second label instead.
    binding.firstCard.setVisibility(patientRecord.isChronicShared() ? View.GONE : View.VISIBLE);
    binding.labelTwo.setVisibility(patientRecord.isChronicShared() ? View.VISIBLE : View.GONE);

    // Update default state
    updateDefaultBadge();

    binding.iconSix.setTextRight(AppUtils.nullToEmpty(patientRecord.getPatientName()));
    // Only the left side of each row is set here, as a string resource followed by ": ".
    // showRecord fills the right side once the fetch returns.
    binding.iconSix.setTextLeft(String.format("%s: ", getString(2131886509)));
    binding.iconNine.setTextLeft(String.format("%s: ", getString(2131886165)));
    binding.iconEight.setTextLeft(String.format("%s: ", getString(2131886735)));
    binding.iconSeven.setTextLeft(String.format("%s: ", getString(2131886511)));
    binding.iconTen.setTextLeft(String.format("%s: ", getString(2131887005)));
    binding.iconEleven.setTextLeft(String.format("%s: ", getString(2131887117)));
    binding.iconFour.setTextLeft(String.format("%s: ", getString(2131886126)));
    binding.iconThree.setTextLeft(String.format("%s: ", getString(2131886530)));
    binding.iconTwo.setTextLeft(String.format("%s: ", getString(2131887530)));
  }

  /**
   * Handle all listeners.
   */
  private void listener() {
    binding.labelThree.setOnClickListener(this);
    binding.secondImage.setOnClickListener(this);
    binding.firstImage.setOnClickListener(this);
    binding.firstCard.setOnClickListener(this);
  }

  public void updateDefaultBadge() {
    // The singleton is read, not the field, so the badge follows whatever record the singleton
    // currently holds. It shows only for a default record that is not chronic-shared, and a null
    // record hides it.
    boolean defaultRecord = ManTinhSingleton.getInstance().getPatientRecord() != null &&
        ManTinhSingleton.getInstance().getPatientRecord().isDefaultRecord() &&
        !ManTinhSingleton.getInstance().getPatientRecord().isChronicShared();
    binding.labelOne.setVisibility(!defaultRecord ? View.GONE : View.VISIBLE);
  }

  @Override
  public void hideLoading(int action) {
    binding.statusRow.hideLoading();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Handle edit page result
    if (requestCode == 9999) {
      // Only an OK result from the edit screen, tied to this fragment by request code 9999,
      // updates the screen. A cancelled result changes nothing.
      if (resultCode == Activity.RESULT_OK) {
        // Get edit data
        if (data != null) {
          PatientRecord patientRecord = (PatientRecord) data.getSerializableExtra("KEY_ITEM");
          if (patientRecord != null) {
            // Set update data
            showRecord(patientRecord);
            // showRecord has just set this.patientRecord to the edited record, so the singleton
            // now holds it and the badge check below reads the new default flag.
            ManTinhSingleton.getInstance().setPatientRecord(this.patientRecord);
            if (dataChangeListener != null) {
              dataChangeListener.onDataChange(2);
            }
            updateDefaultBadge();
            return;
          }
        }
        // An OK result that carries no record falls back to fetching the record again from the
        // server.
        getData();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Cases compare raw view ids. Clicks from the other registered views reach default and do
      // nothing.
      case 2131296745:
        final IndexShareBottomSheet sheet = IndexShareBottomSheet.newInstance(patientRecord);
        sheet.setOnButtonClickListener(new IndexShareBottomSheet.OnButtonClickListener() {
          @Override
          public void onAddButtonClick() {
            // Choosing add from the sheet swaps in the share screen for the current record, then
            // closes the sheet.
            replace(getParentFragmentManager(), R.id.content, ShareRecordFragment.newInstance(patientRecord));
            sheet.dismiss();
          }

          @Override
          public void onItemDeleted() {

          }
        });
        sheet.show(getParentFragmentManager(), null);
        break;

      case 2131296490:
        // The edit button does nothing until a record is loaded.
        if (patientRecord == null) {
          return;
        }

        // Read status to utilize when update data
        if (ManTinhSingleton.getInstance() != null && ManTinhSingleton.getInstance().getPatientRecord() != null) {
          // The singleton's default flag is copied onto the record so the edit screen starts from
          // the current default state, not from the flag the fetched copy carries.
          patientRecord.setDefaultRecord(ManTinhSingleton.getInstance().getPatientRecord().isDefaultRecord());
        }
        Fragment fragment = PatientRecordEditFragment.newInstanceFromRecord(patientRecord);
        // Request code 9999 sends the edit screen's result to onActivityResult.
        fragment.setTargetFragment(PatientRecordFragment.this, 9999);
        replace(getParentFragmentManager(), R.id.content, fragment);
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The presenter must exist before onCreateView, because getData calls fetchRecord on it.
    presenter = new RecordPresenterImpl<RecordView>();
    presenter.onAttach(getContext(), this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The binding outlives view recreation, so coming back to this fragment reuses the old view
    // and does not reload or refetch.
    if (binding == null) {
      binding = StatusCardBinding.inflate(inflater, container, false);

      initData();
      listener();
      getData();
    }
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    presenter.onDetach();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The badge is rechecked on every resume because the singleton may have changed while another
    // screen was in front.
    updateDefaultBadge();
  }

  /**
   * Sets on data change listener.
   *
   * @param dataChangeListener a {@code OnDataChangeListener} listener.
   */
  public void setOnDataChangeListener(OnDataChangeListener dataChangeListener) {
    this.dataChangeListener = dataChangeListener;
  }

  @Override
  public void showLoading(int action) {
    binding.statusRow.showLoading();
  }

  @Override
  public void showRecord(PatientRecord record) {
    // Set up data
    this.patientRecord = record;

    // The field is set before the badge check, but the badge still reads the singleton rather than
    // this record.
    updateDefaultBadge();
    binding.iconSix.setTextRight(AppUtils.nullToEmpty(record.getPatientName()));
    binding.iconEight.setTextRight(AppUtils.nullToEmpty(record.getCode()));

    binding.iconNine.setTextRight(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob()));
    binding.iconSeven.setTextRight(record.isPatientGender() ? getString(2131886705) : getString(2131886453));
    // A null ethnic value becomes an empty string, which does not equal "55", so it gets the
    // second string.
    binding.iconTen.setTextRight(AppUtils.nullToEmpty(record.getPatientEthic()).equals("55") ?
        getString(2131887006) : getString(2131887007));
    binding.iconEleven.setTextRight(AppUtils.nullToEmpty(record.getPatientPhoneNumber()));

    binding.iconFive.setTextRight(AppUtils.nullToEmpty(record.getPatientEmail()));
    binding.iconFour.setTextRight(AppUtils.nullToEmpty(record.getPatientAddress()));

    // A height or weight of zero or less leaves the value blank. A height of 170 shows the
    // formatted number followed by " cm".
    binding.iconThree.setTextRight(record.getPatientHeight() > 0 ? String.format("%s cm",
        AppUtils.formatVietnameseNumber(record.getPatientHeight())) : "");
    binding.iconTwo.setTextRight(record.getPatientWeight() > 0 ? String.format("%s kg",
        AppUtils.formatVietnameseNumber(record.getPatientWeight())) : "");
    // BMI is shown only when weight is positive, so a zero weight blanks the BMI whatever value
    // the record holds.
    binding.iconOne.setTextRight(record.getPatientWeight() > 0 ? AppUtils.formatVietnameseNumber(record.getPatientBMI()) : "");
  }
}
