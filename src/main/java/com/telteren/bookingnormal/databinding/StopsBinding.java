/*
 * Builds the stops binding from an inflated root. Static tables guide mapBindings into five slots,
 * and the private constructor casts them into the fields of StopsBaseBinding. No expressions are
 * bound. invalidateAll, hasPendingBindings and executeBindings keep one dirty flag under the
 * instance lock and pass each call on to the nested pickerView toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class StopsBinding extends StopsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the two containers at 0 and 1, the included toolbar at 2, and tvStopsCount
        // and rvStops at 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar is included inside the view in slot 1, not under slot 0, and its binding is
        // stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvStopsCount, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvStops, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearContainer;
    @NonNull
    private final android.widget.FrameLayout frameContainer;

    public StopsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StopsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, with one nested binding. Arguments follow the superclass order:
        // slot 2 as pickerView, slot 4 as stopsList, slot 3 as stopsCountText.
        super(bindingComponent, root, 1
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            );
        this.linearContainer = (android.widget.LinearLayout) bindings[0];
        // Neither container has an id in the table; both tags are cleared after mapping.
        this.linearContainer.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is 1 shifted left by the localFieldCount of 1.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated along with this binding.
        pickerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar counts as pending here.
        if (pickerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock, and the toolbar is then bound outside it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(pickerView);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
