/*
 * Shows one intro page. The static factory packs an image resource and two strings into the
 * argument bundle, and onCreateView inflates the layout and then copies those arguments into its
 * views.
 */
package app.intro2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sylerix.medihome.component.base.BaseFragment;

import app.binding.SquareImageItemBinding;

import app.util.AppUtils;

public class IntroFragment extends BaseFragment {

    private SquareImageItemBinding binding;

    /**
     * The three keys written here must match the keys initData reads back.
     */
    public static IntroFragment newInstance(@DrawableRes int resId, String title, String message) {
        Bundle args = new Bundle();
        args.putInt("KEY_IMAGE", resId);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_DESCRIPTION", message);

        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Nothing is shown unless KEY_IMAGE is present, so a bundle holding only a title and a
        // message leaves every view at its layout default.
        if (bundle != null && bundle.containsKey("KEY_IMAGE")) {
            String title = bundle.getString("KEY_TITLE");
            String message = bundle.getString("KEY_DESCRIPTION");

            // The title goes into textThird and the message into textFirst, not in the order the
            // view names suggest.
            binding.textThird.setText(AppUtils.nullToEmpty(title));
            binding.textFirst.setText(AppUtils.nullToEmpty(message));
            int resId = bundle.getInt("KEY_IMAGE");

            // Glide loads the drawable resource id into the square image view.
            Glide.with(getBaseContext())
                    .load(resId)
                    .into(binding.squareImageView);
        }
    }

    private void listener() {
        binding.textSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * initData and listener both write into binding, so they must run after the layout is
     * inflated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding layout
        binding = SquareImageItemBinding.inflate(inflater, container, false);

        // Show data
        initData();
        // Listener
        listener();

        return binding.getRoot();
    }
}
