/*
 * Wires the rental receipt dialog's views into FareDetailsBaseBinding. mapBindings fills an
 * 18-slot array from the root view and the id table. The private constructor then hands slots 1 to
 * 17 to the base in the base's own argument order and keeps slot 0 as the root. A long of dirty
 * flags, guarded by this object's lock, records whether a rebind is pending. executeBindings only
 * clears that flag, because no variables are bound.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

/**
 * The base class takes seventeen views, one for each id listed below.
 */
public class DialogRentalReceiptBindingImpl extends FareDetailsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids run from 1 to 17 with no gaps. Adding a view means taking slot 18 and raising the
        // array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvTripFare, 2);
        sViewsWithIds.put(R.id.tvDistanceLabel, 3);
        sViewsWithIds.put(R.id.tvDistance, 4);
        sViewsWithIds.put(R.id.tvTimeLabel, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.tvTollsAmountLable, 7);
        sViewsWithIds.put(R.id.tvTollsAmount, 8);
        sViewsWithIds.put(R.id.linExtraCharges, 9);
        sViewsWithIds.put(R.id.tvExtraChargesLabel, 10);
        sViewsWithIds.put(R.id.tvExtraCharges, 11);
        sViewsWithIds.put(R.id.tvTax, 12);
        sViewsWithIds.put(R.id.tvPromoCode, 13);
        sViewsWithIds.put(R.id.tvDiscountType, 14);
        sViewsWithIds.put(R.id.tvDiscountAmount, 15);
        sViewsWithIds.put(R.id.tvPaymentMode, 16);
        sViewsWithIds.put(R.id.tvTotal, 17);
    }
    // views
    private final LinearLayout mRootView;

    public DialogRentalReceiptBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 18 is the 17 ids plus slot 0 for the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogRentalReceiptBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order. For example, the close
        // icon comes first from slot 1, the extra-charges row second from slot 9, and the trip
        // fare text last from slot 2. If the layout changes a view's type, its cast here throws
        // during construction.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[9]
            , (CustomTextView) bindings[15]
            , (CustomTextView) bindings[14]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[17]
            , (CustomTextView) bindings[2]
            );
        this.mRootView = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag, so the binding that setRootTag stores on
        // the root view is not overwritten.
        this.mRootView.setTag(null);
        setRootTag(root);
        // A first rebind is scheduled as soon as the views are wired.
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
            // A nonzero value means invalidateAll ran after the last executeBindings.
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
            // The flags are copied and reset in one locked step, so an invalidate racing with this
            // pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
