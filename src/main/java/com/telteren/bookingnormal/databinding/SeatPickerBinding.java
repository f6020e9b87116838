/*
 * Binds the seat picker layout to SeatPickerBaseBinding. mapBindings fills a five-slot array from
 * the root LinearLayout and four ids. The private constructor passes slots 1 to 4 to the base in
 * the base's parameter order and keeps slot 0 as the root. A locked long of dirty flags tracks a
 * pending rebind, which does nothing but clear the flags because no variables are bound.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class SeatPickerBinding extends SeatPickerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the four ids fill slots 1 to 4 in this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.rvNoOfSear, 2);
        sViewsWithIds.put(R.id.flProceed, 3);
        sViewsWithIds.put(R.id.tvAmount, 4);
    }
    // views
    private final LinearLayout mRootView;

    public SeatPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 5 is the four ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeatPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects proceed, close, seats, amount, so the slots are read as 3, 1, 2, 4. A
        // cast that no longer matches the layout's view type throws during construction.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (CustomTextView) bindings[4]
            );
        this.mRootView = (LinearLayout) bindings[0];
        // The tag is cleared before setRootTag, so the binding stored on the root view survives.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Starts the binding dirty so the first frame runs a rebind.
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
            // Any set bit means an invalidate has happened since the last executeBindings.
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
            // Copying and clearing under the lock that invalidateAll also takes keeps a concurrent
            // invalidate from being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
