/*
 * Hosts one of three payment screens in R.id.content, chosen by the KEY_TYPE extra: a fragment for
 * TYPE_PAYMENT_UNPAID, one for TYPE_PAYMENT_HISTORY, or the payment screen for one Order. A
 * fragment is placed only when savedInstanceState is null, so after recreation the restored
 * fragment is kept rather than stacked again. Missing extras or a missing type leave the container
 * empty. An unknown type does the same, and a detail request without an order finishes the
 * activity.
 */
package com.sylerix.medihome.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.Order;

import app.payment.PaymentResultFragment;

import payment.history.PaymentHistoryFragment;

import app.payment2.PaymentFragment;

public class PaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String type = extras.getString("KEY_TYPE");
        if (type == null) {
            return;
        }

        switch (type) {
            // Both list types use a PaymentHistoryFragment, but from different packages: this case
            // uses the one in app.paymenthistory, and the next case uses the imported one.
            case "TYPE_PAYMENT_UNPAID":
                if (savedInstanceState == null) {
                    replace(getSupportFragmentManager(), R.id.content,
                            app.paymenthistory.PaymentHistoryFragment.newInstance(), false);
                }
                break;
            case "TYPE_PAYMENT_HISTORY":
                if (savedInstanceState == null) {
                    replace(getSupportFragmentManager(), R.id.content,
                            PaymentHistoryFragment.newInstance(), false);
                }
                break;
            case "TYPE_PAYMENT_UNPAID_DETAIL":
                Order order = (Order) extras.getSerializable("KEY_ITEM");
                boolean singleButton = extras.getBoolean("KEY_SINGLE_BUTTON");

                if (order != null) {
                    if (savedInstanceState == null) {
                        replace(getSupportFragmentManager(), R.id.content,
                                PaymentFragment.newInstance(order, singleButton, "KEY_SCREEN_APPOINTMENT"), false);
                    }
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The empty branch ignores back presses while a PaymentResultFragment fills the container;
        // any other fragment gets the default back handling.
        if (fragment instanceof PaymentResultFragment) { // Đang ở phần kết quả

        } else super.onBackPressed();
    }

    public static Intent createDetailIntent(Context context, Order order, boolean singleButton) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("KEY_TYPE", "TYPE_PAYMENT_UNPAID_DETAIL");
        intent.putExtra("KEY_ITEM", order);
        intent.putExtra("KEY_SINGLE_BUTTON", singleButton);
        return intent;
    }

    public static Intent createUnpaidIntent(Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("KEY_TYPE", "TYPE_PAYMENT_UNPAID");
        return intent;
    }

}
