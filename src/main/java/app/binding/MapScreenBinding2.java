/*
 * Binds a screen with a RelativeLayout root holding three buttons, an image, a nested button row,
 * a map view and a toolbar. bind finds each child by ID in order and wraps the button row view by
 * passing it to ButtonRowBinding2.bind. It reuses the root as the map container instead of looking
 * one up. The resulting binding exposes the same RelativeLayout through both getRoot and
 * mapContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.widget.ToolbarView;

public final class MapScreenBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ImageView imageView;

    /**
     * A nested binding rather than a raw view, built from the child found under its ID.
     */
    @NonNull
    public final ButtonRowBinding2 buttonRow;

    /**
     * Always the same object as root, because bind passes one cast reference for both.
     */
    @NonNull
    public final RelativeLayout mapContainer;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final ToolbarView toolbar;

    private MapScreenBinding2(@NonNull RelativeLayout root, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull ImageView imageView, @NonNull ButtonRowBinding2 buttonRow,
            @NonNull RelativeLayout mapContainer, @NonNull MapView mapView,
            @NonNull ToolbarView toolbar) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.imageView = imageView;
        this.buttonRow = buttonRow;
        this.mapContainer = mapContainer;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attach set to false for layout params only, then adds the view to parent when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static MapScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493085, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapScreenBinding2 bind(@NonNull View rootView) {
        int id;
        // id holds the last ID tried, so the exception names the first missing child. For example,
        // if the third button is absent, id is 2131296409 and the image, row, map and toolbar are
        // not searched.
        missingId: {
            id = 2131296407;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296408;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296409;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131296769;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296794;
            // Fetched as a plain View because its own children are bound separately through
            // ButtonRowBinding2.bind.
            View buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }
            // Runs before the map view and toolbar are checked, so it is called even when a later
            // lookup here fails.
            ButtonRowBinding2 binding2 = ButtonRowBinding2.bind(buttonRow);

            // The root view itself serves as the map container.
            RelativeLayout mapContainer = (RelativeLayout) rootView;

            // The root cast just above runs before this lookup, so a root that is not a
            // RelativeLayout fails with ClassCastException even if the map view and toolbar exist.
            id = 2131296952;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The same reference is passed twice, so root and mapContainer always point to one
            // view.
            return new MapScreenBinding2(mapContainer, firstButton, secondButton,
                    thirdButton, imageView, binding2, mapContainer, mapView, toolbar);
        }
        // Only reached through a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
