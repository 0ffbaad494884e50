package app.cookbook.adapter;

import c.b.e.a.k_2;
import c.b.e.a.t;

import app.cookbook.detail.CookbookDetailFragment;

import java.util.List;

public class CookbookPagerAdapter extends t {
    public List<CookbookDetailFragment> cookbooks;

    public CookbookPagerAdapter(k_2 fm, List<CookbookDetailFragment> data) {
        super(fm);
        cookbooks = data;
    }

    @Override
    public int a() {
        return cookbooks.size();
    }

    // -2 makes the pager recreate detail pages on data changes, -1 keeps other pages unchanged
    @Override
    public int a(Object object) {
        if ((object instanceof CookbookDetailFragment)) {
            return -2;
        } else {
            super.a(object);
            return -1;
        }
    }
}
