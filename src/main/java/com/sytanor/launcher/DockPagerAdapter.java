/*
 * Drives a three-position ViewPager that cycles through pageCount docks without end: the middle
 * position shows dock currentIndex, and the side positions show the docks before and after it,
 * wrapping around. Each page inflates a dockbar layout, and its DockBarLayout is bound to a dock
 * number only after setupLauncher has supplied the launcher and drag layer. When a scroll settles
 * on the first or last position, currentIndex moves by one and that side page is rebound to its
 * new dock. Pager items are Integer positions, matched to child views through their tags by
 * isViewFromObject. setViewPager must be called before refreshPage or destroyItem.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class DockPagerAdapter extends PagerAdapter
        implements ViewPager.OnPageChangeListener {
    
    /**
     * Number of pager positions and the starting dock count; getCount always reports this value.
     */
    private static final int DEFAULT_PAGE_COUNT = 3;

    private int pageCount = DEFAULT_PAGE_COUNT;
    private ViewPager pager;
    private Context context;
    private LayoutInflater inflater;
    private Launcher launcher;
    private DragLayer dragLayer;
    /**
     * Last position reported by onPageSelected, read by shiftPage once a scroll settles.
     */
    int selectedPage = 0;
    /**
     * Dock number shown at the middle position; shiftPage keeps it within 0..pageCount-1.
     */
    int currentIndex = 0;

    /**
     * The DockBarLayout of each page, keyed by pager position, not by dock number.
     */
    SparseArray pageViews = new SparseArray();
    
    public DockPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Binding is skipped until setupLauncher has supplied both the launcher and the drag layer, so
     * pages made earlier stay unpopulated until refreshPage rebinds them.
     */
    private void bindDockBar(View pageView, int dockNumber) {
        DockBarLayout dockBarLayout = (DockBarLayout) pageView.findViewById(R.id.dockbar);
        if (launcher != null && dragLayer != null) {
            dockBarLayout.setLauncher(launcher);
            dockBarLayout.setDragLayer(dragLayer);
            dockBarLayout.setDockNumber(dockNumber);
            dockBarLayout.populate();
            dockBarLayout.refreshIcons();
        }
    }

    /**
     * Settling on position 0 steps currentIndex back, wrapping 0 to pageCount-1; settling on 2
     * steps it forward modulo pageCount; position 1 changes nothing. For example, with 3 docks and
     * currentIndex 2, settling on 2 gives (2+1)%3 = 0.
     */
    private void shiftPage() {
        switch (selectedPage) {
            case 0:
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = pageCount - 1;
                }
                refreshPage(0);
                break;

            case 2:
                currentIndex++;
                currentIndex = currentIndex % pageCount;
                refreshPage(2);
                break;

            default:
                break;
        }
    }
    
    /**
     * Inflated without a parent; instantiateItem adds it to the container.
     */
    private View createPageView(int number) {
        View pageView = inflater.inflate(R.layout.dockbar_layout, null, false);
        bindDockBar(pageView, number);
        return pageView;
    }
    
    /**
     * Position 1 maps to currentIndex, 0 to the dock before it, 2 to the dock after it. With
     * currentIndex 0, position 0 gives -1, which becomes pageCount-1; with currentIndex 2 of 3,
     * position 2 gives 3 % 3 = 0.
     */
    private int computeDockNumber(int position) {
        int number = currentIndex + position - 1;
        if (number < 0) return pageCount - 1;
        return number % pageCount;
    }

    /**
     * The middle position shows dock currentIndex; its page is the one isViewFromObject matches
     * to position 1, keyed by that tag.
     */
    View getCurrentView() {
        // For example, with currentIndex 1 and 3 pages this reads the entry stored under key 2.
        return (View) pageViews.get((1 + currentIndex) % pageCount);
    }

    /**
     * The index is a pager-position key, so positions not yet instantiated give null.
     */
    View getViewAt(int index) {
        return (View) pageViews.get(index);
    }
    
    void setViewPager(ViewPager vp) {
        pager = vp;
    }
    
    void setupLauncher(Launcher launcher, DragLayer dragLayer) {
        this.launcher = launcher;
        this.dragLayer = dragLayer;
    }
    
    /**
     * Passes the package to the DockBarLayout stored under each key i below the array size.
     */
    void updateForPackage(String packageName) {
        for (int i = 0; i < pageViews.size(); i++) {
            ((DockBarLayout) pageViews.get(i)).updateForPackage(packageName);
        }
    }
    
    /**
     * Scans page keys in ascending order and returns the first match, or null when no page holds
     * the item.
     */
    DockBarIcon findIconByItemId(int id) {
        DockBarLayout dockBarLayout;
        DockBarIcon dockBarIcon;
        for (int i = 0; i < pageViews.size(); i++) {
            dockBarLayout = (DockBarLayout) pageViews.get(i);
            dockBarIcon = dockBarLayout.findIconByItemId(id);
            if (dockBarIcon != null) {
                return dockBarIcon;
            }
        }
        
        return null;
    }
    
    /**
     * Uses the same scan order as findIconByItemId; dockPos goes to each DockBarLayout unchanged,
     * so the first page that claims it wins.
     */
    DockBarIcon findIconByPosition(int dockPos) {
        DockBarLayout dockBarLayout;
        DockBarIcon dockBarIcon;
        for (int i = 0; i < pageViews.size(); i++) {
            dockBarLayout = (DockBarLayout) pageViews.get(i);
            dockBarIcon = dockBarLayout.findIconByPosition(dockPos);
            if (dockBarIcon != null) {
                return dockBarIcon;
            }
        }
        return null;
    }
    
    /**
     * Finds the first child whose tag isViewFromObject pairs with this position under the current
     * currentIndex, then rebinds it to the dock that computeDockNumber now gives for that
     * position.
     */
    void refreshPage(int page) {
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = pager.getChildAt(i);
            if (isViewFromObject(view, Integer.valueOf(page))) {
                int number = computeDockNumber(page);
                bindDockBar(view, number);
                break;
            }
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the first child that matches the Integer item under the current currentIndex;
        // the pageViews entry stays in place.
        int count = pager.getChildCount();
        int index = ((Integer) object).intValue();
        for (int j = 0; j < count; j++) {
            View view = pager.getChildAt(j);
            if (isViewFromObject(view, Integer.valueOf(index))) {
                container.removeView(view);
                break;
            }
        }
    }
    
    @Override
    public int getCount() {
        // Always three positions, whatever pageCount holds.
        return DEFAULT_PAGE_COUNT;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is added at child index 0, its DockBarLayout is stored under the position, and
        // the view is tagged with the position; the returned Integer is the pager's key for this
        // page.
        View pageView = createPageView(computeDockNumber(position));
        container.addView(pageView, 0);
        pageViews.put(position, pageView.findViewById(R.id.dockbar));
        pageView.setTag(position);
        return position;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A view matches an item when (item + currentIndex) % pageCount equals the view's tag, so
        // matches change as currentIndex moves; for example, with currentIndex 1, item 2 matches
        // the view tagged 0. Tag and item must both be Integers, or the casts throw.
        int viewpagenum = ((Integer) view.getTag()).intValue();
        int objpagenum = ((Integer) obj).intValue();
        if ((objpagenum + currentIndex) % pageCount == viewpagenum) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Docks shift only after the scroll has fully settled.
            case ViewPager.SCROLL_STATE_IDLE:
                shiftPage();
                break;
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Only recorded here; the dock shift waits for the idle state in onPageScrollStateChanged.
        selectedPage = position;
    }
}
