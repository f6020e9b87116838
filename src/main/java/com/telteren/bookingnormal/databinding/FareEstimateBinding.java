/*
 * Wires the fare estimate layout's 32 identified views, together with its root, into
 * FareEstimateBaseBinding. mapBindings fills a 33-slot array in one pass over the view tree. The
 * private constructor passes every slot to the base, including root slot 0, so this class keeps no
 * root field of its own. Rebind state is a single locked long of dirty flags. No variables are
 * bound, so executeBindings only clears that long.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class FareEstimateBinding extends FareEstimateBaseBinding  {

    /**
     * Nothing is included from other layouts, so the include table is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 32 in layout order, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTop, 1);
        sViewsWithIds.put(R.id.llMinimumFare, 2);
        sViewsWithIds.put(R.id.tvMinimumFare, 3);
        sViewsWithIds.put(R.id.llBaseFare, 4);
        sViewsWithIds.put(R.id.tvBaseFare, 5);
        sViewsWithIds.put(R.id.llPackage, 6);
        sViewsWithIds.put(R.id.tvRentalPackage, 7);
        sViewsWithIds.put(R.id.linOutstationDriverAllowance, 8);
        sViewsWithIds.put(R.id.tvDriverAllowance, 9);
        sViewsWithIds.put(R.id.linOutstationPerNightCharges, 10);
        sViewsWithIds.put(R.id.tvPerNightCharges, 11);
        sViewsWithIds.put(R.id.tvDistanceLabel, 12);
        sViewsWithIds.put(R.id.tvDistance, 13);
        sViewsWithIds.put(R.id.linTime, 14);
        sViewsWithIds.put(R.id.tvTimeLabel, 15);
        sViewsWithIds.put(R.id.tvTime, 16);
        sViewsWithIds.put(R.id.tvTollsAmountLable, 17);
        sViewsWithIds.put(R.id.tvTollsAmount, 18);
        sViewsWithIds.put(R.id.linCancellationCharges, 19);
        sViewsWithIds.put(R.id.tvCancellationChargesLabel, 20);
        sViewsWithIds.put(R.id.tvCancellationCharges, 21);
        sViewsWithIds.put(R.id.linExtraCharges, 22);
        sViewsWithIds.put(R.id.tvExtraChargesLabel, 23);
        sViewsWithIds.put(R.id.tvExtraCharges, 24);
        sViewsWithIds.put(R.id.tvTax, 25);
        sViewsWithIds.put(R.id.tvPromoCode, 26);
        sViewsWithIds.put(R.id.tvDiscountType, 27);
        sViewsWithIds.put(R.id.tvDiscountAmount, 28);
        sViewsWithIds.put(R.id.ivIcon, 29);
        sViewsWithIds.put(R.id.tvPaymentMode, 30);
        sViewsWithIds.put(R.id.tvTotalCash, 31);
        sViewsWithIds.put(R.id.tvSurgeApplied, 32);
    }

    public FareEstimateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 33 covers the 32 ids plus the root slot. Adding an id needs a larger size here,
        // or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FareEstimateBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All 33 slots go to the base: the icon from slot 29 first, then ten LinearLayouts, then
        // 22 CustomTextViews. The root LinearLayout from slot 0 is the eighth argument. A view
        // whose type differs from its cast throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (ImageView) bindings[29]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[21]
            , (CustomTextView) bindings[20]
            , (CustomTextView) bindings[28]
            , (CustomTextView) bindings[27]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[24]
            , (CustomTextView) bindings[23]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[30]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[26]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[32]
            , (CustomTextView) bindings[25]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[15]
            , (CustomTextView) bindings[18]
            , (CustomTextView) bindings[17]
            , (CustomTextView) bindings[31]
            );
        // the root layout is held by the base class
        rootLayout.setTag(null);
        // This runs after the root's tag has been cleared, so the binding stored on the root view
        // stays in place.
        setRootTag(root);
        // All flags are marked dirty so the first frame triggers a rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One set bit keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // The copy and the reset share one lock with invalidateAll, so a concurrent invalidate
            // is either seen before the reset or sets the bit again after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
