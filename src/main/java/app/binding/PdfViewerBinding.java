/*
 * Binds a PDF viewer screen rooted in a LinearLayout: three image buttons, a container layout, a
 * progress indicator with its text, a PDFView, another text and a view. Both inflate overloads end
 * in bind. bind resolves each child by ID in sequence and either returns a fully populated binding
 * or throws with the name of the first missing ID.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.widget.ButtonImageView;

public final class PdfViewerBinding implements ViewBinding {
    @NonNull
    public final ButtonImageView buttonImageView;
    @NonNull
    public final ButtonImageView buttonImageView2;
    @NonNull
    public final ButtonImageView buttonImageView3;
    /**
     * controlsLayout ends up referring to the root LinearLayout itself, because bind passes the
     * root for this constructor slot.
     */
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    private final LinearLayout rootView;
    /**
     * pdfContainer receives the LinearLayout that bind finds by ID right after the three buttons.
     */
    @NonNull
    public final LinearLayout pdfContainer;
    @NonNull
    public final CircularProgressIndicator progress;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView text;
    @NonNull
    public final View view;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private PdfViewerBinding(@NonNull LinearLayout linearLayout, @NonNull ButtonImageView buttonImageView, @NonNull ButtonImageView buttonImageView2, @NonNull ButtonImageView buttonImageView3, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull PDFView pDFView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = linearLayout;
        this.buttonImageView = buttonImageView;
        this.buttonImageView2 = buttonImageView2;
        this.buttonImageView3 = buttonImageView3;
        this.controlsLayout = linearLayout2;
        this.pdfContainer = linearLayout3;
        this.progress = circularProgressIndicator;
        this.pdfView = pDFView;
        this.progressText = textView;
        this.text = textView2;
        this.view = view;
    }

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attachment, the root's layout params are not resolved against
        // any parent, and the caller must add the returned root to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PdfViewerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false and attaching manually keeps the inflated root, not viewGroup, as the
        // value handed to bind; z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131492901, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PdfViewerBinding bind(@NonNull View view) {
        // Before each lookup i is set to that lookup's ID. For example, if the three buttons and
        // the container layout exist but the progress indicator does not, i holds the indicator's
        // ID when the throw runs.
        int i = 2131296438;
        ButtonImageView buttonImageView = (ButtonImageView) ViewBindings.findChildViewById(view, 2131296438);
        if (buttonImageView != null) {
            i = 2131296440;
            ButtonImageView buttonImageView2 = (ButtonImageView) ViewBindings.findChildViewById(view, 2131296440);
            if (buttonImageView2 != null) {
                i = 2131296442;
                ButtonImageView buttonImageView3 = (ButtonImageView) ViewBindings.findChildViewById(view, 2131296442);
                if (buttonImageView3 != null) {
                    // The root is cast here, before the remaining lookups, so a root that is not a
                    // LinearLayout throws ClassCastException even if later children are missing.
                    LinearLayout linearLayout = (LinearLayout) view;
                    i = 2131296923;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131296923);
                    if (linearLayout2 != null) {
                        i = 2131297058;
                        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131297058);
                        if (circularProgressIndicator != null) {
                            i = 2131297059;
                            PDFView pDFView = (PDFView) ViewBindings.findChildViewById(view, 2131297059);
                            if (pDFView != null) {
                                i = 2131297374;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297374);
                                if (textView != null) {
                                    i = 2131297426;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297426);
                                    if (textView2 != null) {
                                        i = 2131297468;
                                        View findChildViewById = ViewBindings.findChildViewById(view, 2131297468);
                                        if (findChildViewById != null) {
                                            // The root is passed twice, as rootView and in the
                                            // controlsLayout slot, while linearLayout2 goes to
                                            // pdfContainer.
                                            return new PdfViewerBinding(linearLayout, buttonImageView, buttonImageView2, buttonImageView3, linearLayout, linearLayout2, circularProgressIndicator, pDFView, textView, textView2, findChildViewById);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
