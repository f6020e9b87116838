/*
 * Builds PackageSelectionBinding for a 24-slot layout. A static include table and an id table
 * drive mapBindings, and the constructor casts the resulting array into the base class's 23 view
 * parameters. No variables are bound, so mDirtyFlags only signals that a pass is owed, and each
 * pass forwards to the toolbar binding. The three overridden methods share that flag word under
 * the instance's monitor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class PackageSelectionBindingImpl extends PackageSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // The toolbar include sits directly under the root (parent slot 0), and its binding goes
        // into slot 1. The table size of 24 must equal the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        // Each id owns one slot, 2 through 23, and the constructor reads that slot by number.
        sViewsWithIds.put(R.id.tvPickup, 2);
        sViewsWithIds.put(R.id.cvPackage, 3);
        sViewsWithIds.put(R.id.tvRentalPackage, 4);
        sViewsWithIds.put(R.id.tvCarType, 5);
        sViewsWithIds.put(R.id.tvItemRemainingTime, 6);
        sViewsWithIds.put(R.id.ivCarIcon, 7);
        sViewsWithIds.put(R.id.tvCabInfo, 8);
        sViewsWithIds.put(R.id.tvFare, 9);
        sViewsWithIds.put(R.id.tvChargeExceed, 10);
        sViewsWithIds.put(R.id.tvChargeExceedKm, 11);
        sViewsWithIds.put(R.id.tvChargeExceedMinutes, 12);
        sViewsWithIds.put(R.id.linPayment, 13);
        sViewsWithIds.put(R.id.ivIcon, 14);
        sViewsWithIds.put(R.id.tvAddPaymentMethod, 15);
        sViewsWithIds.put(R.id.tvChange, 16);
        sViewsWithIds.put(R.id.switchTripType, 17);
        sViewsWithIds.put(R.id.linNotes, 18);
        sViewsWithIds.put(R.id.tvTripType, 19);
        sViewsWithIds.put(R.id.relPromo, 20);
        sViewsWithIds.put(R.id.tvPromoCode, 21);
        sViewsWithIds.put(R.id.tvPromoCodeSuccess, 22);
        sViewsWithIds.put(R.id.btnContinue, 23);
    }

    public PackageSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PackageSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers jump because they follow the base parameter order. Slot 23 (btnContinue) is
        // first and slot 3 (cvPackage) second. Slot 18 (linNotes) precedes slot 13 (linPayment)
        // because the base lists linNotes first. Slot 0 is the only slot not passed on; it becomes
        // mboundView0.
        super(bindingComponent, root, 1
                , (CustomButton) bindings[23]
                , (CardView) bindings[3]
                , (AppCompatImageView) bindings[7]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[13]
                , (RelativeLayout) bindings[20]
                , (SwitchCompat) bindings[17]
                , (ToolbarBaseBinding) bindings[1]
                , (CustomTextView) bindings[15]
                , (CustomTextView) bindings[8]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[10]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[21]
                , (CustomTextView) bindings[22]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[19]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass as soon as construction ends. Until this call, mDirtyFlags still
        // holds its initial -1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true.
            mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the same lock as the read keeps a concurrent invalidateAll from being
            // lost. Its update lands either before the snapshot or after the reset, and it
            // requests another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }

}
