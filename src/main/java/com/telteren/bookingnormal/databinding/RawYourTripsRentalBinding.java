/*
 * Binds a layout whose root LinearLayout holds six mapped children and passes them to
 * RentalItemBinding. Slots 1 to 6 land, in order, in its fields map, date, carType, amount,
 * paymentMethod and cancelled. Construction runs in two steps: mapBindings fills a seven-entry
 * array from the view tree, then the private constructor casts the entries, clears the root tag
 * and marks a full rebind as pending.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class RawYourTripsRentalBinding extends RentalItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMap, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.tvCarType, 3);
        sViewsWithIds.put(R.id.tvAmount, 4);
        sViewsWithIds.put(R.id.tvPaymentMethod, 5);
        sViewsWithIds.put(R.id.tvCancelled, 6);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RawYourTripsRentalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order and base parameter order coincide here; for example, bindings[4] is R.id.tvAmount
     * and lands in amount. Reordering sViewsWithIds without changing these casts would put views
     * in the wrong fields.
     */
    private RawYourTripsRentalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // No view values are written here; the pass only zeroes the flag, so hasPendingBindings
        // reports false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
