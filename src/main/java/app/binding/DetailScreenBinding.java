/*
 * Binds a screen layout rooted in a LinearLayout to typed, non-null references for seventeen child
 * views: three buttons, an image button view, a collapsing toolbar, an edit text, an image, two
 * inner linear layouts, two radio buttons, a recycler view, a status progress layout, a swipe
 * refresh layout, a toolbar view, a text view and a plain view. inflate produces the root and
 * passes it to bind. bind resolves the children by ID one after another and builds the binding
 * only when none is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

/**
 * 툴바, 입력창, 라디오 버튼, 목록, 새로고침 보기 등으로 이루어진 화면 레이아웃에 대응하는 ViewBinding이다.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot; it is the same object bind received, after a cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final ButtonImageView buttonImage;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RadioButton firstRadio;
    @NonNull
    public final RadioButton secondRadio;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final StatusProgressLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView titleView;
    /**
     * Typed only as View, so a view of any class with this ID satisfies the lookup.
     */
    @NonNull
    public final View dividerView;

    /**
     * Reached only from bind, after every argument has been checked for null, which is what makes
     * the NonNull annotations hold.
     */
    private DetailScreenBinding(@NonNull LinearLayout rootView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull ButtonImageView buttonImage,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull EditText searchEdit,
            @NonNull ImageView imageView,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull RadioButton firstRadio,
            @NonNull RadioButton secondRadio,
            @NonNull RecyclerView listView,
            @NonNull StatusProgressLayout statusLayout,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ToolbarView toolbar,
            @NonNull TextView titleView,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.buttonImage = buttonImage;
        this.collapsingToolbar = collapsingToolbar;
        this.searchEdit = searchEdit;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.listView = listView;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.dividerView = dividerView;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false attach flag keeps the return value equal to the inflated root, while still
        // letting a non-null parent supply layout params.
        View root = inflater.inflate(2131493021, parent, false);
        // Attaching here requires parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull DetailScreenBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // Each step assigns id before its lookup. The labeled break skips the constructor and
        // reaches the throw with id still set to the view that failed, so with seventeen
        // sequential checks only the first missing ID in this order is ever reported.
        missingId: {
            id = 2131296371;
            // findChildViewById searches the root's descendants, not the root itself, and its
            // result is cast to the declared local type. A view with this ID but of another class
            // therefore fails with ClassCastException rather than counting as missing.
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296377;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296410;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131296427;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            id = 2131296546;
            // The lookup reaches nested descendants, so this layout need not be a direct child of
            // the root.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131296648;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = 2131296747;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296904;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131296911;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131297086;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = 2131297087;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = 2131297113;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = 2131297229;
            StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = 2131297237;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297365;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131297470;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all seventeen lookups succeed, so a
            // layout with a different root type fails here rather than earlier.
            return new DetailScreenBinding((LinearLayout) rootView, firstButton, secondButton,
                    thirdButton, buttonImage, collapsingToolbar, searchEdit, imageView,
                    contentLayout, footerLayout, firstRadio, secondRadio, listView, statusLayout,
                    refreshLayout, toolbar, titleView, dividerView);
        }
        // Example: if every view up to the edit text is found but the image is not, id holds the
        // image's ID, and its resource name completes the message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
