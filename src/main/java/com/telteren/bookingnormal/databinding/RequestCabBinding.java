/*
 * Binds a 34-slot layout onto HomeBinding. It has a RelativeLayout root, a LinearLayout in slot 1
 * that holds the layout_toolbar_transparent include in slot 2, and 31 views found by id in slots 3
 * to 33. The constructor casts every slot except 0 and 1 into the superclass's 32 view parameters.
 * The three overridden methods act on mDirtyFlags and on the inherited includeSheet binding. Every
 * pass is forwarded to includeSheet, since no variables are bound here.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class RequestCabBinding extends HomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Unlike the other bindings in this package, the include is resolved with this package's
        // own R.layout. It is placed in slot 2, under the LinearLayout at slot 1.
        sIncludes.setIncludes(1, new String[]{"layout_toolbar_transparent"}, new int[]{2}, new int[]{R.layout.layout_toolbar_transparent});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 3 to 33. For example, R.id.dsvCabTypes is slot 12 and is later cast to
        // DiscreteScrollView, while R.id.viewPickupLine is slot 6 and is kept as a plain View.
        sViewsWithIds.put(R.id.cardWhereTo, 3);
        sViewsWithIds.put(R.id.included_address_bar, 4);
        sViewsWithIds.put(R.id.iv_pickup, 5);
        sViewsWithIds.put(R.id.viewPickupLine, 6);
        sViewsWithIds.put(R.id.progressBarForAddress, 7);
        sViewsWithIds.put(R.id.tvSourceLocation, 8);
        sViewsWithIds.put(R.id.tvDestinationLocation, 9);
        sViewsWithIds.put(R.id.ivCurrentLoc, 10);
        sViewsWithIds.put(R.id.linFooter, 11);
        sViewsWithIds.put(R.id.dsvCabTypes, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.tvCancellationMessage, 14);
        sViewsWithIds.put(R.id.tvTime, 15);
        sViewsWithIds.put(R.id.tvBookingFee, 16);
        sViewsWithIds.put(R.id.relLuggage, 17);
        sViewsWithIds.put(R.id.linAddLuggage, 18);
        sViewsWithIds.put(R.id.tvLuggage, 19);
        sViewsWithIds.put(R.id.linPayment, 20);
        sViewsWithIds.put(R.id.ivIcon, 21);
        sViewsWithIds.put(R.id.tvAddPaymentMethod, 22);
        sViewsWithIds.put(R.id.relPromo, 23);
        sViewsWithIds.put(R.id.tvPromoCode, 24);
        sViewsWithIds.put(R.id.tvPromoCodeSuccess, 25);
        sViewsWithIds.put(R.id.switchTripType, 26);
        sViewsWithIds.put(R.id.linNotes, 27);
        sViewsWithIds.put(R.id.tvTripType, 28);
        sViewsWithIds.put(R.id.tvCapacity, 29);
        sViewsWithIds.put(R.id.relFooter, 30);
        sViewsWithIds.put(R.id.btnRequestCab, 31);
        sViewsWithIds.put(R.id.btnScheduleCab, 32);
        sViewsWithIds.put(R.id.ivScheduleRide, 33);
    }

    public RequestCabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private RequestCabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow HomeBinding's parameter order. The buttons at slots 31 and 32 come
        // first, and slot 2 is passed fifth as ToolbarBindingBase. Every slot from 2 to 33 is
        // passed exactly once. A reordering would still compile and, for the many CustomTextView
        // and LinearLayout arguments, would not fail a cast, but it would attach fields to the
        // wrong views.
        super(bindingComponent, root, 1
                , (CustomButton) bindings[31]
                , (CustomButton) bindings[32]
                , (CardView) bindings[3]
                , (DiscreteScrollView) bindings[12]
                , (ToolbarBindingBase) bindings[2]
                , (RelativeLayout) bindings[4]
                , (FloatingActionButton) bindings[10]
                , (ImageView) bindings[21]
                , (AppCompatImageView) bindings[5]
                , (ImageView) bindings[33]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[20]
                , (ProgressBar) bindings[13]
                , (ProgressBar) bindings[7]
                , (RelativeLayout) bindings[30]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[23]
                , (SwitchCompat) bindings[26]
                , (CustomTextView) bindings[22]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[14]
                , (CustomTextView) bindings[29]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[19]
                , (CustomTextView) bindings[24]
                , (CustomTextView) bindings[25]
                , (CustomTextView) bindings[8]
                , (CustomTextView) bindings[15]
                , (CustomTextView) bindings[28]
                , (View) bindings[6]
        );
        // Slots 0 and 1 are the only ones kept in this class, and both have their tags cleared
        // after mapping.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Issued last, after the superclass constructor has set every field, because invalidateAll
        // dereferences includeSheet and then requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1L. Any non-zero value keeps hasPendingBindings returning true
            // until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        includeSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset share one lock. An invalidation that races this pass
            // lands either before the read or after the reset, so it is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeSheet);
    }

}
