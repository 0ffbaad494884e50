/*
 * Serves a prepared list of CookbookDetailFragment pages to a ViewPager through
 * FragmentPagerAdapter. The adapter builds no fragments: the caller's list is both the page count
 * and the source of each page.
 */
package app.cookbook.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.cookbook.detail.CookbookDetailFragment;

import java.util.List;

public class CookbookPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept as is, so changes to it appear after the pager's adapter is
     * notified.
     */
    public List<CookbookDetailFragment> fragments;

    public CookbookPagerAdapter(FragmentManager fm, List<CookbookDetailFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // -2 makes the pager recreate detail pages on data changes, -1 keeps other pages unchanged
    @Override
    public int getItemPosition(Object object) {
        if ((object instanceof CookbookDetailFragment)) {
            return POSITION_NONE;
        } else {
            // The superclass result is discarded; only the fixed value below is returned.
            super.getItemPosition(object);
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
