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

import app.api.endpoints.ApiService;
import app.api.endpoints.ApiServiceImpl;
import app.binding.WebPageBinding2;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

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
        start(context, flag, title, url, null, null, 0);
    }

    /**
     * The kind of article a page shows; the clinic counts a view of it under its id.
     */
    public enum WebViewType {
        BANNER, NEWS, PROMOTION, DRBINH_PACKAGE
    }

    /**
     * Opens an article and counts a view of it. Every caller passes null for the content.
     */
    public static void start(Context context, boolean flag, String title, String url, String content, WebViewType type, int id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ID", id);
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
        WebViewType type = (WebViewType) getIntent().getSerializableExtra("KEY_TYPE");
        if (type != null) {
            ApiService api = new ApiServiceImpl();
            int id = getIntent().getIntExtra("KEY_ID", 0);
            Completable view = type == WebViewType.BANNER ? api.addBannerView(id)
                    : type == WebViewType.DRBINH_PACKAGE ? api.addHealthPackageView(id) : api.addNewsView(id);
            view.subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
        }
    }

    private void load() {
        failed = false;
        binding.statusLayout.showLoading();
        binding.webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }
}
