/*
 * Contact sheet whose buttons dial a hotline, compose an email, or open one of two messaging
 * links. Each value is read from AppPreferences by key at click time. initData hides the card of a
 * messaging channel whose stored link is empty. One onClick handles all five buttons by view id.
 * Any action whose value is empty shows the same error toast instead, and each action closes the
 * sheet afterwards.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.prefs.AppPreferences;

import app.binding.ActionButtonsBinding;

import app.util.AppUtils2;

public class LienLacBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    private ActionButtonsBinding binding;

    private void initData() {
        String zaloId = AppPreferences.getInstance().getArticleLink("APP_ZALO");
        String facebookId = AppPreferences.getInstance().getArticleLink("APP_FACEBOOK");

        // Visibility is decided once, when the view is created. onClick reads the values again, so
        // a value changed in the meantime is seen by the click but not by the cards.
        binding.bottomCard.setVisibility(!TextUtils.isEmpty(zaloId) ? View.VISIBLE : View.GONE);
        binding.topCard.setVisibility(!TextUtils.isEmpty(facebookId) ? View.VISIBLE : View.GONE);
    }

    private void listener() {
        binding.imageButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.fourthButton.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
    }

    public static LienLacBottomSheet newInstance() {
        return new LienLacBottomSheet();
    }

    @Override
    public void onClick(View v) {
        // The cases match view ids by their numeric values. A click from a view with any other id
        // falls to default and leaves the sheet open.
        switch (v.getId()) {
            case 2131296375: {
                String phone = AppPreferences.getInstance().getArticleLink("APP_HOTLINE");
                if (!TextUtils.isEmpty(phone)) {
                    AppUtils2.dialPhone(getBaseActivity(), phone);
                } else {
                    toastError(2131886449);
                }
                dismiss();
                break;
            }
            // This id only closes the sheet, with no other action.
            case 2131296428: {
                dismiss();
                break;
            }
            case 2131296390: {
                String email = AppPreferences.getInstance().getArticleLink("APP_EMAIL");
                if (!TextUtils.isEmpty(email)) {
                    AppUtils2.sendFeedbackEmail(getBaseActivity(), email, null);
                } else {
                    toastError(2131886449);
                }
                dismiss();
                break;
            }
            case 2131296420: {
                String zaloId = AppPreferences.getInstance().getArticleLink("APP_ZALO");
                if (!TextUtils.isEmpty(zaloId)) {
                    // The value is trimmed first so stray spaces neither break the prefix check
                    // nor end up in the link. A bare id such as "abc" becomes the prefix followed
                    // by "abc", while a value already starting with the prefix is used as it is.
                    zaloId = zaloId.trim();
                    if (!zaloId.startsWith("https://zalo.me/")) {
                        zaloId = "https://zalo.me/" + zaloId;
                    }
                    AppUtils2.openUrl(getBaseActivity(), zaloId);
                } else {
                    toastError(2131886449);
                }
                dismiss();
                break;
            }
            case 2131296396: {
                String facebookId = AppPreferences.getInstance().getArticleLink("APP_FACEBOOK");
                if (!TextUtils.isEmpty(facebookId)) {
                    // The same trim-and-prefix rule as the other messaging link, with its own
                    // prefix.
                    facebookId = facebookId.trim();
                    if (!facebookId.startsWith("http://m.me/")) {
                        facebookId = "http://m.me/" + facebookId;
                    }
                    AppUtils2.openUrl(getBaseActivity(), facebookId);
                } else {
                    toastError(2131886449);
                }
                dismiss();
                break;
            }
            default: {
                // Do nothing...
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActionButtonsBinding.inflate(inflater, container, false);
        initData();
        listener();
        return binding.getRoot();
    }
}
