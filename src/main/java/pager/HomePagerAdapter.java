/*
 * Keeps three parallel lists with one entry per page, so the fragment, title and id at the same
 * index belong together.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages built from fragments added in page order, each with the title its tab shows.
 */
public class HomePagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Ids come from a counter that clear never resets, so pages added after a clear get new ids
     * and ViewPager2 creates them afresh instead of reusing old fragments.
     */
    private final List<Long> ids = new ArrayList<>();
    private long nextId = 0;

    public HomePagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        ids.add(nextId++);
    }

    /**
     * Drops every page; callers then notify the change.
     */
    public void clear() {
        fragments.clear();
        titles.clear();
        ids.clear();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    /**
     * Must agree with getItemId: an id that is no longer listed tells the adapter to drop that
     * page's fragment.
     */
    @Override
    public boolean containsItem(long itemId) {
        return ids.contains(itemId);
    }

    /**
     * Unlike getFragment, an out-of-range position throws here.
     */
    public String getPageTitle(int position) {
        return titles.get(position);
    }
}
