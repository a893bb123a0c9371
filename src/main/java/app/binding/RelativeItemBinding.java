/*
 * Binds a row layout rooted in a RelativeLayout to typed references for the root itself, a text
 * view and a divider view. inflate builds the root and calls bind, which checks the two children
 * by ID in order and throws with the name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * RelativeLayout을 루트로 하는 텍스트/구분선 행 레이아웃에 대응하는 ViewBinding이다.
 */
public final class RelativeItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    /**
     * The same object as rootView; bind casts the root into it instead of looking it up.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View dividerView;

    private RelativeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView textView,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.textView = textView;
        this.dividerView = dividerView;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so bind receives the layout root.
        View root = inflater.inflate(2131493260, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull RelativeItemBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even when both children exist.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = 2131297421;
            // Uses the same ID as valueView in ButtonRowBinding and CardItemBinding.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131297466;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            return new RelativeItemBinding(contentLayout, contentLayout, textView,
                    dividerView);
        }
        // If the text view is missing, its ID is named here; the divider is checked only after the
        // text view is found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
