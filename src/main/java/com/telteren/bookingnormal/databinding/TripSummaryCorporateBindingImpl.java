/*
 * Maps a flat layout with no includes into the view fields of PaymentInfoBinding, with more views
 * than the plain trip summary binding, among them a corporate fare text, a drop-off pair and a
 * pickup line view. The public constructor builds nineteen slots from the id table alone, and the
 * private one passes every slot to the base class. The three overrides share one flag word under a
 * lock on this object and forward nothing, since there are no child bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class TripSummaryCorporateBindingImpl extends PaymentInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes, so mapBindings only places the root and the views found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 18 in turn; slot 0 is the root LinearLayout, which has no id entry.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDateTime, 1);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPayment, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvFare, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCorporateFare, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCabType, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDuration, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDistance, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.iv_pickup, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.viewPickupLine, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTimePickUpLocation, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPickUpLocation, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTimeDropOffLocation, 12);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDropOffLocation, 13);
        // From this entry on, the slots sit four above those of the same ids in the plain trip
        // summary binding, because the corporate fare, pickup line, drop-off time and drop-off
        // location views come earlier.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivDriverImage, 14);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRatings, 15);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDriverName, 16);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ratingBarDriver, 17);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnDone, 18);
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows this to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public TripSummaryCorporateBindingImpl(
            DataBindingComponent bindingComponent, View view) {
        // Nineteen slots cover the root in slot 0 plus the eighteen id slots.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    private TripSummaryCorporateBindingImpl(
            DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count is 0. Every slot from 0 to 18 is passed once but not in slot order;
        // for example viewPickupLine from slot 9 is the last argument and is cast only to View,
        // and iv_pickup from slot 8 is cast to ImageView.
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[0]
                , (CustomButton) bindings[18]
                , (AppCompatImageView) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (AppCompatRatingBar) bindings[17]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[13]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[15]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[10]
                , (View) bindings[9]
        );
        // rootLayout is inherited from the base class; its tag, needed only for mapping, is
        // cleared here.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(view);
        // Runs after the base class holds every view so the first rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the flag word is the only state it resets.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no child bindings, only this binding's own flag decides the answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock; no views or includes are updated after that.
            mDirtyFlags = 0;
        }
    }
}
