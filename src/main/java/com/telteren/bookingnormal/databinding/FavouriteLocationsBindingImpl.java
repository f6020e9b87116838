/*
 * Builds a BottomSheetAddressBinding from an inflated view tree. It maps 12 view ids to slots 1 to
 * 12 of a 13-slot array from mapBindings, with the root in slot 0. It then casts each slot and
 * passes the views to the superclass in that constructor's parameter order. No fields are
 * observed, so dirtyFlags serves only as a pending-rebind marker: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.core.widget.CustomTextView;

public class FavouriteLocationsBindingImpl extends BottomSheetAddressBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Every bit starts set, so hasPendingBindings is true from the moment the object exists.
     */
    private long dirtyFlags = -1;

    static {
        // Slot numbers here are what the private constructor indexes. For example, recycler goes
        // to bindings[11], which is passed as the RecyclerView.
        viewsWithIds.put(ViewIds.linFavLocation, 1);
        viewsWithIds.put(ViewIds.linLocHome, 2);
        viewsWithIds.put(ViewIds.tvAddHome, 3);
        viewsWithIds.put(ViewIds.tvLocHome, 4);
        viewsWithIds.put(ViewIds.linLocWork, 5);
        viewsWithIds.put(ViewIds.tvAddWork, 6);
        viewsWithIds.put(ViewIds.tvLocWork, 7);
        viewsWithIds.put(ViewIds.linSkipDestination, 8);
        viewsWithIds.put(ViewIds.linAddFavourite, 9);
        viewsWithIds.put(ViewIds.tvFavourite, 10);
        viewsWithIds.put(ViewIds.recycler, 11);
        viewsWithIds.put(ViewIds.tvError, 12);
    }

    public FavouriteLocationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the 12 mapped ids plus the root slot. A change to the id table must change this
        // size too, or the highest slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private FavouriteLocationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed first as a LinearLayout. The rest follow the
        // superclass's parameter order rather than slot order; for example, linAddFavourite (slot
        // 9) comes straight after the root.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[9],
                (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[5],
                (LinearLayout) bindings[8], (RecyclerView) bindings[11], (CustomTextView) bindings[3],
                (CustomTextView) bindings[6], (CustomTextView) bindings[12], (CustomTextView) bindings[10],
                (CustomTextView) bindings[4], (CustomTextView) bindings[7]);
        // Clears the root's tag, then records this binding on root through setRootTag.
        // invalidateAll comes last so the first rebind runs on a finished object.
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
        // Clearing inside the lock keeps the flags consistent with invalidateAll. No views are
        // updated, so a rebind only drops the pending state.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
