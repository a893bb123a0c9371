/*
 * Binds a row layout rooted in a LinearLayout to typed, non-null references for its two buttons,
 * its image button view and its two text views. inflate builds the layout and passes the root to
 * bind. bind looks up each child by ID in a fixed order, then either returns a complete binding or
 * throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * 두 버튼, 아이콘 버튼 및 텍스트 영역으로 이루어진 레이아웃에 대응하는 ViewBinding이다.
 */
public final class ButtonRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final ButtonImageView buttonImage;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;

    private ButtonRowBinding(@NonNull LinearLayout rootView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull ButtonImageView buttonImage,
            @NonNull TextView labelView,
            @NonNull TextView valueView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonImage = buttonImage;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false applies the parent's layout params but
        // returns the inflated root itself rather than the parent, which is the view bind expects.
        View root = inflater.inflate(2131492929, parent, false);
        // With attachToParent true the parent must be non-null, because the view is added to it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ButtonRowBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // id is set before each lookup, so a break leaves it holding the ID of the first view not
        // found. When several are absent, the lookup order decides which one is reported.
        missingId: {
            id = 2131296397;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296404;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = 2131297328;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = 2131297421;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            return new ButtonRowBinding((LinearLayout) rootView, firstButton, secondButton,
                    buttonImage, labelView, valueView);
        }
        // For example, if the first button is found but the second is not, id still holds the
        // second button's ID, and its resource name becomes the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
