/*
 * Binds a layout whose LinearLayout root holds one text view, and passes it to
 * SingleTextBindingBase. The public constructor maps two slots, and the private one casts them,
 * tags the root and calls invalidateAll. Under the instance lock, invalidateAll sets dirtyFlags,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class PrimaryLocationBinding extends SingleTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Only tvPrimaryLocation is mapped, to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPrimaryLocation, 1);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public PrimaryLocationBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }
    private PrimaryLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1], the tvPrimaryLocation slot, becomes primaryLocation in the base.
        super(bindingComponent, root, 0
            , (com.telteren.core.widget.CustomTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the fields are set, so the scheduled rebind sees the finished object.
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
