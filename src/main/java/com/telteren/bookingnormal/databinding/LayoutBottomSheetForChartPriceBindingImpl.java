/*
 * Finds the views of a bottom sheet showing a car type, its description, capacity and fare, plus a
 * done button, and passes them to LayoutBottomSheetForChartPriceBinding. A static table maps seven
 * view ids to slots 1 to 7, mapBindings fills an eight-slot array, and the private constructor
 * casts the slots in the order the superclass constructor takes them. Afterwards it clears a
 * layout tag, stores itself on the root and schedules a first rebind that only resets the
 * lock-guarded dirty flags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class LayoutBottomSheetForChartPriceBindingImpl extends LayoutBottomSheetForChartPriceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is not in this table; it holds the root LinearLayout, passed second to the
        // superclass.
        sViewsWithIds.put(R.id.ivCarIcon, 1);
        sViewsWithIds.put(R.id.tvCarType, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.tvCapacity, 4);
        sViewsWithIds.put(R.id.linFare, 5);
        sViewsWithIds.put(R.id.tvFare, 6);
        sViewsWithIds.put(R.id.btnDone, 7);
    }
    /**
     * Every bit is set at first, so hasPendingBindings is true before any pass has run.
     */
    private long mDirtyFlags = -1L;

    public LayoutBottomSheetForChartPriceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetForChartPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional, not in slot order: slot 7 goes first, then slot 0, slot 1,
        // slot 5, and so on, so reordering either list breaks the mapping.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[7]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[6]
            );
        // fareLayout is a superclass field; its view tag is cleared once the lookup that used it
        // is done.
        this.fareLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Held under the lock, so a concurrent executeBindings cannot drop this flag.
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
            // The flags are cleared in one locked step with the read, so no view write follows.
            mDirtyFlags = 0;
        }
    }
}
