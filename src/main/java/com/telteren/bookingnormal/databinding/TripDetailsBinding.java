/*
 * Builds the trip details binding on top of RentalPaymentInfoBinding. sViewsWithIds guides
 * mapBindings into fifteen slots, and the private constructor casts them into the superclass's
 * view arguments. There are no included layouts and no nested bindings. The only state here is a
 * dirty flag, which invalidateAll sets and executeBindings clears under the instance lock; a
 * rebind changes no view.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class TripDetailsBinding extends RentalPaymentInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so this table stays null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Fourteen ids fill slots 1 to 14; slot 0 is not in the table and is passed first to the
        // superclass as a LinearLayout.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDateTime, 1);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPayment, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvFare, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCabType, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDuration, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDistance, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.iv_pickup, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTimePickUpLocation, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPickUpLocation, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivDriverImage, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRatings, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDriverName, 12);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ratingBarDriver, 13);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnDone, 14);
    }

    public TripDetailsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 covers slot 0 plus the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TripDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order. Slot 0 goes first and btnDone
        // from slot 14 second. ivDriverImage (10) and iv_pickup (7) follow as the two image views,
        // then ratingBarDriver (13). Last come ten CustomTextViews from slots 4, 1, 6, 12, 5, 3,
        // 2, 9, 11, 8. Because those ten share a type, a reordering still compiles but puts text
        // in the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.telteren.core.widget.CustomButton) bindings[14]
            , (android.support.v7.widget.AppCompatImageView) bindings[10]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatRatingBar) bindings[13]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[12]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            , (com.telteren.core.widget.CustomTextView) bindings[11]
            , (com.telteren.core.widget.CustomTextView) bindings[8]
            );
        // rootLayout is inherited from RentalPaymentInfoBinding; its tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call sets it to 0x1 and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the invalidate bit for a localFieldCount of 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is nothing nested, so only this flag counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // This only clears the flag; no view is updated, so a rebind does nothing more.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
