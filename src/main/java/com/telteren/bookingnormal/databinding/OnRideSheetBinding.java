/*
 * Builds a BottomSheetBinding from a six-slot map holding two includes, one inside each tagged
 * container, plus two views found by ID. With two local fields, its invalidate bit is 0x4.
 * invalidateAll, hasPendingBindings and executeBindings each visit both included bindings,
 * includeSheet before includeToolbar.
 */
package com.telteren.bookingnormal.databinding;

import android.view.View;

import com.telteren.bookingnormal.AppResources;

public class OnRideSheetBinding extends BottomSheetBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes =
                new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include inside slot 0 is bound into slot 3, which the constructor passes as
        // includeToolbar (RideStatusBinding). The include inside slot 1 goes to slot 2, passed as
        // includeSheet (ToolbarBindingBase).
        sIncludes.setIncludes(0, new String[]{"layout_bottom_sheet_on_ride"},
            new int[]{3}, new int[]{AppResources.LayoutIds.layout_bottom_sheet_on_ride});
        sIncludes.setIncludes(1, new String[]{"layout_toolbar_transparent"},
            new int[]{2}, new int[]{AppResources.LayoutIds.layout_toolbar_transparent});
        sViewsWithIds =
                new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.ivCurrentLoc, 4);
        sViewsWithIds.put(AppResources.ViewIds.linCall, 5);
    }
    // views
    private final android.widget.LinearLayout layoutContent;
    private final android.widget.FrameLayout frameRoot;

    public OnRideSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnRideSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2 here, matching the two includes, against 1 in the
        // single-include bindings.
        super(bindingComponent, root, 2
            , (com.telteren.bookingnormal.databinding.RideStatusBinding) bindings[3]
            , (android.support.design.widget.FloatingActionButton) bindings[4]
            , (com.telteren.core.widget.CustomButton) bindings[5]
            , (com.telteren.bookingnormal.databinding.ToolbarBindingBase) bindings[2]
            );
        // Slot 0 is a LinearLayout and slot 1 a FrameLayout. Both tags are cleared after mapping,
        // and the binding is then recorded on root.
        this.layoutContent = (android.widget.LinearLayout) bindings[0];
        this.layoutContent.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[1];
        this.frameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 sits just above the two local-field bits. Both includes are invalidated before a single
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeSheet.invalidateAll();
        includeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true at the first source of pending work, checking this binding's flags, then
     * includeSheet, then includeToolbar.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSheet.hasPendingBindings()) {
            return true;
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared first under the lock, so later invalidations survive for the next
     * pass. Then includeSheet runs before includeToolbar.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeSheet);
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
