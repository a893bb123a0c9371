/*
 * Displays a PDF that is first fetched through NewsDownloadPresenter, from either a URL or a
 * common path taken from the launching Intent. onCreate attaches the presenter, inflates the
 * binding, reads extras, wires the three buttons and starts loadDocument. The presenter then calls
 * showLoading, hideLoading and showDownloadedFile, the last of which stores the local path and
 * renders it. The night and horizontal buttons flip a flag and re-render the same file from
 * currentPage, which pageListener updates on each page change; the presenter is detached in
 * onDestroy.
 */
package com.sylerix.medihome.ui.common.pdfview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.component.base.BaseActivity;

import app.news.DownloadPresenterContract;
import app.news.DownloadViewContract;
import app.news.NewsDownloadPresenter;

import java.io.File;

import ui.touch.PdfErrorListener;
import ui.touch.PdfPageListener;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.PdfViewerBinding;

public class PdfViewActivity extends BaseActivity implements DownloadViewContract, View.OnClickListener {

    private PdfViewerBinding binding;
    private DownloadPresenterContract<DownloadViewContract> presenter;

    /**
     * Both start off and are changed only by their buttons; renderPdf reads them each time it
     * rebuilds the view.
     */
    private boolean isNightMode = false;
    private boolean isHorizontalMode = false;
    /**
     * commonPath and pdfUrl come from KEY_COMMON and KEY_URL. pdfPath stays null until
     * showDownloadedFile sets it, and a render attempted before that throws inside renderPdf and
     * is only logged.
     */
    private String commonPath;
    private String pdfUrl;
    private String pdfPath;
    /**
     * Zero-based page index, reset to 0 for each newly downloaded file.
     */
    private int currentPage = 0;

    private void loadDocument() {
        // When offline, loading stops with an error toast and no download is requested.
        if(!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Only the logged value uses this null fallback; the branch below tests isEmpty, so an
        // empty URL also falls through to the common path.
        String debugUrl = pdfUrl != null ? pdfUrl : commonPath;
        AppLogger.debug(debugUrl);
        if(!TextUtils.isEmpty(pdfUrl)) {
            presenter.downloadFromUrl(pdfUrl);
            return;
        }

        presenter.downloadNewsFile(commonPath);
    }

    private void setupViews() {

    }

    private void setupClickListeners() {
        binding.buttonImageView.setOnClickListener(this);
        binding.buttonImageView3.setOnClickListener(this);
        binding.buttonImageView2.setOnClickListener(this);
    }

    private PdfErrorListener errorListener = new PdfErrorListener() {
        @Override
        public void onError(Throwable t) {
        }
    };

    /**
     * page arrives zero-based and is shown one-based: page 0 of 12 displays as the label followed
     * by 1/12.
     */
    private PdfPageListener pageListener = new PdfPageListener() {
        @Override
        public void onPageChanged(int page, int n) {
            currentPage = page;
            String pageText = String.format("%s %s/%s", getString(2131887072), page +1, n);
            binding.text.setText(pageText);
        }
    };

    /**
     * Each factory writes one extra; receive reads both keys, and loadDocument prefers the URL
     * whenever it is non-empty.
     */
    public static Intent newPathIntent(Context context, String filePath) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("KEY_COMMON", filePath);
        return intent;
    }

    public static Intent newUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("KEY_URL", url);
        return intent;
    }

    /**
     * Any exception from opening or configuring the file, such as a null pdfPath, is logged
     * instead of crashing the activity.
     */
    private void renderPdf() {
        try {
            if(isHorizontalMode) {
                renderPdfHorizontal();
                return;
            }
            renderPdfPaged();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    private void renderPdfPaged() {
        binding.pdfView.t(new File(pdfPath))
                .a(currentPage)
                .b(true)
                .c(true)
                .f(isNightMode)
                .h(pageListener)
                .g(errorListener)
                .e();
    }

    /**
     * Same chain as renderPdfPaged with three extra boolean settings, d, j and i.
     */
    private void renderPdfHorizontal() {
        binding.pdfView.t(new File(pdfPath))
                .a(currentPage)
                .b(true)
                .c(true)
                .d(true)
                .j(true)
                .f(isNightMode)
                .i(true)
                .h(pageListener)
                .g(errorListener)
                .e();
    }


    private void receive() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            commonPath = bundle.getString("KEY_COMMON");
            pdfUrl = bundle.getString("KEY_URL");
        }
    }

    /**
     * Presenter callback: every new file restarts at the first page, then renders in whichever
     * mode is currently set.
     */
    @Override
    public void showDownloadedFile(String filePath) {
        this.pdfPath = filePath;
        this.currentPage = 0;
        renderPdf();
    }

    @Override
    public void hideLoading(int resourceId) {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(int resourceId) {
        binding.progress.setVisibility(View.VISIBLE);
    }

    /**
     * Buttons are matched by raw view id. Each toggle flips its flag before renderPdf, so the
     * redraw already uses the new mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296438:
                onBackPressed();
                break;

            case 2131296440:
                isNightMode = !isNightMode;
                String toastMessage = getString(isNightMode ? 2131886863 : 2131886862);
                Toast.makeText(getBaseContext(), toastMessage, Toast.LENGTH_SHORT).show();
                renderPdf();
                // Status bar, container and divider colours and the button icon follow the new
                // flag; setLightStatusBar always gets the opposite of isNightMode.
                if (isNightMode) {
                    PlaceholderUtils.setStatusBarColor(this, 2131099701);
                    PlaceholderUtils.setLightStatusBar(this, false);
                    binding.pdfContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 2131099701));
                    binding.view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 2131099786));
                    binding.buttonImageView2.setIcon(2131231314);
                } else {
                    PlaceholderUtils.setStatusBarColor(this, 2131100823);
                    PlaceholderUtils.setLightStatusBar(this, true);
                    binding.pdfContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 2131100823));
                    binding.view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), 2131100028));
                    binding.buttonImageView2.setIcon(2131231464);
                }
                break;

            case 2131296442:
                isHorizontalMode = !isHorizontalMode;
                renderPdf();
                int toastMessageRes = isHorizontalMode ? 2131886916 : 2131886915;
                Toast.makeText(getBaseContext(), getString(toastMessageRes), Toast.LENGTH_SHORT).show();
                int buttonDrawable = isHorizontalMode ? 2131231308 : 2131231306;
                binding.buttonImageView3.setIcon(buttonDrawable);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before anything else because loadDocument, the last step here,
        // calls into it; the click listeners need the binding, so they come after inflation.
        presenter = new NewsDownloadPresenter<>();
        presenter.onAttach(getBaseContext(), this);
        PlaceholderUtils.setStatusBarColor(this, 2131100823);
        PlaceholderUtils.setLightStatusBar(this, true);
        binding = PdfViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        receive();
        setupViews();
        setupClickListeners();
        loadDocument();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onAttach call in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }
}
