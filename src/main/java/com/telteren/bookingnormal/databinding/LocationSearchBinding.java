/*
 * Builds a LocationInputBinding from an eight-slot map. Slot 0 is the root LinearLayout, slot 1 is
 * a CoordinatorLayout holding the included outstation-address layout, whose binding lands in slot
 * 2, and slots 3 to 7 are views found by ID. The dirty-flag methods only track whether this
 * binding is invalid, and they pass invalidation, pending checks and execution through to that
 * included binding.
 */
package com.telteren.bookingnormal.databinding;

import android.view.View;

import com.telteren.bookingnormal.AppResources;

public class LocationSearchBinding extends LocationInputBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes =
                new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // The include lives inside the view in slot 1 rather than the root, which is why slot 1 is
        // a tagged CoordinatorLayout rather than an ID lookup.
        sIncludes.setIncludes(1, new String[]{"layout_bottom_sheet_outstation_address"}, new int[]{2}, new int[]{AppResources.LayoutIds.layout_bottom_sheet_outstation_address});
        sViewsWithIds =
                new android.util.SparseIntArray();
        // The IDs map onto differently named base fields: tilSourceLocation becomes tilInput,
        // etLocation becomes etInput, pbProgress becomes pbLoading and btnDone becomes btnSubmit.
        sViewsWithIds.put(AppResources.ViewIds.ivBack, 3);
        sViewsWithIds.put(AppResources.ViewIds.tilSourceLocation, 4);
        sViewsWithIds.put(AppResources.ViewIds.etLocation, 5);
        sViewsWithIds.put(AppResources.ViewIds.pbProgress, 6);
        sViewsWithIds.put(AppResources.ViewIds.btnDone, 7);
    }
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.support.design.widget.CoordinatorLayout coordinatorRoot;

    public LocationSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LocationSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[7]
            , (com.telteren.core.widget.CustomEditText) bindings[5]
            , (com.telteren.bookingnormal.databinding.PlacesResultsBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            );
        // Slots 0 and 1 are the two tagged containers. Each tag is cleared after mapping, and the
        // binding is then recorded on root.
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.coordinatorRoot = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Follows the same single-local-field scheme as BookingDetailsBinding: bit 0x2 marks this
     * binding invalid, and the included binding is invalidated before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock, then runs only the included binding, since this binding
     * sets no values of its own.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
