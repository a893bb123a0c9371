/*
 * Lists the user's patient records and returns the one tapped to a caller-set listener, then
 * closes. onCreate attaches the presenter, and onCreateView reads the title, builds the list and
 * adapter, wires the close button, and then asks the presenter for data. The presenter answers
 * through onGetDataSuccess, and the showLoading and hideLoading callbacks switch between the
 * spinner, the list and the empty-state text. mList is the same list object the adapter shows, so
 * results are copied into it in place.
 */
package com.sylerix.medihome.component.bottomsheet.hosokham;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.PatientRecordDtoAdapter;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.ArrayList;
import java.util.List;

import app.binding.ProgressListBinding2;
import app.util.AppUtils;
import decoration.SpacingItemDecoration;

public class HoSoKhamBottomSheet
        extends BaseBottomSheet
        implements HoSoKhamContract.View {

    private ProgressListBinding2 binding;
    private HoSoKhamContract.Presenter<HoSoKhamContract.View> mPresenter;
    /**
     * Shared with mAdapter; it is cleared and refilled rather than reassigned, otherwise the
     * adapter would keep showing the old list.
     */
    private List<PatientRecordDto> mList;
    private PatientRecordDtoAdapter mAdapter;

    private String mTitle;

    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener{
        void onItemSelected(PatientRecord patientRecord);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HoSoKhamPresenter<>();
        mPresenter.onAttach(getContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ProgressListBinding2.inflate(inflater,container,false);

        // receive must run before initData so the title is known, and initData before getData so
        // mList and the adapter exist when results arrive.
        receive();
        initData();
        listener();
        getData();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(List<PatientRecordDto> list) {
        // An empty result hides both the list and the spinner and shows subtitleText instead; a
        // non-empty one replaces the whole contents of mList.
        if (list.isEmpty()){
            binding.recyclerView.setVisibility(View.GONE);
            binding.progressIndicator.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.VISIBLE);
        }else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.progressIndicator.setVisibility(View.GONE);

            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(int rid) {
        binding.progressIndicator.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading(int rid) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
    }

    private void getData(){
        // Offline, the sheet shows an error toast and makes no request, so the views keep their
        // layout visibility.
        if(!isNetworkConnected()){
            toastError(R.string.error_network);
            return;
        }

        mPresenter.getData();
    }

    private void initData(){
        if (!TextUtils.isEmpty(mTitle)){
            binding.titleText.setText(mTitle);
        }

        mList = new ArrayList<>();

        mAdapter = new PatientRecordDtoAdapter(getBaseContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickTransitionListener() {
            @Override
            public void onItemClick(int position, View... view) {
                if (mOnItemSelectedListener != null){
                    // The position indexes mList, which matches the adapter's rows; the sheet is
                    // dismissed even when no listener is set.
                    mOnItemSelectedListener.onItemSelected(mList.get(position).getPatientRecord());
                }
                dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_16)));


        AppUtils.setupAnimatedAdapter(binding.recyclerView, mAdapter);
    }

    private void listener(){
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null title is never stored, so receive reads null and the layout's own title text stays.
     */
    public static HoSoKhamBottomSheet newInstance(String title){
        final Bundle bundle = new Bundle();
        if (title != null){
            bundle.putString("KEY_TITLE", title);
        }

        final HoSoKhamBottomSheet dialog = new HoSoKhamBottomSheet();
        dialog.setArguments(bundle);

        return dialog;
    }

    private void receive(){
        final Bundle bundle = getArguments();
        if (bundle != null){
            mTitle = bundle.getString("KEY_TITLE");
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.mOnItemSelectedListener = listener;
    }
}
