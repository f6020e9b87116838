// Stand-in for the DiscreteScrollView library (yarolegovich): a horizontal RecyclerView that snaps an item to
// its centre, tells its listeners of scrolls and of the centred item, and transforms items by their distance
// from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which has its own layout manager and can be set vertical, this view is
 * always a horizontal LinearLayoutManager that a RecyclerView SnapHelper snaps to the centre.
 */
public class DiscreteScrollView extends RecyclerView {
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper = new PagerSnapHelper();
    private ItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    private boolean scrolling;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrolling == (newState != SCROLL_STATE_IDLE)) {
                    return;
                }
                scrolling = !scrolling;
                if (!scrolling) {
                    centred();
                }
                ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    if (scrolling) {
                        listener.onScrollStart(current, currentPosition);
                    } else {
                        listener.onScrollEnd(current, currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                transformItems();
                View centre = snapHelper.findSnapView(getLayoutManager());
                if (centre != null && dx != 0) {
                    int position = getChildAdapterPosition(centre), next = position + (dx > 0 ? 1 : -1);
                    float offset = (getWidth() / 2f - (centre.getLeft() + centre.getRight()) / 2f) / centre.getWidth();
                    for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                        listener.onScroll(offset, position, next, getChildViewHolder(centre), findViewHolderForAdapterPosition(next));
                    }
                }
            }
        });
    }

    /** True lets a fling pass several items; false moves one item a fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(ItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                centred();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int padding = first == null ? 0 : Math.max(0, (getWidth() - first.getWidth()) / 2);
        if (padding != getPaddingLeft()) {
            // Lets the first and last items reach the centre.
            setClipToPadding(false);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            getLayoutManager().scrollToPosition(getChildAdapterPosition(first));
            super.onLayout(changed, left, top, right, bottom);
        }
        transformItems();
        if (currentPosition == NO_POSITION) {
            centred();
        }
    }

    /**
     * Tells the item listeners when the centred item has changed. The item is the one laid out in the centre:
     * a list refreshed since that layout leaves its adapter position unknown until the next one.
     */
    @SuppressWarnings("unchecked")
    private void centred() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        int position = centre == null ? NO_POSITION : getChildLayoutPosition(centre);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            for (OnItemChangedListener listener : onItemChangedListeners) {
                listener.onCurrentItemChanged(getChildViewHolder(centre), position);
            }
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / Math.max(1, child.getWidth());
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
