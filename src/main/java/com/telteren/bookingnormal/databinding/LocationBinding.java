/*
 * Binds a two-line layout whose LinearLayout root holds two text views, and passes them to
 * TwoTextBindingBase. The public constructor maps three slots, and the private one casts them,
 * tags the root and calls invalidateAll. Under the instance lock, invalidateAll sets dirtyFlags,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class LocationBinding extends TwoTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slot 1 is the primary text and slot 2 the secondary; slot 0 is the root.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPrimaryLocation, 1);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSecondaryLocation, 2);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public LocationBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_ID_MAP));
    }
    private LocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the argument order matches index order: bindings[1] becomes primaryLocation and
        // bindings[2] becomes secondaryLocation.
        super(bindingComponent, root, 0
            , (com.telteren.core.widget.CustomTextView) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed last so the rebind it requests runs against a fully built binding.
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
