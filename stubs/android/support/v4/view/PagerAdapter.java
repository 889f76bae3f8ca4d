// Stand-in for android.support.v4.view.PagerAdapter (support library, not served by any registry):
// the page source a pager asks for its pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /**
     * Called before the pager adds or removes pages.
     */
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Creates the page for the position in the container and returns the object that stands for
     * it (a View, or a Fragment for FragmentPagerAdapter).
     */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called after the pager has added or removed pages; pending work is done here.
     */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
