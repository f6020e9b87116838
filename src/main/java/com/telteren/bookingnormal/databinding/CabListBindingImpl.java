/*
 * Wires the list layout's views into CabListBinding. The root LinearLayout holds the toolbar
 * include as parent slot 0, and six views found by id fill slots 2 to 7. No variables are bound,
 * so the dirty flags only record that a pass is due, and each pass just runs the toolbar's pending
 * bindings. Construction ends by invalidating everything, so a first pass is requested at once.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class CabListBindingImpl extends CabListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Eight slots: slot 0 is the root, slot 1 is the toolbar binding, and slots 2 to 7 are the
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPickup, 2);
        sViewsWithIds.put(R.id.llPackage, 3);
        sViewsWithIds.put(R.id.tvRentalPackage, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.rvCabs, 6);
        sViewsWithIds.put(R.id.btnContinue, 7);
    }

    public CabListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CabListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot numbers. For
        // example, slot 7 (btnContinue) comes first and slot 1 (the toolbar binding) comes fifth.
        super(bindingComponent, root, 1
                , (CustomButton) bindings[7]
                , (LinearLayout) bindings[3]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[6]
                , (ToolbarBaseBinding) bindings[1]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The child's check runs after the lock is released,
        // so a pending toolbar still counts even when this binding is clean.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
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
        executeBindingsOn(layoutToolbar);
    }

}
