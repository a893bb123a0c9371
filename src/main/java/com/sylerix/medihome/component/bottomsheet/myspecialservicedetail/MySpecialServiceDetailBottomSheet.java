/*
 * Shows one item of a special service package in a bottom sheet: its name, a subtitle chosen by
 * service type, and a list of its scheduled implementations. The SpecialServiceDetail and a status
 * string come from the arguments, and the PatientSelteNixDTO comes from a setter the host calls.
 * Each row can open the appointment detail by its key or start a booking, which launches an online
 * or offline booking activity for a result. A successful booking result is passed on to the host
 * activity, which is then finished. The sheet expands fully when its dialog is shown.
 */
package com.sylerix.medihome.component.bottomsheet.myspecialservicedetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.MySpecialServiceDetailAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.response.datlich.HenKham;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetailSequence;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;
import com.sylerix.medihome.ui.myservice.datlich.DatLichSpecialOfflineActivity;
import com.sylerix.medihome.ui.myservice.datlich.DatLichSpecialOnlineActivity;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;

import app.binding.ListScrollBinding;

import app.util.AppUtils;

public class MySpecialServiceDetailBottomSheet extends BaseBottomSheet implements MySpecialServiceDetailContract.View {
    private static final String KEY_ITEM = "KEY_ITEM";
    private static final String KEY_STATUS = "KEY_STATUS";
    private static final String ONLINE_SERVICE = "ONLINE_SERVICE";
    private static final String OFFLINE_SERVICE = "OFFLINE_SERVICE";
    private static final String HOMECARE_SERVICE = "HOMECARE_SERVICE";

    private ListScrollBinding binding;

    /**
     * Set only through setPatientSelteNixDTO and not kept in the arguments, so after the fragment
     * is re-created it stays null until it is set again.
     */
    private PatientSelteNixDTO mPatientSelteNixDTO;
    private SpecialServiceDetail mSpecialServiceDetail;
    private String mStatus;

    private MySpecialServiceDetailContract.Presenter<MySpecialServiceDetailContract.View> mPresenter;

    /**
     * Requires setPatientSelteNixDTO first, because that DTO is not in the arguments.
     * serviceId is always 0 here.
     */
    private void datLich(int patientSelteNixDetailImplementId, String expectedDate) {
        // Builds the booking payload from the package data in mPatientSelteNixDTO and this item's
        // type, and links it to the chosen implementation by its id.
        AppointmentUserSpecialService specialService = new AppointmentUserSpecialService();
        specialService.setCode(mPatientSelteNixDTO.getPackageCode());
        specialService.setName(mPatientSelteNixDTO.getPackageName());
        specialService.setNote(mPatientSelteNixDTO.getNote());
        specialService.setDescription(mPatientSelteNixDTO.getDescription());
        specialService.setPackageType(mPatientSelteNixDTO.getPackageType());
        specialService.setServiceId(0);
        specialService.setServiceType(mSpecialServiceDetail.getType());
        specialService.setPatientSelteNixDetailImplementId(patientSelteNixDetailImplementId);
        Intent intent;
        // The literal has the same text as ONLINE_SERVICE. Any other type, including
        // HOMECARE_SERVICE and null, goes to the offline activity; for example OFFLINE_SERVICE
        // gives isOnline false. The two branches also pass true and false as the first argument.
        boolean isOnline = mSpecialServiceDetail.getType() != null && mSpecialServiceDetail.getType().equals("ONLINE_SERVICE");
        if (isOnline) {
            intent = DatLichSpecialOnlineActivity.newIntent(getBaseContext(), true, mPatientSelteNixDTO.getPatientRecord(), mPatientSelteNixDTO.getSite(), specialService, mSpecialServiceDetail.getItemName(), expectedDate);
        } else {
            intent = DatLichSpecialOfflineActivity.createIntent(getBaseContext(), false, mPatientSelteNixDTO.getPatientRecord(), mPatientSelteNixDTO.getSite(), specialService, mSpecialServiceDetail.getItemName(), expectedDate);
        }
        // 16203 is the request code that onActivityResult checks; starting the activity from the
        // fragment sends its result back to this sheet.
        startActivityForResult(intent, 16203);
    }

