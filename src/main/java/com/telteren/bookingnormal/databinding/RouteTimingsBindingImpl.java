/*
 * Binds a route timings layout whose header LinearLayout contains an included toolbar layout. The
 * constructor maps nine slots, passes the toolbar binding and six views to the superclass, clears
 * the tags on both containers and marks everything dirty. The dirty-flag methods then forward
 * invalidation, pending checks and bind passes to that toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RouteTimingsBindingImpl extends RouteTimingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the header LinearLayout) contains layout_toolbar from the payment module's
        // resources. Its binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Id'd views take slots 3 to 8, after the root (0), the header (1) and the toolbar include
        // (2).
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSourceLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDestinationLocation, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDistanceSource, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvNextRideTime, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRoute, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvRouteTimings, 8);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout headerLayout;

    public RouteTimingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RouteTimingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field. bindings[2] must be the toolbar binding created from sIncludes, not a
        // plain view.
        super(bindingComponent, root, 1
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit just above the single local field bit. The toolbar is invalidated
                // as well so both rebind.
                mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are clear.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar's bindings run inside this pass, after this binding's flags have been
        // cleared.
        executeBindingsOn(layoutToolbar);
    }
}
