/*
 * Maps a layout with two includes into the fields of OnRideBinding and keeps both included
 * bindings in step with it. The public constructor builds five slots from the static tables; the
 * private one casts them and clears the tags of the two unnamed layouts. The three overrides share
 * mDirtyFlags under a lock on this object and each also forwards to both included bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;

public class OnRideBindingImpl extends OnRideBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final FrameLayout containerLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The bottom-sheet include sits directly under the slot-0 root and goes to slot 3.
        sIncludes.setIncludes(
                0,
                new String[]{"layout_bottom_sheet_on_ride"},
                new int[]{3},
                new int[]{com.telteren.bookingnormal.AppResources.LayoutIds.layout_bottom_sheet_on_ride});
        // The toolbar include sits under the slot-1 container and goes to slot 2, so the two
        // includes are in different parents.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_toolbar_transparent"},
                new int[]{2},
                new int[]{com.telteren.bookingnormal.AppResources.LayoutIds.layout_toolbar_transparent});
        sViewsWithIds = new SparseIntArray();
        // linCall gets slot 4 and is cast to CustomButton as actionButton.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linCall, 4);
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;
    public OnRideBindingImpl(
            DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private OnRideBindingImpl(
            DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count is 2 here while the other single-include classes pass 1; the arguments
        // are slots 3, 4 and 2 in the base constructor's order.
        super(bindingComponent, view, 2
                , (RideStatusBinding) bindings[3]
                , (CustomButton) bindings[4]
                , (ToolbarBindingBase) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (FrameLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(view);
        // Runs last so both included bindings exist before they are invalidated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        transparentToolbar.invalidateAll();
        // Each include keeps its own flags, so both are invalidated; missing one would leave it
        // stale.
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include having work makes this binding report pending work.
        if (transparentToolbar.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(transparentToolbar);
        // The toolbar's bindings run before the bottom sheet's.
        executeBindingsOn(bottomSheet);
    }
}
