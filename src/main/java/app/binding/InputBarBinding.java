/*
 * Binds an input bar layout rooted in a LinearLayout to typed references for a button, an image
 * button view, an edit text and a toolbar view. inflate builds the root and calls bind. bind looks
 * up the four children by ID in order, then either returns the binding or throws with the first
 * missing ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.ToolbarView;

/**
 * 버튼, 아이콘 버튼, 편집창 및 툴바로 이루어진 레이아웃에 대응하는 ViewBinding이다.
 */
public final class InputBarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ButtonImageView buttonImage;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final ToolbarView toolbar;

    private InputBarBinding(@NonNull LinearLayout rootView,
            @NonNull Button actionButton,
            @NonNull ButtonImageView buttonImage,
            @NonNull EditText inputEdit,
            @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.buttonImage = buttonImage;
        this.inputEdit = inputEdit;
        this.toolbar = toolbar;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull InputBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so the inflater returns the root itself, which is what bind
        // needs.
        View root = inflater.inflate(2131493050, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull InputBarBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // id is reassigned before every lookup, so after a break it names the view that was not
        // found.
        missingId: {
            id = 2131296414;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131296436;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = 2131296647;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all four children are non-null; the root cast then assumes a
            // LinearLayout.
            return new InputBarBinding((LinearLayout) rootView, actionButton, buttonImage,
                    inputEdit, toolbar);
        }
        // If only the toolbar is missing, id is its ID, and the exception message ends with that
        // ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
