/*
 * Shows one ChanDoanHinhAnh record. Its three text fields go in the header, its image files in a
 * swipeable pager with an indicator, and its other attachments in a list where PDFs can be opened
 * and any file downloaded. The fragment creates and attaches its presenter in onCreate. In
 * onCreateView it reads the record from its arguments, fills the text and asks the presenter to
 * split the record's files; the presenter then calls showImages with the two lists. A download
 * first checks the network and the link, then storage permission through Dexter, and finally hands
 * the link to AttachmentUtils.downloadFile.
 */
package app.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.OtherFileAdapter;
import com.sylerix.medihome.component.adapter.SliderPagerAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.PhotoPagerBinding;
import app.util.AppUtils;
import app.util.AttachmentUtils;
import app.util.CacheUtils;
import app.util.PermissionUtils;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class DiagnosisImageFragment extends BaseFragment implements DiagnosisImageView {

    /**
     * Stores the record as a Serializable under the same key that receive() reads back, so the two
     * keys must stay equal.
     */
    public static DiagnosisImageFragment newInstance(ChanDoanHinhAnh item) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);
        DiagnosisImageFragment fragment = new DiagnosisImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Presenter Object
     */
    private DiagnosisImagePresenter<DiagnosisImageView> presenter;

    /**
     * UI Component
     */
    private PhotoPagerBinding binding;

    /**
     * Data
     */
    private ChanDoanHinhAnh item;


    @Override
    public void showImages(List<Image> images, List<Image> attachments) {
        // This is the presenter's callback: image files go to the pager and the remaining files to
        // the list, and each section hides itself when its list is empty.
        showSlider(images);
        showOtherFiles(attachments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made once per fragment instance and attached here, before onCreateView,
        // because onCreateView calls loadImages on it.
        presenter = new DiagnosisImagePresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PhotoPagerBinding.inflate(inflater, container, false);
        android.view.View view = binding.getRoot();
        initToolbar(view);
        // receive() must run before initData() and loadImages(), because both read item; the
        // fragment arguments are expected to hold a record under KEY_ITEM.
        receive();
        initData();
        presenter.loadImages(item);
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaches before super; the presenter checks isViewAttached before every callback, so
        // results that arrive after this point are not delivered to the view.
        presenter.onDetach();
        super.onDestroy();
    }

    // ====================================================================================================
    // Other Functions
    // ====================================================================================================

    private void initData() {
        binding.toolbar.setText(AppUtils.nullToEmpty(item.getActionName()));
        binding.secondText.setText(AppUtils.nullToEmpty(item.getSummary()));
        binding.thirdText.setText(AppUtils.nullToEmpty(item.getRequest()));
    }

    private void receive() {
        item = CacheUtils.getSerializableExtra(getArguments(), "KEY_ITEM", ChanDoanHinhAnh.class);
    }

    // ====================================================================================================
    // Image Slider
    // ====================================================================================================

    /**
     * Hien thi cac hinh anh: lap qua cac image, lay ra cac truong link (bo qua thu muc) vao 1 list.
     * Neu list nay rong thi an view hinh anh luon. Con lai thi hien thi nhu binh thuong.
     */
    private void showSlider(List<Image> imgs) {
        if (imgs == null || imgs.isEmpty()) {
            binding.container.setVisibility(android.view.View.GONE);
            return;
        }
        // Only entries that are not directories and have a non-empty link become pages. For
        // example, a folder, a.jpg and a b.png with an empty link give one page, for a.jpg. Page
        // positions are indexes into this list, and the click handler relies on that.
        final List<String> links = new ArrayList<>();
        for (Image img : imgs) {
            if (!img.isDir() && !TextUtils.isEmpty(img.getLink())) {
                links.add(img.getLink());
            }
        }
        // If every entry was filtered out, this is treated like having no images, and the whole
        // pager section is hidden.
        if (links.isEmpty()) {
            binding.container.setVisibility(android.view.View.GONE);
            return;
        }
        binding.container.setVisibility(android.view.View.VISIBLE);
        final SliderPagerAdapter adapter = new SliderPagerAdapter(getActivity(), links, true);
        adapter.setCenterCrop(true);
        adapter.setOnItemImageClickListener(new OnItemImageClickListener() {
            @Override
            public void onItemClick(int position, ImageView imageView) {
                // The full-screen viewer gets the same link list and the tapped position, so it
                // opens on the same picture; the tapped ImageView is passed along for the
                // transition.
                Intent intent = SlideImageActivity.newIntent(getContext(), links, position);
                PlaceholderUtils.startWithTransition(getActivity(), intent, imageView);
            }
        });
        binding.viewPager.setAdapter(adapter);
        PlaceholderUtils.setupViewPager(getActivity(), binding.viewPager);
        binding.indicator.setViewPager(binding.viewPager);
    }

    // ====================================================================================================
    // File Other
    // ====================================================================================================

    /**
     * Hien thi cac file khong phai anh len Recycler de nguoi dung co
     * the download ve xem
     */
    private void showOtherFiles(List<Image> imgs) {
        // Null or empty attachments hide both the section title and the list.
        if (imgs == null || imgs.isEmpty()) {
            binding.firstText.setVisibility(android.view.View.GONE);
            binding.recyclerView.setVisibility(android.view.View.GONE);
            return;
        }
        binding.firstText.setVisibility(android.view.View.VISIBLE);
        binding.recyclerView.setVisibility(android.view.View.VISIBLE);
        // Neu co cac file khac anh thi hien thi len 1 recyclerview
        final OtherFileAdapter adapter = new OtherFileAdapter(getBaseContext(), imgs);
        // Both click paths index imgs by adapter position, so the adapter must be built from this
        // same list in the same order.
        adapter.setOnAdapterClickListener(new OtherFileAdapter.OnAdapterClickListener() {
            @Override
            public void onDownloadClick(int position) {
                // The network is checked before the link, so an offline user sees the network
                // error even for an entry that has no link.
                if (!isNetworkConnected()) {
                    toastError(R.string.error_network);
                    return;
                }
                String link = imgs.get(position).getLink();
                if (TextUtils.isEmpty(link)) {
                    toastError(R.string.error_cannot_download_file);
                    return;
                }
                // If permission is already held, the download starts at once. Otherwise the link
                // is captured by the Dexter callback, and the download runs only after every
                // storage permission is granted.
                if (PermissionUtils.hasStoragePermissions(getBaseActivity())) {
                    downloadFile(link);
                } else {
                    requestStoragePermission(link);
                }
            }

            @Override
            public void onItemClick(int position) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_network);
                    return;
                }
                String link = imgs.get(position).getLink();
                if (TextUtils.isEmpty(link)) {
                    toastError(R.string.error_cannot_download_file);
                    return;
                }
                // The file name is guessed from the link and compared case-insensitively, so a
                // link ending in report.PDF opens in the PDF viewer; any other extension does
                // nothing on tap and can only be downloaded.
                final String fileName = URLUtil.guessFileName(link, null, null);
                AppLogger.debug(fileName);
                if (fileName.toLowerCase().endsWith(".pdf")) {
                    startActivity(PdfViewActivity.newUrlIntent(getBaseContext(), link));
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    // ====================================================================================================
    // Permission
    // ====================================================================================================

    /**
     * Request Storage Permission
     */
    private void requestStoragePermission(final String link) {
        // Asks for all of PermissionUtils.STORAGE_PERMISSIONS in one request. The rationale hook
        // continues the request at once without showing an explanation, and onSameThread delivers
        // the callbacks on the calling thread.
        Dexter.withContext(getActivity())
                .withPermissions(PermissionUtils.STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A partial grant counts as a denial: one refused permission shows the
                        // denial toast and skips the download.
                        if (report.areAllPermissionsGranted()) {
                            downloadFile(link);
                        } else {
                            toastError(R.string.permission_denied);
                        }
                    }
                }).withErrorListener(error -> onPermissionError(error))
                .onSameThread()
                .check();
    }

    private void onPermissionError(DexterError error) {
        // A failure of the Dexter request itself, as opposed to the user refusing, shows a
        // separate message; the error details are not used.
        toastError(R.string.permission_error);
    }

    /**
     * Download file
     */
    private void downloadFile(final String link) {
        // The toast only announces the start; progress and completion are reported by the system
        // download notification set up in AttachmentUtils.
        Toast.makeText(getBaseContext(), getString(R.string.message_downloading), Toast.LENGTH_SHORT).show();
        AttachmentUtils.downloadFile(getBaseContext(), link);
    }
}
