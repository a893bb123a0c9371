/*
 * Builds a three-tab pager from the record in ManTinhSingleton, plus a toolbar menu whose entries
 * depend on whether that record is the default. The set-default entry opens confirmDelete, which
 * calls presenter.deleteRecord; the presenter sends a set-default request, and onRecordDeleted
 * then marks the singleton's record as default. Editing opens PatientRecordEditFragment with this
 * fragment as its target and request code 9999. onActivityResult stores the returned record in the
 * singleton and then either refreshes the visible info tab or rebuilds every tab after one second.
 */
package app.records;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.listener.OnDataChangeListener;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import pager.HomePagerAdapter;

import unnamed.AppLogger;

import app.binding.TabPagerBinding;

import app.util.ShowcaseHelper;

import app.history.ExamHistoryFragment;

import app.insurance.InsuranceCardFragment;

import patientrecord2.PatientRecordEditFragment;


/**
 * Tabbed screen for the record held in ManTinhSingleton, showing info, exam history and insurance
 * card, with a menu to edit or set as the default.
 */
public class PatientRecordFragment extends BaseFragment implements PatientRecordView {

  private TabPagerBinding binding;
  private PatientRecordPresenter<PatientRecordView> presenter;
  /**
   * Local reference to the singleton's record. It is refreshed by initData, openEditRecord and
   * onActivityResult, and confirmDelete reads its code.
   */
  private PatientRecord patientRecord;
  /**
   * Replaced on every initData call. Tabs are added in the order info, exam history, insurance
   * card.
   */
  private HomePagerAdapter adapter;
  /**
   * Runs on the main looper and carries the delayed tab rebuild. onDestroyView clears it, so the
   * rebuild never runs against a destroyed view.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Neither factory passes the record itself; initData always reads it from ManTinhSingleton.
   */
  public static PatientRecordFragment newInstance() {
    Bundle args = new Bundle();
    PatientRecordFragment fragment = new PatientRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static PatientRecordFragment newInstance(int resId) {
    Bundle args = new Bundle();
    args.putInt("KEY_ID", resId);
    PatientRecordFragment fragment = new PatientRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void initData() {
    // The singleton must already hold a record, because it is dereferenced here without a check.
    patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
    // INVISIBLE hides the right toolbar button for shared chronic records but keeps its space in
    // the layout.
    if (patientRecord.isChronicShared()) {
      binding.toolbarView.getIconRight().setVisibility(View.INVISIBLE);
    }
    setupTabs();
  }

  private void setupTabs() {
    adapter = new HomePagerAdapter(getBaseActivity());

    // The class is fully qualified because the info tab has the same simple name as this class, in
    // another package.
    app.patientrecord.PatientRecordFragment recordInfoFragment = app.patientrecord.PatientRecordFragment.newInstance();
    recordInfoFragment.setOnDataChangeListener(new OnDataChangeListener() {
      @Override
      public void onDataChange(int data) {
        // Any data change reported by the info tab is passed on as a RESULT_OK to this fragment's
        // own target.
        setTargetFragmentResultOk();
      }
    });

    adapter.addFragment(recordInfoFragment, getString(2131886730));
    adapter.addFragment(ExamHistoryFragment.newInstance(), getString(2131886432));
    adapter.addFragment(InsuranceCardFragment.newInstance(), getString(2131886619));

    // Disable swipe horizontal
    binding.viewPager.setUserInputEnabled(false);

    // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
    // throws when the pager has no adapter.
    binding.viewPager.setAdapter(adapter);
    new TabLayoutMediator(binding.tabLayout, binding.viewPager,
        new TabLayoutMediator.TabConfigurationStrategy() {
          @Override
          public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            // Tab titles come from the adapter in the order the fragments were added.
            tab.setText(adapter.getPageTitle(position));
          }
        }).attach();
  }

  private void listener() {
    binding.toolbarView.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
      @Override
      public void onClickLeftButton() {
        onBackPressed();
      }

      @Override
      public void onClickRightButton() {

        List<ItemBottomSheet> items = new ArrayList<>();
        // Default records get no set-default entry, so the list is edit, close instead of set
        // default, edit, close.
        if (!isDefaultRecord()) {
          items.add(new ItemBottomSheet(getString(2131887259)));
        }
        items.add(new ItemBottomSheet(getString(2131886379)));
        items.add(new ItemBottomSheet(getString(2131886211)));

        ListBottomSheet bottomSheet = ListBottomSheet.newInstance(items);
        bottomSheet.setShowItemDecoration(true);
        bottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
          @Override
          public void onItemBottomSheetClick(int position) {

            // The network check comes before every entry, including Close, so an offline Close
            // shows an error and leaves the sheet open.
            if (!isNetworkConnected()) {
              toastError(2131887040);
              return;
            }

            // Positions must be mapped the same way the list was built above: three entries for a
            // non-default record, two for a default one.
            if (!isDefaultRecord()) {
              switch (position) {
                case 0:
                  confirmDelete();
                  break;
                case 1:
                  openEditRecord();
                  break;
                case 2:
                  // Only Close dismisses the sheet; set default and edit leave it open beneath the
                  // next screen.
                  bottomSheet.dismiss();
                  break;
              }
            } else {
              switch (position) {
                case 0:
                  openEditRecord();
                  break;
                case 1:
                  bottomSheet.dismiss();
                  break;
              }
            }
          }
        });
        bottomSheet.show(getParentFragmentManager(), null);
      }
    });
  }

  /**
   * Returns false when the singleton or its record is missing, so the set-default entry is then
   * offered.
   */
  private boolean isDefaultRecord() {
    return ManTinhSingleton.getInstance() != null &&
        ManTinhSingleton.getInstance().getPatientRecord() != null &&
        ManTinhSingleton.getInstance().getPatientRecord().isDefaultRecord();
  }

  private void openEditRecord() {
    patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
    // The default flag is copied from the singleton's record before the record is handed to the
    // edit screen.
    if (ManTinhSingleton.getInstance() != null && ManTinhSingleton.getInstance().getPatientRecord() != null) {
      patientRecord.setDefaultRecord(ManTinhSingleton.getInstance().getPatientRecord().isDefaultRecord());
    }
    Fragment fragment = PatientRecordEditFragment.newInstanceFromRecord(
        patientRecord);
    // The request code 9999 is the one onActivityResult matches to recognise a finished edit.
    fragment.setTargetFragment(this, 9999);
    add(getParentFragmentManager(), R.id.content, fragment);
  }

  private void confirmDelete() {
    String message = getString(2131886852);

    ConfirmBottomSheet dialog = ConfirmBottomSheet.newInstance(getString(2131886152), message);
    dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {

      @Override
      public void onNegativeButtonClick(Dialog dialog) {
        dialog.cancel();
      }

      @Override
      public void onPositiveButtonClick(Dialog dialog) {
        if (!isNetworkConnected()) {
          toastError(2131887040);
        } else {
          // The dialog is cancelled as soon as the request is sent; the outcome arrives later
          // through onRecordDeleted or the presenter's error handling.
          presenter.deleteRecord(patientRecord.getCode());
          dialog.cancel();
        }
      }
    });
    dialog.show(getParentFragmentManager(), null);
  }

  /**
   * Called from onCreateView after the tabs are set up, so the tab layout it points at already
   * exists.
   */
  private void showTutorial() {
    String title = getString(2131887442);
    String message = getString(2131887436);

    ShowcaseHelper.showShowcase(getBaseActivity(), "SHOWCASE_HO_SO_Y_TE", binding.tabLayout, 1,
        title, message, 50);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result from the edit screen's request code is handled.
    if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
      AppLogger.log("onActivityResult.OK");
      // The OK result goes to the target first, even when no record comes back.
      setTargetFragmentResultOk();

      // When data is null this stays null, which forces the delayed rebuild below, using whatever
      // record the singleton still holds.
      PatientRecord newPatientRecord = null;
      if (data != null) {
        newPatientRecord = (PatientRecord) data.getSerializableExtra("KEY_ITEM");
        patientRecord = newPatientRecord;
        // Updating the singleton lets a later initData read the edited record.
        ManTinhSingleton.getInstance().setPatientRecord(patientRecord);
      }

      Fragment recordFragment = adapter.getFragment(binding.viewPager.getCurrentItem());
      if (recordFragment instanceof app.patientrecord.PatientRecordFragment) {
        app.patientrecord.PatientRecordFragment fragment = (app.patientrecord.PatientRecordFragment) recordFragment;
        // Fast path: when the visible tab is an added info tab and a record came back, that tab is
        // updated in place and the rebuild is skipped.
        if (fragment.isAdded() && newPatientRecord != null) {
          fragment.showRecord(newPatientRecord);
          fragment.updateDefaultBadge();
          return;
        }
      }

      // Rebuild the tabs after a short delay
      showProgress();
      // Otherwise a progress indicator shows, and after 1000 ms the old adapter is emptied and
      // initData builds a new one from the singleton.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          hideProgress();
          adapter.clear();
          adapter.notifyDataSetChanged();
          initData();
        }
      }, 1000);
    }
  }

  @Override
  public void onRecordDeleted() {
    // Marking the singleton's record as default removes the set-default entry the next time the
    // menu opens.
    ManTinhSingleton.getInstance().getPatientRecord().setDefaultRecord(true);
    // Sets the home reload flag in AppSingleton.
    AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);

    setTargetFragmentResultOk();

    // Only the info tab is refreshed. If another tab is visible, nothing beyond the flags above
    // changes.
    Fragment itemFragment = adapter.getFragment(binding.viewPager.getCurrentItem());

    if (itemFragment instanceof app.patientrecord.PatientRecordFragment) {
      app.patientrecord.PatientRecordFragment fragment = (app.patientrecord.PatientRecordFragment) itemFragment;
      if (fragment.isAdded()) {
        fragment.updateDefaultBadge();
      } else {
        // An info tab that is no longer added is handled by rebuilding every tab from the
        // singleton.
        adapter.clear();
        adapter.notifyDataSetChanged();
        initData();
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The presenter lives from onCreate to onDestroy, so it survives view recreation.
    presenter = new PatientRecordPresenterImpl<>();
    presenter.onAttach(getContext(), this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Binding layout
    binding = TabPagerBinding.inflate(inflater, container, false);

    // Show data
    initData();
    // Listener
    listener();
    // Show tutorial
    showTutorial();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Passing null removes every pending callback, including the delayed rebuild.
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    presenter.onDetach();

    super.onDestroy();
  }
}
