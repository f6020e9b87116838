/*
 * Binds a user card layout whose LinearLayout root holds one image and four text views, and passes
 * them to UserCardBindingBase. The public constructor maps six slots with mapBindings, and the
 * private one casts them, tags the root and calls invalidateAll. Under the instance lock,
 * invalidateAll sets dirtyFlags, hasPendingBindings tests it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class UserCardBinding extends UserCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids map to slots 1 to 5; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.ivUserImage, 1);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvName, 2);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDate, 3);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvMobileNumber, 4);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAmount, 5);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public UserCardBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }
    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base parameter order, not index order: amount receives
        // bindings[5] (tvAmount) and name receives bindings[2] (tvName).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the scheduled rebind sees a complete object.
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
            // Zeroing the flags inside the lock makes hasPendingBindings return false once this
            // pass has taken them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
