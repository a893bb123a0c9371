/*
 * Collects a TabLayout, a ToolbarView and a ViewPager2 found under a LinearLayout root. inflate
 * creates the tree, optionally adds it to parent and calls bind. bind resolves the three ids in
 * order and throws on the first missing one. The binding only holds references and does not link
 * the tabs to the pager, so any pairing of the two must be set up by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.widget.ToolbarView;

public final class TabPagerBinding implements ViewBinding
{
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ToolbarView toolbarView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    private final LinearLayout rootLayout;

    private TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull TabLayout tabLayout,
            @NonNull ToolbarView toolbarView, @NonNull ViewPager2 viewPager)
    {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.toolbarView = toolbarView;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent)
    {
        // Attachment is deferred so that this returns the inflated root itself. With true, the
        // inflater would return parent instead and bind would search the wrong view.
        View root = inflater.inflate(2131493076, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // The tab layout is checked first, so when several of these ids are missing, the error
            // names this one.
            id = 2131297240;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            id = 2131297489;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The binding is constructed last, so none exists unless all three views were found.
            return new TabPagerBinding((LinearLayout) rootView, tabLayout, toolbarView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
