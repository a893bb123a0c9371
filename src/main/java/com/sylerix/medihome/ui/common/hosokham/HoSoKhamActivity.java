/*
 * Hosts the patient-record screens in one activity. The static factories build an Intent whose
 * KEY_TYPE extra selects list, detail or add mode, and onCreate reads those extras back to place a
 * single fragment into R.id.content. List mode forwards title, add flag, preselected record,
 * request code and auto-select flag to MidaNorFragment. Detail mode puts the record into
 * ManTinhSingleton before opening PatientRecordFragment, and add mode opens the edit fragment with
 * optional QR text. Factories and onCreate share the key constants, so a key renamed on one side
 * silently drops that extra.
 */
package com.sylerix.medihome.ui.common.hosokham;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;

import patientrecord2.PatientRecordEditFragment;
import midanor.MidaNorFragment;
import app.records.PatientRecordFragment;

public class HoSoKhamActivity extends BaseActivity {

    /**
     * KEY_TYPE holds one of the three mode strings below, and onCreate switches on that value, so
     * the values themselves must stay distinct, not just the key names.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_LIST = "KEY_LIST";
    private static final String KEY_DETAIL = "KEY_DETAIL";
    private static final String KEY_ADD = "KEY_ADD";

    /**
     * Extras read back in onCreate; each factory writes only the subset its mode uses.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_SHOW = "KEY_SHOW";
    private static final String KEY_PATIENT_RECORD = "KEY_PATIENT_RECORD";
    private static final String KEY_PATIENT_RECORD_DTO = "KEY_PATIENT_RECORD_DTO";
    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
    private static final String KEY_AUTO_SELECT = "KEY_AUTO_SELECT";
    private static final String KEY_QR_TEXT = "KEY_QR_TEXT";

    public static Intent createAddIntent(Context context) {
        Intent intent = new Intent(context, HoSoKhamActivity.class);
        intent.putExtra(KEY_TYPE, KEY_ADD);
        return intent;
    }

    /**
     * Same add mode as createAddIntent plus scanned text; an Intent from createAddIntent makes
     * getString(KEY_QR_TEXT) return null in onCreate.
     */
    public static Intent createQrAddIntent(Context context, String qrText) {
        Intent intent = new Intent(context, HoSoKhamActivity.class);
        intent.putExtra(KEY_TYPE, KEY_ADD);
        intent.putExtra(KEY_QR_TEXT, qrText);
        return intent;
    }

    /**
     * The DTO travels as a Serializable extra and is cast back in onCreate; the detail fragment is
     * only placed when the DTO carries a non-null PatientRecord.
     */
    public static Intent createDetailIntent(Context context, PatientRecordDto patientRecordDto) {
        Intent intent = new Intent(context, HoSoKhamActivity.class);
        intent.putExtra(KEY_TYPE, KEY_DETAIL);
        intent.putExtra(KEY_PATIENT_RECORD_DTO, patientRecordDto);
        return intent;
    }

