/*
 * Hosts a payment web page in a WebView and turns the page it ends on into a result for the
 * caller. createIntent packs the URL and a back-press flag. onCreate inflates the layout, reads
 * the flag through receive, then loadWebPage configures the WebView and loads the URL. The
 * WebViewClient checks each finished page. An error page, a main-frame load error or an order
 * redirect puts KEY_PAYMENT_RESULT on the launching intent: 1 when the response code is "00",
 * otherwise 2. It returns that intent with RESULT_OK and finishes.
 */
package com.sylerix.medihome.ui.payment.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseActivity;

import app.binding.WebPageBinding;

import unnamed.AppLogger;

public class OrderActivity extends BaseActivity {
    private WebPageBinding binding;
    /**
     * Starts false, so back presses are ignored unless the launching intent sets KEY_BACK_PRESS to
     * true.
     */
    private boolean backPressEnabled = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        Bundle data = getIntent().getExtras();
        // Without extras or a URL nothing is loaded and no result is set, but the activity stays
        // open.
        if (data == null) return;

        String url = data.getString("KEY_URL");
        if (TextUtils.isEmpty(url)) return;

        // An initial scale of 1 together with overview mode and a wide viewport makes the page fit
        // the screen width.
        binding.webView.setInitialScale(1);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLogger.log(url);
                Intent result = getIntent();
                // The error page is checked first, so any finished URL containing Error.html gives
                // result 2 even if it is also under /patient/order.
                if (url.contains("Error.html")) {
                    result.putExtra("KEY_PAYMENT_RESULT", 2);
                } else {
                    // Pages that are neither the error page nor under /patient/order are
                    // intermediate steps; returning here keeps the activity open while navigation
                    // continues.
                    if (!url.contains("/patient/order")) return;

                    // redirect url from vnpay
                    Uri redirectUri = Uri.parse(url);
                    // The first parameter wins when present; the second is read only when the
                    // first is absent.
                    String responseCode = redirectUri.getQueryParameter("vnp_ResponseCode");
                    if (responseCode == null) {
                        // redirect url from vnptpay
                        responseCode = redirectUri.getQueryParameter("vnptpayResponseCode");
                    }
                    AppLogger.log(responseCode);
                    // Only the exact string "00" yields 1; a missing code, or any other value such
                    // as "07", yields 2.
                    if (responseCode != null && responseCode.equals("00")) {
                        result.putExtra("KEY_PAYMENT_RESULT", 1);
                    } else {
                        result.putExtra("KEY_PAYMENT_RESULT", 2);
                    }
                }

                // The launching intent itself is returned, so it still carries KEY_URL and
                // KEY_BACK_PRESS next to the result.
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.log("onReceivedError");
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main document ends the payment with result 2.
                if (!request.isForMainFrame()) return;
                getIntent().putExtra("KEY_PAYMENT_RESULT", 2);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                AppLogger.log(request.getUrl().getPath());
                // Returning the default lets the WebView keep loading the link itself, so every
                // step stays inside this screen.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        binding.webView.loadUrl(url);
    }

    /**
     * The URL must be non-null; an empty one later leaves the page blank.
     */
    public static Intent createIntent(Context context, @NonNull String url, boolean backPressEnabled) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_BACK_PRESS", backPressEnabled);
        return intent;
    }

    private void receive() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            backPressEnabled = data.getBoolean("KEY_BACK_PRESS", false);
        }
    }

    @Override
    public void onBackPressed() {
        // When disabled, back does nothing, so the user can leave only through a result page or a
        // load error.
        if (backPressEnabled) super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during inflation or WebView setup shows a toast and finishes without
        // setting a result.
        try {
            binding = WebPageBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            receive();
            loadWebPage();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
            toastError("Webview error");
            finish();
        }
    }
}
