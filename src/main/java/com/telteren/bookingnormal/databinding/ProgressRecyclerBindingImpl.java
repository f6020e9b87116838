/*
 * Fills a ProgressRecyclerBinding from an inflated view tree. Five view ids map to slots 1 to 5 of
 * a six-slot array built by mapBindings. Slot 0 is the root RelativeLayout, which this class keeps
 * for itself. No fields are observed, so dirtyFlags only marks a pending rebind: invalidateAll
 * sets it and requests one, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.core.widget.CustomTextView;

public class ProgressRecyclerBindingImpl extends ProgressRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // The list here is found by the recycler id, not rv_historyRecyclerView. Its slot, 1, is
        // what the constructor casts to RecyclerView.
        viewsWithIds.put(ViewIds.recycler, 1);
        viewsWithIds.put(ViewIds.rlNoTrips, 2);
        viewsWithIds.put(ViewIds.ivNoTrips, 3);
        viewsWithIds.put(ViewIds.tvNoItemsFound, 4);
        viewsWithIds.put(ViewIds.pbProgress, 5);
    }

    public ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six is the five mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ProgressRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order: icon slot 3, progress slot 5, list
        // slot 1, empty layout slot 2, text slot 4. A view of another class throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ProgressBar) bindings[5], (RecyclerView) bindings[1],
                (RelativeLayout) bindings[2], (CustomTextView) bindings[4]);
        // Slot 0 is the root. Its tag is cleared before setRootTag stores this binding on root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the shared lock. No view values are written, so a rebind
        // just ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
