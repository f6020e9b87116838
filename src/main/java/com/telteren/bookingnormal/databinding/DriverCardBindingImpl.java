/*
 * Finds the views of a driver card in an inflated tree and hands them to DriverCardBinding. A
 * static id-to-slot table drives mapBindings, which fills a ten-slot array, and the private
 * constructor casts each slot to its field and then marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag word guarded by the instance lock,
 * and a rebind pass only clears that word.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class DriverCardBindingImpl extends DriverCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot, from 1 to 9; the root LinearLayout has no entry and
        // lands in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relRating, 1);
        sViewsWithIds.put(R.id.ivDriverImage, 2);
        sViewsWithIds.put(R.id.ivTag, 3);
        sViewsWithIds.put(R.id.tvDriverName, 4);
        sViewsWithIds.put(R.id.tvRatings, 5);
        sViewsWithIds.put(R.id.tvCabType, 6);
        sViewsWithIds.put(R.id.tvCarNo, 7);
        sViewsWithIds.put(R.id.tvCashID, 8);
        sViewsWithIds.put(R.id.tvNotes, 9);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public DriverCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten is the highest slot, 9, plus one; if an id is added to the table, this count must
        // grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DriverCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[5]
            );
        // The root is kept only in this subclass, not exposed through DriverCardBinding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding as the root's tag lets the data binding library find this binding
        // again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing under the lock keeps this set from being lost if executeBindings is
                // clearing the word at the same time.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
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
            // Copying and clearing in one locked step means a flag set after this point stays set
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
