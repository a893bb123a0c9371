/*
 * Shows one image in a bottom sheet that opens fully expanded, with an optional title and a close
 * button. The image comes either from a link that Glide loads or from a Bitmap set directly. A
 * factory method stores the source in the arguments. onCreateView inflates the binding, then
 * initData reads the arguments and picks the source, then listener wires the close button. For a
 * link, the progress indicator is hidden when the load ends either way, and the photo view is made
 * visible only when the load succeeds.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.PhotoProgressBinding;

public class ImageFullBottomSheet extends BottomSheetDialogFragment {

    private PhotoProgressBinding binding;

    /**
     * The link wins over the bitmap: KEY_IMAGE is checked first, so a bundle holding both keys
     * loads the link and ignores the bitmap. With no arguments nothing is set and the layout keeps
     * its defaults. The title is set only when it is non-empty, so a null or empty title leaves
     * the layout's text in place.
     */
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle == null) return;

        final String title = bundle.getString("KEY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }

        if (bundle.containsKey("KEY_IMAGE")) {
            String imageUrl = bundle.getString("KEY_IMAGE");
            if (imageUrl != null) {
                loadImage(imageUrl);
            }
        } else if (bundle.containsKey("KEY_BITMAP")) {
            Bitmap bitmap = bundle.getParcelable("KEY_BITMAP");
            if (bitmap != null) {
                binding.photoView.setImageBitmap(bitmap);
            }
        }
    }

    private void listener() {
        binding.imageButton.setOnClickListener(v -> dismiss());
    }

    private void loadImage(String imageLink) {
        // Caching is off both on disk and in memory, so each opening fetches the image again. Both
        // callbacks return false, so Glide still delivers the result or the failure to the photo
        // view itself. The isAdded checks skip the view updates when the callback arrives after
        // the fragment is no longer added.
        Glide.with(getContext())
                .load(imageLink)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (isAdded()) {
                            binding.progressIndicator.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isAdded()) {
                            binding.photoView.setVisibility(View.VISIBLE);
                            binding.progressIndicator.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(binding.photoView);
    }

    public static ImageFullBottomSheet newInstance(String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", title);
        bundle.putString("KEY_IMAGE", link);

        final ImageFullBottomSheet fragment = new ImageFullBottomSheet();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ImageFullBottomSheet newInstance(Bitmap bitmap) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_BITMAP", bitmap);

        final ImageFullBottomSheet fragment = new ImageFullBottomSheet();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's frame, found by the Material design_bottom_sheet id, is looked up once the
        // dialog is shown and set to expanded; without this the sheet opens at its peek height
        // instead of full height.
        dialog.setOnShowListener((DialogInterface dialogInterface) -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.sylerix.medihome.R.id.design_bottom_sheet);

            if (bottomSheet != null) {

                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initData and listener run, since both write to its views.
        binding = PhotoProgressBinding.inflate(inflater, container, false);
        initData();
        listener();
        return binding.getRoot();
    }
}
