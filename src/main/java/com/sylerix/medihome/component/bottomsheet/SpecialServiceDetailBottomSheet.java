/*
 * Displays one SpecialServiceDetail in a scrolling bottom sheet: its name, a type-dependent label,
 * the description, the amount with its currency, and the quantity. The item arrives through the
 * fragment arguments as a Serializable, is read in onCreateView and is then bound to the views.
 * The back button only dismisses the sheet.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;

import app.binding.ScrollDetailBinding2;

import app.util.AppUtils;

public class SpecialServiceDetailBottomSheet extends BaseBottomSheet {

    private ScrollDetailBinding2 binding;

    private SpecialServiceDetail mSpecialServiceDetail;

    private void initData() {
        binding.footerText.setText(AppUtils.nullToEmpty(mSpecialServiceDetail.getItemName()));

        final String status = AppUtils.nullToEmpty(mSpecialServiceDetail.getType());

        // Only the three listed type codes show the label; any other value, including an empty
        // one, hides it with GONE so it takes no space.
        switch (status) {
            case "ONLINE_SERVICE":
                binding.authorText.setVisibility(View.VISIBLE);
                binding.authorText.setText(R.string.ANSWER_INITIAL);
                break;
            case "HOMECARE_SERVICE":
                binding.authorText.setVisibility(View.VISIBLE);
                binding.authorText.setText(R.string.CALLER_INITIAL);
                break;
            case "OFFLINE_SERVICE":
                binding.authorText.setVisibility(View.VISIBLE);
                binding.authorText.setText(R.string.VIDEO_CALL_INITIAL);
                break;
            default:
                binding.authorText.setVisibility(View.GONE);
                break;
        }

        binding.titleText.setText(AppUtils.nullToEmpty(mSpecialServiceDetail.getDescription()));
        // LinkMovementMethod makes any link spans in the description clickable.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());

        // The formatted amount and the currency are joined with a single space.
        binding.bodyText.setText(String.format("%s %s", AppUtils.formatVietnameseNumber(mSpecialServiceDetail.getAmount()), AppUtils.nullToEmpty(mSpecialServiceDetail.getCurrency())));
        // The quantity is shown as its plain decimal string.
        binding.dateText.setText(String.valueOf(mSpecialServiceDetail.getQty()));
    }

    private void listener() {
        binding.backButton.setOnClickListener(v -> dismiss());
    }

    public static SpecialServiceDetailBottomSheet newInstance(SpecialServiceDetail item) {

        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);

        SpecialServiceDetailBottomSheet fragment = new SpecialServiceDetailBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mSpecialServiceDetail = (SpecialServiceDetail) bundle.getSerializable("KEY_ITEM");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ScrollDetailBinding2.inflate(inflater, container, false);

        // receive must fill mSpecialServiceDetail before initData dereferences it.
        receive();
        initData();
        listener();

        return binding.getRoot();
    }
}
