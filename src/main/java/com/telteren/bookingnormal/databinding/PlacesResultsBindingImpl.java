/*
 * Finds the places result views in an inflated tree and passes them to PlacesResultsBinding.
 * mapBindings uses the id table to place each view in its slot, and the constructor then casts the
 * slots into the order the superclass parameters need. After that it clears the root tag, stores
 * itself on the root and marks the lock-guarded dirty flags so a first pass runs; that pass only
 * resets the flags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class PlacesResultsBindingImpl extends PlacesResultsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root LinearLayout takes slot 0 and is exposed as rootLayout. The ids fill slots 1 to
        // 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relPlacesResults, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.tvError, 3);
        sViewsWithIds.put(R.id.relPopularPlaces, 4);
        sViewsWithIds.put(R.id.recyclerPopularPlaces, 5);
        sViewsWithIds.put(R.id.tvErrorPopularPlaces, 6);
        sViewsWithIds.put(R.id.layoutSavedPlaces, 7);
    }
    /**
     * Every bit starts set, so the binding reports pending work before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PlacesResultsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the highest slot (7) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlacesResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: recycler is the second parameter but slot 2, while relPlacesResults is the
        // fourth parameter but slot 1; each cast must name the slot from the table, not the
        // position.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[6]
            , (LinearLayout) bindings[7]
            );
        // rootLayout comes from slot 0 through the superclass and is non-null by now.
        this.rootLayout.setTag(null);
        // Storing this binding as the root's tag lets the library look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The same lock as executeBindings guards this write, so the flag cannot be lost
                // between the read and the clear.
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
            // Clearing is the whole pass; no view is updated from data.
            mDirtyFlags = 0;
        }
    }
}
