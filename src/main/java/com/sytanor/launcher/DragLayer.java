/*
 * Runs one drag at a time over the launcher. startDrag records the source, item and grab offset
 * and snapshots the view into a bitmap. While dragging, this layout intercepts every touch:
 * onTouchEvent turns moves into enter, over and exit calls via moveOver, and turns a lift or
 * cancel into drop. endDrag always resets the state and recycles the bitmap, then notifies the
 * source and every DragCallback. dispatchDraw paints the bitmap over the children at the finger
 * minus the grab offset, and an edge zone arms a delayed SlidingRunnable guarded by slideState.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Root view of the launcher layout and the drag controller. startDrag starts a drag of a view: a
 * copy of it follows the finger, and the drop targets (DragEventHandler views) under the finger
 * are told when the drag comes over them (onDragEnter), moves on them (onDragOver), goes off them
 * (onDragExit) and is released on them (onDragAccept, then onDrop when accepted). The
 * source then hears the result through onDropCompleted. Coordinates passed to a target are
 * relative to its top-left corner; the offsets are the finger's distance from the dragged view's
 * top-left corner. Resting near the left or right edge asks slidingListener for the previous or
 * next screen.
 */
public class DragLayer extends FrameLayout implements DragListener {

    /**
     * Milliseconds the finger must stay in an edge zone before slidingRunnable runs.
     */
    private static final int SLIDE_DELAY = 600;

    SlidingListener slidingListener;
    /** Non-zero while a SlidingRunnable is posted. */
    int slideState;

    private final SlidingRunnable slidingRunnable = new SlidingRunnable(this);
    private final ArrayList<DragEventHandler> dropTargets = new ArrayList<DragEventHandler>();
    private final ArrayList<DragCallback> dragCallbacks = new ArrayList<DragCallback>();
    /**
     * findDropTarget fills targetPoint with the point relative to the target it found. lastPoint
     * keeps the previous value, so onDragExit gets the coordinates last seen on the old target.
     */
    private final int[] targetPoint = new int[2];
    private final int[] lastPoint = new int[2];
    private final int[] location = new int[2];
    private final int[] viewLocation = new int[2];
    private final Paint paint = new Paint();
    private final int slideZone;

    private View ignoredDropTarget;
    private boolean dragging;
    private DragObject dragSource;
    private Object dragItem;
    private Bitmap dragBitmap;
    private DragEventHandler lastTarget;
    private float lastMotionX;
    private float lastMotionY;
    private int offsetX;
    private int offsetY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(160);
        // Converts 20 dp to pixels: at density 2 the edge zone is 40 px wide on each side.
        slideZone = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    void setDragScroller(SlidingListener listener) {
        slidingListener = listener;
    }

    /** Drops over this view (and its children) are not offered to it. */
    void setIgnoredDropTarget(View view) {
        ignoredDropTarget = view;
    }

    /** Targets added here are tried before the views found under the finger. */
    void addDropTarget(DragEventHandler target) {
        dropTargets.add(target);
    }

    void addDragCallback(DragCallback callback) {
        dragCallbacks.add(callback);
    }

    /** Ends a drag without a drop; the source is told it failed. */
    void clearDragView() {
        if (dragging) {
            endDrag(null, false);
        }
    }

    /** Puts the drag point at x, y, given in window coordinates. */
    void moveDragView(float x, float y) {
        // Subtracting this layout's window position gives layout coordinates, the space that
        // lastMotionX/Y and dispatchDraw use.
        getLocationInWindow(location);
        lastMotionX = x - location[0];
        lastMotionY = y - location[1];
        invalidate();
    }

    /**
     * Starts dragging v for source, carrying item. The finger's last position gives the grab
     * offset within v.
     */
    @Override
    public void startDrag(View v, DragObject source, Object item, int mode) {
        // A drag still running is ended as failed first, so its source hears onDropCompleted
        // before the new drag starts.
        if (dragging) {
            endDrag(null, false);
        }
        getLocationInWindow(location);
        v.getLocationInWindow(viewLocation);
        // The grab offset is the finger position minus the view's top-left in this layout. A
        // finger at 50,300 over a view at 30,280 gives 20,20, so the copy is drawn at the finger
        // minus 20,20 and stays under the same spot.
        offsetX = (int) lastMotionX - (viewLocation[0] - location[0]);
        offsetY = (int) lastMotionY - (viewLocation[1] - location[1]);
        // A view with no size gives no bitmap, so the drag still runs but nothing is drawn under
        // the finger.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dragBitmap);
            // Undoes the view's own scroll so that its visible content, not its content origin,
            // lands in the bitmap.
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
        }
        dragSource = source;
        dragItem = item;
        dragging = true;
        lastTarget = null;
        for (int i = 0; i < dragCallbacks.size(); i++) {
            dragCallbacks.get(i).onDragStart(v, source, item, mode);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded even when no drag is running, because a long press that
        // later calls startDrag uses it for the grab offset.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            lastMotionY = ev.getY();
        }
        // While dragging, every event is taken from the children and handled by onTouchEvent.
        boolean intercepted = dragging;
        // A lift while dragging ends here too: once this returns true, onTouchEvent never sees it.
        if (dragging && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            onTouchEvent(ev);
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        lastMotionX = ev.getX();
        lastMotionY = ev.getY();
        int x = (int) lastMotionX;
        int y = (int) lastMotionY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveOver(x, y);
                // Entering an edge zone posts one delayed slide, and leaving the zone cancels it.
                // Action 0 is the left edge and 1 the right edge.
                if (x < slideZone || x > getWidth() - slideZone) {
                    if (slideState == 0) {
                        slideState = 1;
                        slidingRunnable.setAction(x < slideZone ? 0 : 1);
                        postDelayed(slidingRunnable, SLIDE_DELAY);
                    }
                } else if (slideState != 0) {
                    slideState = 0;
                    removeCallbacks(slidingRunnable);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop(x, y);
                break;
        }
        return true;
    }