    /**
     * Writes no KEY_AUTO_SELECT, so onCreate falls back to false. A null title or record is left
     * out of the extras, and onCreate then passes null for it.
     */
    public static Intent createListIntentWithTitle(Context context, String title, boolean showAdd, PatientRecord selectedRecord, int requestCode) {
        Intent intent = new Intent(context, HoSoKhamActivity.class);
        intent.putExtra(KEY_TYPE, KEY_LIST);
        intent.putExtra(KEY_SHOW, showAdd);
        if (selectedRecord != null) {
            intent.putExtra(KEY_PATIENT_RECORD, selectedRecord);
        }

        if (title != null) {
            intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        return intent;
    }

    public static Intent createListIntentFull(Context context, String title, boolean showAdd, PatientRecord selectedRecord, int requestCode, boolean autoSelect) {
        Intent intent = new Intent(context, HoSoKhamActivity.class);
        intent.putExtra(KEY_TYPE, KEY_LIST);
        intent.putExtra(KEY_SHOW, showAdd);
        if (selectedRecord != null) {
            intent.putExtra(KEY_PATIENT_RECORD, selectedRecord);
        }

        if (title != null) {
            intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        // Only list mode reads this flag, and it goes to setReturnOnSingle rather than
        // newInstance.
        intent.putExtra(KEY_AUTO_SELECT, autoSelect);
        return intent;
    }

    /**
     * Shorthand for the full builder with no title, request code 0 and auto-select off; the next
     * method differs only in passing autoSelect through.
     */
    public static Intent createListIntent(Context context, boolean showAdd, PatientRecord selectedRecord) {
        return createListIntentFull(context, null, showAdd, selectedRecord, 0, false);
    }

    public static Intent createListIntentAutoSelect(Context context, boolean showAdd, PatientRecord selectedRecord, boolean autoSelect) {
        return createListIntentFull(context, null, showAdd, selectedRecord, 0, autoSelect);
    }

    /**
     * Always shows the add option with nothing preselected. 16222 is passed through as the list
     * fragment's request code: the record picked gets a new question.
     */
    public static Intent createTitledListIntent(Context context) {
        // Delegates to createListIntentWithTitle, so no auto-select flag is written and onCreate
        // treats it as false.
        return createListIntentWithTitle(context, context.getString(2131887272), true, null, 16222);
    }

    /**
     * Fallback list without title or preselection, used when extras are missing, KEY_TYPE is
     * absent, or its value matches no mode.
     */
    private void showListFragment(boolean showAdd, int requestCode) {
        MidaNorFragment midaNorFragment = MidaNorFragment.newInstance(
                showAdd,
                requestCode
        );

        replace(getSupportFragmentManager(), R.id.content, midaNorFragment, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);

        // A launch with no extras still shows the list, without the add option and with request
        // code 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            showListFragment(false, 0);
            return;
        }

        // Read before the type check so the null-type and default paths keep whatever add flag and
        // request code the caller set.
        boolean showAdd = bundle.getBoolean(KEY_SHOW, false);
        int requestCode = bundle.getInt(KEY_REQUEST_CODE, 0);
        String type = bundle.getString(KEY_TYPE);
        if (type == null) {
            showListFragment(showAdd, requestCode);
            return;
        }

        switch (type) {
            case KEY_LIST:
                String title = null;
                if (bundle.containsKey(KEY_TITLE)) {
                    title = bundle.getString(KEY_TITLE);
                }

                PatientRecord patientRecord = null;
                // containsKey keeps absent extras as null; the cast relies on the extra having
                // been written as a PatientRecord, as the list factories do.
                if (bundle.containsKey(KEY_PATIENT_RECORD)) {
                    patientRecord = (PatientRecord) bundle.getSerializable(KEY_PATIENT_RECORD);
                }

                boolean autoSelect = bundle.getBoolean(KEY_AUTO_SELECT, false);
                MidaNorFragment midaNorFragment = MidaNorFragment.newInstance(
                        title,
                        showAdd,
                        patientRecord,
                        requestCode
                );
                midaNorFragment.setReturnOnSingle(autoSelect);
                replace(getSupportFragmentManager(), R.id.content, midaNorFragment, false);
                break;
            case KEY_DETAIL:
                PatientRecordDto recordDto = null;
                if (bundle.containsKey(KEY_PATIENT_RECORD_DTO)) {
                    recordDto = (PatientRecordDto) bundle.getSerializable(KEY_PATIENT_RECORD_DTO);
                }

                if (recordDto != null && recordDto.getPatientRecord() != null) {
                    // Only the DTO's id reaches the fragment; the record itself is shared through
                    // ManTinhSingleton, which is set first.
                    ManTinhSingleton.getInstance().setPatientRecord(recordDto.getPatientRecord());
                    PatientRecordFragment patientRecordFragment = PatientRecordFragment.newInstance(recordDto.getId());
                    replace(getSupportFragmentManager(), R.id.content, patientRecordFragment, false);
                }
                break;
            case KEY_ADD:
                // Null when launched through createAddIntent; the edit fragment gets null as its
                // first argument either way.
                String qrText = bundle.getString(KEY_QR_TEXT);
                PatientRecordEditFragment patientRecordEditFragment = PatientRecordEditFragment.newInstanceFromListAndQr(
                        null,
                        qrText
                );
                replace(getSupportFragmentManager(), R.id.content, patientRecordEditFragment, false);
                break;
            default:
                showListFragment(showAdd, requestCode);
                break;
        }
    }
}
