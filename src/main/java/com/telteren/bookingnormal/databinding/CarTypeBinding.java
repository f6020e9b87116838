/*
 * Binds the car-type layout to the fields of CarTypeBaseBinding. The public constructor walks the
 * inflated view tree once with mapBindings, and the private constructor casts each found view into
 * the base fields. One long of dirty flags tracks whether a rebind is pending. No variables are
 * bound, so a rebind only resets those flags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;

public class CarTypeBinding extends CarTypeBaseBinding  {

    /**
     * There are no included layouts, so mapBindings works from the id table alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1 and the array needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.ivCarIcon, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }
    // views
    private final LinearLayout mRootView;

    public CarTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The base wants cancel, OK, icon, recycler, and those views sit in slots 3, 4, 2 and 1. A
     * view whose type no longer matches its cast throws ClassCastException here.
     */
    private CarTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomButton) bindings[3]
            , (CustomButton) bindings[4]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.mRootView = (LinearLayout) bindings[0];
        // This tag is cleared before setRootTag stores this binding on the root view. Reversing
        // the two calls would wipe the stored binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single set bit is enough to make hasPendingBindings true until executeBindings
            // clears it.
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
            // The flags are read and cleared under the same lock invalidateAll takes. A concurrent
            // invalidate therefore lands either before the clear or after it, and in the second
            // case it sets the flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
