/*
 * Binds a layout that consists only of a ContentLoadingProgressBar as its root. No ids are mapped
 * and nothing is included, so mapBindings fills a single slot, the root, which is kept in a
 * private field. Under the instance lock, invalidateAll sets dirtyFlags, hasPendingBindings tests
 * it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ProgressBarBinding extends ProgressBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because the layout has no child views with ids to find.
     */
    private static final SparseIntArray VIEW_ID_MAP = null;
    
    // views
    private final android.support.v4.widget.ContentLoadingProgressBar progressBar;

    // runtime
    private long dirtyFlags = -1;

    public ProgressBarBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding only the root progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_ID_MAP));
    }
    private ProgressBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes no views, so only the local field count is passed.
        super(bindingComponent, root, 0
            );
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[0];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Runs after progressBar is assigned and tagged, so the rebind sees a built object.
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
