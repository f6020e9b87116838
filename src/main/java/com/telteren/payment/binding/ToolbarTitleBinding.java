/*
 * Binds a layout whose root is a Toolbar containing a title CustomTextView, and exposes both
 * through ToolbarTitleBaseBinding. The constructor maps the views, clears the toolbar's layout
 * tag, attaches itself to the root and marks itself dirty. The dirty flag is guarded by this
 * object's lock and is cleared by executeBindings.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class ToolbarTitleBinding extends ToolbarTitleBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tvTitle, 1);
    }

    private long mDirtyFlags = -1;

    public ToolbarTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private ToolbarTitleBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slot 0 is the root Toolbar, which is found by its layout tag; only tvTitle needs an id
        // entry, so the array size is 2.
        super(bindingComponent, root, 0, (Toolbar) bindings[0], (CustomTextView) bindings[1]
        );
        // The root is reached through the inherited toolbar field, so the tag can only be cleared
        // after super has stored it.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
