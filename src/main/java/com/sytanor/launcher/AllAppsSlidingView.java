/*
 * Every adapter item is a child of this view. fillChildren builds the children and
 * positionChildren places them on pages that sit side by side, one view width apart, with the page
 * indicator as the last child. Paging is this view's own scrollX, moved by finger drags and by
 * pageScroller through snapToPage and computeScroll. touchMode carries a touch from ACTION_DOWN
 * through press, tap or scroll, and PressRunnable, PressResetRunnable and DelayedItemClick are
 * posted as those stages pass. open and close drive slideScroller through stepSlide once a frame
 * and hand the progress and the end state to AllAppsSlidingListener.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sytanor.launcher.resources.StyleableRes;

import java.util.ArrayList;

/**
 * The drawer's paged grid over an AppListAdapter: numColumns x numRows items a page, pages side by
 * side, slid horizontally a page at a time. A tap launches the item, a long press drags it to a
 * home screen, and open/close slide the whole grid in from and out to the bottom.
 */
public class AllAppsSlidingView extends AdapterView<AppListAdapter> implements PagedGrid, DragObject {

    /** touchMode values: at rest, scrolling pages, and the three press stages the helpers use. */
    static final int TOUCH_MODE_REST = 0;
    static final int TOUCH_MODE_SCROLL = 1;
    /**
     * DOWN is set when a finger lands on an item and TAP when onTap shows the press itself; at
     * ACTION_UP, any of the three press stages counts as a tap.
     */
    static final int TOUCH_MODE_DOWN = 3;
    static final int TOUCH_MODE_TAP = 4;
    static final int TOUCH_MODE_DONE_WAITING = 5;

    /** The slide animation runs over this many steps, reported as a fraction of it. */
    private static final int SLIDE_STEPS = 1000;

    /**
     * Set by setAdapter and cleared by the next rebuild in onLayout; while it is set, a touch
     * starts no press and onTap posts no click, because the children may not match adapter
     * positions yet.
     */
    boolean dataChanged;
    /**
     * False makes the next onLayout rebuild all children through fillChildren; placement alone
     * happens on every layout.
     */
    boolean layoutValid;
    /**
     * True only while a slide runs: stepSlide keeps reposting itself, dispatchDraw applies the
     * slide offset, and onSizeChanged leaves slideOffset alone.
     */
    boolean animating;
    /**
     * Set by cancelPress and cleared by each ACTION_DOWN over a page that is not moving.
     */
    boolean longPressCancelled;
    boolean suppressLongPress;
    int oldItemCount;
    int itemCount;
    int pageCount;
    int currentPage;
    int nextPage = 1;
    int scrollOffset;
    /**
     * The adapter position of child 0; getViewForPosition subtracts it, and setAdapter sets it to
     * 0.
     */
    int firstPosition;
    /**
     * -1 means no selection; otherwise the selector is drawn under that position's child.
     */
    int selectedPosition = -1;
    /**
     * Read by dispatchDraw only while animating. open starts the offset at 0, which places the
     * content a full slideRange below its place, and close starts it at slideRange, which places
     * the content where it belongs.
     */
    int slideOffset;
    int slideRange;
    int touchMode = TOUCH_MODE_REST;
    int touchPosition = -1;
    /**
     * The item position under the latest ACTION_DOWN, or -1; onTap and cancelPress act on that
     * position's child.
     */
    int motionPosition = -1;
    int pressedIndex = -1;
    View contentView;
    Launcher launcher;
    AppListAdapter adapter;
    Drawable selector;
    /**
     * Removed by cancelPress and by onTap once the press shows, so a long press cannot fire after
     * the finger has moved away or lifted.
     */
    PressCheckRunnable longPressRunnable;
    /**
     * Kept as the child after the items; its position follows scrollX so it stays under the
     * visible page.
     */
    PageIndicator pageIndicator;