    private void initData() {
        binding.toolbarTitle.setText(AppUtils.nullToEmpty(mSpecialServiceDetail.getItemName()));
        // A switch on a null String throws NullPointerException, so the type goes through
        // nullToEmpty first; any value other than the three constants hides the subtitle.
        switch (AppUtils.nullToEmpty(mSpecialServiceDetail.getType())) {
            case ONLINE_SERVICE:
                binding.toolbarSubTitle.setVisibility(View.VISIBLE);
                binding.toolbarSubTitle.setText(2131887367);
                break;
            case HOMECARE_SERVICE:
                binding.toolbarSubTitle.setVisibility(View.VISIBLE);
                binding.toolbarSubTitle.setText(2131887362);
                break;
            case OFFLINE_SERVICE:
                binding.toolbarSubTitle.setVisibility(View.VISIBLE);
                binding.toolbarSubTitle.setText(2131887365);
                break;
            default:
                binding.toolbarSubTitle.setVisibility(View.GONE);
                break;
        }

        // With no implementations the method returns before the RecyclerView gets a layout manager
        // or adapter, so the list shows nothing while the title and subtitle are already set.
        if (mSpecialServiceDetail.getPatientSelteNixDetailImplements() == null
                || mSpecialServiceDetail.getPatientSelteNixDetailImplements().isEmpty()) {
            return;
        }

        // Positions reported by the adapter's listener index into the same implementations list
        // that is read below.
        MySpecialServiceDetailAdapter adapter = new MySpecialServiceDetailAdapter(getBaseContext(), mStatus, mSpecialServiceDetail.getPatientSelteNixDetailImplements());
        adapter.setOnItemClickListener(new MySpecialServiceDetailAdapter.OnItemClickListener() {
            @Override
            public void onChiTietClick(int position) {
                AppLogger.debug("Chi tiet: " + position);
                // Only the detail action checks the connection; booking starts its activity
                // without this check.
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                SpecialServiceDetailSequence detailSequence = mSpecialServiceDetail.getPatientSelteNixDetailImplements().get(position);
                startActivity(HenKhamChiTietActivity.createIntentByKey(getBaseActivity(), detailSequence.getApptKey()));
            }

            @Override
            public void onDatLichClick(int position) {
                SpecialServiceDetailSequence detailSequence = mSpecialServiceDetail.getPatientSelteNixDetailImplements().get(position);
                // Booking passes the row's id and expected date into datLich.
                datLich(detailSequence.getId(), detailSequence.getExpectedDate());
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);
    }

    private void listener() {
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Expand BottomSheet when shown
        if (getDialog() != null) {
            // The sheet container can be found only once the dialog is shown, so the expansion
            // waits for onShow; without a dialog, nothing is set.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The cast and lookup sit in a try so any failure is logged and the sheet
                    // stays in its default state.
                    try {
                        BottomSheetDialog bottomDialog = (BottomSheetDialog) dialog;
                        // design_bottom_sheet is the Material library's id for the sheet container
                        // inside BottomSheetDialog.
                        FrameLayout sheetLayout = bottomDialog.findViewById(R.id.design_bottom_sheet);
                        if (sheetLayout != null) {
                            BottomSheetBehavior.from(sheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception exception) {
                        AppLogger.error(exception.getMessage());
                    }

                }
            });
        }
    }

    /**
     * The status and the detail travel in the arguments Bundle, so SpecialServiceDetail must be
     * Serializable; the DTO needed for booking is not included and is set separately.
     */
    public static MySpecialServiceDetailBottomSheet newInstance(String status, SpecialServiceDetail specialServiceDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, specialServiceDetail);
        bundle.putString(KEY_STATUS, status);
        MySpecialServiceDetailBottomSheet bottomSheet = new MySpecialServiceDetailBottomSheet();
        bottomSheet.setArguments(bundle);
        return bottomSheet;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpecialServiceDetail = (SpecialServiceDetail) bundle.getSerializable(KEY_ITEM);
            mStatus = bundle.getString(KEY_STATUS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the booking request is handled; a cancel or any other
        // request code leaves the sheet and the host unchanged.
        if (requestCode == 16203 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Data is copied into the host's result only when present, but the host activity
                // is finished either way, which closes the screen under the sheet too.
                getBaseActivity().setResult(Activity.RESULT_OK, data);
            }
            getBaseActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here and detached in onDestroy, so it lives for the whole fragment.
        mPresenter = new MySpecialServiceDetailPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScrollBinding.inflate(inflater, container, false);
        // receive must run before initData, which reads mSpecialServiceDetail and mStatus.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetAppointmentByKeySuccess(HenKham henKham) {

    }

    public void setPatientSelteNixDTO(PatientSelteNixDTO patientSelteNixDTO) {
        mPatientSelteNixDTO = patientSelteNixDTO;
    }
}
