/*
 * Binds a layout holding tvReferMessage, tvReferCode, btnShare and an included toolbar, building
 * on FareDetailsBinding rather than a base of its own. Views found through static id and include
 * tables are handed to the superclass constructor. The inherited toolbar binding is what
 * invalidateAll, hasPendingBindings and executeBindings act on. No variables are bound, so each
 * pass only forwards to that toolbar.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class ReferBinding extends FareDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include hangs off the root at slot 0, and its binding fills slot 1. Slots 2
        // to 4 hold tvReferMessage, tvReferCode and btnShare.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvReferMessage, 2);
        sViewsWithIds.put(R.id.tvReferCode, 3);
        sViewsWithIds.put(R.id.btnShare, 4);
    }

    public ReferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ReferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the superclass's parameter order: slot 4 (btnShare, cast to
        // CustomTextView) first, then the toolbar binding, then slot 3 and slot 2.
        super(bindingComponent, root, 1
                , (CustomTextView) bindings[4]
                , (ToolbarBaseBinding) bindings[1]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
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
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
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
        executeBindingsOn(toolbar);
    }

}
