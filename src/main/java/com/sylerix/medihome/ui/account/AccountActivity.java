/*
 * Hosts ProfileFragment for one Account: newIntent packs the account into the launch intent under
 * KEY_ITEM, and onCreate reads it back and places the fragment in R.id.content, passing false to
 * replace.
 */
package com.sylerix.medihome.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.Account;

import app.presenter.account.ProfileFragment;

public class AccountActivity extends BaseActivity {

    public static Intent newIntent(Context context, Account item) {
        Intent i = new Intent(context, AccountActivity.class);
        i.putExtra("KEY_ITEM", item);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        setupWindowAnimations();

        Bundle extras = getIntent().getExtras();
        // With no extras at all, no fragment is added and the screen stays empty; with extras that
        // lack KEY_ITEM, the account is null and is still handed to ProfileFragment.
        if (extras != null) {
            // The cast only works if the extra was stored as a Serializable Account, as newIntent
            // does.
            Account account = (Account) extras.getSerializable("KEY_ITEM");
            ProfileFragment fragment = ProfileFragment.newInstance(account);
            replace(getSupportFragmentManager(), R.id.content, fragment, false);
        }
    }
}
