/*
 * Binds a layout whose root is a bare Toolbar and passes it to ToolbarBindingBase. With no ids and
 * no includes, mapBindings fills one slot, the root itself. Under the instance lock, invalidateAll
 * sets dirtyFlags, hasPendingBindings tests it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ToolbarBinding extends ToolbarBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because the toolbar has no child views with ids to find.
     */
    private static final SparseIntArray VIEW_ID_MAP = null;

    // runtime
    private long dirtyFlags = -1;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding only the root Toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_ID_MAP));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.Toolbar) bindings[0]
            );
        // Uses the inherited field, which super has already assigned from bindings[0].
        this.toolbar.setTag(null);
        setRootTag(root);
        // Called last, so the requested rebind sees the toolbar assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
