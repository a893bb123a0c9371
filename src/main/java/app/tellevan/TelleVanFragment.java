package app.tellevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.hosomantinh.HoSoManTinhBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexPatientInfoBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.doctor.IndexDoctorBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.share.IndexShareBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.doctor.DoctorActivity;

import app.binding.ProgressListBinding;
import app.chronic.DiseaseType;
import app.chronic2.ChronicDiseaseFragment;
import app.chronicdisease.BmiFragment;
import app.sharerecord.ShareRecordFragment;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.CacheUtils;
import chronic.ChronicNotificationFragment;

import unnamed.AppLogger;
import unnamed.DateFormatter;

public class TelleVanFragment extends BaseFragment implements View.OnClickListener, ChronicView {

    private PatientRecord patientRecord;
    private ChronicPresenter<ChronicView> presenter;
    private ProgressListBinding binding;

    public static TelleVanFragment newInstance(PatientRecord patientRecord) {
        TelleVanFragment telleVanFragment = new TelleVanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        telleVanFragment.setArguments(bundle);
        return telleVanFragment;
    }

    private void displayPatientInfo() {
        binding.labelTwo.setVisibility(patientRecord.isChronicShared() ? View.VISIBLE : View.GONE);
        binding.labelThree.setText(AppUtils.nullToEmpty(patientRecord.getPatientName()));
        String gender = getString(patientRecord.isPatientGender() ? 2131886705 : 2131886453);
        String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob());
        binding.labelOne.setText(String.format("%s - %s", gender, dob));
    }

    private void initData() {
        displayPatientInfo();
    }

    private void receive() {
        patientRecord = CacheUtils.getSerializableExtra(getArguments(), "KEY_PATIENT_RECORD", PatientRecord.class);
    }

    private void listener() {
        binding.actionImage.setOnClickListener(view -> onBackPressed());
        binding.rowTwelve.setOnClickListener(this);
        binding.rowEight.setOnClickListener(this);
        binding.rowFour.setOnClickListener(this);
        binding.rowThree.setOnClickListener(this);
        binding.rowSeven.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);
        binding.rowSix.setOnClickListener(this);
        binding.rowEleven.setOnClickListener(this);
        binding.rowFive.setOnClickListener(this);
        binding.rowTwo.setOnClickListener(this);
        binding.rowTen.setOnClickListener(this);
        binding.rowNine.setOnClickListener(this);
    }

    private void getData() {
        if(!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        presenter.loadNotifications(patientRecord.getId(), 0);
    }

    @Override
    public void onClick(View v) {
        BaseBottomSheet bottomSheetFragment;
        BaseFragment baseFragment;
        switch (v.getId()) {
            case 2131296836:
                baseFragment = BmiFragment.newInstance(patientRecord);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296850:
                IndexDoctorBottomSheet doctorBottomSheet = IndexDoctorBottomSheet.newInstance(patientRecord);
                doctorBottomSheet.setOnActionButtonClickListener(doctor -> {
                    doctorBottomSheet.dismiss();
                    startActivityForResult(DoctorActivity.createDoctorReturnIntent(getBaseContext(), doctor, false), 16207);
                });
                doctorBottomSheet.show(getParentFragmentManager(), null);
                break;
            case 2131296852:
                baseFragment = ChronicDiseaseFragment.newInstance(patientRecord, DiseaseType.DUONG_HUYET);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296865:
                baseFragment = ChronicDiseaseFragment.newInstance(patientRecord, DiseaseType.HUYET_AP);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296867:
                bottomSheetFragment = IndexPatientInfoBottomSheet.newInstance(patientRecord);
                bottomSheetFragment.show(getParentFragmentManager(), null);
                break;
            case 2131296883:
                baseFragment = ChronicDiseaseFragment.newInstance(patientRecord, DiseaseType.NHIET_DO);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296884:
                baseFragment = ChronicDiseaseFragment.newInstance(patientRecord, DiseaseType.NHIP_TIM);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296886:
                baseFragment = ChronicNotificationFragment.newInstance(patientRecord);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296903:
                showUrgentCallDialog();
                break;
            case 2131296909: {
                if(patientRecord.isChronicShared()) {
                    ToastHelper.showErrorToast(getBaseContext(), getString(2131886449));
                    return;
                }
                IndexShareBottomSheet bottomSheet = IndexShareBottomSheet.newInstance(patientRecord);
                bottomSheet.setOnButtonClickListener(new IndexShareBottomSheet.OnButtonClickListener() {
                    @Override
                    public void onAddButtonClick() {
                        replace(getParentFragmentManager(), R.id.content, ShareRecordFragment.newInstance(patientRecord));
                        bottomSheet.dismiss();
                    }
                    @Override
                    public void onItemDeleted() {
                    }
                });
                bottomSheet.show(getParentFragmentManager(), null);
                break;
            }
            case 2131296913:
                baseFragment = ChronicDiseaseFragment.newInstance(patientRecord, DiseaseType.SPO2);
                replace(getParentFragmentManager(), R.id.content, baseFragment);
                break;
            case 2131296916: {
                HoSoManTinhBottomSheet bottomSheet = HoSoManTinhBottomSheet.newInstance();
                bottomSheet.setOnPatientRecordSelectedListener(patientRecord -> {
                    this.patientRecord = patientRecord;
                    AppLogger.log(this.patientRecord);
                    displayPatientInfo();
                    getData();
                });
                bottomSheet.show(getParentFragmentManager(), null);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChronicPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_CHANGE_BMI_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
                if(requestKey.equals("REQUEST_KEY_CHANGE_BMI_SUCCESS")) {
                    getParentFragmentManager().setFragmentResult("REQUEST_KEY_RELOAD_CHRONIC_RECORDS", new Bundle());
                    if(isNetworkConnected()) {
                        presenter.loadPatientRecord(patientRecord.getCode());
                    }
                }
            }
        });
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_CHRONIC_NOTIFICATION_READ_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
                if(requestKey.equals("REQUEST_KEY_CHRONIC_NOTIFICATION_READ_SUCCESS")) {
                    getData();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(binding == null) {
            binding = ProgressListBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
            getData();
        } return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
        getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_CHANGE_BMI_SUCCESS");
        getParentFragmentManager().clearFragmentResultListener("REQUEST_KEY_CHRONIC_NOTIFICATION_READ_SUCCESS");
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
        displayPatientInfo();
    }

    @Override
    public void showNotification(int countUnread, String title) {
        if(TextUtils.isEmpty(title)) {
            binding.rowEight.setVisibility(View.GONE);
            return;
        }
        binding.rowEight.setVisibility(View.VISIBLE);
        binding.progressSection.titleText.setText(title);
        binding.progressSection.iconImage.setVisibility(View.VISIBLE);
        if(countUnread > 0) {
            binding.progressSection.subtitleText.setVisibility(View.VISIBLE);
            binding.progressSection.subtitleText.setText(String.valueOf(countUnread));
        } else binding.progressSection.subtitleText.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(int code) {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(int code) {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 16207 && resultCode == Activity.RESULT_OK) {
            getBaseActivity().setResult(Activity.RESULT_OK, data);
            getBaseActivity().finish();
        }
    }
}
