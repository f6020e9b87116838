/*
 * Binds a booking layout of thirty slots. The static tables tell mapBindings which views to pick
 * out of the inflated tree by ID and which included toolbar layout to bind. The private
 * constructor casts each slot and hands it to BookingSummaryBinding, which keeps the public
 * references. After construction, the only dynamic work is keeping the included payment toolbar
 * binding in step: invalidateAll, hasPendingBindings and executeBindings each forward to
 * includePayment. mDirtyFlags, guarded by synchronized(this), records whether this binding itself
 * still needs a pass.
 */
package com.telteren.bookingnormal.databinding;

import android.view.View;

import com.telteren.bookingnormal.AppResources;

public class BookingDetailsBinding extends BookingSummaryBinding  {

    /**
     * Describes the include: the view in slot 0 contains layout_toolbar_with_elevation, and that
     * include's binding is placed in slot 1. The size of 30 matches the slot count that the public
     * constructor gives to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes =
                new android.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"},
            new int[]{1}, new int[]{com.telteren.payment.AppResources.LayoutIds.layout_toolbar_with_elevation});
        // Maps each view ID to the slot the constructor reads it from. For example, tvPickup goes
        // to slot 2, which the constructor casts to CustomTextView and passes as the tvPickup
        // argument, so changing a number here means changing the matching cast below.
        sViewsWithIds =
                new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.tvPickup, 2);
        sViewsWithIds.put(AppResources.ViewIds.tvDropOffLocation, 3);
        sViewsWithIds.put(AppResources.ViewIds.tvItemRemainingTime, 4);
        sViewsWithIds.put(AppResources.ViewIds.ivCarIcon, 5);
        sViewsWithIds.put(AppResources.ViewIds.tvCarType, 6);
        sViewsWithIds.put(AppResources.ViewIds.tvCabInfo, 7);
        sViewsWithIds.put(AppResources.ViewIds.llTimeDistance, 8);
        sViewsWithIds.put(AppResources.ViewIds.tvDistance, 9);
        sViewsWithIds.put(AppResources.ViewIds.tvTime, 10);
        sViewsWithIds.put(AppResources.ViewIds.tvFare, 11);
        sViewsWithIds.put(AppResources.ViewIds.swRoundTrip, 12);
        sViewsWithIds.put(AppResources.ViewIds.flReturnBy, 13);
        sViewsWithIds.put(AppResources.ViewIds.tvReturnByTime, 14);
        sViewsWithIds.put(AppResources.ViewIds.tvExtraChargePerKM, 15);
        sViewsWithIds.put(AppResources.ViewIds.tvExtraChargePerHour, 16);
        sViewsWithIds.put(AppResources.ViewIds.tvDriverAllowancePerDay, 17);
        sViewsWithIds.put(AppResources.ViewIds.tvPerNightCharges, 18);
        sViewsWithIds.put(AppResources.ViewIds.linPayment, 19);
        sViewsWithIds.put(AppResources.ViewIds.ivIcon, 20);
        sViewsWithIds.put(AppResources.ViewIds.tvAddPaymentMethod, 21);
        sViewsWithIds.put(AppResources.ViewIds.tvChange, 22);
        sViewsWithIds.put(AppResources.ViewIds.switchTripType, 23);
        sViewsWithIds.put(AppResources.ViewIds.linNotes, 24);
        sViewsWithIds.put(AppResources.ViewIds.tvTripType, 25);
        sViewsWithIds.put(AppResources.ViewIds.relPromo, 26);
        sViewsWithIds.put(AppResources.ViewIds.tvPromoCode, 27);
        sViewsWithIds.put(AppResources.ViewIds.tvPromoCodeSuccess, 28);
        sViewsWithIds.put(AppResources.ViewIds.btnContinue, 29);
    }
    // views
    private final android.widget.LinearLayout layoutRoot;

    /**
     * Public entry point: mapBindings walks the inflated root and returns an array of 30 objects,
     * which the private constructor then unpacks slot by slot.
     */
    public BookingDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private BookingDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of BookingSummaryBinding rather than slot order, so
        // each cast names its slot explicitly. The 1 is the local field count passed on to
        // ViewDataBinding.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[29]
            , (android.widget.FrameLayout) bindings[13]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.Switch) bindings[12]
            , (android.support.v7.widget.SwitchCompat) bindings[23]
            , (com.telteren.payment.binding.ToolbarBaseBinding) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[21]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[22]
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            , (com.telteren.core.widget.CustomTextView) bindings[17]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[16]
            , (com.telteren.core.widget.CustomTextView) bindings[15]
            , (com.telteren.core.widget.CustomTextView) bindings[11]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[18]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[27]
            , (com.telteren.core.widget.CustomTextView) bindings[28]
            , (com.telteren.core.widget.CustomTextView) bindings[14]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            , (com.telteren.core.widget.CustomTextView) bindings[25]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared once mapBindings has read it, and
        // setRootTag then records this binding on the root view.
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Runs last, so every field, including includePayment, is assigned before the first rebind
        // is requested. It also replaces the dirty field's all-ones initial value with 0x2.
        invalidateAll();
    }

    /**
     * Marks this binding dirty, invalidates the included toolbar binding, then schedules a rebind.
     * The 0x2 bit sits just above the bit of the one local field given to super.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includePayment.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when either this binding's flags are nonzero or the included binding
     * has pending changes of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includePayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so an invalidation arriving after this point
     * is kept for the next pass. This binding sets no view values itself and only runs the
     * included binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includePayment);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
