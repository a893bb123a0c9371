/*
 * Binds a scanner screen rooted in a RelativeLayout that holds a DecoratedBarcodeView, a
 * LinearLayout of controls and a status TextView. bind looks these up in order and builds the
 * binding only when all three are present; otherwise it throws, naming the first one missing. Of
 * the two inflate overloads, the one-argument form inflates with no parent and never attaches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout controls;

    @NonNull
    public final DecoratedBarcodeView barcodeView;

    @NonNull
    public final TextView statusText;

    private ScannerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout controls,
            @NonNull DecoratedBarcodeView barcodeView, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.controls = controls;
        this.barcodeView = barcodeView;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScannerBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break reports exactly the child that returned
        // null. For example, a missing barcodeView gives its name and skips statusText.
        missingId: {
            id = 2131296866;
            LinearLayout controls = ViewBindings.findChildViewById(rootView, 2131296866);
            if (controls == null) {
                break missingId;
            }

            id = 2131297506;
            DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, 2131297506);
            if (barcodeView == null) {
                break missingId;
            }

            id = 2131297516;
            TextView statusText = ViewBindings.findChildViewById(rootView, 2131297516);
            if (statusText == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all three lookups succeed, and it
            // throws ClassCastException for a root of another type.
            return new ScannerBinding((RelativeLayout) rootView, controls, barcodeView, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to derive layout parameters from, and
        // because attachToParent is false, addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and then added by hand. Passing true with a null parent
        // throws from addView.
        View root = inflater.inflate(2131492902, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
