/*
 * Finds the ride status views and the included driver card in an inflated tree and passes them to
 * RideStatusBinding. The includes table and the id table drive a single mapBindings call over
 * sixteen slots, which returns views in slots 0, 1 and 3 to 15 and the nested driver card binding
 * in slot 2. invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * lock-guarded flags and then forward to the driver card, so both rebind as one unit.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class RideStatusBindingImpl extends RideStatusBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes table is sized 16 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // the driver info layout is included inside view 1 as binding 2
        sIncludes.setIncludes(1, new String[]{"layout_driver_info"},
            new int[]{2}, new int[]{R.layout.layout_driver_info});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 15 go to id-mapped views; slots 0, 1 and 2 are the root, the container of the
        // include and the included binding.
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvOTP, 4);
        sViewsWithIds.put(R.id.tvRideStatus, 5);
        sViewsWithIds.put(R.id.linDestination, 6);
        sViewsWithIds.put(R.id.ivAddress, 7);
        sViewsWithIds.put(R.id.tvDestinationLocation, 8);
        sViewsWithIds.put(R.id.progressBarForTime, 9);
        sViewsWithIds.put(R.id.ivPaymentType, 10);
        sViewsWithIds.put(R.id.tvEstFareLabel, 11);
        sViewsWithIds.put(R.id.tvFare, 12);
        sViewsWithIds.put(R.id.tvFareDollar, 13);
        sViewsWithIds.put(R.id.tvPaymentMode, 14);
        sViewsWithIds.put(R.id.tvPromoCode, 15);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Slot 1, the view that holds the included driver card; it is kept only in this subclass.
     */
    private final LinearLayout secondaryLayout;
    /**
     * All bits start set, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public RideStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Sixteen is the highest slot, 15, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RideStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared here, unlike the other bindings that pass zero; the driver
        // card is cast from slot 2 and the remaining views are cast out of slot order to match the
        // parameter list.
        super(bindingComponent, root, 1
            , (DriverCardBinding) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[6]
            , (ProgressBar) bindings[9]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[14]
            , (CustomTextView) bindings[15]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Both layouts found without ids have their tags cleared once mapBindings has used them.
        this.rootLayout.setTag(null);
        this.secondaryLayout = (LinearLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 0x2 rather than 0x1; any nonzero value still reads as
                // pending.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the nested binding too ensures the driver card is redrawn in full, not only
        // this panel.
        driverInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The panel counts as pending if the driver card is, even when this binding's own flags
        // are zero.
        if (driverInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the driver card's pending bindings as part of this pass, after this binding's flags
        // have been cleared.
        executeBindingsOn(driverInfo);
    }
}
