/*
 * Displays one image whose ImageInfo arrives in the arguments under KEY_ITEM, loading its path
 * with Glide into the photo view. The status layout shows the load state: no connection or load
 * failure, each with a retry, or loading, and it is hidden once the image is ready. onCreateView
 * must inflate the binding and read the arguments before getData, because getData uses both.
 */
package app.ui.image;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.ImageInfo;

import app.binding.PhotoBinding;

public class ImageFragment extends BaseFragment {

    private ImageInfo imageInfo;
    private PhotoBinding binding;
    /**
     * One listener shared by the no-connection and load-failed states; it simply runs getData
     * again.
     */
    private View.OnClickListener retryClickListener = this::onRetryClick;

    private void onRetryClick(View view) {
        getData();
    }

    public static ImageFragment newInstance(ImageInfo imageInfo) {
        ImageFragment imageDetailFragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", imageInfo);
        imageDetailFragment.setArguments(args);
        return imageDetailFragment;
    }

    /**
     * Leaves imageInfo unchanged when the arguments are missing or lack KEY_ITEM.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("KEY_ITEM")) {
            imageInfo = (ImageInfo) args.getSerializable("KEY_ITEM");
        }
    }

    /**
     * The connection is checked before anything else. A null or empty path starts no load and
     * leaves the status layout as it is.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            binding.statusLayout.showNoConnection(retryClickListener);
            return;
        }
        String path = imageInfo.getPath();
        if (!TextUtils.isEmpty(path)) {
            binding.statusLayout.showLoading();
            Glide.with(getBaseContext()).load(path).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    binding.statusLayout.showLoadFailed(retryClickListener);
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The status layout is hidden outright, and false lets Glide set the drawable
                    // into the photo view.
                    binding.statusLayout.setVisibility(View.GONE);
                    return false;
                }
            }).into(binding.photoView);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhotoBinding.inflate(inflater, container, false);
        readArguments();
        getData();
        return binding.getRoot();
    }
}
