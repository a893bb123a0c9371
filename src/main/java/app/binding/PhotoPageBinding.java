/*
 * Binds a photo page layout rooted in a LinearLayout to typed references for an image button view,
 * a PhotoView, a circular progress indicator and a status text view. inflate builds the root and
 * calls bind. bind looks up the four children by ID in order, then either builds the binding or
 * throws naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.widget.ButtonImageView;

/**
 * PhotoView, 버튼, 진행 표시 및 상태 텍스트로 이루어진 레이아웃에 대응하는 ViewBinding이다.
 */
public final class PhotoPageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ButtonImageView buttonImage;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final TextView statusView;

    private PhotoPageBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonImageView buttonImage,
            @NonNull PhotoView photoView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull TextView statusView) {
        this.rootView = rootView;
        this.buttonImage = buttonImage;
        this.photoView = photoView;
        this.progressIndicator = progressIndicator;
        this.statusView = statusView;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull PhotoPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so the root, not the parent, is what bind receives.
        View root = inflater.inflate(2131492990, parent, false);
        // parent must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull PhotoPageBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // The block either returns a full binding or falls through to the throw, with id left at
        // the failed lookup.
        missingId: {
            id = 2131296428;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = 2131296734;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = 2131297058;
            // The progress indicator is required like the others; a layout without it makes bind
            // throw rather than leave the field null.
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131297302;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all four children are found.
            return new PhotoPageBinding((LinearLayout) rootView, buttonImage, photoView,
                    progressIndicator, statusView);
        }
        // For example, if the PhotoView is missing, id holds its ID, and the thrown
        // NullPointerException names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
