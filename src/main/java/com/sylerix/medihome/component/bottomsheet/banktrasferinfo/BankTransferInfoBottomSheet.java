/*
 * Shows one set of bank transfer details (bank name, account number, receiver and transfer
 * message) that a caller passes in as a string map. It lets the user copy the account number or
 * the message to the clipboard, and hands the main button press to a listener the caller sets.
 * newInstance stores the map in the fragment arguments under "KEY_DATA". onCreateView then runs
 * receiver, initData and listener in that order, because initData needs the map that receiver
 * reads and both later steps need the binding. The presenter is attached in onCreate and detached
 * in onDestroy, but nothing else here calls it.
 */
package com.sylerix.medihome.component.bottomsheet.banktrasferinfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import java.io.Serializable;
import java.util.Map;

import app.binding.ButtonPanelBinding;
import app.util.AppUtils;
import unnamed.AppLogger;

public class BankTransferInfoBottomSheet
        extends BaseBottomSheet
        implements BankTransferInfoContract.View, View.OnClickListener {


    /**
     * Inflated in onCreateView; every helper that touches views assumes it is already set.
     */
    private ButtonPanelBinding binding;
    private BankTransferInfoContract.Presenter<BankTransferInfoContract.View> mPresenter;
    /**
     * Stays null when the sheet has no arguments or no "KEY_DATA" entry, and initData then fills
     * nothing.
     */
    private Map<String, String> mTransferBankData;

    private OnButtonClickListener mOnButtonClickListener;

    /**
     * These four values come straight from the map, so any key that is absent leaves its field
     * null.
     */
    private String mBankName;
    private String mBankNumber;
    private String mBankReceiver;
    private String mMessage;

    /**
     * Receives the dialog along with the three bank values, so the caller can close the sheet
     * itself, because pressing the button does not dismiss it here.
     */
    public interface OnButtonClickListener{
        void onPositiveButtonClick(Dialog dialog, String bankName, String bankNumber, String bankReceiver);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new BankTransferInfoPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ButtonPanelBinding.inflate(inflater,container,false);
        receiver();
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                if (mOnButtonClickListener != null){
                    // Passes the values as initData read them; with no listener set, the press
                    // does nothing and the sheet stays open.
                    mOnButtonClickListener.onPositiveButtonClick(getDialog(), mBankName, mBankNumber, mBankReceiver);
                }
                break;
            case R.id.image_button:
                dismiss();
                break;

            case R.id.icon_button:
                copyBankNumber();
                break;
            case R.id.icon_button_second:
                copyMessage();
                break;
        }
    }

    /**
     * Builds a plain-text clip labelled with the bank_number string, replaces the primary clip,
     * then shows a toast that formats _s_copied_to_clipboard with that same label.
     */
    private void copyBankNumber(){
        ClipboardManager clipboard = (ClipboardManager)getBaseContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText(getString(R.string.bank_number),
                mBankNumber);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getBaseContext(), String.format(getString(R.string._s_copied_to_clipboard),
                getString(R.string.bank_number)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as copyBankNumber, but for the transfer message, using the transfer_content label
     * in both the clip and the toast.
     */
    private void copyMessage(){
        ClipboardManager clipboard = (ClipboardManager)getBaseContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText(getString(R.string.transfer_content),
                mMessage);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getBaseContext(), String.format(getString(R.string._s_copied_to_clipboard),
                getString(R.string.transfer_content)), Toast.LENGTH_SHORT).show();
    }


    private void receiver(){
        final Bundle bundle = getArguments();
        if (bundle != null){
            // Unchecked cast: the stored value must be the Map that newInstance put there.
            mTransferBankData = (Map<String, String>) bundle.getSerializable("KEY_DATA");
        }
    }

    private void initData(){
        // Without a map, the labels and copy buttons keep whatever the layout defines.
        if (mTransferBankData == null) return;

        mBankName = mTransferBankData.get("KEY_BANK_NAME");
        mBankNumber = mTransferBankData.get("KEY_BANK_NUMBER");
        mBankReceiver = mTransferBankData.get("KEY_BANK_RECEIVER");
        mMessage = mTransferBankData.get("KEY_BANK_CONTENT");

        // Each copy button shows only when its value is non-empty; for example, a message of ""
        // hides iconButtonSecond, and so does a missing one.
        binding.iconButton.setVisibility(!TextUtils.isEmpty(mBankNumber) ? View.VISIBLE : View.GONE);
        binding.iconButtonSecond.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);

        binding.labelFirst.setText(AppUtils.nullToEmpty(mBankName));
        binding.labelSecond.setText(AppUtils.nullToEmpty(mBankNumber));
        binding.labelThird.setText(AppUtils.nullToEmpty(mBankReceiver));
        binding.labelFourth.setText(AppUtils.nullToEmpty(mMessage));

    }


    private void listener(){
        // The show listener is registered only if a dialog already exists at this point.
        if (getDialog() != null){
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Open the sheet fully expanded once it is shown
                    try {
                        // The cast and lookup go through the Material BottomSheetDialog's
                        // design_bottom_sheet container; if the dialog is another type, the cast
                        // throws, the error is logged, and the sheet keeps its default state.
                        FrameLayout bottomSheet = ((BottomSheetDialog)dialog).findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null){
                            BottomSheetBehavior behavior= BottomSheetBehavior.from(bottomSheet);
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }catch (Exception e){
                        AppLogger.log(e.getMessage());
                    }
                }
            });
        }

        binding.button.setOnClickListener(this);
        binding.imageButton.setOnClickListener(this);
        binding.iconButton.setOnClickListener(this);
        binding.iconButtonSecond.setOnClickListener(this);

        // Returning true consumes the long press, so releasing the finger does not also fire
        // onClick and copy a second time with a second toast.
        binding.iconButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyBankNumber();
                return true;
            }
        });

        // These label long presses return false; no click listener is set on the labels here, so
        // nothing else runs on release.
        binding.labelFourth.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyMessage();
                return false;
            }
        });

        binding.labelSecond.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyBankNumber();
                return false;
            }
        });
    }

    public static BankTransferInfoBottomSheet newInstance(Map<String, String> data){
        final Bundle bundle = new Bundle();
        // The cast throws ClassCastException when the map implementation is not Serializable; a
        // null map is stored as null, and initData then returns early.
        bundle.putSerializable("KEY_DATA", (Serializable) data);

        final BankTransferInfoBottomSheet dialog = new BankTransferInfoBottomSheet();
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * The listener is kept only in this field, not in the arguments, and a null listener makes the
     * main button do nothing.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.mOnButtonClickListener = listener;
    }
}
