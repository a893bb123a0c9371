/*
 * Builds the pager in code and gives it one page per entry in the list. newIntent packs the list
 * and the start page; onCreate unpacks them. Every page selection rewrites the activity result, so
 * the page selected last is the one the caller receives.
 */
package com.sylerix.medihome.ui.common.slideimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.widget.PhotoViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.binding.PhotoPageBinding;
import unnamed.JsonUtils;

/**
 * Images (links or local paths) full screen, one zoomable page each with its number, a close
 * button and a spinner while it loads, opened at the given page. The result (RESULT_OK) holds the
 * page shown last under KEY_POSITION, so the caller can show the same image.
 */
public class SlideImageActivity extends BaseActivity {

    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_POSITION = "KEY_POSITION";

    public static Intent newIntent(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, SlideImageActivity.class);
        // The list is copied into an ArrayList because the given List might not be Serializable;
        // the cast selects the Serializable overload of putExtra.
        intent.putExtra(KEY_DATA, (Serializable) new ArrayList<>(images));
        intent.putExtra(KEY_POSITION, position);
        return intent;
    }

    /**
     * Each call replaces the earlier result, so only the last call before finish counts.
     */
    private void setPositionResult(int position) {
        Intent data = new Intent();
        data.putExtra(KEY_POSITION, position);
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = JsonUtils.getStringList(getIntent().getExtras(), KEY_DATA);
        PhotoViewPager pager = new PhotoViewPager(this);
        setContentView(pager);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives zero pages, so nothing is shown.
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoPageBinding page = PhotoPageBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
                // The counter is 1-based: position 0 of 5 images reads "1/5".
                page.statusView.setText(String.format("%s/%s", position + 1, images.size()));
                page.buttonImage.setOnClickListener(v -> finish());
                page.progressIndicator.setVisibility(View.VISIBLE);
                // Glide.with(activity) ties the request to this activity's lifecycle; if loading
                // fails, the placeholder drawable is shown instead.
                Glide.with(SlideImageActivity.this)
                        .load(images.get(position))
                        .error(R.drawable.ic_medihome_placeholder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                page.progressIndicator.setVisibility(View.GONE);
                                // Returning false lets Glide go on and show the error drawable;
                                // the listener only hides the spinner.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                page.progressIndicator.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(page.photoView);
                // Under the PagerAdapter contract, the page must be added to the container here.
                // The view itself is returned as the key, which is why isViewFromObject compares
                // by identity.
                container.addView(page.getRoot());
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object is the root view that instantiateItem returned, so it can be removed
                // directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires on every swipe and keeps the result in step with the page the user
                // sees.
                setPositionResult(position);
            }
        });
        // When the extra is missing, the pager starts at page 0.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // false jumps straight to the page with no animation.
        pager.setCurrentItem(position, false);
        // Setting the page to the one already current reports no selection; for example, a start
        // at page 0 would leave no result. This call records the start page, so the result exists
        // even if the user never swipes.
        setPositionResult(position);
    }
}
