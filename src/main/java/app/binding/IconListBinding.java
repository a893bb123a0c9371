/*
 * Binds a list screen layout rooted in a LinearLayout to typed references for an icon view, an
 * image, an inner linear layout, a recycler view, a status progress layout, a swipe refresh layout
 * and a toolbar view. inflate produces the root and passes it to bind, which checks the seven
 * children by ID in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.component.widget.IconView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

/**
 * 아이콘 박스, 툴바, 목록, 진행 표시 및 새로고침 보기로 이루어진 목록 화면 레이아웃에 대응하는 ViewBinding이다.
 */
public final class IconListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Resolved first in bind, so if it is missing, its ID is the one reported even when other
     * views are missing too.
     */
    @NonNull
    public final IconView iconBox;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final StatusProgressLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarView toolbar;

    private IconListBinding(@NonNull LinearLayout rootView,
            @NonNull IconView iconBox,
            @NonNull ImageView imageView,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView listView,
            @NonNull StatusProgressLayout statusLayout,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.iconBox = iconBox;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull IconListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout root rather than the parent.
        View root = inflater.inflate(2131493077, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull IconListBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // id tracks the lookup in progress. Breaking out of this block jumps past the return
        // straight to the exception below.
        missingId: {
            id = 2131296699;
            IconView iconBox = ViewBindings.findChildViewById(rootView, id);
            if (iconBox == null) {
                break missingId;
            }

            id = 2131296741;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296847;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297113;
            // This recycler view, and the status layout, refresh layout and toolbar after it, look
            // up the same resource IDs as the matching views in DetailScreenBinding.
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

            // The cast to LinearLayout comes after all seven lookups, so a root of another type
            // passes the checks and then throws ClassCastException.
            return new IconListBinding((LinearLayout) rootView, iconBox, imageView, contentLayout,
                    listView, statusLayout, refreshLayout, toolbar);
        }
        // For example, with the icon and image found but the inner layout missing, id holds the
        // inner layout's ID, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
