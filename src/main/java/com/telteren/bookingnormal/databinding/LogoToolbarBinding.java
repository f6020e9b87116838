/*
 * Binds a layout whose root is a Toolbar containing one logo image, and passes both to
 * LogoToolbarBindingBase. Because the Toolbar is the root itself, no separate root field is kept;
 * the inherited toolbar field is used for tagging. Under the instance lock, invalidateAll sets
 * dirtyFlags, hasPendingBindings tests it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class LogoToolbarBinding extends LogoToolbarBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.ivLogo, 1);
    }

    // runtime
    private long dirtyFlags = -1;

    public LogoToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root Toolbar at 0 and ivLogo at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }
    private LogoToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to Toolbar because the root is the toolbar, and bindings[1] goes to
        // logo.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[0]
            );
        // Works only after super has assigned toolbar, which is why it follows the super call.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Called last, so the requested rebind sees both views assigned.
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
