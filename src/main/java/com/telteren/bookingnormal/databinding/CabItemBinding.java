/*
 * Binds a list row whose root is a LinearLayout holding an image, a radio button and four text
 * views, and passes them to RadioCabItemBindingBase. The public constructor maps seven slots with
 * mapBindings, and the private one casts them, tags the root and calls invalidateAll. Under the
 * instance lock, invalidateAll sets dirtyFlags, hasPendingBindings checks it for nonzero and
 * executeBindings resets it to zero.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class CabItemBinding extends RadioCabItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids map to slots 1 to 6; slot 0 belongs to the root LinearLayout.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.rbItem, 1);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.ivCarIcon, 2);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvItemRemainingTime, 3);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCarType, 4);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvFare, 5);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCabInfo, 6);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public CabItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_MAP));
    }
    private CabItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order: carIcon takes bindings[2] from ivCarIcon,
        // radioButton takes bindings[1] from rbItem, and cabInfo takes bindings[6] from tvCabInfo.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (com.telteren.core.widget.CustomRadioButton) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag associates this binding with root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so a scheduled rebind never sees unassigned views.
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
            // Any nonzero value counts, including the initial -1 before the first invalidateAll.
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
            // Swapping the flags to zero under the lock makes hasPendingBindings return false once
            // this pass starts.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
