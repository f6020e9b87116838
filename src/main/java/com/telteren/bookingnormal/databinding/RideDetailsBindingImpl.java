/*
 * Binds a ride details layout that has no included layouts. The constructor maps the view tree
 * into a 15-slot array: the root FrameLayout at 0, and one image view and thirteen text views at 1
 * to 14. It passes those fourteen views to the superclass and marks the binding dirty. With a
 * local field count of zero and no child bindings, the dirty-flag methods track a single
 * invalidate bit.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class RideDetailsBindingImpl extends RideDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts, so mapBindings creates no child
        // bindings.
        sIncludes = null;
        // Each id maps to its slot. Slot 0 is reserved for the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivClose, 1);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvBookingNo, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSourceLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDestinationLocation, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDistanceSource, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvNextRideTime, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTime, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTimeAMPM, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCabName, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCabNo, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvReachBy, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSeats, 12);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAmount, 13);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPaymentType, 14);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout rootLayout;

    public RideDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is one more than the highest slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RideDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Arguments follow the superclass parameter order, not slot order: slot
        // 13 (the tvAmount id) is passed second. Each cast assumes its slot holds that type.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[13]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[14]
            , (com.telteren.core.widget.CustomTextView) bindings[11]
            , (com.telteren.core.widget.CustomTextView) bindings[12]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root was found by mapBindings. Its binding tag is cleared and the binding is
        // attached to root before the first invalidate.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With zero local fields, 0x1 is the lowest bit and serves only as the
                // invalidate-all marker.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this flag word decides the answer, because there are no included bindings.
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
            // Reads and clears the flags under the lock. With no bound expressions or children,
            // clearing them is all a bind pass does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
