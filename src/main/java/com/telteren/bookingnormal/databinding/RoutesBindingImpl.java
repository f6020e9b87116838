/*
 * Binds a routes layout with no includes and no local fields. The constructor maps eight slots:
 * the root LinearLayout at 0 and seven id'd views at 1 to 7. It passes those seven views to the
 * superclass and marks the binding dirty, and the flag methods track only that one invalidate bit.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RoutesBindingImpl extends RoutesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no child bindings exist to forward calls to.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivBack, 1);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSourceLocation, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDestinationLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDate, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRouteAvailable, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvRoutes, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvError, 7);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public RoutesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 covers slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RoutesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: tvDate is slot 4 but
        // the third argument. Each cast must match the type at its slot.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The sole flag bit. requestRebind then schedules a pass that only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, because no expressions are
            // bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
