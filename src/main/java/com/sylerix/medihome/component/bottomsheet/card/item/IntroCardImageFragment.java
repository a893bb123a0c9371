/*
 * Displays one image inside a pager page. newInstance stores a drawable resource id under
 * "KEY_IMAGE", and onCreateView inflates the image layout and loads that resource into it with
 * Glide.
 */
package com.sylerix.medihome.component.bottomsheet.card.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sylerix.medihome.component.base.BaseFragment;

import app.binding.ImageOnlyBinding;

public class IntroCardImageFragment extends BaseFragment {

    private ImageOnlyBinding binding;


    public static IntroCardImageFragment newInstance(@DrawableRes int drawableRes){
        final Bundle bundle = new Bundle();
        // The id goes into the arguments so the page can be rebuilt from its bundle.
        bundle.putInt("KEY_IMAGE", drawableRes);

        final IntroCardImageFragment fragment = new IntroCardImageFragment();
        fragment.setArguments(bundle);

        return  fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ImageOnlyBinding.inflate(inflater,container,false);
        initData();
        return binding.getRoot();
    }

    private void initData(){
        final Bundle bundle = getArguments();
        // The containsKey check keeps getInt from returning its default of 0 and asking Glide to
        // load resource 0.
        if (bundle != null && bundle.containsKey("KEY_IMAGE")){
            int resId = bundle.getInt("KEY_IMAGE");
            Glide.with(getBaseContext())
                    .load(resId)
                    .into(binding.image);
        }
    }
}
