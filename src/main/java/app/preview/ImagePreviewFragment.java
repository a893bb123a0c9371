/*
 * Shows one image from a URL full screen, with a toolbar title and a status layout for loading and
 * failure. onCreateView reads title and URL from the arguments, wires the toolbar, then loads with
 * Glide into the PhotoView. Being offline or a failed load puts a retry action on the status
 * layout, and retry simply runs the load again. A successful load hides the status layout.
 */
package app.preview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.widget.StatusLinearLayout;
import com.widget.ToolbarView;

import app.binding.PhotoViewBinding;

public class ImagePreviewFragment extends BaseFragment {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";

    private String title;
    private String url;

    private PhotoViewBinding binding;
    private PhotoView photoView;
    private StatusLinearLayout statusLayout;
    private ToolbarView toolbar;

    private void initViews(View rootView) {
        toolbar = binding.toolbar;
        statusLayout = binding.statusLayout;
        photoView = binding.photoView;
        toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        if (title != null)
            toolbar.setText(title);
    }

    private void onRetryClick(View view) {
        getData();
    }

    public ImagePreviewFragment() {
    }

    public static ImagePreviewFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void receiveArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            url = bundle.getString(KEY_URL);
        }
    }

    /**
     * Shared by the offline and failed-load states, so both retry the same way.
     */
    private final View.OnClickListener retryListener = this::onRetryClick;

    private void getData() {
        if (!isNetworkConnected()) {
            statusLayout.showNetworkError(retryListener);
            return;
        }
        // With no URL nothing is loaded, and the status layout stays in whatever state it had.
        if (url == null)
            return;

        statusLayout.showLoading();
        Glide.with(getBaseContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                statusLayout.showError(retryListener);
                // Returning false in both callbacks lets Glide go on with its normal handling,
                // such as placing the image into the PhotoView on success.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                statusLayout.setVisibility(View.GONE);
                return false;
            }
        }).into(photoView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PhotoViewBinding.inflate(inflater, container, false);
        receiveArguments();
        initViews(binding.getRoot());
        getData();
        return binding.getRoot();
    }
}
