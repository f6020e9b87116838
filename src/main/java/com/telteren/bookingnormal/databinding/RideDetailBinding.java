/*
 * Binds a layout with a LinearLayout root. mapBindings fills thirteen slots: the root in slot 0
 * and twelve views found by id in slots 1 to 12. These cover the date, cab type, amount texts,
 * pickup and drop-off icons and locations, a line view, a LinearLayout and two buttons. The
 * private constructor casts each slot and passes them to RideDetailBaseBinding. No variables are
 * bound, so the binding cycle only sets and clears mDirtyFlags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;

public class RideDetailBinding extends RideDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvDate, 1);
        sViewsWithIds.put(R.id.tvCabType, 2);
        sViewsWithIds.put(R.id.linRight, 3);
        sViewsWithIds.put(R.id.tvAmount, 4);
        sViewsWithIds.put(R.id.tvAmountDollar, 5);
        sViewsWithIds.put(R.id.iv_pickup, 6);
        sViewsWithIds.put(R.id.viewPickupLine, 7);
        sViewsWithIds.put(R.id.ivDropOff, 8);
        sViewsWithIds.put(R.id.tvPickUpLocation, 9);
        sViewsWithIds.put(R.id.tvDropOffLocation, 10);
        sViewsWithIds.put(R.id.btnCancelRide, 11);
        sViewsWithIds.put(R.id.btnEditTime, 12);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1;

    public RideDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The size 13 must exceed the largest slot number in sViewsWithIds (12, btnEditTime),
        // because slots are array indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RideDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. The two
        // buttons come first from slots 11 and 12, then the drop-off and pickup icons from slots 8
        // and 6, and the list ends with slot 7, viewPickupLine, passed as a plain View.
        super(bindingComponent, root, 0
                , (com.telteren.core.widget.CustomButton) bindings[11]
                , (com.telteren.core.widget.CustomButton) bindings[12]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (com.telteren.core.widget.CustomTextView) bindings[4]
                , (com.telteren.core.widget.CustomTextView) bindings[5]
                , (com.telteren.core.widget.CustomTextView) bindings[2]
                , (com.telteren.core.widget.CustomTextView) bindings[1]
                , (com.telteren.core.widget.CustomTextView) bindings[10]
                , (com.telteren.core.widget.CustomTextView) bindings[9]
                , (android.view.View) bindings[7]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
