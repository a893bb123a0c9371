/*
 * Binds a list screen layout rooted in a LinearLayout to typed references for an image button
 * view, an edit text, an inner linear layout, a recycler view and a toolbar view. Besides the
 * three-argument inflate, it offers a one-argument form with no parent. Both end in bind, which
 * resolves the five children in order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.ToolbarView;

/**
 * 툴바, 버튼, 입력창 및 RecyclerView로 이루어진 목록 화면 레이아웃에 대응하는 ViewBinding이다.
 */
public final class ListScreenBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ButtonImageView buttonImage;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ToolbarView toolbar;

    private ListScreenBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonImageView buttonImage,
            @NonNull EditText editText,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView listView,
            @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.buttonImage = buttonImage;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attach false, so addView is never reached and the root gets
     * no layout params from a parent.
     */
    public static @NonNull ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the returned view equal to the inflated root passed to bind.
        View root = inflater.inflate(2131492893, parent, false);
        // Only with attachToParent true must the parent be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ListScreenBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // A failed lookup breaks out with id holding that lookup's ID, skipping the return.
        missingId: {
            id = 2131296427;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = 2131296648;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131296904;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // This recycler view ID differs from the one DetailScreenBinding and IconListBinding
            // look up, while the image button, edit text and inner layout IDs above match
            // DetailScreenBinding's.
            id = 2131297126;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ListScreenBinding((LinearLayout) rootView, buttonImage, editText,
                    contentLayout, listView, toolbar);
        }
        // If the edit text is missing, id holds its ID and the message names it, even if later
        // views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
