/*
 * Builds the receipt binding from an inflated view. The public constructor lets mapBindings fill a
 * 12-slot array using the id table, and the private one casts slots 1 to 11 into the base fields
 * and keeps slot 0 as the root. No data expressions exist, so executeBindings only clears the
 * dirty flag that invalidateAll sets before requestRebind schedules a pass.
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

public class DialogOutstationReceiptBindingImpl extends DialogOutstationReceiptBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its own slot from 1 to 11, in the same order as the base constructor's
     * parameters, so slot n becomes the nth view argument.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBaseFare, 1);
        sViewsWithIds.put(R.id.tvDistanceFare, 2);
        sViewsWithIds.put(R.id.tvTimeFare, 3);
        sViewsWithIds.put(R.id.tvExtraKmFare, 4);
        sViewsWithIds.put(R.id.tvNightCharge, 5);
        sViewsWithIds.put(R.id.tvAllowance, 6);
        sViewsWithIds.put(R.id.tvTollCharge, 7);
        sViewsWithIds.put(R.id.tvParkingCharge, 8);
        sViewsWithIds.put(R.id.tvDiscount, 9);
        sViewsWithIds.put(R.id.tvTotal, 10);
        sViewsWithIds.put(R.id.btnClose, 11);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DialogOutstationReceiptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 12 is one root slot plus the eleven ids, and an id added to the table needs
        // this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogOutstationReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[8]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[10]
                , (CustomButton) bindings[11]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since this binding has no variables, 0x1 is the only flag in use, and any nonzero
            // value makes hasPendingBindings return true.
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
