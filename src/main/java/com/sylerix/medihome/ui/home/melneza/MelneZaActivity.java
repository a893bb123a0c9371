/*
 * Hosts one of three fragments, chosen by the KEY_TYPE extra. Each static factory sets that extra,
 * and the detail one also adds a position, a code and a history flag. onCreate reads the type and
 * inserts the matching fragment into R.id.content. It does so only when savedInstanceState is
 * null, so recreation keeps the restored fragment instead of adding a second one.
 */
package com.sylerix.medihome.ui.home.melneza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import qanda.QuestionDetailFragment;

import app.qa.QuestionListFragment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.base.BaseFragment;

import melneza.MelneZaFragment;

public class MelneZaActivity extends BaseActivity {

    /**
     * Extra keys shared by the factory methods and onCreate.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_HISTORY = "KEY_HISTORY";

    /**
     * Values of KEY_TYPE that the switch in onCreate dispatches on.
     */
    private static final String TYPE_SEARCH = "TYPE_SEARCH";
    private static final String TYPE_DETAIL = "TYPE_DETAIL";
    private static final String TYPE_HISTORY = "TYPE_HISTORY";

    /**
     * Builds the only intent that carries position, code and history; the other types need no
     * arguments.
     */
    public static Intent newDetailIntent(Context context, int position, String code, boolean history) {
        Intent intent = new Intent(context, MelneZaActivity.class);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_HISTORY, history);
        intent.putExtra(KEY_TYPE, TYPE_DETAIL);
        return intent;
    }

    public static Intent newHistoryIntent(Context context) {
        Intent intent = new Intent(context, MelneZaActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_HISTORY);
        return intent;
    }

    public static Intent newSearchIntent(Context context) {
        Intent intent = new Intent(context, MelneZaActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_SEARCH);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);

        final Bundle arg = getIntent().getExtras();
        // With no extras, no type, or a type that matches no case, the layout stays without a
        // fragment.
        if (arg == null) return;

        String type = arg.getString(KEY_TYPE);
        if (type == null) return;

        switch (type) {
            case TYPE_DETAIL:
                String code = arg.getString(KEY_CODE);
                // Bundle.getBoolean returns false when the key is missing.
                boolean history = arg.getBoolean(KEY_HISTORY);
                // This fragment is built even on recreation, but it is only inserted when there is
                // no saved state.
                BaseFragment detail = QuestionDetailFragment.newInstance(arg.getInt(KEY_POSITION), code, history);
                if (savedInstanceState == null) {
                    replace(getSupportFragmentManager(), R.id.content, detail, false);
                }
                break;

            case TYPE_HISTORY:
                if (savedInstanceState == null) {
                    BaseFragment history_ = QuestionListFragment.newInstance();
                    replace(getSupportFragmentManager(), R.id.content, history_, false);
                }
                break;

            case TYPE_SEARCH:
                if (savedInstanceState == null) {
                    BaseFragment search = MelneZaFragment.newInstance();
                    replace(getSupportFragmentManager(), R.id.content, search, false);
                }
                break;

        }

    }

}
