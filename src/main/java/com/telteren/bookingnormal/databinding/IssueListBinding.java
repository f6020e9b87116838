/*
 * Binds the issue list layout, whose only identified view is a RecyclerView, to
 * IssueListBaseBinding. mapBindings fills a two-slot array, with the root RelativeLayout in slot 0
 * and the recycler in slot 1. A locked dirty flag marks a pending rebind. executeBindings only
 * clears that flag, because no variables are bound.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;

public class IssueListBinding extends IssueListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The one id takes slot 1, since slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvIssue, 1);
    }
    // views
    private final RelativeLayout mRootView;

    public IssueListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 2 is one id plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IssueListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mRootView = (RelativeLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root view, so that order
        // keeps the binding in place.
        this.mRootView.setTag(null);
        setRootTag(root);
        // A first rebind is requested right after construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is reset under the lock, so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