    private AllAppsObserver dataObserver;
    private final ViewRecycler recycler;
    private final AllAppsSlidingListener slidingListener;
    /**
     * pageScroller moves scrollX between pages; slideScroller only counts from 0 to SLIDE_STEPS
     * during open and close and never moves the view.
     */
    private final ScrollAnimator pageScroller;
    private final ScrollAnimator slideScroller;
    /**
     * Posted once a frame while a slide runs; open and close remove it before starting a new
     * slide, so two step chains never run together.
     */
    private final Runnable slideStep;
    private PressRunnable pressRunnable;
    private DelayedItemClick performClick;
    private VelocityTracker velocityTracker;
    private DragListener dragger;
    private boolean dragEnabled = true;
    private boolean scrollEnabled = true;
    private boolean opened;
    private boolean closing;
    private int numColumns = 4;
    private int numRows = 4;
    private int pageHorizontalMargin;
    /**
     * Passed as the time for both page snaps and open or close slides.
     */
    private int animationSpeed = 450;
    /**
     * Height of the bottom strip for the page indicator, subtracted before the height is split
     * into rows.
     */
    private int pagerHeight;
    /**
     * Children at indices below this are items in position order; the page indicator sits at this
     * index.
     */
    private int itemChildCount;
    /**
     * Finger position at ACTION_DOWN, used by the touch-slop tests; lastX is the previous move's
     * x, used for drag deltas.
     */
    private float downX;
    private float downY;
    private float lastX;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public AllAppsSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.AllAppsSlidingView, defStyle, 0);
        Drawable texture = a.getDrawable(StyleableRes.AllAppsSlidingView_texture);
        // The default indicator strip is 16 dp, for example 32 px at density 2.
        pagerHeight = a.getDimensionPixelSize(StyleableRes.AllAppsSlidingView_pager_height, (int) (16 * getResources().getDisplayMetrics().density));
        selector = a.getDrawable(StyleableRes.AllAppsSlidingView_listSelector);
        a.recycle();
        if (texture != null) {
            // The texture is tiled behind the pages.
            if (texture instanceof BitmapDrawable) {
                ((BitmapDrawable) texture).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            setBackgroundDrawable(texture);
        }
        if (selector != null) {
            // Because verifyDrawable accepts the selector, its state changes redraw this view.
            selector.setCallback(this);
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        recycler = new ViewRecycler(this);
        recycler.setViewTypeCount(1);
        slidingListener = new AllAppsSlidingListener(this);
        pageScroller = new ScrollAnimator(context);
        slideScroller = new ScrollAnimator(context);
        slideStep = new Runnable() {
            public void run() {
                stepSlide();
            }
        };
        pageIndicator = new PageIndicator(context);
        contentView = this;
        // Being long-clickable makes a disabled grid still consume its touches in onTouchEvent.
        setLongClickable(true);
        setWillNotDraw(false);
    }

    // ---- PagedGrid ----

    public void setAdapter(AppListAdapter newAdapter) {
        // The old adapter's observer is dropped first so its changes no longer reach this view.
        if (adapter != null && dataObserver != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        // This removes the page indicator too; fillChildren adds it back on the next layout.
        removeAllViewsInLayout();
        recycler.clearScrap();
        itemChildCount = 0;
        adapter = newAdapter;
        oldItemCount = itemCount;
        itemCount = 0;
        if (newAdapter != null) {
            dataObserver = new AllAppsObserver(this);
            newAdapter.registerDataSetObserver(dataObserver);
            recycler.setViewTypeCount(newAdapter.getViewTypeCount());
            itemCount = newAdapter.getCount();
        }
        pageScroller.abortAnimation();
        // A new adapter always starts on the first page with no selection.
        scrollTo(0, 0);
        currentPage = 0;
        nextPage = 1;
        firstPosition = 0;
        selectedPosition = -1;
        pageCount = getPageCount();
        pageIndicator.setTotalItems(pageCount);
        pageIndicator.setCurrentItem(0);
        dataChanged = true;
        layoutValid = false;
        requestLayout();
        invalidate();
    }

    @Override
    public AppListAdapter getAdapter() {
        return adapter;
    }

    public void clearSelection() {
        setSelection(-1);
    }

    /**
     * Re-reads the adapter's contents, as when it reports a change itself.
     */
    public void notifyDataChanged() {
        // Without an adapter or observer there is nothing to re-read, so only the layout is
        // redone.
        if (adapter != null && dataObserver != null) {
            dataObserver.onChanged();
        } else {
            layoutValid = false;
            requestLayout();
        }
    }

    public void setAnimationSpeed(int speed) {
        animationSpeed = speed;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragger(DragListener dragger) {
        this.dragger = dragger;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setNumColumns(int cols) {
        numColumns = cols;
        // Pages are placed from numColumns and numRows on every layout, so a relayout is enough
        // and the children are not rebuilt.
        updatePageCount();
    }

    public void setNumRows(int rows) {
        numRows = rows;
        updatePageCount();
    }

    public void setPageHorizontalMargin(int horizontalMargin) {
        pageHorizontalMargin = horizontalMargin;
        requestLayout();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** The grid has no text filter; the launcher turns it off. */
    public void setTextFilterEnabled(boolean enabled) {
    }

    /**
     * Shows the grid, sliding it up from the bottom when animate is set. The end is reported to
     * AllAppsSlidingListener, which shows the content in full.
     */
    public void open(boolean animate) {
        opened = true;
        closing = false;
        removeCallbacks(slideStep);
        setVisibility(View.VISIBLE);
        if (animate) {
            // A grid made visible from GONE has height 0 until it is laid out, so the parent's
            // height is used for the range; with no parent, the range is 0.
            slideRange = getHeight() > 0 || getParent() == null ? getHeight() : ((View) getParent()).getHeight();
            slideOffset = 0;
        }
        startSlide(animate);
    }

    /**
     * Hides an open grid, sliding it down first when animate is set; AllAppsSlidingListener then
     * makes it GONE and resets the workspace screens. Closing a grid that is not open does nothing,
     * so repeated calls are harmless.
     */
    public void close(boolean animate) {
        if (!opened) {
            return;
        }
        opened = false;
        closing = true;
        removeCallbacks(slideStep);
        cancelPress();
        // A grid that is not visible closes at once, without a slide.
        animate = animate && getVisibility() == View.VISIBLE;
        if (animate) {
            slideRange = getHeight();
            slideOffset = slideRange;
        }
        startSlide(animate);
    }

    /** Runs the slide set up by open or close, or reports its end at once. */
    private void startSlide(boolean animate) {
        animating = animate;
        if (animate) {
            // slideScroller runs from 0 to SLIDE_STEPS over animationSpeed; stepSlide turns that
            // count into a fraction, and the first step comes on the next frame.
            slideScroller.startScrollTimed(0, 0, SLIDE_STEPS, 0, animationSpeed);
            postOnAnimation(slideStep);
        } else {
            // Without a slide, the end is reported at once with the same states stepSlide reports:
            // STATE_SETTLED after close and STATE_SETTLING after open.
            slidingListener.onScrollStateChanged(closing ? PageScrollListener.STATE_SETTLED
                    : PageScrollListener.STATE_SETTLING);
        }
    }

    private void stepSlide() {
        // A step still queued after its slide ended, or after a slide was replaced by one without
        // animation, does nothing.
        if (!animating) {
            return;
        }
        slideScroller.computeScrollOffset();
        // Progress rises from 0 to 1 and is reported reversed when closing: currX 250 gives 0.25
        // while opening and 0.75 while closing.
        float progress = slideScroller.getCurrX() / (float) SLIDE_STEPS;
        slidingListener.onScrollProgress(closing ? 1.0f - progress : progress);
        if (!slideScroller.isFinished()) {
            postOnAnimation(slideStep);
        } else {
            animating = false;
            slidingListener.onScrollStateChanged(closing ? PageScrollListener.STATE_SETTLED
                    : PageScrollListener.STATE_SETTLING);
        }
    }

    /**
     * The page indicator drawn under the grid; Launcher shows and hides it with the drawer.
     */
    View getPager() {
        return pageIndicator;
    }

    // ---- pages and positions ----

    int getPageCount() {
        // Pages round up: 17 items at 4 x 4 give (17 + 15) / 16 = 2 pages, no items give 0, and a
        // page size of zero or less gives 0 instead of dividing by zero.
        int perPage = numColumns * numRows;
        return perPage <= 0 ? 0 : (itemCount + perPage - 1) / perPage;
    }

    private void updatePageCount() {
        pageCount = getPageCount();
        pageIndicator.setTotalItems(pageCount);
        requestLayout();
    }

    View getViewForPosition(int position) {
        int index = position - firstPosition;
        // Only item children are returned, never the page indicator; positions outside them give
        // null.
        return index >= 0 && index < itemChildCount ? getChildAt(index) : null;
    }

    private int getCellWidth() {
        // The view width less padding and both margins, split evenly: width 480, no padding,
        // margin 16 and 4 columns give (480 - 32) / 4 = 112.
        return numColumns <= 0 ? 0
                : (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pageHorizontalMargin) / numColumns;
    }

    private int getCellHeight() {
        // The height less padding and the indicator strip, split into rows: 800 with a 32 px strip
        // and 4 rows gives 192.
        return numRows <= 0 ? 0
                : (getHeight() - getPaddingTop() - getPaddingBottom() - pagerHeight) / numRows;
    }

    /**
     * The item position under a point of this view, or -1.
     */
    int pointToPosition(int x, int y) {
        int width = getWidth();
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        if (width <= 0 || cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        int contentX = x + getScrollX();
        int page = contentX / width;
        int col = (contentX - page * width - getPaddingLeft() - pageHorizontalMargin);
        int row = y - getPaddingTop();
        // Tested before dividing because integer division truncates toward zero, so a touch in the
        // left margin such as -50 / 112 would otherwise land in column 0.
        if (col < 0 || row < 0) {
            return -1;
        }
        col /= cellWidth;
        row /= cellHeight;
        // Touches in the right margin or in the indicator strip fall past the last column or row.
        if (col >= numColumns || row >= numRows) {
            return -1;
        }
        // Worked: width 480, margin 16, cells 112 x 192, scrollX 480 and a touch at (150, 300)
        // give contentX 630, page 1, column 134 / 112 = 1 and row 300 / 192 = 1, so position 16 +
        // 4 + 1 = 21.
        int position = page * numColumns * numRows + row * numColumns + col;
        // A cell on the last page past the final item gives -1.
        return position < itemCount ? position : -1;
    }

    void snapToPage(int page) {
        // Clamped into range; with no pages, min gives -1 and max brings it back to 0.
        page = Math.max(0, Math.min(page, pageCount - 1));
        int scrollX = getScrollX();
        // The scroller travels the distance to the page's left edge: from scrollX 600 to page 1 at
        // width 480 is -120.
        pageScroller.startScrollTimed(scrollX, 0, page * getWidth() - scrollX, 0, animationSpeed);
        // currentPage changes when the snap starts, not when it ends.
        currentPage = page;
        nextPage = page + 1;
        pageIndicator.setCurrentItem(page);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each frame copies the scroller's x into scrollX and asks for
        // another frame until the snap ends.
        if (pageScroller.computeScrollOffset()) {
            scrollTo(pageScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The indicator stays under the visible page.
        pageIndicator.offsetLeftAndRight(l - oldl);
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideRange = h;
        // A slideOffset equal to the height is the resting, in-place value; a running slide keeps
        // its own offset.
        if (!animating) {
            slideOffset = h;
        }
        pageScroller.abortAnimation();
        // Keeps the current page in view at the new width: page 2 at width 720 is scrollX 1440.
        scrollTo(currentPage * w, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!layoutValid) {
            fillChildren();
            layoutValid = true;
            dataChanged = false;
        }
        positionChildren();
    }

    /**
     * Makes the children the adapter's views for every position, in order, followed by the page
     * indicator. Views that stay are re-attached, views the adapter no longer returns are dropped.
     */
    private void fillChildren() {
        int count = getChildCount();
        // The previous children, so each view the adapter returns can be told apart as reused or
        // new.
        ArrayList oldChildren = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            oldChildren.add(getChildAt(i));
        }
        // Hands the current children to the recycler by position, for getScrapViewAt below.
        recycler.storeChildren(count, firstPosition);
        // The children are detached, not removed, so views that stay can be re-attached in the new
        // order without a full remove and add.
        detachAllViewsFromParent();
        int items = adapter == null ? 0 : adapter.getCount();
        for (int position = 0; position < items; position++) {
            View child = adapter.getView(position, recycler.getScrapViewAt(position), this);
            // Index -1: the adapter keeps one view per item, so no view goes to a recycle pool.
            AllAppsLayoutParams lp = new AllAppsLayoutParams(this, getCellWidth(), getCellHeight(), -1);
            // A reused view is re-attached; a new one is added without requesting another layout
            // pass.
            if (oldChildren.remove(child)) {
                attachViewToParent(child, -1, lp);
            } else {
                addViewInLayout(child, -1, lp, true);
            }
        }
        recycler.flushScrapViews();
        itemChildCount = items;
        // Index -2 keeps the indicator out of the recycler's snapshots.
        AllAppsLayoutParams pagerParams = new AllAppsLayoutParams(this, ViewGroup.LayoutParams.FILL_PARENT, pagerHeight, -2);
        if (oldChildren.remove(pageIndicator)) {
            attachViewToParent(pageIndicator, -1, pagerParams);
        } else {
            addViewInLayout(pageIndicator, -1, pagerParams, true);
        }
        for (int i = 0; i < oldChildren.size(); i++) {
            removeDetachedView((View) oldChildren.get(i), false);
        }
    }

    private void positionChildren() {
        int width = getWidth();
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        int perPage = numColumns * numRows;
        // Skipped until the view has a size, so no child is laid out at zero size.
        if (cellWidth > 0 && cellHeight > 0 && perPage > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            for (int i = 0; i < itemChildCount; i++) {
                View child = getChildAt(i);
                int page = i / perPage;
                int index = i % perPage;
                // Worked: child 21 at 16 per page sits on page 1 at index 5, column 1 and row 1,
                // so left = 480 + 16 + 112 = 608 and top = 192 with no padding.
                int left = page * width + getPaddingLeft() + pageHorizontalMargin + (index % numColumns) * cellWidth;
                int top = getPaddingTop() + (index / numColumns) * cellHeight;
                child.measure(widthSpec, heightSpec);
                child.layout(left, top, left + cellWidth, top + cellHeight);
            }
        }
        int pagerTop = getHeight() - getPaddingBottom() - pagerHeight;
        pageIndicator.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        // Laid out at scrollX so the indicator spans the visible page in the bottom strip.
        pageIndicator.layout(getScrollX(), pagerTop, getScrollX() + width, pagerTop + pagerHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AllAppsLayoutParams(this, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AllAppsLayoutParams(this, getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new AllAppsLayoutParams(this, p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only AllAppsLayoutParams pass; other params are converted by generateLayoutParams before
        // a child is added.
        return p instanceof AllAppsLayoutParams;
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean sliding = animating;
        if (sliding) {
            // While sliding, the content is drawn slideRange - slideOffset below its place.
            canvas.save();
            // For example, range 800 and offset 200 draw the content 600 px lower.
            canvas.translate(0, slideRange - slideOffset);
        }
        // Drawn before the children so the selector appears under the selected item; its state
        // follows this view's state, such as pressed.
        if (selector != null && selectedPosition >= 0) {
            View child = getViewForPosition(selectedPosition);
            if (child != null) {
                selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                selector.setState(getDrawableState());
                selector.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
        if (sliding) {
            canvas.restore();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }

    // ---- selection, press and click ----

    @Override
    public View getSelectedView() {
        return selectedPosition >= 0 ? getViewForPosition(selectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        invalidate();
    }

    /**
     * PressRunnable reports the pressed child here; the selector is drawn under it.
     */
    void onItemPressed(View child) {
        invalidate();
    }

    /**
     * A tap outside edit mode launches the item through the launcher, which counts the launch for
     * the history and favorites tabs and leaves the drawer open for this request code. In edit mode
     * only the delete buttons act.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (adapter.isEditMode()) {
            return false;
        }
        // Items are cast to ShortcutInfo; one without an intent launches nothing.
        ShortcutInfo info = (ShortcutInfo) adapter.getItem(position);
        if (info.intent == null) {
            return false;
        }
        launcher.startActivityForResult(info.intent, Launcher.REQUEST_CODE_RESET_DRAWER);
        return true;
    }

    /**
     * Starts dragging the item to a home screen: the drawer enters edit mode, the screen previews
     * to drop on are shown and the drag controller takes the item.
     */
    boolean performLongPress(View child, int position, long id) {
        // A position at or past the adapter's count, as after items were removed, starts no drag.
        if (!dragEnabled || child == null || position >= adapter.getCount()) {
            return false;
        }
        launcher.setAllAppsSlidingEnabled(true);
        launcher.showScreenPreview();
        dragger.startDrag(child, this, adapter.getItem(position), DragListener.MODE_DRAG);
        // Rest mode keeps the following ACTION_UP from also counting as a tap.
        touchMode = TOUCH_MODE_REST;
        setPressed(false);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }

    /**
     * The drag of an item from this grid has ended.
     */
    public void onDropCompleted(View target, boolean success) {
        clearSelection();
        invalidate();
    }

    private void cancelPress() {
        if (pressRunnable != null) {
            removeCallbacks(pressRunnable);
        }
        if (longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
        }
        longPressCancelled = true;
        View child = getViewForPosition(motionPosition);
        if (child != null) {
            child.setPressed(false);
        }
        setPressed(false);
        pressedIndex = -1;
        // A running scroll stays in scroll mode; a press in any stage goes back to rest.
        if (touchMode != TOUCH_MODE_SCROLL) {
            touchMode = TOUCH_MODE_REST;
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too because a child may take the ACTION_DOWN, and the slop tests
                // below need its position.
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch on a moving page catches it (onTouchEvent stops the page).
                if (!pageScroller.isFinished()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement beyond the slop takes the gesture from the children;
                // vertical moves stay with them.
                if (scrollEnabled && touchMode != TOUCH_MODE_SCROLL && Math.abs(ev.getX() - downX) > touchSlop) {
                    cancelPress();
                    touchMode = TOUCH_MODE_SCROLL;
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == TOUCH_MODE_SCROLL) {
                    touchMode = TOUCH_MODE_REST;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled grid still consumes touches, because it is always long-clickable, but
            // acts on none of them.
            return isClickable() || isLongClickable();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                scrollOffset = getScrollX();
                // A finger on a moving page stops it, and the drag continues from where the page
                // stopped.
                if (!pageScroller.isFinished()) {
                    pageScroller.abortAnimation();
                    touchMode = TOUCH_MODE_SCROLL;
                    break;
                }
                longPressCancelled = false;
                motionPosition = touchPosition = pointToPosition((int) x, (int) y);
                // A press starts only on an item, with an adapter present and no rebuild pending.
                if (motionPosition >= 0 && adapter != null && !dataChanged) {
                    touchMode = TOUCH_MODE_DOWN;
                    if (pressRunnable == null) {
                        pressRunnable = new PressRunnable(this);
                    }
                    // The press shows only after the tap timeout, so a touch that quickly turns
                    // into a scroll shows no press.
                    postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
                } else {
                    touchMode = TOUCH_MODE_REST;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode != TOUCH_MODE_SCROLL && scrollEnabled && Math.abs(x - downX) > touchSlop) {
                    cancelPress();
                    touchMode = TOUCH_MODE_SCROLL;
                    lastX = x;
                }
                if (touchMode == TOUCH_MODE_SCROLL) {
                    int maxScroll = Math.max(0, (pageCount - 1) * getWidth());
                    // Scrolling stays within the pages: 3 pages at width 480 allow 0 to 960, and a
                    // finger moving 30 px left scrolls 30 px right.
                    scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastX - x))), 0);
                    lastX = x;
                } else if (touchMode != TOUCH_MODE_REST && Math.abs(y - downY) > touchSlop) {
                    cancelPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_MODE_SCROLL) {
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int width = getWidth();
                    // The nearest page, found by half widths: scrollX 700 at width 480 gives (700
                    // + 240) / 480 = 1.
                    int page = width > 0 ? (getScrollX() + width / 2) / width : 0;
                    // A fling overrides the nearest page and moves one page from currentPage; a
                    // positive velocity, with the finger moving right, goes back a page.
                    if (velocityX > minFlingVelocity && currentPage > 0) {
                        page = currentPage - 1;
                    } else if (velocityX < -minFlingVelocity && currentPage < pageCount - 1) {
                        page = currentPage + 1;
                    }
                    snapToPage(page);
                    touchMode = TOUCH_MODE_REST;
                } else if (touchMode == TOUCH_MODE_DOWN || touchMode == TOUCH_MODE_TAP
                        || touchMode == TOUCH_MODE_DONE_WAITING) {
                    onTap();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                if (touchMode == TOUCH_MODE_SCROLL) {
                    snapToPage(currentPage);
                }
                touchMode = TOUCH_MODE_REST;
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * A finger lifted on the item it went down on: show the press if it has not shown yet, then
     * click through DelayedItemClick.
     */
    private void onTap() {
        int position = motionPosition;
        View child = getViewForPosition(position);
        // No click is made on a missing child or on one that holds focusable views.
        if (child == null || child.hasFocusable()) {
            touchMode = TOUCH_MODE_REST;
            return;
        }
        if (performClick == null) {
            performClick = new DelayedItemClick(this);
        }
        performClick.clickedView = child;
        performClick.position = position;
        performClick.recordAttachCount();
        // Still DOWN means the delayed press has not shown yet: it is cancelled, the press and
        // selection are shown now, and PressResetRunnable is posted with performClick for the
        // pressed-state duration.
        if (touchMode == TOUCH_MODE_DOWN) {
            removeCallbacks(pressRunnable);
            touchMode = TOUCH_MODE_TAP;
            child.setPressed(true);
            setSelection(position);
            postDelayed(new PressResetRunnable(this, child, performClick), ViewConfiguration.getPressedStateDuration());
        } else {
            // Otherwise the press is already showing, so it is cleared and the click is posted at
            // once.
            if (longPressRunnable != null) {
                removeCallbacks(longPressRunnable);
            }
            child.setPressed(false);
            setPressed(false);
            touchMode = TOUCH_MODE_REST;
            if (!dataChanged) {
                post(performClick);
            }
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ---- visibility for the helpers in this package ----

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    protected void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * One dot a page under the grid, the current page's opaque.
     */
    static class PageIndicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private final float spacing;
        private int totalItems;
        private int currentItem;

        PageIndicator(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            radius = 3 * density;
            spacing = 12 * density;
            paint.setColor(0xFFFFFFFF);
        }

        void setTotalItems(int total) {
            totalItems = total;
            invalidate();
        }

        void setCurrentItem(int item) {
            currentItem = item;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dots are centred: width 480, 5 pages and 24 px spacing put the first dot at (480
            // - 96) / 2 = 192.
            float x = (getWidth() - (totalItems - 1) * spacing) / 2;
            float y = getHeight() / 2f;
            for (int i = 0; i < totalItems; i++) {
                paint.setAlpha(i == currentItem ? 255 : 96);
                canvas.drawCircle(x + i * spacing, y, radius, paint);
            }
        }
    }
}
