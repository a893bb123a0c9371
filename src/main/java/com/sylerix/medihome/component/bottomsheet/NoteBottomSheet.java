/*
 * Shows a block of text, either plain or parsed as HTML, under an optional title and description,
 * with a close button. newInstance stores the texts in the arguments. onCreateView reads them in
 * receive, then initData shows the header views only for non-empty texts and sets the content.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.binding.ListItemBinding;

import app.util.AppUtils;

public class NoteBottomSheet extends BaseBottomSheet {

    private ListItemBinding binding;

    private String mContent, mTitle, mDescription;

    /**
     * Not part of the arguments, so setHtml must be called before the view is created, and a
     * re-created instance falls back to plain text.
     */
    private boolean isHtml = false;

    public NoteBottomSheet() {}

    private void initData() {
        if (!TextUtils.isEmpty(mTitle)) {
            binding.text.setText(mTitle);
            binding.text.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mDescription)) {
            binding.text1.setVisibility(View.VISIBLE);
            binding.text1.setText(mDescription);
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.VISIBLE);
        }

        if (isHtml) {
            // Html.fromHtml turns the tags into styled text. With isHtml false the content is
            // shown literally, tags included. Null content shows empty text in both cases.
            binding.text2.setText(Html.fromHtml(AppUtils.nullToEmpty(mContent)));
        } else {
            binding.text2.setText(AppUtils.nullToEmpty(mContent));
        }
    }

    private void listener() {
        binding.buttonImageView.setOnClickListener(v -> dismiss());
    }

    public static NoteBottomSheet newInstance(String content) {
        // The overloads chain with null for the missing texts, which newInstance then leaves out
        // of the bundle.
        return newInstance(content, null);
    }

    public static NoteBottomSheet newInstance(String content, String title) {
        return newInstance(content, title, null);
    }

    public static NoteBottomSheet newInstance(String content, String title, String description) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("KEY_TITLE", title);
        }
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("KEY_DESCRIPTION", description);
        }
        // Stored with putSerializable but read with getString. This works because the stored value
        // is a String. A null content is still stored under the key, so containsKey in receive is
        // true and mContent becomes null.
        bundle.putSerializable("KEY_CONTENT", content);

        NoteBottomSheet fragment = new NoteBottomSheet();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.containsKey("KEY_CONTENT")) {
                mContent = bundle.getString("KEY_CONTENT");
            }

            if (bundle.containsKey("KEY_TITLE")) {
                mTitle = bundle.getString("KEY_TITLE");
            }

            if (bundle.containsKey("KEY_DESCRIPTION")) {
                mDescription = bundle.getString("KEY_DESCRIPTION");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListItemBinding.inflate(inflater, container, false);
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setHtml(boolean html) {
        isHtml = html;
    }
}
