/*
 * Builds the rental package binding from an inflated root. Static tables guide mapBindings into
 * six slots, and the private constructor casts them into the superclass fields. The class binds
 * nothing itself: invalidateAll, hasPendingBindings and executeBindings keep one dirty flag under
 * the instance lock and forward to the nested pickerView binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class RentalPackageBinding extends RentalPackageBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The payment module's toolbar layout is included directly under slot 0. Its binding lands
        // in slot 1, which is cast to ToolbarBaseBinding and becomes pickerView.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_with_elevation"},
            new int[] {1},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        // tvPickup, pbProgress, rvRentalPackage and tvError fill slots 2 to 5. With the root and
        // the include, all six slots are used.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPickup, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.pbProgress, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvRentalPackage, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvError, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearContainer;

    public RentalPackageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RentalPackageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, and there is one nested binding. Arguments follow the superclass
        // order, so pbProgress from slot 3 comes first as progressBar.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.telteren.payment.binding.ToolbarBaseBinding) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            );
        this.linearContainer = (android.widget.LinearLayout) bindings[0];
        // The root container has no id in the table; its tag is cleared after mapping.
        this.linearContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is 1 shifted left by the localFieldCount of 1.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so both rebind on the next pass.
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
        // A pending toolbar counts as pending for this binding too.
        if (pickerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, and the toolbar is then bound
            // outside it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(pickerView);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
