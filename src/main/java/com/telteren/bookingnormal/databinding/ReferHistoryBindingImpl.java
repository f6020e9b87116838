/*
 * Supplies ReferHistoryBinding's views from a four-slot layout: slot 0 is the root, slot 1 the
 * toolbar binding, and slots 2 and 3 the list and the error text. With no variables to bind, the
 * dirty flags only say that a pass is due. Each pass runs the toolbar's pending bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class ReferHistoryBindingImpl extends ReferHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Size 4 matches the count given to mapBindings. The include under slot 0 is stored in
        // slot 1, using the layout id from the payment package's R class.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvReferHistory, 2);
        sViewsWithIds.put(R.id.tvError, 3);
    }

    public ReferHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReferHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the list before the toolbar, so slot 2 is passed before slot 1 here.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (ToolbarBaseBinding) bindings[1]
                , (CustomTextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so a toolbar with work of its own keeps this binding
        // pending even when its own flags are zero.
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
