/*
 * Binds a map screen rooted in a RelativeLayout: a toolbar, a MapView, and a header wrapped in a
 * nested ButtonRowBinding2. bind resolves the header first and passes it to the nested bind, then
 * reuses the root as container, then finds the map and the toolbar. It throws with the resource
 * name of the first child not found. inflate creates the layout, optionally attaches it, and hands
 * the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.widget.ToolbarView;

public final class MapScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ButtonRowBinding2 header;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final ToolbarView toolbar;

    private MapScreenBinding(@NonNull RelativeLayout rootView, @NonNull ButtonRowBinding2 header,
            @NonNull RelativeLayout container, @NonNull MapView mapView, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.header = header;
        this.container = container;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296794;
            View header = ViewBindings.findChildViewById(rootView, 2131296794);
            if (header == null) {
                break missingId;
            }
            // The header view is resolved further by the nested bind. Any exception it raises
            // passes straight out of this method.
            ButtonRowBinding2 binding_header = ButtonRowBinding2.bind(header);

            // container is the root itself. This cast throws ClassCastException before the map is
            // searched if the root is not a RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;

            id = 2131296952;
            // The MapView is only located here. Nothing in this class forwards lifecycle calls to
            // it, so its owner has to make those calls.
            MapView mapView = ViewBindings.findChildViewById(rootView, 2131296952);
            if (mapView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, 2131297286);
            if (toolbar == null) {
                break missingId;
            }

            return new MapScreenBinding((RelativeLayout) rootView, binding_header, container, mapView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached with parent used for layout parameters. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(2131493084, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
