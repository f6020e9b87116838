/*
 * Binds a row with a LinearLayout root. mapBindings walks it into seven slots: the root in slot 0,
 * then six views found by id (a radio button, a car icon, and remaining-time, car-type, cab-info
 * and fare texts). The private constructor casts these and hands them to
 * SelectableItemBindingBase. No variables are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags under the object's lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;

public class RawItemRentalCabSelectionBindingImpl extends SelectableItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rbItem, 1);
        sViewsWithIds.put(R.id.ivCarIcon, 2);
        sViewsWithIds.put(R.id.tvItemRemainingTime, 3);
        sViewsWithIds.put(R.id.tvCarType, 4);
        sViewsWithIds.put(R.id.tvCabInfo, 5);
        sViewsWithIds.put(R.id.tvFare, 6);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1;

    public RawItemRentalCabSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RawItemRentalCabSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: the first is slot 2
        // (ivCarIcon) and the second is slot 1 (rbItem). If sViewsWithIds changes without these
        // indexes changing too, a field gets the wrong view or a cast fails.
        super(bindingComponent, root, 0
                , (android.support.v7.widget.AppCompatImageView) bindings[2]
                , (com.telteren.core.widget.CustomRadioButton) bindings[1]
                , (com.telteren.core.widget.CustomTextView) bindings[5]
                , (com.telteren.core.widget.CustomTextView) bindings[4]
                , (com.telteren.core.widget.CustomTextView) bindings[6]
                , (com.telteren.core.widget.CustomTextView) bindings[3]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
