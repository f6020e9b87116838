/*
 * Binds a booking form layout. The constructor walks the inflated view tree once with mapBindings
 * into a 14-slot array, passes the id'd views and the two included-layout bindings to the
 * superclass, then marks everything dirty. invalidateAll, hasPendingBindings and executeBindings
 * share one synchronized mDirtyFlags word and forward each call to the two included bindings, so
 * rebinding this form also rebinds the toolbar and bottom sheet includes. This class sets no view
 * properties itself beyond running those child bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class BookingFormBindingImpl extends SignUpFormBaseBinding {

    /**
     * Include table for mapBindings: slot 1 (the FrameLayout) contains layout_toolbar_transparent,
     * whose binding is placed in slot 3. Slot 2 (the CoordinatorLayout) contains
     * layout_bottom_sheet_address, whose binding is placed in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 5 to 13. Slots 0 to 4 are already used by the root, the two
     * containers and the two includes.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"layout_bottom_sheet_address"},
            new int[] {4},
            new int[] {com.telteren.bookingnormal.AppResources.LayoutIds.layout_bottom_sheet_address});
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar_transparent"},
            new int[] {3},
            new int[] {com.telteren.bookingnormal.AppResources.LayoutIds.layout_toolbar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linBookFor, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRider, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.cardWhereTo, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilSourceLocation, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etSourceLocation, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilDestinationLocation, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etDestinationLocation, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.pbProgress, 12);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnDone, 13);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * These containers have no id of their own and are reached only by slot index. They are kept
     * so their binding tags can be cleared.
     */
    private final android.widget.FrameLayout frameLayout;
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;

    public BookingFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 14 must be one more than the highest slot index used by sIncludes and sViewsWithIds,
        // which is 13 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BookingFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Arguments must follow the superclass parameter order,
        // and each cast assumes its slot holds that view type; otherwise construction throws
        // ClassCastException.
        super(bindingComponent, root, 2
            , (com.telteren.core.widget.CustomButton) bindings[13]
            , (android.support.v7.widget.CardView) bindings[7]
            , (com.telteren.core.widget.CustomEditText) bindings[11]
            , (com.telteren.core.widget.CustomEditText) bindings[9]
            , (com.telteren.bookingnormal.databinding.ToolbarBindingBase) bindings[3]
            , (com.telteren.bookingnormal.databinding.BottomSheetAddressBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[12]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            );
        // mapBindings has already located these views, so their binding tags are reset to null.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[2];
        this.coordinatorLayout.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        // invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, which is one bit above the two covered by the local field
                // count of 2. Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too so the whole form rebinds. requestRebind then schedules
        // a pass that runs executeBindings.
        toolbarTransparent.invalidateAll();
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use. The two
            // children are checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarTransparent.hasPendingBindings()) {
            return true;
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed under the lock. An invalidateAll that races with this pass
            // sets them again and requests another rebind, so it is not lost.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the two includes, in this order.
        executeBindingsOn(toolbarTransparent);
        executeBindingsOn(includedLayout);
    }
}
