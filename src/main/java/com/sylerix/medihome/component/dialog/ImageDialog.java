/*
 * The factory methods put the URL, the title and a placeholder drawable id into the arguments and
 * mark the dialog full screen. onCreateView reads them back, shows the title and starts a Glide
 * load into the photo view. The progress indicator is turned on before the request, and its
 * RequestListener turns it off on both success and failure, so it does not stay up once the
 * request ends. Glide is bound to this fragment, so the request follows the fragment's lifecycle.
 */
package com.sylerix.medihome.component.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;

import app.binding.PhotoPageBinding;

/**
 * Full screen picture from a URL under a title, with a spinner while it loads and a close button.
 * The placeholder (when given) shows while loading and when the picture can't be loaded.
 */
public class ImageDialog extends BaseDialog {

    /**
     * Argument keys local to this dialog.
     */
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_PLACEHOLDER = "KEY_PLACEHOLDER";

    public static ImageDialog newInstance(String url, String title) {
        // Default placeholder used when the caller names none.
        return newInstance(url, title, R.drawable.ic_medihome_placeholder);
    }

    public static ImageDialog newInstance(String url, String title, @DrawableRes int placeholder) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_PLACEHOLDER, placeholder);
        ImageDialog dialog = new ImageDialog();
        dialog.setArguments(args);
        // Set at creation through BaseDialog, before the dialog is shown.
        dialog.setFullScreenDialog(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoPageBinding binding = PhotoPageBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // statusView holds the title; a null title leaves it empty.
        binding.statusView.setText(args.getString(KEY_TITLE));
        binding.buttonImage.setOnClickListener(v -> dismiss());
        // Shown before the load starts; each listener callback hides it.
        binding.progressIndicator.setVisibility(View.VISIBLE);
        // The same id serves as the placeholder while loading and as the error image on failure.
        int placeholder = args.getInt(KEY_PLACEHOLDER);
        Glide.with(this)
                .load(args.getString(KEY_URL))
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.progressIndicator.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable into the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.progressIndicator.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable on photoView itself.
                        return false;
                    }
                })
                .into(binding.photoView);
        return binding.getRoot();
    }
}
