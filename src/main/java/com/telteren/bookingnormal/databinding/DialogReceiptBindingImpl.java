/*
 * Creates the receipt binding for an inflated layout. mapBindings walks the view tree with the id
 * table and fills a 23-slot array, and the private constructor casts slots 1 to 22 into the base
 * fields and keeps slot 0 as the root LinearLayout. Since the layout binds no expressions, the
 * only state is mDirtyFlags, guarded by this: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class DialogReceiptBindingImpl extends DialogReceiptBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table pairs each view id with a slot, and slots 1 to 22 run in the same order as the
     * base constructor's parameters, so slot n is the nth view argument.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutFareDetails, 1);
        sViewsWithIds.put(R.id.tvMinimumFareTitle, 2);
        sViewsWithIds.put(R.id.tvMinimumFare, 3);
        sViewsWithIds.put(R.id.tvBaseFareTitle, 4);
        sViewsWithIds.put(R.id.tvBaseFare, 5);
        sViewsWithIds.put(R.id.layoutDistance, 6);
        sViewsWithIds.put(R.id.tvDistanceTitle, 7);
        sViewsWithIds.put(R.id.tvDistanceFare, 8);
        sViewsWithIds.put(R.id.layoutTime, 9);
        sViewsWithIds.put(R.id.tvTimeTitle, 10);
        sViewsWithIds.put(R.id.tvTimeFare, 11);
        sViewsWithIds.put(R.id.tvWaitingCharge, 12);
        sViewsWithIds.put(R.id.tvTollCharge, 13);
        sViewsWithIds.put(R.id.tvTax, 14);
        sViewsWithIds.put(R.id.layoutTip, 15);
        sViewsWithIds.put(R.id.tvTip, 16);
        sViewsWithIds.put(R.id.tvDiscount, 17);
        sViewsWithIds.put(R.id.tvSurge, 18);
        sViewsWithIds.put(R.id.tvTotal, 19);
        sViewsWithIds.put(R.id.btnClose, 20);
        sViewsWithIds.put(R.id.layoutCancellation, 21);
        sViewsWithIds.put(R.id.tvCancellationCharge, 22);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DialogReceiptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 23 is root slot 0 plus the 22 ids, and it must grow whenever the table
        // does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private DialogReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the layout: slots 1, 6, 9, 15 and 21 must be LinearLayouts and slot
        // 20 the button, or building the binding fails with ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[5]
                , (LinearLayout) bindings[6]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[8]
                , (LinearLayout) bindings[9]
                , (CustomTextView) bindings[10]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[13]
                , (CustomTextView) bindings[14]
                , (LinearLayout) bindings[15]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[17]
                , (CustomTextView) bindings[18]
                , (CustomTextView) bindings[19]
                , (CustomButton) bindings[20]
                , (LinearLayout) bindings[21]
                , (CustomTextView) bindings[22]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping has read it, and setRootTag then records
        // this binding on the root.
        this.rootLayout.setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
