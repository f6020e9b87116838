/*
 * Fills a TripHistoryListBinding from an inflated view tree. Five view ids map to slots 1 to 5 of
 * a six-slot array from mapBindings. Slot 0, the root RelativeLayout, is kept here as rootLayout.
 * With no observed fields, dirtyFlags only marks a pending rebind: invalidateAll sets it and
 * requests one, executeBindings clears it, and hasPendingBindings reads it.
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

public class TripHistoryListBindingImpl extends TripHistoryListBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding is pending from construction on.
     */
    private long dirtyFlags = -1;

    static {
        // Slot numbers are what the constructor indexes; for example, pbProgress in slot 5 becomes
        // progressBar.
        viewsWithIds.put(ViewIds.rv_historyRecyclerView, 1);
        viewsWithIds.put(ViewIds.rlNoTrips, 2);
        viewsWithIds.put(ViewIds.ivNoTrips, 3);
        viewsWithIds.put(ViewIds.tvNoItemsFound, 4);
        viewsWithIds.put(ViewIds.pbProgress, 5);
    }

    public TripHistoryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six is the five mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private TripHistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order: slots 3, 5, 2, 1, 4. A view of
        // another class throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ProgressBar) bindings[5],
                (RelativeLayout) bindings[2], (RecyclerView) bindings[1], (CustomTextView) bindings[4]);
        // Slot 0 is the root. Its tag is cleared before setRootTag records this binding on root.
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
        // Only resets the flags. No view values are written, so a rebind just ends the pending
        // state.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
