// Stand-in for the AndroidSwipeLayout library (daimajia): a row whose last child (the surface) slides left to
// show the first child (the bottom view) under it, by dragging; close() slides it back.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean open;

    /**
     * XML attributes such as drag edge and show mode are not read. Only a leftward drag that
     * uncovers the first child's width works here, while the library supports all four edges.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == surface();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return distance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-distance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onUpdate(SwipeLayout.this, left, top);
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                boolean opening = xvel < 0 || xvel == 0 && child.getLeft() < -distance() / 2;
                dragHelper.settleCapturedViewAt(opening ? -distance() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    started(!open);
                } else if (state == ViewDragHelper.STATE_IDLE && open != surface().getLeft() < 0) {
                    ended(!open);
                }
            }
        });
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int distance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void started(boolean opening) {
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (opening) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
    }

    private void ended(boolean opened) {
        open = opened;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (opened) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Snaps the surface shut at once and fires onStartClose and onClose synchronously. The
     * library's close() animates the slide back.
     */
    public void close() {
        if (open) {
            started(false);
            surface().offsetLeftAndRight(-surface().getLeft());
            ended(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (open && getChildCount() > 0) {
            surface().offsetLeftAndRight(-distance());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
