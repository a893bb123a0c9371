/*
 * Shows one image: the factories pack an optional title and a URL into a Bundle, and onCreate sets
 * the layout and status bar colour before loadImage hands both values to ImagePreviewFragment.
 */
package com.sylerix.medihome.ui.common.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import app.preview.ImagePreviewFragment;

import unnamed.PlaceholderUtils;

public class ImageActivity extends BaseActivity {

    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Missing extras leave both values null, and they are still passed on to the fragment instead
     * of closing the activity.
     */
    private void loadImage() {
        String imageUrl = null;
        String imageTitle = null;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            imageTitle = bundle.getString(KEY_TITLE);
            imageUrl = bundle.getString(KEY_URL);
        }

        ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.newInstance(
                imageTitle,
                imageUrl
        );
        replace(getSupportFragmentManager(), R.id.content, imagePreviewFragment, false);
    }

    public static Intent createImageIntent(Context context, String imageUrl) {
        // Title-less variant; KEY_TITLE is stored as null, so loadImage reads back null for the
        // title.
        return createImageIntentWithTitle(context, null, imageUrl);
    }

    public static Intent createImageIntentWithTitle(Context context, String imageTitle, String imageUrl) {
        Intent intent = new Intent(context, ImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, imageTitle);
        bundle.putString(KEY_URL, imageUrl);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        PlaceholderUtils.setStatusBarColor(this, 2131099701);
        loadImage();
    }
}
