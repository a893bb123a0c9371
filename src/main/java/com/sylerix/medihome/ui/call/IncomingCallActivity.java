package com.sylerix.medihome.ui.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseActivity;

import app.binding.PlayerControlsBinding;

/**
 * The incoming call screen, opened by the call notification or by MilatroClientManager with the id
 * of the call kept in CallState.sessions. Answering, rejecting and the call controls come with the
 * incoming call job.
 */
public class IncomingCallActivity extends BaseActivity {

    private PlayerControlsBinding binding;

    public static Intent createIntent(Context context, String callId) {
        return new Intent(context, IncomingCallActivity.class).putExtra("KEY_CALL_ID", callId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerControlsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