    /**
     * Exit goes to the old target before enter goes to the new one. onDragOver follows on every
     * move, including the first move over a new target.
     */
    private void moveOver(int x, int y) {
        DragEventHandler target = findDropTarget(x, y);
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(dragSource, lastPoint[0], lastPoint[1], offsetX, offsetY, dragItem);
            }
            if (target != null) {
                target.onDragEnter(dragSource, targetPoint[0], targetPoint[1], offsetX, offsetY, dragItem);
            }
            lastTarget = target;
        }
        lastPoint[0] = targetPoint[0];
        lastPoint[1] = targetPoint[1];
        if (target != null) {
            target.onDragOver(dragSource, targetPoint[0], targetPoint[1], offsetX, offsetY, dragItem);
        }
    }

    private void drop(int x, int y) {
        // The lift point goes through moveOver first, so the target and targetPoint match where
        // the finger was released.
        moveOver(x, y);
        DragEventHandler target = lastTarget;
        boolean accepted = false;
        if (target != null) {
            accepted = target.onDragAccept(dragSource, targetPoint[0], targetPoint[1], offsetX, offsetY, dragItem);
            if (accepted) {
                target.onDrop(dragSource, targetPoint[0], targetPoint[1], offsetX, offsetY, dragItem);
            }
            // onDragExit follows the drop whether or not it was accepted, closing the target's
            // enter/exit pair.
            target.onDragExit(dragSource, targetPoint[0], targetPoint[1], offsetX, offsetY, dragItem);
        }
        endDrag(target, accepted);
    }

    private void endDrag(DragEventHandler target, boolean accepted) {
        // State is cleared before the callbacks run, so a callback sees no drag in progress and a
        // clearDragView call inside it does nothing.
        DragObject source = dragSource;
        dragging = false;
        dragSource = null;
        dragItem = null;
        lastTarget = null;
        slideState = 0;
        removeCallbacks(slidingRunnable);
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        if (source != null) {
            // Every DragEventHandler that can reach this cast must be a View. target is null when
            // nothing was under the finger.
            source.onDropCompleted((View) target, accepted);
        }
        for (int i = 0; i < dragCallbacks.size(); i++) {
            dragCallbacks.get(i).onDragEnd();
        }
        invalidate();
    }

    /**
     * The added targets first, then the deepest visible DragEventHandler under the point, so an
     * icon wins over the screen holding it. targetPoint gets the point relative to the target.
     */
    private DragEventHandler findDropTarget(int x, int y) {
        getLocationInWindow(location);
        // Only shown targets whose bounds contain the point qualify, and the first one in the
        // order they were added wins.
        for (int i = 0; i < dropTargets.size(); i++) {
            View view = (View) dropTargets.get(i);
            if (view.isShown()) {
                view.getLocationInWindow(viewLocation);
                int left = viewLocation[0] - location[0];
                int top = viewLocation[1] - location[1];
                if (x >= left && y >= top && x < left + view.getWidth() && y < top + view.getHeight()) {
                    targetPoint[0] = x - left;
                    targetPoint[1] = y - top;
                    return dropTargets.get(i);
                }
            }
        }
        return findDropTarget(this, x, y);
    }

    private DragEventHandler findDropTarget(ViewGroup group, int x, int y) {
        // Children are walked from last to first, which are the ones drawn on top, so the topmost
        // view under the point is tried first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || child == ignoredDropTarget) {
                continue;
            }
            // Converts the point into the child's space, adding the group's scroll. For a group
            // scrolled to 480, a point at x 100 and a child whose left is 480, childX is 100.
            int childX = x + group.getScrollX() - child.getLeft();
            int childY = y + group.getScrollY() - child.getTop();
            if (childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            if (child instanceof ViewGroup) {
                DragEventHandler inner = findDropTarget((ViewGroup) child, childX, childY);
                if (inner != null) {
                    return inner;
                }
            }
            if (child instanceof DragEventHandler) {
                targetPoint[0] = childX;
                targetPoint[1] = childY;
                return (DragEventHandler) child;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the dragged copy sits above everything.
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, lastMotionX - offsetX, lastMotionY - offsetY, paint);
        }
    }
}
