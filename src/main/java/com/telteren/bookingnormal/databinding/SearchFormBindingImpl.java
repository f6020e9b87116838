/*
 * Binds a search form whose root LinearLayout directly contains an included toolbar. The
 * constructor maps ten slots, passes the toolbar binding and eight id'd views to the superclass,
 * clears the root's tag and schedules the first bind. The dirty-flag methods forward invalidation,
 * pending checks and bind passes to the toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SearchFormBindingImpl extends SearchFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits directly in slot 0, the root, and its binding is placed in slot 1, so
        // id'd views start at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilSourceLocation, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etSourceLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilDestinationLocation, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etDestinationLocation, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilDate, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etDate, 7);
        // The id rvNoOfSear fills slot 8, which the constructor passes as the rvNoOfSearch
        // RecyclerView.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvNoOfSear, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnSearch, 9);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public SearchFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, the toolbar include and eight id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SearchFormBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field. Slots are mapped into the superclass's parameter order, so btnSearch is
        // slot 9 but the first argument.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            , (com.telteren.core.widget.CustomEditText) bindings[7]
            , (com.telteren.core.widget.CustomEditText) bindings[5]
            , (com.telteren.core.widget.CustomEditText) bindings[3]
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the single local field bit and marks a full invalidate.
                mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar makes the whole form pending.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are zeroed under the lock before the toolbar pass, so an invalidate during
            // that pass sets them again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }
}
