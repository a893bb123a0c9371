/*
 * Shows a bottom sheet listing a patient's chronic-disease templates for one disease type.
 * newInstance packs the patient id and the disease type into the arguments, and onCreateView reads
 * them and, when online, asks the presenter for the templates. For blood sugar and blood pressure,
 * the list goes back to the presenter for grouping and returns through onGroupListSuccess to a
 * two-column adapter. Every other type goes straight to a one-column adapter. Both paths insert a
 * blank entry at index 0, so the real data starts at position 1.
 */
package com.sylerix.medihome.component.bottomsheet.index.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ButtonListBinding;
import app.chronic.DiseaseType;
import app.util.CacheUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.index.IndexInfo2ColumAdapter;
import com.sylerix.medihome.component.adapter.index.IndexInfoAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.ChronicDisease;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

public class IndexInfoBottomSheet extends BaseBottomSheet implements IndexInfoContract.View {

    private IndexInfoContract.Presenter<IndexInfoContract.View> mPresenter;
    /**
     * The disease type from the arguments; it supplies the request code, chooses the adapter and
     * is passed to both adapters.
     */
    private DiseaseType mBenh;
    /**
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int mPatientId;

    private ButtonListBinding binding;

    public IndexInfoBottomSheet() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonListBinding.inflate(inflater, container, false);
        receive();
        listener();
        getData();
        return binding.getRoot();
    }

    private void getData() {
        // With no network there is no request and no message, so the list stays empty.
        if (isNetworkConnected()) {
            // getMaBenh on the disease type gives the code sent along with the patient id.
            mPresenter.getPatientChronicTemplateGroup(mPatientId, mBenh.getMaBenh());
        }
    }

    private void listener() {
        binding.actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static IndexInfoBottomSheet newInstance(int patientId, DiseaseType benh) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_BENH", benh);
        bundle.putInt("KEY_PATIENT_RECORD_ID", patientId);
        IndexInfoBottomSheet indexBenhBottomSheet = new IndexInfoBottomSheet();
        indexBenhBottomSheet.setArguments(bundle);
        return indexBenhBottomSheet;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBenh = CacheUtils.getSerializableExtra(bundle, "KEY_BENH", DiseaseType.class);
            mPatientId = bundle.getInt("KEY_PATIENT_RECORD_ID");
        }
    }

    private void updateAdapter(List<ChronicDisease> list) {

        // Blood sugar and blood pressure are shown in two columns after grouping
        if (mBenh.equals(DiseaseType.DUONG_HUYET) || mBenh.equals(DiseaseType.HUYET_AP)) {
            mPresenter.groupList(list);
        } else {
            // The list is copied before inserting, so the list passed in is left untouched and the
            // blank ChronicDisease at index 0 pushes real items to position 1.
            list = new ArrayList<>(list);
            list.add(0, new ChronicDisease());
            IndexInfoAdapter adapter = new IndexInfoAdapter(getBaseContext(), mBenh, list);
            binding.list.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing)));
            binding.list.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new IndexInfoPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released together with the view it was inflated for.
        binding = null;
    }

    @Override
    public void onGetPatientChronicTemplateGroupSuccess(List<ChronicDisease> chronicDiseaseList) {
        // Delivered by the presenter; the result may come back later through onGroupListSuccess
        // instead of filling the list here.
        updateAdapter(chronicDiseaseList);
    }

    @Override
    public void onGroupListSuccess(List<List<ChronicDisease>> list) {
        // Mirrors the one-column case: an empty group at index 0 shifts the real groups to
        // position 1. The list comes from the presenter's toList and is changed in place.
        list.add(0, new ArrayList<>());
        IndexInfo2ColumAdapter adapter = new IndexInfo2ColumAdapter(getBaseContext(), mBenh, list);
        binding.list.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing)));
        binding.list.setAdapter(adapter);
    }
}
