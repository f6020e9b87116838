/*
 * Finds the fare-breakdown views in an inflated tree and passes them to
 * LayoutBottomSheetOutstationFareBreakdownBinding. The id table fixes each text view's slot,
 * mapBindings fills seven slots, and the constructor reorders them to fit the superclass
 * parameters. A lock-guarded dirty-flag word is set on invalidation and cleared by each pass.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class LayoutBottomSheetOutstationFareBreakdownBindingImpl extends LayoutBottomSheetOutstationFareBreakdownBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots follow layout order: package fare at 1 through total fare at 6, with slot 0
        // left for the root.
        sViewsWithIds.put(R.id.tvPackageFare, 1);
        sViewsWithIds.put(R.id.tvDistance, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvDriverAllowancePerDay, 4);
        sViewsWithIds.put(R.id.tvPerNightCharges, 5);
        sViewsWithIds.put(R.id.tvTotalFare, 6);
    }
    /**
     * All bits set, so the binding is pending from the moment it is built.
     */
    private long mDirtyFlags = -1L;

    public LayoutBottomSheetOutstationFareBreakdownBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetOutstationFareBreakdownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the distance parameter comes second but sits in slot 2, while package fare
        // comes fourth and sits in slot 1, so the casts read 0, 2, 4, 1, 5, 3, 6.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[6]
            );
        // rootLayout has just been set from slot 0 by the superclass, so the tag is cleared on
        // that root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until the next pass.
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
            // The pass writes to no view, so clearing the flags is all it does.
            mDirtyFlags = 0;
        }
    }
}
