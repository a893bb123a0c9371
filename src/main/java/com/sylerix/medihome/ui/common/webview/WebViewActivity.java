package com.sylerix.medihome.ui.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseActivity;
import com.widget.ToolbarView;

import app.binding.WebPageBinding2;

/**
 * A web page (terms, guides, articles) under a toolbar with its title, with the loading view while
 * the page loads and a retry when it fails.
 */
public class WebViewActivity extends BaseActivity {

    private WebPageBinding2 binding;
    private boolean failed;

    /**
     * Every caller passes false for the flag; the page opens in this screen either way.
     */
    public static void start(Context context, boolean flag, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebPageBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setText(getIntent().getStringExtra("KEY_TITLE"));
        binding.toolbar.setOnClickSingleButtonListener(new ToolbarView.OnClickSingleButtonListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Also called after a failed load, which keeps its retry view.
                if (!failed) {
                    binding.statusLayout.hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed = true;
                    binding.statusLayout.showLoadFailed(v -> load());
                }
            }
        });
        load();
    }

    private void load() {
        failed = false;
        binding.statusLayout.showLoading();
        binding.webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }
}
